/*
 * Connects a Crosswalk view's page events to app callbacks and sends URLs that are not web
 * addresses to Android intents or to a UrlHandler. The activity and the change listener are fixed
 * by the constructor, while the progress listener can be swapped through its setter at any time.
 * Every listener call is null-checked, so either listener may be left unset. Scheme routing
 * happens in both shouldInterceptLoadRequest and shouldOverrideUrlLoading, and the "teld:" rule is
 * written out in each.
 */
package com.belvirio.swing.ui.control.ckwebview.ckwebview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;

import com.belvirio.swing.ui.control.webview.SwingWebViewChangeInterface;
import com.belvirio.swing.ui.control.webview.handler.UrlHandler;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class SwingCkWebClient extends XWalkResourceClient {

	private SwingWebViewChangeInterface webViewChangeInterface;
	private Activity mActivity;
	private SwingWebViewProgressChangeInterface progressChangeInterface;
	
	/**
	 * With this constructor the activity and the change listener stay null, so each UrlHandler
	 * created later gets a null activity.
	 */
	public SwingCkWebClient(XWalkView view) {
		super(view);
	}

	public SwingCkWebClient(XWalkView view, Activity activity, SwingWebViewChangeInterface webViewChangeInterface) {
		super(view);
		mActivity = activity;
		this.webViewChangeInterface = webViewChangeInterface;
	}
	
	public SwingCkWebClient(XWalkView view, Activity activity) {
		super(view);
		mActivity = activity;
	}
	
	public SwingWebViewProgressChangeInterface getProgressChangeInterface() {
		return progressChangeInterface;
	}

	public void setProgressChangeInterface(
			SwingWebViewProgressChangeInterface progressChangeInterface) {
		this.progressChangeInterface = progressChangeInterface;
	}

	@Override
	public void onLoadStarted(XWalkView view, String url) {
		super.onLoadStarted(view, url);
	}

	@Override
	public void onLoadFinished(XWalkView view, String url) {
		super.onLoadFinished(view, url);
		// Wrap window.open so that only the url and target arguments are passed on
		view.evaluateJavascript("if( window.lagacyOpen == null ) { var lagacyOpen = window.open;window.open = function(a,b,c) {lagacyOpen(a,b);} }", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
			}
		});
		if(webViewChangeInterface != null) {
			// The literal "onLoadFinished" is the event name that listeners receive alongside the
			// view and url.
			webViewChangeInterface.webViewChange(view, url, "onLoadFinished");
		}
	}
	
	@Override
	public void onProgressChanged(XWalkView view, int progressInPercent) {
		super.onProgressChanged(view, progressInPercent);
		if(progressChangeInterface != null) progressChangeInterface.onProgressChanged(view, progressInPercent);
	}

	@Override
	public WebResourceResponse shouldInterceptLoadRequest(XWalkView xWalkView, String url) {
		// The test for "http" also matches "https", so only URLs with other schemes take this
		// path, for example "teld:123", which is dialed as "tel:123".
		if(!url.startsWith("http") && !url.startsWith("https")) {
			try {
				if (url.startsWith("teld:")) {
					url = url.replace("teld:", "tel:");
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
					xWalkView.getContext().startActivity(intent);
				} else if (url.startsWith("http:") || url.startsWith("https:")) {
					UrlHandler urlHandler = new UrlHandler(mActivity);

					if (urlHandler.shouldOverrideUrlLoading(xWalkView, url)) {
						xWalkView.stopLoading();
					} else {
						xWalkView.stopLoading();
					}
				} else {
					UrlHandler urlHandler = new UrlHandler(mActivity);
					urlHandler.shouldOverrideUrlLoading(xWalkView, url);
				}
			} catch (Exception e) {
			}
		}
		// The superclass is consulted even after a scheme has been handled above.
		return super.shouldInterceptLoadRequest(xWalkView, url);
	}

	@Override
	public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
		// Reload the failing url on a generic error
		if(errorCode == -1) {
			view.load(failingUrl, null);
		} else {
			super.onReceivedLoadError(view, errorCode, description, failingUrl);
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(XWalkView xWalkView, String url) {
		// Returning false lets the view load http and https pages itself.
		if(url.startsWith("http") || url.startsWith("https")) {
			return false;
		} else if(url.startsWith("teld:")) {
			String tel = url.replace("teld:", "tel:");
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(tel));
			xWalkView.getContext().startActivity(intent);
			return true;
		} else if(url.startsWith("share:")) {
			// The text after the prefix is URL-decoded before sharing, so "share:Hello%20World"
			// shares "Hello World".
			String input = Uri.decode(url.substring("share:".length()));
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, input);
			xWalkView.getContext().startActivity(Intent.createChooser(intent, "Share Image"));
			return true;
		} else if(url.startsWith("http:") || url.startsWith("https:")) {
			UrlHandler urlHandler = new UrlHandler(mActivity);
			return urlHandler.shouldOverrideUrlLoading(xWalkView, url);
		} else {
			// Every remaining scheme is left to a new UrlHandler, whose answer is returned as is.
			UrlHandler urlHandler = new UrlHandler(mActivity);
			return urlHandler.shouldOverrideUrlLoading(xWalkView, url);
		}
	}

	@Override
	public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error) {
		super.onReceivedSslError(view, callback, error);
	}

	/**
	 * Set through setProgressChangeInterface and called on each progress update with the view and
	 * its percentage.
	 */
	public static interface SwingWebViewProgressChangeInterface {
		void onProgressChanged(XWalkView view, int progressInPercent);
	}
}
