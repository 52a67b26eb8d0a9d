/*
 * Routes WebView callbacks to the control's interfaces and decides how urls load. A page start
 * goes to the optional SwingWebClientInterface, and a page finish goes to the change interface
 * given at construction. A url about to load is first reported to the activity, if it implements
 * the change interface, and UrlHandler then decides whether the WebView loads it.
 */
package com.belvirio.swing.ui.control.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvirio.swing.ui.control.webview.handler.UrlHandler;

public class SwingWebClient extends WebViewClient {

	private Activity mActivity;
	private SwingWebViewChangeInterface webViewChangeInterface;
	private SwingWebClientInterface webClientInterface;

	/**
	 * The activity is used both as a possible listener and as the context for UrlHandler.
	 */
	public SwingWebClient(Activity activity, SwingWebViewChangeInterface webViewChangeInterface) {
		mActivity = activity;
		this.webViewChangeInterface = webViewChangeInterface;
	}

	public void setWebClientInterface(SwingWebClientInterface webClientInterface) {
		this.webClientInterface = webClientInterface;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if(webClientInterface != null) {
			webClientInterface.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(webViewChangeInterface != null) {
			webViewChangeInterface.webViewChange(view, url, "onPageFinished");
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// This goes to the activity only when the activity implements the interface. It is
		// separate from webViewChangeInterface, which only sees page finishes.
		if(mActivity instanceof SwingWebViewChangeInterface) {
			((SwingWebViewChangeInterface) mActivity).webViewChange(view, url, "shouldOverrideUrlLoading");
		}
		// A new UrlHandler is made for each url. A true result means the WebView does not load the
		// url itself.
		return new UrlHandler(mActivity).shouldOverrideUrlLoading(view, url);
	}

	public interface SwingWebClientInterface {
		void onPageStarted(WebView view, String url, Bitmap favicon);
	}
}
