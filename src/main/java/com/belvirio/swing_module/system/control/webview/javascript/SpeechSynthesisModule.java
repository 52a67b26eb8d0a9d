package com.belvirio.swing_module.system.control.webview.javascript;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class SpeechSynthesisModule {

    private Context webViewContext;

    public SpeechSynthesisModule(Context context) {
        webViewContext = context;
    }

    @JavascriptInterface
    public void speak(final String message) {

    }

    @JavascriptInterface
    public void cancel() {

    }
}
