/*
 * Talks to the app's backend over asynchronous HTTP to start the app, sign a user in and log
 * visited pages, and then sends the user to the main screen. getServerContextPath checks the app's
 * use period and saves the web server URL. getShopBuildDataOperation loads the home menu and then
 * either logs the stored user in again through loginToUser or records a guest with
 * guestUserToLogin and opens the main activity itself. Each request method first swaps the shared
 * static client for a new SwingAsyncHttpClient bound to the given context. Results are shared
 * through SwingSingleton and the SharedPreferences file named after the package, and they only
 * change once the asynchronous callbacks run, after the calling method has returned.
 */
package com.belvirio.swing_module.system.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.activity.main.MainCkActivity;
import com.belvirio.swing_module.activity.main.SwingMainActivity;
import com.belvirio.swing_module.activity.splash.SplashActivity;
import com.belvirio.swing_module.plugin.module.SwingLoginPluginModule;
import com.belvirio.swing_module.system.control.dialog.SwingProgressDialog;
import com.belvirio.swing_module.system.httpclient.SwingAsyncHttpClient;
import com.belvirio.swing_module.system.httpclient.SwingJsonHttpResponseHandler;
import com.belvirio.swing_module.system.model.UserInfoModel;
import com.belvirio.swing_module.system.resource.AppData;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.resource.SwingVariable;
import com.belvirio.swing_module.system.utils.SwingAndroidUtils;
import com.belvirio.swing_module.system.utils.SwingUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder of static methods only, which share a single client field and keep no other state.
 */
public class SwingCommonClient {
    /**
     * Every method that sends a request reassigns this before using it, so the initial plain
     * AsyncHttpClient never carries a request from this class.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Sends a GET with the version and app id to the context server. When use_valid reads "1", it
     * saves context_path under "server_url" and in SwingSingleton, then calls
     * responseHandler.onSuccess. Any other use_valid shows the closing dialog and never calls the
     * handler. A JSONException is only printed, so the handler hears nothing in that case either.
     */
    public static void getServerContextPath(String versionValue, final Activity activity, final CommonClientResponseHandler responseHandler) {
        client = new SwingAsyncHttpClient(activity);
        RequestParams requestParams = new RequestParams();
        requestParams.add("version_value", versionValue);
        requestParams.add("app_id", "YOUR_APP_ID");
        client.get(SwingVariable.getMobileContextServerHttpUrl(), requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Map<String, Object> resultMap = SwingUtils.jsonObjectToMap(response);
                    // String.valueOf turns a missing key into the text "null", so a response
                    // without context_path is stored as that four-letter string.
                    final String contextPathString = String.valueOf(resultMap.get("context_path"));
                    String useValid = String.valueOf(resultMap.get("use_valid"));
                    // The value is compared as text, so both the JSON string "1" and a number that
                    // prints as "1" pass this check, while 0 or a missing key do not.
                    if (!"1".equals(useValid)) {
                        SwingAndroidUtils.showFinishSwingDialog(activity.getResources().getString(R.string.expire_use_period), activity);
                    } else {
                        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("server_url", contextPathString);
                        // commit() writes synchronously, so "server_url" is already on disk when
                        // the handler below runs.
                        editor.commit();
                        SwingSingleton.getInstance().setWebServerUrl(contextPathString);
                        responseHandler.onSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                SwingAndroidUtils.showFinishSwingDialog(activity.getResources().getString(R.string.disconnect_server), activity);
                // A network or HTTP failure both shows the closing dialog and reports the
                // throwable's message to the caller.
                responseHandler.onFailure(throwable.getMessage());
            }
        });
    }

    /**
     * Posts the app id under two keys, together with a menu type code, to fetch the start-up data.
     * On success it saves the MAIN_HOME menu entry and resets cookies. It then either logs the
     * stored real user in again, and loginToUser navigates, or falls back to a guest and navigates
     * here.
     */
    public static void getShopBuildDataOperation(final Activity activity) {
        client = new SwingAsyncHttpClient(activity);
        RequestParams requestParams = new RequestParams();
        requestParams.add("app_id", "YOUR_APP_ID");
        requestParams.add("appId", "YOUR_APP_ID");
        // Only the requested menu type differs between webview-only builds and push-only builds.
        if (SwingVariable.IS_WEBVIEW_ONLY) {
            requestParams.add("menu_type_code", "M_pt_webview");
        } else {
            requestParams.add("menu_type_code", "M_pt_pushOnly");
        }
        String requestUrlStr = SwingVariable.getServerHttpUrl("/common/app-init-data");
        client.post(requestUrlStr, requestParams, new SwingJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A null or empty body is treated like a failed connection, and nothing is saved.
                if (response == null || response.length() == 0) {
                    SwingAndroidUtils.showFinishSwingDialog(activity.getResources().getString(R.string.disconnect_server), activity);
                    return;
                }
                try {
                    // Expects "list_menu" to hold a JSONArray of menu objects, each read through
                    // jsonObjectToMap.
                    JSONArray listMenuJsonArray = (JSONArray) SwingUtils.jsonObjectToMap(response).get("list_menu");
                    SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    int len = listMenuJsonArray.length();
                    for (int i = 0; i < len; i++) {
                        Map menuMap = SwingUtils.jsonObjectToMap((JSONObject) listMenuJsonArray.get(i));
                        // Each entry flagged MAIN_HOME overwrites the previous one. With two such
                        // entries, the second one's name and URL end up in preferences and in the
                        // singleton.
                        if ("MAIN_HOME".equals(menuMap.get("menuFlag"))) {
                            AppData appData = new AppData();
                            appData.setName(String.valueOf(menuMap.get("menuName")));
                            appData.setUrl(String.valueOf(menuMap.get("linkUrl")));
                            editor.putString("app_name", appData.getName());
                            editor.putString("app_url", appData.getUrl());
                            SwingSingleton.getInstance().setAppData(appData);
                        }
                    }
                    // A single commit after the loop persists the last matching app name and URL.
                    editor.commit();

                    // 쿠키 초기화
                    new SwingLoginPluginModule().initCookie(activity);

                    // A stored user counts as real only when the model and its id are non-null and
                    // the id isn't "GUEST". That user is posted again to the login endpoint with
                    // the fixed client password.
                    if (SwingSingleton.getInstance().getUserInfoModel() != null && SwingSingleton.getInstance().getUserInfoModel().getUserId() != null && !"GUEST".equals(SwingSingleton.getInstance().getUserInfoModel().getUserId())) {
                        SwingCommonClient.loginToUser(activity, SwingSingleton.getInstance().getUserInfoModel().getUserId(), "YOUR_CLIENT_PASSWORD", SwingSingleton.getInstance().getUserInfoModel().getUserName(), true);
                    } else {
                        // The guest path makes no login request. guestUserToLogin only records
                        // "GUEST" locally, so this branch builds and routes the main-screen intent
                        // itself.
                        SwingCommonClient.guestUserToLogin(activity, "GUEST", "손님", true);
                        Intent intent;
                        // IS_CKWEBVIEW picks MainCkActivity; otherwise MainActivity hosts the main
                        // screen.
                        if (SwingVariable.IS_CKWEBVIEW) {
                            intent = new Intent(activity, MainCkActivity.class);
                        } else {
                            intent = new Intent(activity, MainActivity.class);
                        }
                        // Copies the launching intent's data URI, such as a deep link, onto the
                        // main-screen intent.
                        if (activity instanceof Activity) {
                            intent.setData(activity.getIntent().getData());
                        }

                        // CLEAR_TOP brings an existing main-screen instance forward and closes the
                        // activities above it, instead of stacking a second copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // 푸시 토큰 업데이트 처리
                        NotificationClient.updateDeviceTokenOperation(SwingSingleton.getInstance().getDeviceToken(), activity, new CommonClientResponseHandler());
                        // A SwingMainActivity only refreshes its user in place and starts nothing.
                        // A SplashActivity passes on its push extras and then closes. Any other
                        // activity just opens the main screen.
                        if (activity instanceof SwingMainActivity) {
                            ((SwingMainActivity) activity).onUserRefresh();
                        } else if (activity instanceof SplashActivity) {
                            // 푸시 받은 데이터 전송
                            Bundle bundle = activity.getIntent().getExtras();
                            // Push fields are copied only when the splash intent carries extras.
                            // Keys that are absent are copied as null strings.
                            if (bundle != null) {
                                intent.putExtra("notify_type", activity.getIntent().getStringExtra("notify_type"));
                                intent.putExtra("message", activity.getIntent().getStringExtra("message"));
                                intent.putExtra("link_url", activity.getIntent().getStringExtra("link_url"));
                                intent.putExtra("message", activity.getIntent().getStringExtra("message"));
                                intent.putExtra("receive_id", activity.getIntent().getStringExtra("receive_id"));
                            }
                            // The splash screen is finished after the start, so Back from the main
                            // screen doesn't return to it.
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            // Here the calling activity stays in the back stack below the main
                            // screen.
                            activity.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed start-up payload ends the app through the same closing dialog as
                    // a lost connection.
                    SwingAndroidUtils.showFinishSwingDialog(activity.getResources().getString(R.string.disconnect_server), activity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Any failure of the start-up request shows the closing dialog, and no user setup
                // or navigation happens.
                SwingAndroidUtils.showFinishSwingDialog(activity.getResources().getString(R.string.disconnect_server), activity);
            }
        });
    }

    /**
     * Registers the user through the join endpoint with a fixed password and id type "I". When
     * that succeeds, or the server answers EXIST_USER_ID, it continues with loginToUser, which
     * handles storage and navigation. Any other error code only dismisses the progress dialog.
     */
    public static void makeUserToLogin(final Context context, final String userId, final String userName, final boolean isAutoLogin) {
        client = new SwingAsyncHttpClient(context);
        final SwingProgressDialog progressDialog = new SwingProgressDialog(context);
        // Exceptions from show() are swallowed, so a context that can't display the dialog still
        // gets the request sent.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("user_string_id", userId);
        requestParams.add("user_name", userName);
        requestParams.add("id_type", "I");
        requestParams.add("password", "YOUR_CLIENT_PASSWORD");
        requestParams.add("app_id", "YOUR_APP_ID");
        client.post(SwingVariable.getServerHttpUrl("/user/join-client-user"), requestParams, new SwingJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The dialog is closed first, before the body is checked, so it doesn't stay
                    // up after an empty body or a parse error.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }

                if (response == null || response.length() == 0) {
                    SwingAndroidUtils.showFinishSwingDialog(context.getResources().getString(R.string.disconnect_server), context);
                    return;
                }
                try {
                    Map<String, Object> resultMap = SwingUtils.jsonObjectToMap(response);
                    // A missing "success" key gives null, which fails the TRUE check and drops to
                    // the error-code branch.
                    Boolean success = (Boolean) resultMap.get("success");
                    if (Boolean.TRUE.equals(success)) {
                        SwingCommonClient.loginToUser(context, userId, "YOUR_CLIENT_PASSWORD", "YOUR_APP_ID", isAutoLogin);
                    } else {
                        // An error code other than EXIST_USER_ID leaves the current user unchanged
                        // and shows nothing.
                        String errorCode = (String) resultMap.get("errorCode");
                        if ("EXIST_USER_ID".equals(errorCode)) {
                            // 기존회원인 경우 강제 로그인
                            SwingCommonClient.loginToUser(context, userId, "YOUR_CLIENT_PASSWORD", "YOUR_APP_ID", isAutoLogin);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Unlike the start-up calls, a failure here shows a dialog that doesn't close the
                // app, so the user can stay on the current screen.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    SwingAndroidUtils.showSwingDialog(context.getResources().getString(R.string.disconnect_server), context);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Records a user locally without any request. It saves only user_id to preferences and puts a
     * model with the given id and name into SwingSingleton. No db id is set, so that model's
     * userDbId keeps whatever UserInfoModel defaults to.
     */
    public static void guestUserToLogin(final Context context, final String userId, final String userName, final boolean isAutoLogin) {
        client = new SwingAsyncHttpClient(context);

        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_id", userId);
        // Written synchronously, so the next read of "user_id" sees this value.
        editor.commit();
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(String.valueOf(userId));
        userInfoModel.setUserName(userName);
        SwingSingleton.getInstance().setUserInfoModel(userInfoModel);
    }

    /**
     * Posts the credentials to the login endpoint. On "success" true it stores the returned user.
     * A rejected login falls back to a guest. In both cases it then routes to the main screen, in
     * the same way for each kind of caller.
     */
    public static void loginToUser(final Context context, final String userId, final String password, final String appId, final boolean isAutoLogin) {
        client = new SwingAsyncHttpClient(context);
        final SwingProgressDialog progressDialog = new SwingProgressDialog(context);
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("user_string_id", userId);
        requestParams.add("password", password);
        requestParams.add("app_id", "YOUR_APP_ID");
        requestParams.add("id_type", "I");

        // The appId argument is not read; the request always sends the fixed app id added above.
        client.post(SwingVariable.getServerHttpUrl("/user/login-client-user"), requestParams, new SwingJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                // An empty body ends the app through the closing dialog, before any user state is
                // touched.
                if (response == null || response.length() == 0) {
                    SwingAndroidUtils.showFinishSwingDialog(context.getResources().getString(R.string.disconnect_server), context);
                    return;
                }
                try {
                    Map<String, Object> resultMap = SwingUtils.jsonObjectToMap(response);
                    Boolean success = (Boolean) resultMap.get("success");
                    if (Boolean.TRUE.equals(success)) {
                        // "user_info" must be a JSONObject. Its userDbId, userStringId and
                        // userName become strings, and a missing one becomes "null".
                        Map<String, Object> map = SwingUtils.jsonObjectToMap((JSONObject) resultMap.get("user_info"));
                        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        UserInfoModel userInfoModel = new UserInfoModel();
                        userInfoModel.setUserDbId(String.valueOf(map.get("userDbId")));
                        userInfoModel.setUserId(String.valueOf(map.get("userStringId")));
                        userInfoModel.setUserName(String.valueOf(map.get("userName")));
                        // Only the id and db id are persisted. The user name lives in the
                        // singleton model alone.
                        editor.putString("user_id", userInfoModel.getUserId());
                        editor.putString("user_db_id", userInfoModel.getUserDbId());
                        editor.commit();
                        SwingSingleton.getInstance().setUserInfoModel(userInfoModel);
                    } else {
                        // A refused login degrades to a guest, but the code still falls through to
                        // the navigation below.
                        SwingCommonClient.guestUserToLogin(context, "GUEST", "손님", true);
                    }
                    Intent intent;
                    if (SwingVariable.IS_CKWEBVIEW) {
                        intent = new Intent(context, MainCkActivity.class);
                    } else {
                        intent = new Intent(context, MainActivity.class);
                    }

                    // On success only a splash screen hands its data URI on. The failure handler
                    // below copies it from any Activity.
                    if (context instanceof SplashActivity) {
                        intent.setData(((Activity) context).getIntent().getData());
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The branch order matters: a splash screen passes on its board extras and
                    // closes, a main activity refreshes in place, and anything else starts the
                    // main screen.
                    if (context instanceof SplashActivity) {
                        Bundle bundle = ((Activity) context).getIntent().getExtras();
                        if (bundle != null) {
                            // These are board-related keys, a different set from the push keys
                            // copied in getShopBuildDataOperation.
                            intent.putExtra("board_id", ((Activity) context).getIntent().getStringExtra("board_id"));
                            intent.putExtra("board_type", ((Activity) context).getIntent().getStringExtra("board_type"));
                            intent.putExtra("from", ((Activity) context).getIntent().getStringExtra("from"));
                            intent.putExtra("message", ((Activity) context).getIntent().getStringExtra("message"));
                            intent.putExtra("link_url", ((Activity) context).getIntent().getStringExtra("link_url"));
                        }
                        // The start comes before finish(), so the app always has a screen when the
                        // splash screen goes away.
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } else if (context instanceof SwingMainActivity) {
                        ((SwingMainActivity) context).onUserRefresh();
                    } else {
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK, which was added above.
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A parse error here is only printed. The dialog is already gone and no
                    // navigation follows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A network failure records a guest, shows a dialog that doesn't close the app,
                // and still opens the main screen, so the app keeps going as a guest.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // All exceptions in this handler are swallowed, so any step that throws skips the
                // remaining steps without notice.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    SwingCommonClient.guestUserToLogin(context, "GUEST", "손님", true);
                    SwingAndroidUtils.showSwingDialog(context.getResources().getString(R.string.disconnect_server), context);
                    Intent intent;
                    if (SwingVariable.IS_CKWEBVIEW) {
                        intent = new Intent(context, MainCkActivity.class);
                    } else {
                        intent = new Intent(context, MainActivity.class);
                    }

                    if (context instanceof Activity) {
                        intent.setData(((Activity) context).getIntent().getData());
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    if (context instanceof SwingMainActivity) {
                        ((SwingMainActivity) context).onUserRefresh();
                    } else if (context instanceof Activity) {
                        // Every Activity other than SwingMainActivity, not only the splash screen,
                        // gets the board extras copied and is finished after the main screen
                        // starts.
                        Bundle bundle = ((Activity) context).getIntent().getExtras();
                        if (bundle != null) {
                            intent.putExtra("board_id", ((Activity) context).getIntent().getStringExtra("board_id"));
                            intent.putExtra("board_type", ((Activity) context).getIntent().getStringExtra("board_type"));
                            intent.putExtra("from", ((Activity) context).getIntent().getStringExtra("from"));
                            intent.putExtra("message", ((Activity) context).getIntent().getStringExtra("message"));
                            intent.putExtra("link_url", ((Activity) context).getIntent().getStringExtra("link_url"));
                        }
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } else {
                        // This path is taken only when the context is not an Activity, which is
                        // where NEW_TASK is required.
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reports a visited URL together with the current user's db id, using a user agent that
     * carries the app version. It does nothing in webview-only builds, and it doesn't act on the
     * server's reply.
     */
    public static void insertWebRouteLog(Activity activity, String url) {
        if (SwingVariable.IS_WEBVIEW_ONLY) {
            return;
        }
        client = new SwingAsyncHttpClient(activity);
        String versionValue = null;
        try {
            // Reads the installed versionName. If the package lookup fails, versionValue stays
            // null and the agent string contains "null" in its place.
            PackageInfo manager = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            versionValue = manager.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, a base agent "Swing" and version "1.2" give "Swing/1.2/WEB".
        String userAgentStr = SwingVariable.getUserAgent() + "/" + versionValue + "/" + "WEB";
        client.setUserAgent(userAgentStr);
        RequestParams requestParams = new RequestParams();
        // Reads the db id stored by loginToUser. A guest model set by guestUserToLogin never had
        // one assigned, and the model itself must already be present in SwingSingleton.
        requestParams.add("user_db_id", SwingSingleton.getInstance().getUserInfoModel().getUserDbId());
        requestParams.add("app_id", "YOUR_APP_ID");
        requestParams.add("url", url);
        requestParams.add("type", "WEB");
        client.post(SwingVariable.getServerHttpUrl("/commondata/add-route-log"), requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Both callbacks only delegate to the parent handler, so a logging failure is not
                // reported to the user.
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed log post leaves no record and is not sent again.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
}
