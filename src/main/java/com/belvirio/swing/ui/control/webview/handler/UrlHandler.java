package com.belvirio.swing.ui.control.webview.handler;

import android.app.Activity;
import android.view.View;

import com.belvirio.swing_module.system.control.view.SwingCallHandler;

public class UrlHandler {

	private Activity mActivity;

	public UrlHandler(Activity activity) {
		mActivity = activity;
	}

	// Hands the url to the app that handles it; true when the web view is not to load it
	public boolean shouldOverrideUrlLoading(View view, String url) {
		return SwingCallHandler.CallActivityFromURI(url, mActivity).isResult();
	}
}
