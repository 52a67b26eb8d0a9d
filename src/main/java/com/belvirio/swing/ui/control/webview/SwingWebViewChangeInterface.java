/*
 * Callback that passes a web view, a url and an event name to the listener.
 */
package com.belvirio.swing.ui.control.webview;

import android.view.View;

public interface SwingWebViewChangeInterface {
	void webViewChange(View webview, String url, String eventName);
}
