/*
 * Hosts a Crosswalk XWalkView browser inside a LinearLayout, along with an optional toolbar (back,
 * next, home, share, refresh), a loading progress bar and a popup area for windows that pages
 * open. init(Activity) must run before anything else: it inflates the layout, binds the views,
 * wires the main web view's resource client, UI client, download listener and progress callback,
 * and hides the toolbar. When a page asks for a new window, UIClient calls createPopupWindow,
 * which builds a second XWalkView and shows it through addSubWebView; that view then becomes the
 * target of back and next. closeSubWebView reverses this. Navigation changes arrive through
 * webViewChange, which repaints the back/next icons and passes main-view events on to the
 * activity.
 */
package com.belvirio.swing.ui.control.ckwebview.ckwebview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvirio.swing.ui.control.webview.R;
import com.belvirio.swing.ui.control.webview.SwingWebViewChangeInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.xwalk.core.XWalkDownloadListener;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.internal.XWalkCookieManagerInternal;

public class SwingCkWebViewControl extends LinearLayout implements SwingWebViewChangeInterface, View.OnClickListener {
    /*
        Control View Group Layout
     */
    private ViewGroup mControlLayout;
    /**
     * Toolbar container; setToolBoxControl toggles it between VISIBLE and GONE.
     */
    private ViewGroup mToolBoxView;
    private Activity mActivity;
    /**
     * Web view declared in the inflated layout. Home, share and refresh act on this view, even
     * while a popup view is showing.
     */
    private SwingCkWebView mMainWebView;
    private FullscreenHolder mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCollback;
    private ProgressBar progressBar;
    /**
     * Holds whichever web view is on screen: addSubWebView replaces its children with the popup
     * view, and closeSubWebView puts the main view back.
     */
    private ViewGroup webViewLayout;
    /**
     * Hidden in init, made visible by addSubWebView and hidden again by closeSubWebView.
     */
    private ViewGroup popupViewGroup;


    /**
     * View that the back and next buttons navigate: the main view by default, the popup view while
     * one is open.
     */
    private XWalkView mCurrentWebView;
    /**
     * At most one popup view at a time; null when none is open.
     */
    private XWalkView mSubWebView;
    private ImageButton popupcloseButton;
    private ImageView navBackButton;
    private ImageView navNextButton;
    private ImageView navHomeButton;
    private ImageView extMenuButton;



    private LinkedList<XWalkView> mXWalkViewHistory = new LinkedList<XWalkView>();
    /**
     * Every interface registered through addJavascriptInterface, keyed by name, so that each later
     * popup view receives the same objects; reusing a name replaces the earlier object.
     */
    private HashMap<String,Object> javascriptInterfaceModules = new HashMap<>();
    private String homeUrl;
    private Context mContext;
    /**
     * Last upload callback given to openFileChooser, held here and exposed through
     * getFilePathCallback; null until the first chooser opens.
     */
    private ValueCallback filePathCallback;
    private ImageView navRefreshButton;
    private boolean isShowImageDetail = false;




    public ValueCallback getFilePathCallback() {
        return filePathCallback;
    }

    public void setFilePathCallback(ValueCallback filePathCallback) {
        this.filePathCallback = filePathCallback;
    }


    public void destory() {

    }

    /**
     * Stops at the first permission that is not granted and returns false. A null context, a null
     * array or an empty array all give true, so nothing is checked in those cases.
     */
    public boolean hasPermissions(Context context, String... permissions){
        if (context != null && permissions != null){
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * One instance is set on each XWalkView. It turns page requests for new windows into the popup
     * view and lets window.close() from script dismiss that popup; the other overrides only defer
     * to XWalkUIClient.
     */
    class UIClient extends XWalkUIClient {
        public UIClient(XWalkView xwalkView) {
            super(xwalkView);
        }

        /**
         * Returning true signals that the request was handled; createPopupWindow has already
         * handed the new view to callback by then.
         */
        @Override
        public boolean onCreateWindowRequested(XWalkView view, InitiateBy initiator, ValueCallback<XWalkView> callback) {
            createPopupWindow(view,callback);
            return true;
        }

        @Override
        public void onIconAvailable(XWalkView view, String url, Message startDownload) {
            super.onIconAvailable(view, url, startDownload);
        }

        @Override
        public void onReceivedIcon(XWalkView view, String url, Bitmap icon) {
            super.onReceivedIcon(view, url, icon);
        }

        @Override
        public void onRequestFocus(XWalkView view) {
            super.onRequestFocus(view);
        }

        /**
         * An open popup is closed whichever view made the call. Default handling runs only when no
         * popup view exists.
         */
        @Override
        public void onJavascriptCloseWindow(XWalkView view) {
            if (!closeSubWebView()) {
                super.onJavascriptCloseWindow(view);
            }
        }

        @Override
        public boolean onJavascriptModalDialog(XWalkView view, JavascriptMessageType type, String url, String message, String defaultValue, XWalkJavascriptResult result) {
            return super.onJavascriptModalDialog(view, type, url, message, defaultValue, result);
        }

        @Override
        public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
            super.onFullscreenToggled(view, enterFullscreen);
        }

        @Override
        public void onScaleChanged(XWalkView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideKeyEvent(XWalkView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onUnhandledKeyEvent(XWalkView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
            return super.onConsoleMessage(view, message, lineNumber, sourceId, messageType);
        }

        @Override
        public void onReceivedTitle(XWalkView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onPageLoadStarted(XWalkView view, String url) {
            super.onPageLoadStarted(view, url);
        }

        @Override
        public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
            super.onPageLoadStopped(view, url, status);
        }





        /**
         * The chooser opens straight away in both branches; when permissions are missing they are
         * requested with code 1 but not awaited, so the chooser may open before the user answers.
         */
        @Override
        public void openFileChooser(XWalkView xWalkView, ValueCallback<Uri> uploadMsg, String acceptType, String capture){

            final int PERMISSION_ALL = 1;
            final String[] PERMISSIONS = {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA
            };

            // Before init, getActivity() is null, so hasPermissions returns true and no request is
            // made.
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
                super.openFileChooser(xWalkView, uploadMsg, acceptType, capture);
                filePathCallback = uploadMsg;
                Log.d("fchooser", "Opened file chooser.");

            }else {
                super.openFileChooser(xWalkView, uploadMsg, acceptType, capture);
                filePathCallback = uploadMsg;
                Log.d("fchooser", "Opened file chooser.");
            }


        }

    }



    public Activity getActivity() {
        return mActivity;
    }

    public XWalkView getCurrentWebView() {
        return mCurrentWebView;
    }

    public SwingCkWebView getMainWebView() {
        return mMainWebView;
    }

    /**
     * Also overwrites homeUrl, including with null; init calls this with (false, null), so the
     * toolbar starts hidden and home has no URL until one is set.
     */
    public void setToolBoxControl(boolean isShowToolBox, String homeUrl) {
        if(!isShowToolBox) {
            mToolBoxView.setVisibility(View.GONE);
        } else {
            mToolBoxView.setVisibility(View.VISIBLE);
        }
        this.homeUrl = homeUrl;
    }


    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    /**
     * Each constructor keeps the context, which is later used to build popup views, reach the
     * download service and read the share label.
     */
    public SwingCkWebViewControl(Context context) {
        super(context);
        mContext = context;
    }

    public SwingCkWebViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SwingCkWebViewControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    /**
     * Must be called once before any other method that touches views, since every view field stays
     * null until here.
     */
    public void init(Activity activity) {

        // The preferences apply globally to Crosswalk; any exception is swallowed so that the
        // layout setup below still runs.
        try {
            XWalkPreferences.setValue(XWalkPreferences.ENABLE_JAVASCRIPT, true);
            XWalkPreferences.setValue(XWalkPreferences.SUPPORT_MULTIPLE_WINDOWS, true);
            XWalkPreferences.setValue(XWalkPreferences.JAVASCRIPT_CAN_OPEN_WINDOW, true);
            XWalkPreferences.setValue( XWalkPreferences.ANIMATABLE_XWALK_VIEW, false);
            XWalkPreferences.setValue(XWalkPreferences.ALLOW_UNIVERSAL_ACCESS_FROM_FILE, true);
        } catch (Exception e) {
        }

        mActivity = activity;

        // Because this control is passed as the root, the layout is attached to it and inflate
        // returns the control itself.
        mControlLayout = (ViewGroup) View.inflate(activity, R.layout.ckwebview_control_layout, this);
        mToolBoxView = (ViewGroup)mControlLayout.findViewById(R.id.webcontrol_toolbox_view);

        mMainWebView = (SwingCkWebView)mControlLayout.findViewById(R.id.swing_ckweb_view);
        progressBar = (ProgressBar)mControlLayout.findViewById(R.id.swing_web_view_loading_progressbar);
        webViewLayout = (ViewGroup)mControlLayout.findViewById(R.id.swing_main_webview_layout);
        popupViewGroup = (ViewGroup)mControlLayout.findViewById(R.id.swing_webview_popup_layout);
        // The popup area stays hidden until a page requests a window.
        popupViewGroup.setVisibility(View.GONE);
        popupcloseButton = (ImageButton)mControlLayout.findViewById(R.id.swing_webview_popup_close_button);

        navBackButton =  (ImageView)mControlLayout.findViewById(R.id.webcontrol_before_webview_navi_button);
        navNextButton =  (ImageView)mControlLayout.findViewById(R.id.webcontrol_next_webview_navi_button);
        navHomeButton =  (ImageView)mControlLayout.findViewById(R.id.webcontrol_navi_webview_home);
        extMenuButton =  (ImageView)mControlLayout.findViewById(R.id.webcontrol_navi_extmenu_button);
        navRefreshButton = (ImageView)mControlLayout.findViewById(R.id.webcontrol_navi_refresh_button);


        LinearLayout backArea = (LinearLayout)mControlLayout.findViewById(R.id.webcontrol_navi_backbutton_area);
        LinearLayout nextArea = (LinearLayout)mControlLayout.findViewById(R.id.webcontrol_navi_nextbutton_area);
        LinearLayout homeArea = (LinearLayout)mControlLayout.findViewById(R.id.webcontrol_navi_homebutton_area);
        LinearLayout extArea = (LinearLayout)mControlLayout.findViewById(R.id.webcontrol_navi_extmenubutton_area);
        LinearLayout refreshArea = (LinearLayout)mControlLayout.findViewById(R.id.webcontrol_navi_refreshbutton_area);

        // Clicks are taken on the surrounding area layouts rather than the icons, and onClick
        // matches on those area ids.
        backArea.setOnClickListener(this);
        nextArea.setOnClickListener(this);
        homeArea.setOnClickListener(this);
        extArea.setOnClickListener(this);
        refreshArea.setOnClickListener(this);

        popupcloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSubWebView();
            }
        });

        // The main view is the navigation target until a popup opens.
        mCurrentWebView = mMainWebView;
        mXWalkViewHistory.add(mMainWebView);
        SwingCkWebClient xWalkResourceClient = new SwingCkWebClient( mMainWebView,getActivity(),this );
        mMainWebView.setResourceClient(xWalkResourceClient);
        mMainWebView.setUIClient(new UIClient(mMainWebView));
        mMainWebView.setZOrderOnTop( false );

        // Builds a DownloadManager request that carries the page's cookies for the URL and the
        // browser's user agent, then saves the file under the public Downloads folder with the
        // name guessed from the URL, content disposition and MIME type. The notification stays
        // after completion. Any exception drops the download silently, with no toast.
        mMainWebView.setDownloadListener(new XWalkDownloadListener(mMainWebView.getContext()) {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLenght) {
                try {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimetype);
                    XWalkCookieManagerInternal mCookieManager = new XWalkCookieManagerInternal();
                    String cookies = mCookieManager.getCookie(url);

                    request.addRequestHeader("cookie", cookies);

                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("Downloading file...");
                    System.out.println(contentDisposition);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    String tempName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                    String extendName =  tempName.substring(tempName.lastIndexOf('.'));
                    String fileName = "download" + extendName;
                    request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            URLUtil.guessFileName(url, contentDisposition, mimetype));
                    DownloadManager dm = (DownloadManager) mMainWebView.getContext().getSystemService(
                            Context.DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(mMainWebView.getContext(), "Downloading File", //To notify the Client that the file is being downloaded
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }

            }
        });



        // Below 100 the bar is shown and set to the value; at 100 or above it is reset to 0 and
        // made INVISIBLE, which keeps its layout space. For example, 40 shows the bar at 40, and
        // 100 hides it.
        xWalkResourceClient.setProgressChangeInterface(new SwingCkWebClient.SwingWebViewProgressChangeInterface() {
            @Override
            public void onProgressChanged(XWalkView view, int progressInPercent) {
                if (progressInPercent < 100) {
                    if (progressBar.getVisibility() == View.INVISIBLE || progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progressInPercent);
                } else if (progressInPercent >= 100) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });


        // Leaves the toolbar hidden and homeUrl null until the host calls setToolBoxControl or
        // setHomeUrl.
        setToolBoxControl(false,null);
    }

    /**
     * Black frame whose onTouchEvent returns true, so every touch that reaches it is consumed
     * there.
     */
    protected static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }


    /**
     * Registers the object on the main view now and remembers it for popup views created later. A
     * popup that is already open does not receive it.
     */
    public void addJavascriptInterface(Object object,String name) {

        javascriptInterfaceModules.put(name,object);
        mMainWebView.addJavascriptInterface(object,name);

    }


    /**
     * Icons follow the history of the view passed in, not mCurrentWebView. Only events from the
     * main view are forwarded, and only when the activity implements SwingWebViewChangeInterface.
     * A view that is not an XWalkView fails at the cast.
     */
    @Override
    public void webViewChange(View webview, String url, String eventName) {


        XWalkView curWebView = (XWalkView)webview;
        if ( curWebView.getNavigationHistory().canGoBack() ) {
            navBackButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_webview_back));
        } else {
            navBackButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_webview_disable_back));
        }

        if ( curWebView.getNavigationHistory().canGoForward() ) {
            navNextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_webview_next));
        } else {
            navNextButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_webview_disable_next));
        }

        if (webview == mMainWebView && mActivity instanceof SwingWebViewChangeInterface) {
            ((SwingWebViewChangeInterface) mActivity).webViewChange(webview, url, eventName);
        }

    }

    /**
     * Each branch first fades its icon from full to 0.3 alpha. Back and next move mCurrentWebView
     * one step, while home, share and refresh always use mMainWebView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.webcontrol_navi_backbutton_area) {
            AlphaAnimation buttonClickAni = new AlphaAnimation(1, 0.3f);
            navBackButton.startAnimation(buttonClickAni);

            mCurrentWebView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD,1);
        } else if (v.getId() == R.id.webcontrol_navi_nextbutton_area) {
            AlphaAnimation buttonClickAni = new AlphaAnimation(1, 0.3f);
            navNextButton.startAnimation(buttonClickAni);
            mCurrentWebView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.FORWARD,1);
        } else if (v.getId() == R.id.webcontrol_navi_homebutton_area) {
            AlphaAnimation buttonClickAni = new AlphaAnimation(1, 0.3f);
            navHomeButton.startAnimation(buttonClickAni);
            mMainWebView.load(homeUrl,null);
        }  else if (v.getId() == R.id.webcontrol_navi_extmenubutton_area) {
            AlphaAnimation buttonClickAni = new AlphaAnimation(1, 0.3f);
            extMenuButton.startAnimation(buttonClickAni);

            // Sends the main view's title as the subject and its URL as the text, through a
            // chooser labelled with the share_string resource.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            String shareUrl = mMainWebView.getUrl();
            String shareTitle = mMainWebView.getTitle();
            share.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
            share.putExtra(Intent.EXTRA_TEXT, shareUrl);
            mActivity.startActivity(Intent.createChooser(share,mContext.getText(R.string.share_string)));
        } else if (v.getId() == R.id.webcontrol_navi_refreshbutton_area) {
            AlphaAnimation buttonClickAni = new AlphaAnimation(1, 0.3f);
            navRefreshButton.startAnimation(buttonClickAni);
            mMainWebView.reload(0);
        }


    }

    /**
     * The new view gets its own resource client and UIClient, so a window requested from inside
     * the popup replaces it through this same method. It is placed on screen before callback
     * receives it, so the engine fills a view that is already shown.
     */
    public void createPopupWindow(XWalkView webview,ValueCallback<XWalkView> callback) {

        XWalkView toWebView = new XWalkView(mContext, mActivity);
        SwingCkWebClient subResourceClient = new SwingCkWebClient(toWebView, getActivity(), this);
        toWebView.setResourceClient(subResourceClient);
        toWebView.setUIClient(new UIClient(toWebView));


        toWebView.setDownloadListener(new XWalkDownloadListener(mContext) {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLenght) {
                try {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimetype);
                    XWalkCookieManagerInternal mCookieManager = new XWalkCookieManagerInternal();
                    String cookies = mCookieManager.getCookie(url);

                    request.addRequestHeader("cookie", cookies);

                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("Downloading file...");
                    // A content disposition with more than two ';' parts is cut to its first two
                    // before the name is guessed, so "attachment; filename=a.pdf; x=1" becomes
                    // "attachment; filename=a.pdf". A null value gives an empty array and stays
                    // null.
                    String[] strings = contentDisposition == null ? new String[0] : contentDisposition.split(";");
                    if(strings.length > 2){
                        contentDisposition = strings[0] + ";" + strings[1];
                    }
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    System.out.println(contentDisposition);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


                    request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            URLUtil.guessFileName(url, contentDisposition, mimetype));
                    DownloadManager dm = (DownloadManager) mContext.getSystemService(
                            Context.DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(mContext, "Downloading File", //To notify the Client that the file is being downloaded
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }

            }
        });



        // Replaces any earlier popup and makes the new view current before the engine receives it.
        addSubWebView(toWebView);

        callback.onReceiveValue(toWebView);
    }

    /**
     * Any previous popup view is destroyed first, which keeps at most one open. The container is
     * then emptied, removing the main view if it is there, and closeSubWebView later adds the main
     * view back to the same container.
     */
    public void addSubWebView(XWalkView webView) {
        if (mSubWebView != null) {
            mSubWebView.onDestroy();
        }
        mSubWebView = webView;

        // Removes children without requesting a layout pass; the addView below triggers one.
        webViewLayout.removeAllViewsInLayout();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mSubWebView.setLayoutParams(layoutParams);
        mSubWebView.setVisibility(View.VISIBLE);
        popupViewGroup.setVisibility(View.VISIBLE);
        webViewLayout.addView(mSubWebView);

        mCurrentWebView=mSubWebView;
        // Copies every stored interface so that script in the popup sees the same names as the
        // main view.
        Iterator<String> keys = javascriptInterfaceModules.keySet().iterator();
        while (keys.hasNext()) {

            String key = keys.next();
            mSubWebView.addJavascriptInterface(javascriptInterfaceModules.get(key),key);
        }


    }


    /**
     * Always hides the popup area. Returns true only when a popup view existed and was destroyed,
     * with the main view restored and made current; false tells UIClient to use the default close
     * handling.
     */
    public boolean closeSubWebView() {

        popupViewGroup.setVisibility(View.GONE);
        if(mSubWebView != null) {
            mSubWebView.onDestroy();
            webViewLayout.removeAllViewsInLayout();
            webViewLayout.addView(mMainWebView);
            mCurrentWebView = mMainWebView;
            mSubWebView = null;
            return true;
        }
        return false;
    }

}
