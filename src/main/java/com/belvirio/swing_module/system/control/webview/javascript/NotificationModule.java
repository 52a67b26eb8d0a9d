package com.belvirio.swing_module.system.control.webview.javascript;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.belvirio.swing_module.system.control.dialog.SetNotificationConfigDialog;

public class NotificationModule {

    private Context webViewContext;

    public NotificationModule(Context context) {
        webViewContext = context;
    }

    @JavascriptInterface
    public void requestPermission(Object object) {
        new SetNotificationConfigDialog(webViewContext).show();
    }
}
