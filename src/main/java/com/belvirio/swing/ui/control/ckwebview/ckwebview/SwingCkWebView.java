/*
 * A Crosswalk web view that, when built, sets a user agent containing the app's version name and
 * turns off scrollbar fading. It also passes each scroll change to one optional listener.
 */
package com.belvirio.swing.ui.control.ckwebview.ckwebview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;

import com.belvirio.swing.ui.control.webview.OnScrollChangedListener;

import org.xwalk.core.XWalkView;

public class SwingCkWebView extends XWalkView {

	private OnScrollChangedListener mOnScrollChangedListener;
	private boolean mScrollChangedSinceLastIdle;
	private Context mContext;
	/**
	 * The first %s takes the Android release and the second takes the device label "SwingAndroid
	 * <versionName>".
	 */
	private static final String SWING_USERAGENT = "Mozilla/5.0 (Linux; U; Android %s; ko-kr; %s) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30/";

	public SwingCkWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is stored before setWebViewSetting runs because that method reads it.
		mContext = context;
		setWebViewSetting();
	}

	public SwingCkWebView(Context context, Activity activity) {
		super(context, activity);
		mContext = context;
		setWebViewSetting();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);		
		this.mScrollChangedSinceLastIdle = true;        
		// With no listener set, the scroll is still flagged but nobody is told.
		if ( mOnScrollChangedListener != null ) {
			mOnScrollChangedListener.onScrollChanged(SwingCkWebView.this, l, t, oldl, oldt);
		}
	}

	@Override
	public void getLocationOnScreen(int[] location) {
		super.getLocationOnScreen(location);	        
	}

	@Override
	public void getLocationInWindow(int[] location) {
		super.getLocationInWindow(location);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener l) {
		mOnScrollChangedListener = l;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void setWebViewSetting() {
		String versionValue = null;
		try {
			PackageInfo packageInfo =mContext.getApplicationContext().getPackageManager().getPackageInfo(mContext.getApplicationContext().getPackageName(), 0);
			versionValue = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// For example, release "10" and version "1.2" give "...Android 10; ko-kr; SwingAndroid
		// 1.2) AppleWebKit...".
		String userAgentString = String.format(SWING_USERAGENT, Build.VERSION.RELEASE, "SwingAndroid " + versionValue);
		setUserAgentString(userAgentString);
		setScrollbarFadingEnabled(false);
	}
}
