/*
 * Builds a compound view with a main WebView, a popup area for one sub WebView, and a navigation
 * toolbox. init(activity) must run before any other method, because the constructors create no
 * children and every field stays null until then. Both WebViews share one SwingWebClient and
 * SwingWebChromeClient, and page finishes come back through webViewChange to update the back and
 * next icons. JavaScript interfaces are kept in a map, so that each new sub WebView gets them too.
 * mCurrentWebView follows whichever WebView is showing, and the toolbox buttons act on the main
 * WebView.
 */
package com.belvirio.swing.ui.control.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The android.webkit.WebView twin of SwingCkWebViewControl: a main web view, a sub web view for
 * the windows that a page opens, and a toolbox.
 */
public class SwingWebViewControl extends LinearLayout implements SwingWebViewChangeInterface, View.OnClickListener {
    /*
        Control View Group Layout
     */
    private ViewGroup mControlLayout;
    /**
     * init hides this until setToolBoxControl shows it.
     */
    private ViewGroup mToolBoxView;
    private Activity mActivity;
    private WebView mMainWebView;
    private ViewGroup webViewLayout;
    private ViewGroup popupViewGroup;

    /**
     * Points to the sub WebView while a popup is open and to the main WebView otherwise.
     */
    private WebView mCurrentWebView;
    /**
     * Null when no popup is open, and isPopupShowing depends on that.
     */
    private WebView mSubWebView;
    private ImageButton popupcloseButton;
    private ImageView navBackButton;
    private ImageView navNextButton;
    private ImageView navHomeButton;
    private ImageView extMenuButton;
    private ImageView navRefreshButton;

    private SwingWebClient swingWebClient;
    private SwingWebChromeClient swingWebChromeClient;
    /**
     * Keyed by JavaScript name, so registering the same name again replaces the stored object for
     * later sub WebViews.
     */
    private HashMap<String,Object> javascriptInterfaceModules = new HashMap<>();
    /**
     * The home button loads this, and it stays null until set.
     */
    private String homeUrl;
    private Uri cameraImageUri;
    private Uri videoCaptureImageUri;

    /**
     * The constructors build nothing, and init(activity) creates the children.
     */
    public SwingWebViewControl(Context context) {
        super(context);
    }

    public SwingWebViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwingWebViewControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebView getMainWebView() {
        return mMainWebView;
    }

    public WebView getCurrentWebView() {
        return mCurrentWebView;
    }

    public SwingWebClient getSwingWebClient() {
        return swingWebClient;
    }

    public SwingWebChromeClient getSwingWebChromeClient() {
        return swingWebChromeClient;
    }

    public Uri getCameraImageUri() {
        return cameraImageUri;
    }

    public void setCameraImageUri(Uri cameraImageUri) {
        this.cameraImageUri = cameraImageUri;
    }

    public Uri getVideoCaptureImageUri() {
        return videoCaptureImageUri;
    }

    public void setVideoCaptureImageUri(Uri videoCaptureImageUri) {
        this.videoCaptureImageUri = videoCaptureImageUri;
    }

    /**
     * Sets toolbox visibility and the home url together. init calls this with false and null.
     */
    public void setToolBoxControl(boolean isShowToolBox, String homeUrl) {
        mToolBoxView.setVisibility(isShowToolBox ? View.VISIBLE : View.GONE);
        this.homeUrl = homeUrl;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void init(Activity activity) {
        mActivity = activity;

        // With this control as the root, the layout is attached to it and the control itself is
        // returned, so mControlLayout is this view.
        mControlLayout = (ViewGroup) View.inflate(activity, R.layout.webview_control_layout, this);
        mToolBoxView = (ViewGroup)mControlLayout.findViewById(R.id.webcontrol_toolbox_view);

        mMainWebView = (WebView)mControlLayout.findViewById(R.id.swing_web_view);
        webViewLayout = (ViewGroup)mControlLayout.findViewById(R.id.swing_main_webview_layout);
        popupViewGroup = (ViewGroup)mControlLayout.findViewById(R.id.swing_webview_popup_layout);
        // The popup area stays hidden until addSubWebView shows it.
        popupViewGroup.setVisibility(View.GONE);
        popupcloseButton = (ImageButton)mControlLayout.findViewById(R.id.swing_webview_popup_close_button);

        navBackButton =  (ImageView)mControlLayout.findViewById(R.id.webcontrol_before_webview_navi_button);
        navNextButton =  (ImageView)mControlLayout.findViewById(R.id.webcontrol_next_webview_navi_button);
        navHomeButton =  (ImageView)mControlLayout.findViewById(R.id.webcontrol_navi_webview_home);
        extMenuButton =  (ImageView)mControlLayout.findViewById(R.id.webcontrol_navi_extmenu_button);
        navRefreshButton = (ImageView)mControlLayout.findViewById(R.id.webcontrol_navi_refresh_button);

        // Listeners go on the larger area views, and onClick tells them apart by these ids.
        mControlLayout.findViewById(R.id.webcontrol_navi_backbutton_area).setOnClickListener(this);
        mControlLayout.findViewById(R.id.webcontrol_navi_nextbutton_area).setOnClickListener(this);
        mControlLayout.findViewById(R.id.webcontrol_navi_homebutton_area).setOnClickListener(this);
        mControlLayout.findViewById(R.id.webcontrol_navi_extmenubutton_area).setOnClickListener(this);
        mControlLayout.findViewById(R.id.webcontrol_navi_refreshbutton_area).setOnClickListener(this);

        popupcloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSubWebView();
            }
        });

        // The clients must exist before setWebViewSetting, which attaches them to the WebView.
        swingWebClient = new SwingWebClient(activity, this);
        swingWebChromeClient = new SwingWebChromeClient(activity, this);
        mCurrentWebView = mMainWebView;
        setWebViewSetting(mMainWebView);

        // The toolbox starts hidden with no home url.
        setToolBoxControl(false, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together these let page scripts ask for new windows, which arrive through the chrome
        // client.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(swingWebClient);
        webView.setWebChromeClient(swingWebChromeClient);
    }

    /**
     * The object goes into the main WebView and into the map. An already open sub WebView does not
     * receive it, and only sub WebViews created later do.
     */
    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaceModules.put(name, object);
        mMainWebView.addJavascriptInterface(object, name);
    }

    @Override
    public void webViewChange(View webview, String url, String eventName) {
        // The icons follow the history of the WebView that reported the change, which may be the
        // sub WebView.
        WebView curWebView = (WebView)webview;
        navBackButton.setBackgroundResource(curWebView.canGoBack() ? R.drawable.ico_webview_back : R.drawable.ico_webview_disable_back);
        navNextButton.setBackgroundResource(curWebView.canGoForward() ? R.drawable.ico_webview_next : R.drawable.ico_webview_disable_next);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.webcontrol_navi_backbutton_area) {
            // Each button fades from full to 30% opacity as press feedback.
            navBackButton.startAnimation(new AlphaAnimation(1, 0.3f));
            mMainWebView.goBack();
        } else if (v.getId() == R.id.webcontrol_navi_nextbutton_area) {
            navNextButton.startAnimation(new AlphaAnimation(1, 0.3f));
            mMainWebView.goForward();
        } else if (v.getId() == R.id.webcontrol_navi_homebutton_area) {
            navHomeButton.startAnimation(new AlphaAnimation(1, 0.3f));
            mMainWebView.loadUrl(homeUrl);
        } else if (v.getId() == R.id.webcontrol_navi_extmenubutton_area) {
            extMenuButton.startAnimation(new AlphaAnimation(1, 0.3f));

            // Opens a share chooser with the main page's title as subject and its url as text.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            share.putExtra(Intent.EXTRA_SUBJECT, mMainWebView.getTitle());
            share.putExtra(Intent.EXTRA_TEXT, mMainWebView.getUrl());
            mActivity.startActivity(Intent.createChooser(share, getContext().getText(R.string.share_string)));
        } else if (v.getId() == R.id.webcontrol_navi_refreshbutton_area) {
            navRefreshButton.startAnimation(new AlphaAnimation(1, 0.3f));
            mMainWebView.reload();
        }
    }

    /**
     * Creates the sub web view for a window that a page opens; it gets the same JavaScript interfaces.
     */
    public WebView createSubWebView() {
        // The sub WebView gets the same settings and clients as the main one, so its events route
        // through this control too.
        WebView webView = new WebView(mActivity);
        setWebViewSetting(webView);
        addSubWebView(webView);
        return webView;
    }

    /**
     * Only one sub WebView exists at a time, so an earlier one is destroyed before the new one
     * takes its place.
     */
    public void addSubWebView(WebView webView) {
        if (mSubWebView != null) {
            mSubWebView.destroy();
        }
        mSubWebView = webView;

        // This clears everything in webViewLayout, the main WebView included. closeSubWebView puts
        // the main WebView back.
        webViewLayout.removeAllViewsInLayout();
        mSubWebView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupViewGroup.setVisibility(View.VISIBLE);
        webViewLayout.addView(mSubWebView);

        mCurrentWebView = mSubWebView;
        // Every stored JavaScript interface is registered on the sub WebView under its original
        // name.
        Iterator<String> keys = javascriptInterfaceModules.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            mSubWebView.addJavascriptInterface(javascriptInterfaceModules.get(key), key);
        }
    }

    public boolean isPopupShowing() {
        return mSubWebView != null;
    }

    /**
     * The popup area is hidden in every case. The method returns true only when a sub WebView was
     * open and was destroyed, with the main WebView restored as current.
     */
    public boolean closeSubWebView() {
        popupViewGroup.setVisibility(View.GONE);
        if (mSubWebView != null) {
            mSubWebView.destroy();
            webViewLayout.removeAllViewsInLayout();
            webViewLayout.addView(mMainWebView);
            mCurrentWebView = mMainWebView;
            mSubWebView = null;
            return true;
        }
        return false;
    }
}
