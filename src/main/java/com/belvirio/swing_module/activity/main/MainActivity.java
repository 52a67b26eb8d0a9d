/*
 * Runs the app's main screen: a web view wrapped by SwingWebViewControl, an optional navigation
 * bar, and a sliding notification list. onCreate picks the layout from SwingVariable flags and
 * requests storage, vibrate and optionally location permissions. It then binds the views and
 * JavaScript modules, asks the server for a newer app version on a fresh start, chooses the start
 * URL from the launching intent and wires the bar's buttons. Later events return through
 * overrides: file chooser results are passed to callbacks held by the web chrome client, and
 * permission results go to a static callback. Back presses close the notification fragment first,
 * then walk web history, then close a popup view.
 */
package com.belvirio.swing_module.activity.main;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belvirio.swing.ui.control.webview.SwingWebChromeClient;
import com.belvirio.swing.ui.control.webview.SwingWebClient;
import com.belvirio.swing.ui.control.webview.SwingWebViewChangeInterface;
import com.belvirio.swing.ui.control.webview.SwingWebViewControl;
import com.belvirio.swing_module.R;
import com.belvirio.swing_module.activity.common.CommonActivity;
import com.belvirio.swing_module.fragment.NotificationFragment;
import com.belvirio.swing_module.system.control.dialog.ConfigDialog;
import com.belvirio.swing_module.system.control.dialog.SetNotificationConfigDialog;
import com.belvirio.swing_module.system.control.webview.javascript.NotificationModule;
import com.belvirio.swing_module.system.control.webview.javascript.SpeechSynthesisModule;
import com.belvirio.swing_module.system.control.webview.javascript.SwingJavascriptModule;
import com.belvirio.swing_module.system.httpclient.SwingAsyncHttpClient;
import com.belvirio.swing_module.system.network.CommonClientResponseHandler;
import com.belvirio.swing_module.system.network.NotificationClient;
import com.belvirio.swing_module.system.network.NotificationClientResponseHandler;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.resource.SwingVariable;
import com.belvirio.swing_module.system.utils.SwingAndroidUtils;
import com.belvirio.swing_module.system.utils.SwingGooglePlayMarketUpdateModule;
import com.belvirio.swing_module.system.utils.SwingUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives web view change events from the web view control and runtime permission results from
 * ActivityCompat.
 */
public class MainActivity extends SwingMainActivity implements SwingWebViewChangeInterface, ActivityCompat.OnRequestPermissionsResultCallback {

    // layout info
    private ViewGroup navigationLayout;
    /**
     * Set in onCreate and only null-checked there: the bar's button listeners are wired only when
     * this layout and the back button both exist.
     */
    private ViewGroup webviewLayout;
    public FrameLayout fragmentContentView;

    // layout button
    private View webViewBackButton;
    private View webViewNextButton;
    private View navigationHomeButton;
    private Button navigationNotificationButton;
    private View navigationShareButton;
    private View navigationConfigButton;

    private ValueCallback<Uri> mUploadMessage;
    public File mTempFile;
    private View mCustomView;
    private int mOriginalOrientation;
    private CommonActivity.FullscreenHolder mFullscreenContainer;
    /**
     * onActivityResult tells the two chooser flows apart by these codes: code 1 hands back one
     * Uri, code 2 hands back a Uri array.
     */
    private static final int FILECHOOSER_NORMAL_REQ_CODE = 1;
    private static final int FILECHOOSER_LOLLIPOP_REQ_CODE = 2;
    /**
     * onActivityResult reads the pending callbacks from the web chrome client rather than from
     * these two fields.
     */
    private ValueCallback<Uri> filePathCallbackNormal;
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    private WebChromeClient.CustomViewCallback mCustomViewCollback;
    /**
     * Found and initialised in setLayoutItem; almost every method below dereferences it, so
     * setLayoutItem must run before them.
     */
    private SwingWebViewControl mainWebViewControl;
    /**
     * Built when the activity is constructed, and used only when a version check picks the store
     * update path.
     */
    private SwingGooglePlayMarketUpdateModule swingGooglePlayMarketUpdateModule = new SwingGooglePlayMarketUpdateModule(this);

    public SwingWebViewControl getMainWebViewControl() {
        return mainWebViewControl;
    }

    public void setMainWebViewControl(SwingWebViewControl mainWebViewControl) {
        this.mainWebViewControl = mainWebViewControl;
    }

    public ValueCallback<Uri> getFilePathCallbackNormal() {
        return filePathCallbackNormal;
    }

    public void setFilePathCallbackNormal(ValueCallback<Uri> filePathCallbackNormal) {
        this.filePathCallbackNormal = filePathCallbackNormal;
    }

    public ValueCallback<Uri[]> getFilePathCallbackLollipop() {
        return filePathCallbackLollipop;
    }

    public void setFilePathCallbackLollipop(ValueCallback<Uri[]> filePathCallbackLollipop) {
        this.filePathCallbackLollipop = filePathCallbackLollipop;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the main view's back-forward list in the bundle so that onRestoreInstanceState
        // can rebuild it after the activity is recreated.
        mainWebViewControl.getMainWebView().saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mainWebViewControl.getMainWebView().restoreState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The static interface is null when no web page is waiting on a permission; otherwise
        // every result, whatever its request code, is handed to it.
        if (SwingWebChromeClient.permissionCallBackInterface != null) {
            SwingWebChromeClient.permissionCallBackInterface.doResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array all count as granted and return true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // Describes the element under the long press that opened the menu.
        final WebView.HitTestResult webViewHitTestResult = mainWebViewControl.getMainWebView().getHitTestResult();

        // Only plain images and images inside links get the save item; other targets get an empty
        // menu.
        if (webViewHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || webViewHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            contextMenu.add(0, 1, 0, getString(R.string.save_image)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // For both image hit types, getExtra holds the image's URL.
                    String DownloadImageURL = webViewHitTestResult.getExtra();
                    if (URLUtil.isValidUrl(DownloadImageURL)) {
                        Uri uri = Uri.parse(DownloadImageURL);
                        // The MIME type is looked up, but the file name is chosen from the
                        // extension below.
                        getMimeType(uri);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.allowScanningByMediaScanner();
                        String fileName = URLUtil.guessFileName(DownloadImageURL, null, "image/*");
                        String ext = getFileExtension(fileName);
                        // The extension is matched by substring, and any extension outside the
                        // listed image types is swapped for .jpeg. For example, "pic.webp" has
                        // extension ".webp", which matches none, so the file becomes "pic.jpeg".
                        if (ext.indexOf(".jpg") < 0 && ext.indexOf(".jpeg") < 0 && ext.indexOf(".png") < 0 && ext.indexOf(".gif") < 0 && ext.indexOf(".tiff") < 0) {
                            fileName = fileName.replace(ext, ".jpeg");
                        }
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Saves into the public Downloads directory under the chosen name, and the
                        // system shows a notification when it finishes.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.enqueue(request);
                        // Shown as soon as the request is queued, before the download has
                        // finished.
                        Toast.makeText(MainActivity.this, "Image Downloaded Successfully.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Sorry.. Something Went Wrong.", Toast.LENGTH_LONG).show();
                    }
                    // Returning false leaves the menu's normal item handling to go on.
                    return false;
                }
            });
        }
    }

    /**
     * Takes the text from the last dot, dot included, or "" when there is no dot; for example,
     * "a.b.png" gives ".png".
     */
    private String getFileExtension(String name) {
        int lastIndexOf = name.lastIndexOf(".");
        if (lastIndexOf == -1) return "";
        return name.substring(lastIndexOf);
    }

    public String getMimeType(Uri uri) {
        String mimeType = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase()
            );
        }
        return mimeType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set layout : full webview
        if (!SwingVariable.IS_WEBVIEW_ONLY && SwingVariable.IS_TOOLBAR) {
            setContentView(R.layout.main);
        } else {
            setContentView(R.layout.main_empty);
        }

        // permission all
        int PERMISSION_ALL = 1;
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.VIBRATE);
        if(SwingVariable.IS_USE_LOCATION_PERMISSION) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        String[] permissionArray = permissions.toArray(new String[0]);
        // The request is asynchronous, so onCreate goes on while the dialog is showing; it is made
        // only when at least one permission is missing.
        if (!hasPermissions(this, permissionArray)) {
            ActivityCompat.requestPermissions(this, permissionArray, PERMISSION_ALL);
        }

        // set layout item
        setLayoutItem();

        // The version check runs only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            try {
                if (!SwingVariable.IS_WEBVIEW_ONLY) {
                    // new version check
                    onNewVersion();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Thrown by getPackageInfo inside onNewVersion; the screen still loads without a
                // version check.
                e.printStackTrace();
            }
        }

        String initUrl = null;
        if (this.getIntent() != null && this.getIntent().getData() != null) {
            initUrl = this.getIntent().getData().toString();
            if (initUrl.indexOf("http") < 0) {
                initUrl = null;
            }
        }
        if (this.getIntent() != null) {
            String linkUrl = this.getIntent().getStringExtra("link_url");
            if (linkUrl != null && !linkUrl.equals("")) {
                initUrl = linkUrl;
            }
        }

        // set webviews ( based main )
        setWebViewSetting(initUrl);

        // set layout item
        webviewLayout = findViewById(R.id.swing_main_webview_layout);
        // Both the layout and the back button must exist, so a layout without the bar skips all of
        // the listeners below.
        if (webviewLayout != null && webViewBackButton != null) {
            // 이전 페이지
            this.webViewBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainWebViewControl.getCurrentWebView().goBack();
                    // Called with no URL and no event name, so webViewChange opens no config
                    // dialog.
                    webViewChange(mainWebViewControl.getCurrentWebView(), null, null);
                }
            });

            // 다음 페이지
            if (this.webViewNextButton != null) {
                this.webViewNextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainWebViewControl.getCurrentWebView().goForward();
                        webViewChange(mainWebViewControl.getCurrentWebView(), null, null);
                    }
                });
            }

            // 처음 페이지
            if (this.navigationHomeButton != null) {
                this.navigationHomeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Closes the popup sub view first so the home page appears in the main
                        // view and not behind the popup.
                        if (mainWebViewControl.isPopupShowing()) {
                            mainWebViewControl.closeSubWebView();
                        }
                        mainWebViewControl.getMainWebView().loadUrl(SwingSingleton.getInstance().getAppData().getUrl());
                        // Runs right after the home load is started and clears the main view's
                        // back-forward list.
                        mainWebViewControl.getMainWebView().clearHistory();
                    }
                });
            }

            // 공유
            if (this.navigationShareButton != null) {
                this.navigationShareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Shares the main view's current URL as plain text, with the page title as
                        // the subject, through a system chooser.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        String shareUrl = mainWebViewControl.getMainWebView().getUrl();
                        String shareTitle = mainWebViewControl.getMainWebView().getTitle();
                        // Add data to the intent, the receiving app will decide what to do with it.
                        share.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
                        startActivity(Intent.createChooser(share, getText(R.string.share_string)));
                    }
                });
            }

            // WebView Navigation 알림 버튼
            if (this.navigationNotificationButton != null) {
                this.navigationNotificationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleNotificationList();
                    }
                });
            }

            // 설정 버튼
            if (this.navigationConfigButton != null) {
                this.navigationConfigButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfigDialog configDialog = new ConfigDialog(MainActivity.this);
                        configDialog.show();
                    }
                });
            }
        }
        // A long press on the main web view now calls onCreateContextMenu.
        registerForContextMenu(mainWebViewControl.getMainWebView());

        // Skipped in web-view-only mode; otherwise runs the base refresh and updates the
        // notification badge.
        this.onUserRefresh();

        // onceTime check Push!
        onCheckNewPush();
    }

    /**
     * Toggle notification list layout
     */
    private void toggleNotificationList() {
        // Toggles by tag: when the fragment is present, the top back-stack entry is popped;
        // otherwise a new one is added. This works because slidingFragmentAdd puts each add on the
        // back stack.
        NotificationFragment notificationFragment = (NotificationFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_NOTIFICATION_TAG);
        if (notificationFragment != null) {
            this.slidingFragmentRemove();
        } else {
            this.slidingFragmentAdd(new NotificationFragment(), FRAGMENT_NOTIFICATION_TAG);
        }
    }

    /**
     * Unlike the toggle, this only adds, so repeated calls never stack a second list.
     */
    public void showNotificationList() {
        NotificationFragment notificationFragment = (NotificationFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_NOTIFICATION_TAG);
        if (notificationFragment == null) {
            this.slidingFragmentAdd(new NotificationFragment(), FRAGMENT_NOTIFICATION_TAG);
        }
    }

    /**
     * 앱 new version check.
     * get 'packageName' and 'applicationId'.
     * (1) request new version out, if require update open dialog else if required : required update alert 'M' and auto update
     * @throws PackageManager.NameNotFoundException
     */
    private void onNewVersion() throws PackageManager.NameNotFoundException {
        // Sends the platform, the installed versionName and an app id to the version-check
        // endpoint; the response is handled asynchronously below.
        SwingAsyncHttpClient client = new SwingAsyncHttpClient(this);
        RequestParams requestParams = new RequestParams();
        final PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        final String versionName = packageInfo.versionName;
        requestParams.add("platform", "AND");
        requestParams.add("currentVersion", versionName);
        requestParams.add("appId", "YOUR_APP_ID");

        client.get(SwingVariable.getSwingAPIServerHttpUrl("/mobile/version-check"), requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The response is turned into a map whose "version" entry must be a JSONObject
                    // holding version_value, update_flag and version_id.
                    Map<String, Object> resultMap = SwingUtils.jsonObjectToMap(response);
                    JSONObject versionModel = (JSONObject) resultMap.get("version");
                    String lastestVersion = versionModel.getString("version_value");

                    // Versions are compared as floats, so "1.3" beats "1.2". A name with two dots,
                    // such as "1.2.3", throws NumberFormatException, which the catch below logs,
                    // and no update is offered.
                    if (Float.parseFloat(lastestVersion) > Float.parseFloat(versionName)) {

                        // Flag meanings in this branch: "I" does nothing, "M" forces a download,
                        // "O" asks first, and any other value does nothing.
                        final String updateFlag = versionModel.getString("update_flag");

                        if ("P".equals("T")) {
                            // Google Play Market
                            if ("I".equals(updateFlag)) {
                                // INFO : NONE
                            } else {
                                swingGooglePlayMarketUpdateModule.doCheckUpdate(MainActivity.this, updateFlag);
                            }
                        } else {
                            String appName = "temp";
                            // The APK URL carries the server's version_id, and the file is named
                            // from appName and the version, such as "temp_1.3.apk" for version
                            // "1.3".
                            final String downloadUrl = SwingVariable.getSwingAPIServerHttpUrl("/maker/version-download-apk?versionCode=" + versionModel.getString("version_id"));
                            final String fileName = appName + "_" + lastestVersion + ".apk";

                            if ("M".equals(updateFlag)) {
                                // 필수 업데이트 강제 다운로드
                                SwingAndroidUtils.showSwingDialog(getResources().getString(R.string.required_update), MainActivity.this);
                                // The required-update dialog is only informational; the download
                                // starts at once, and any exception it throws is ignored.
                                try {
                                    downloadUpdate(MainActivity.this, fileName, downloadUrl);
                                } catch (Exception e) { }
                            } else if ("O".equals(updateFlag)) {
                                // 선택 업데이트
                                SwingAndroidUtils.showSwingDialog(getResources().getString(R.string.come_out_new_version) + "( " + lastestVersion + " ) ", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), MainActivity.this, new CommonClientResponseHandler() {
                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        // Runs only when the user confirms the optional update
                                        // dialog; cancelling downloads nothing.
                                        downloadUpdate(MainActivity.this, fileName, downloadUrl);
                                    }

                                    @Override
                                    public void onFailure(String errorMessage) {
                                        super.onFailure(errorMessage);
                                    }
                                });
                            } else {
                                // INFO : NONE
                            }
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Any failed request or error status gets the same disconnect dialog.
                SwingAndroidUtils.showSwingDialog(getResources().getString(R.string.disconnect_server), MainActivity.this);
            }
        });
    }

    /**
     * Downloads the APK to the public Downloads directory and opens the installer when it
     * finishes. The receiver is registered after enqueue and removes itself once it has started
     * the installer.
     */
    public void downloadUpdate(final Context context, String fileName, String url) {

        BroadcastReceiver onComplete;

        // Create a new download request.
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
        destination += fileName;
        final Uri uri = Uri.parse("file://" + destination);
        final File file = new File(destination);

        // Delete any previous copies of the file.
        if(file.exists()) {
            file.delete();
        }

        // Create the download request.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(uri);

        // Send it to the download manager.
        final long downloadId = dm.enqueue(request);

        // Intent when the download is complete.
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                // Completion broadcasts arrive for every download, including saved images, so only
                // the id returned by enqueue is handled.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    Uri contentUri = FileProvider.getUriForFile(ctxt, context.getPackageName() + ".provider", file);
                    Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
                    openFileIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(openFileIntent);
                    unregisterReceiver(this);
                } else{
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(install);
                    unregisterReceiver(this);
                }
            }
        };
        // Register the Broadcast receiver to receive the onComplete action after download is complete.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Uses another authority suffix than downloadUpdate, so a provider with this authority must
     * also be declared.
     */
    public Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".HelperClasses.GenericFileProvider", file);
    }

    @Override
    public void onUserRefresh() {
        // In web-view-only mode neither the base refresh nor the badge update runs.
        if (!SwingVariable.IS_WEBVIEW_ONLY) {
            super.onUserRefresh();
            this.getNotificationCount();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result fills a callback; on cancel or failure, each pending callback
        // gets null below so the page's file input is released.
        if (resultCode == RESULT_OK) {
            // The older callback takes a single Uri: the data string if present, else the first
            // clip-data item; further selections are dropped.
            if (requestCode == FILECHOOSER_NORMAL_REQ_CODE) {
                Uri[] results = null;
                // Nothing is pending, for example after a restart, so the result is ignored.
                if(mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackNormal() == null){
                    return;
                }
                if(data != null && data.getDataString() != null){
                    results = new Uri[] {Uri.parse(data.getDataString())};
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && data != null && data.getClipData() != null) {
                    int numSelectedFiles = data.getClipData().getItemCount();
                    results = new Uri[numSelectedFiles];
                    for (int i = 0; i < numSelectedFiles; i++) {
                        results[i] = data.getClipData().getItemAt(i).getUri();
                    }
                }
                // results stays null when the intent carries neither a data string nor clip data,
                // and the callback then gets null.
                mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackNormal().onReceiveValue(results == null ? null : results[0]);
                // The callback is cleared after use so a later result cannot deliver to it twice.
                mainWebViewControl.getSwingWebChromeClient().setFilePathCallbackNormal(null);
            }else if(requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE){
                if(mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackLollipop() == null){
                    return;
                }
                Uri[] results = null;
                // Camera case: the intent has no data and no clip data, but a camera image URI is
                // set and its file exists. That URI is put into the intent, which parseResult
                // turns into a one-element array.
                if(
                        !((data != null && data.getData() != null) || (data != null && data.getClipData() != null)) && (mainWebViewControl.getCameraImageUri() != null && DocumentFile.fromSingleUri(this, mainWebViewControl.getCameraImageUri()).exists())
                ){
                    if (data == null) {
                        data = new Intent();
                    }
                    if (data.getData() == null) {
                        data.setData(mainWebViewControl.getCameraImageUri());
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackLollipop().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    }
                    mainWebViewControl.getSwingWebChromeClient().setFilePathCallbackLollipop(null);
                    // Clearing the camera URI keeps a later chooser result from reusing an old
                    // photo.
                    mainWebViewControl.setCameraImageUri(null);
                }else if(
                        !((data != null && data.getData() != null) || (data != null && data.getClipData() != null)) && (mainWebViewControl.getVideoCaptureImageUri() != null && DocumentFile.fromSingleUri(this, mainWebViewControl.getVideoCaptureImageUri()).exists())
                ){
                    if (data == null) {
                        data = new Intent();
                    }
                    if (data.getData() == null) {
                        data.setData(mainWebViewControl.getVideoCaptureImageUri());
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackLollipop().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    }
                    mainWebViewControl.getSwingWebChromeClient().setFilePathCallbackLollipop(null);
                    mainWebViewControl.setVideoCaptureImageUri(null);
                }else if(data != null && data.getClipData() != null) {
                    Uri[] results1 = new Uri[data.getClipData().getItemCount()];
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        results1[i] = data.getClipData().getItemAt(i).getUri();
                    }
                    mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackLollipop().onReceiveValue(results1);
                    mainWebViewControl.getSwingWebChromeClient().setFilePathCallbackLollipop(null);
                } else {
                    // Single pick: the data string becomes a one-element array; when the intent
                    // carries nothing usable, the callback gets null.
                    if(data != null && data.getDataString() != null){
                        results = new Uri[] {Uri.parse(data.getDataString())};
                    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && data != null && data.getClipData() != null) {
                        int numSelectedFiles = data.getClipData().getItemCount();
                        results = new Uri[numSelectedFiles];
                        for (int i = 0; i < numSelectedFiles; i++) {
                            results[i] = data.getClipData().getItemAt(i).getUri();
                        }
                    }
                    mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackLollipop().onReceiveValue(results);
                    mainWebViewControl.getSwingWebChromeClient().setFilePathCallbackLollipop(null);
                }
            }
        }else{
            if (mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackLollipop() != null) {
                mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackLollipop().onReceiveValue(null);
                mainWebViewControl.getSwingWebChromeClient().setFilePathCallbackLollipop(null);
            }
            if (mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackNormal() != null) {
                mainWebViewControl.getSwingWebChromeClient().getFilePathCallbackNormal().onReceiveValue(null);
                mainWebViewControl.getSwingWebChromeClient().setFilePathCallbackNormal(null);
            }
            // The base class sees only results that were not RESULT_OK.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // An open notification list takes the back press first and is closed.
        Fragment fragment = this.getTopStackFragment();
        if (fragment != null && fragment instanceof NotificationFragment) {
            this.slidingFragmentRemove();
            return;
        }

        mainWebViewControl.getCurrentWebView().copyBackForwardList();
        boolean canBack = mainWebViewControl.getCurrentWebView().canGoBack();

        // With no web history, a popup sub view is closed first; only when there is none does the
        // base class handle the back press.
        if (!canBack) {

            if (mainWebViewControl.isPopupShowing()) {
                mainWebViewControl.closeSubWebView();
                return;
            }

            super.onBackPressed();
        }

        // While a custom view such as fullscreen video is showing, back hides it; otherwise the
        // current view goes back one page if it can.
        if (mCustomView != null) {
            mainWebViewControl.getSwingWebChromeClient().onHideCustomView();
        } else {
            if (canBack)
                mainWebViewControl.getCurrentWebView().goBack();
        }
    }

    /**
     * get fragment is stack of transaction
     *
     * @return
     */
    protected Fragment getTopStackFragment() {
        // Scans the fragment list from the end and returns the last non-null entry, or null when
        // the list is null or empty.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null)
            return null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null)
                return fragments.get(i);
        }
        if (fragments.size() > 0)
            return fragments.get(fragments.size() - 1);
        return null;
    }

    /**
     * set layout item
     */
    public void setLayoutItem() {

        // Views missing from the chosen layout come back null here, which is why each listener in
        // onCreate is null-checked.
        this.navigationLayout = findViewById(R.id.navi_layout);
        this.webViewBackButton = findViewById(R.id.before_webview_navi_button);
        this.webViewNextButton = findViewById(R.id.next_webview_navi_button);
        this.navigationLayout = findViewById(R.id.navi_layout);
        this.navigationHomeButton = findViewById(R.id.navi_webview_home);
        this.navigationNotificationButton = findViewById(R.id.navi_notify_button);
        this.navigationShareButton = findViewById(R.id.navi_share_button);
        this.navigationConfigButton = findViewById(R.id.navi_config_button);


        /**
         * WebView
         */
        mainWebViewControl = findViewById(R.id.main_webview_control);
        // init must run before the web client, JavaScript interfaces or home URL are used below.
        mainWebViewControl.init(this);

        // The page-start hook is set to an empty handler.
        mainWebViewControl.getSwingWebClient().setWebClientInterface(new SwingWebClient.SwingWebClientInterface() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
        });

        // Pages reach these modules under the global names given as the second argument.
        mainWebViewControl.addJavascriptInterface(new SwingJavascriptModule(MainActivity.this), "SwingJavascriptInterface");
        mainWebViewControl.addJavascriptInterface(new SpeechSynthesisModule(MainActivity.this), "speechSynthesis");
        mainWebViewControl.addJavascriptInterface(new NotificationModule(MainActivity.this), "Notification");
        // The home URL comes from the shared app data, the same URL the home button loads.
        mainWebViewControl.setHomeUrl(SwingSingleton.getInstance().getAppData().getUrl());
    }

    public void setWebViewSetting(String initUrl) {
        // Turns on hardware acceleration for the window from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // A null initUrl falls back to the "url" extra, then to the app's home URL.
        if (initUrl == null) {
            String loadUrl = this.getIntent().getStringExtra("url");
            if (loadUrl == null) {
                // Each branch closes any popup sub view first so the URL loads in the visible main
                // view.
                mainWebViewControl.closeSubWebView();
                mainWebViewControl.getMainWebView().loadUrl(SwingSingleton.getInstance().getAppData().getUrl());
            } else {
                mainWebViewControl.closeSubWebView();
                mainWebViewControl.getMainWebView().loadUrl(loadUrl);
            }
        } else {
            mainWebViewControl.closeSubWebView();
            mainWebViewControl.getMainWebView().loadUrl(initUrl);
        }
    }

    @Override
    public void loadUrl(String url) {
        // 웹 초기화
        mainWebViewControl.closeSubWebView();
        // webview 보여주기
        mainWebViewControl.getMainWebView().loadUrl(url);
    }

    /**
     * Notification Count
     */
    @Override
    public void getNotificationCount() {

        // The count request answers asynchronously, and the badge is updated on the UI thread
        // because views may only be touched there.
        NotificationClient.getNotificationCount(this, new NotificationClientResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final String resultStr) {

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (navigationNotificationButton != null) {
                            // Counts longer than two characters show as "N", so "5" shows "5" and
                            // "100" shows "N".
                            if (resultStr.length() > 2) {
                                navigationNotificationButton.setText("N");
                            } else {
                                navigationNotificationButton.setText(resultStr);
                            }
                        }
                    }
                });
            }
        });
    }

    public void slidingFragmentAdd(Fragment newFragment, String fragmentTag) {
        // Adds the fragment over main_notification_layout and puts the transaction on the back
        // stack, so slidingFragmentRemove or the back key removes it.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        FrameLayout slidingView = findViewById(R.id.main_notification_layout);
        ft.add(slidingView.getId(), newFragment, fragmentTag);

        ft.addToBackStack(null);
        ft.setCustomAnimations(R.anim.slide_down_object_animator, R.anim.slide_up_object_animator,
                R.anim.slide_down_object_animator, R.anim.slide_up_object_animator);

        ft.show(newFragment);
        ft.commit();
    }

    public void slidingFragmentRemove() {
        // Pops the most recent back-stack entry, whichever fragment it added.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * handle in webviews events
     * @param webview
     * @param url
     * @param eventName
     */
    @Override
    public void webViewChange(View webview, final String url, String eventName) {

        try {

            /**
             * WebView URL 예외처리 : Swing2 전용 Url
             */
            if (url.startsWith("swing2adconfig") && "shouldOverrideUrlLoading".equals(eventName)) {
                SetNotificationConfigDialog dialog = new SetNotificationConfigDialog(this);
                dialog.show();
            }
        } catch (Exception e) { }
    }
}
