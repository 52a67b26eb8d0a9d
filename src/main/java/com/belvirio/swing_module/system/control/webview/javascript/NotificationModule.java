/*
 * Gives the page's JavaScript one call that shows a SetNotificationConfigDialog. The dialog is
 * built on the context passed to the constructor and is shown from the main looper.
 */
package com.belvirio.swing_module.system.control.webview.javascript;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.belvirio.swing_module.system.control.dialog.SetNotificationConfigDialog;

public class NotificationModule {

    private Context webViewContext;

    public NotificationModule(Context context) {
        webViewContext = context;
    }

    /**
     * Whatever argument the page passes is ignored. Each call builds and shows a fresh dialog, so
     * repeated calls stack dialogs.
     */
    @JavascriptInterface
    public void requestPermission(Object object) {
        // Bridge methods run on the bridge's own thread: the dialog shows on the main one
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new SetNotificationConfigDialog(webViewContext).show();
            }
        });
    }
}
