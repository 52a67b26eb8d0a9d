/*
 * Pairs an Android Message with a WebView in one mutable holder; each getter returns what its
 * setter last stored, or null before that.
 */
package com.belvirio.swing_module.system.resource;

import android.os.Message;
import android.webkit.WebView;

public class WebViewController {
    
    /*
     * Message
     */
    private Message message;
    
    /*
     * Web View
     */
    private WebView webView;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

}
