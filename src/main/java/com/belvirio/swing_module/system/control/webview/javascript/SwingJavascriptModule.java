/*
 * Exposes native commands to the page's JavaScript, each one a @JavascriptInterface method acting
 * on the context given at construction. Work that touches the UI is posted to the main looper.
 * Query methods reply asynchronously by evaluating callBackInterfaceByApp(name, value) in
 * MainActivity's main web view, and the methods guarded by an instanceof MainActivity check skip
 * their work for any other context. Login, logout and push sending are delegated to plugin
 * objects, which default to the module implementations and can be replaced through setters. The
 * push on/off choice is stored in shared preferences and mirrored to the OneSignal subscription.
 */
package com.belvirio.swing_module.system.control.webview.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.plugin.module.SwingLoginPluginModule;
import com.belvirio.swing_module.plugin.module.SwingPushPluginModule;
import com.belvirio.swing_module.plugin.protocol.SwingLoginPluginInterface;
import com.belvirio.swing_module.plugin.protocol.SwingPushPluginInterface;
import com.belvirio.swing_module.system.control.dialog.ConfigDialog;
import com.belvirio.swing_module.system.control.webview.javascript.protocol.SwingJavascriptInterface;
import com.belvirio.swing_module.system.network.NotificationClient;
import com.belvirio.swing_module.system.network.NotificationClientResponseHandler;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class SwingJavascriptModule implements SwingJavascriptInterface {


    /**
     * The setters can make these null, and the methods that use them check for null before doing
     * anything.
     */
    private SwingPushPluginInterface pushPluginInterface;
    private SwingLoginPluginInterface loginPluginInterface;

    /**
     * Used for intents, resources and preferences, and cast to MainActivity to reach the web view,
     * screens and task.
     */
    private Context webViewContext;

    public SwingJavascriptModule(Context context) {
        this.webViewContext = context;
        loginPluginInterface = new SwingLoginPluginModule();
        pushPluginInterface = new SwingPushPluginModule();

    }

    // Bridge methods run on the bridge's own thread: the web view, dialogs and screens are used on the main one
    private void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public SwingLoginPluginInterface getLoginPluginInterface() {
        return loginPluginInterface;
    }

    /**
     * doLogin and doLogout read this field inside their posted task, so a replacement made before
     * that task runs is the one that gets used.
     */
    public void setLoginPluginInterface(SwingLoginPluginInterface loginPluginInterface) {
        this.loginPluginInterface = loginPluginInterface;
    }

    public SwingPushPluginInterface getPushPluginInterface() {
        return pushPluginInterface;
    }

    public void setPushPluginInterface(SwingPushPluginInterface pushPluginInterface) {
        this.pushPluginInterface = pushPluginInterface;
    }

    @Override
    @JavascriptInterface
    public void doShare(String strUrl, String strContents) {

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The flag is set on the inner send intent, not on the chooser that wraps it.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, strContents);
            sendIntent.putExtra(Intent.EXTRA_TEXT, strUrl);
            webViewContext.startActivity(Intent.createChooser(sendIntent, webViewContext.getString(R.string.share_string)));
        } catch (Exception exp) {
            System.out.print("test");
        }
    }

    @Override
    @JavascriptInterface
    public void doLogin(String id, String password) {
        try {
            if (loginPluginInterface != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loginPluginInterface.loginExternalUser(webViewContext, id, password, "YOUR_APP_ID");
                    }
                });
            }

        } catch (Exception exp) {
        }
    }

    @Override
    @JavascriptInterface
    public void doExitApp() {
        try {
            // The cast throws ClassCastException for any context other than MainActivity, which
            // the catch swallows, so nothing happens. Otherwise the activities of this task are
            // finished and then the process is ended.
            ActivityCompat.finishAffinity((MainActivity) webViewContext);
            System.exit(0);
        } catch (Exception exp) {

        }
    }

    @Override
    @JavascriptInterface
    public void doExternalOpen(String strUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uri.parse does no validation, so a malformed or unhandled URL only fails at
            // startActivity, and that failure is caught below.
            intent.setData(Uri.parse(strUrl));
            webViewContext.startActivity(intent);
        } catch (Exception exp) {
            System.out.print("test");
        }
    }

    @Override
    @JavascriptInterface
    public void doLogout(String id) {
        try {
            if (loginPluginInterface != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loginPluginInterface.logoutExternalUser(webViewContext, id, "YOUR_APP_ID");
                    }
                });
            }

        } catch (Exception exp) {
        }
    }

    @Override
    @JavascriptInterface
    public void sendImagePush(String userList, String message, String imageUrl, String link) {
        if (pushPluginInterface != null) {
            pushPluginInterface.sendImagePush(webViewContext, userList, message, imageUrl, link);
        }
    }

    @Override
    @JavascriptInterface
    public void sendTextPush(String userList, String message) {
        if (pushPluginInterface != null) {
                pushPluginInterface.sendTextPush(webViewContext, userList, message);
        }
    }


    @Override
    @JavascriptInterface
    public void getAppVersion() {
        try {

            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            int version = Build.VERSION.SDK_INT;
            String versionRelease = Build.VERSION.RELEASE;
            PackageInfo pInfo = webViewContext.getPackageManager().getPackageInfo(webViewContext.getPackageName(), 0);
            String version1 = pInfo.versionName;
            // The two parts are separated by "||". For example, versionName 1.2, SDK 29, release
            // 10, maker M and model X1 give "1.2||API 29 10 M X1".
            String returnValue = version1+"||"+"API "+String.valueOf(version)+" "+versionRelease+" "+manufacturer+" "+model;
            // The main web view is looked up only when the context is a MainActivity.
            WebView finalWebView = null;
            if (webViewContext instanceof MainActivity) {
                finalWebView = ((MainActivity) webViewContext).getMainWebViewControl().getMainWebView();
            }



            final WebView finalWebView1 = finalWebView;
            // the value is passed as a quoted JS string literal
            final String callBack = "callBackInterfaceByApp('getAppVersion',"+JSONObject.quote(returnValue)+")";
            // Posting to the web view runs evaluateJavascript on its UI thread, because WebView
            // methods must not be called from the bridge thread.
            finalWebView.post(new Runnable() {
                @Override
                public void run() {

                    finalWebView1.evaluateJavascript(callBack, null);
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    @JavascriptInterface
    public void goHome() {
        if (webViewContext instanceof MainActivity) {
            final MainActivity mainActivity = (MainActivity) webViewContext;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Reloads the base URL held in the app data of SwingSingleton, read when the
                    // posted task runs.
                    mainActivity.loadUrl(SwingSingleton.getInstance().getAppData().getUrl());
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void inactivePush() {
        // Preferences are stored in a private file named after the package, under the key "push".
        // activePush writes the same file and key.
        SharedPreferences setting = webViewContext.getSharedPreferences(webViewContext.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("push", false);
        // commit writes synchronously, so the flag is on disk before the bridge call returns.
        OneSignal.setSubscription(false);
        editor.commit();
    }

    @Override
    @JavascriptInterface
    public void activePush() {
        SharedPreferences setting = webViewContext.getSharedPreferences(webViewContext.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("push", true);
        OneSignal.setSubscription(true);
        editor.commit();
    }

    @Override
    @JavascriptInterface
    public void showConfig() {
        // Each call creates a new ConfigDialog on the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigDialog configDialog = new ConfigDialog(webViewContext);
                configDialog.show();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showNotificationList() {
        if (webViewContext instanceof MainActivity) {
            final MainActivity mainActivity = (MainActivity) webViewContext;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The list is shown by MainActivity itself; this method only forwards the
                    // request on the main thread.
                    mainActivity.showNotificationList();
                }
            });
        }

    }

    @Override
    @JavascriptInterface
    public void hideNotificationList() {
        if (webViewContext instanceof MainActivity) {
            final MainActivity mainActivity = (MainActivity) webViewContext;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Hiding the list is done by removing the sliding fragment through
                    // MainActivity.
                    mainActivity.slidingFragmentRemove();
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void isFirstRun() {
        String returnValue;
        // The value is read from a static flag on SwingSingleton at the moment the page asks.
        if(SwingSingleton.isFirstRun){
            returnValue = "true";
        }else{
            returnValue = "false";
        }
        WebView finalWebView = null;
        if (webViewContext instanceof MainActivity) {
            finalWebView = ((MainActivity) webViewContext).getMainWebViewControl().getMainWebView();
        }



        final WebView finalWebView1 = finalWebView;
        // The value goes in as a bare JavaScript boolean, giving for example
        // callBackInterfaceByApp('isFirstRun',true).
        final String callBack = "callBackInterfaceByApp('isFirstRun',"+returnValue+")";
        finalWebView.post(new Runnable() {
            @Override
            public void run() {

                finalWebView1.evaluateJavascript(callBack, null);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void forward() {
        // The forward step is posted to the main thread, and WebView ignores it when there is no
        // forward history.
        if (webViewContext instanceof MainActivity) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) webViewContext).getMainWebViewControl().getMainWebView().goForward();
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void isCanForward() {

        if (webViewContext instanceof MainActivity) {
            final WebView webView = ((MainActivity) webViewContext).getMainWebViewControl().getMainWebView();

            // canGoForward is read inside the posted task so the history is checked on the web
            // view's thread. With no forward entry this evaluates
            // callBackInterfaceByApp('isCanForward',false).
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String returnValue = String.valueOf(webView.canGoForward());
                    final String callBack = "callBackInterfaceByApp('isCanForward'," + returnValue + ")";

                    webView.evaluateJavascript(callBack, null);
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void isCanBack() {
        if (webViewContext instanceof MainActivity) {
            final WebView webView = ((MainActivity) webViewContext).getMainWebViewControl().getMainWebView();

            // Works the same way as isCanForward, using the back history.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String returnValue = String.valueOf(webView.canGoBack());
                    final String callBack = "callBackInterfaceByApp('isCanBack'," + returnValue + ")";

                    webView.evaluateJavascript(callBack, null);
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void back() {
        if (webViewContext instanceof MainActivity) {
            // The back step is posted to the main thread, and WebView ignores it when there is no
            // back history.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) webViewContext).getMainWebViewControl().getMainWebView().goBack();
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void getNewPushCount() {

        if (webViewContext instanceof MainActivity) {

            final WebView webView = ((MainActivity) webViewContext).getMainWebViewControl().getMainWebView();

            // The count is fetched asynchronously, and only onSuccess is overridden here. The web
            // view is captured before the request so that the reply can reach it later.
            NotificationClient.getNotificationCount(webViewContext, new NotificationClientResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String resultStr) {
                    // resultStr is spliced in unquoted, so the response body is evaluated as a
                    // JavaScript expression. For example, a body of 3 gives
                    // callBackInterfaceByApp('getNewPushCount',3).
                    final String callBack = "callBackInterfaceByApp('getNewPushCount'," + resultStr + ")";

                    // Posting keeps evaluateJavascript on the web view's UI thread, whichever
                    // thread delivers the response.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {

                            webView.evaluateJavascript(callBack, null);
                        }
                    });
                }
            });
        }
    }

}
