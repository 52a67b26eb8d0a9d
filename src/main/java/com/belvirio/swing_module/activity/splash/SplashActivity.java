/*
 * Startup screen that loads session state and then routes into the app. onCreate hides the
 * navigation bar, adjusts global flags in SwingVariable, puts the stored user ids into
 * SwingSingleton, starts OneSignal push registration and records the first launch time. It then
 * either fetches the server context path, whose success callback calls getShopBuildDataOperation,
 * or calls that method directly when IS_WEBVIEW_ONLY and IS_PERMERNENT are both set. That method
 * either waits about three seconds on a thread and opens MainActivity or MainCkActivity, or hands
 * off to SwingCommonClient.getShopBuildDataOperation. On the first run it may first show a
 * notification config dialog or the permission box. First run is tracked by a SharedPreferences
 * flag that is set the first time it is checked.
 */
package com.belvirio.swing_module.activity.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.activity.main.MainCkActivity;
import com.belvirio.swing_module.plugin.module.SwingLoginPluginModule;
import com.belvirio.swing_module.system.control.dialog.SetNotificationConfigDialog;
import com.belvirio.swing_module.system.model.UserInfoModel;
import com.belvirio.swing_module.system.network.CommonClientResponseHandler;
import com.belvirio.swing_module.system.network.NotificationUtils;
import com.belvirio.swing_module.system.network.SwingCommonClient;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.resource.SwingVariable;
import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends Activity {
    /**
     * Created only on Android O and above, otherwise left null.
     */
    private NotificationUtils mNotificationUtils;

    /**
     * スプラッシュ画像が表示されるビュー
     */
    private View splashImageView;

    /**
     * パーミッションの取得確認をおこなうためのヴュー
     */
    private ViewGroup permissionBoxLayout;

    private String TAG = "SPLASH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // OSバージョンがAndroid4.4以上の場合、ナビゲーションバーを非表示にする
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // On Android N and above IS_CKWEBVIEW is forced false, so later checks of that flag here
        // choose MainActivity on those versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (SwingVariable.IS_CKWEBVIEW) SwingVariable.IS_CKWEBVIEW = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationUtils = new NotificationUtils(this);
            }
        }
        // Global builds turn the permission box off, since every branch that shows it first checks
        // IS_PERMISSION_DIALOG.
        if (SwingVariable.IS_GLOBAL_APP) SwingVariable.IS_PERMISSION_DIALOG = false;

        // スタート時に必要なパーミッション一覧
        String[] COMPULSORY_PERMISSIONS = new String[] {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.VIBRATE
        };

        // These lookups must come before getShopBuildDataOperation, whose handler and branches
        // toggle the visibility of both views.
        splashImageView = findViewById(R.id.splash_image_view);
        permissionBoxLayout = (ViewGroup) findViewById(R.id.permission_box_layout);

        initUserData();
        initPushToken();
        setAppInstallDate();

        // Only the webview-only plus IS_PERMERNENT combination skips the server URL request; every
        // other combination fetches it first and continues from its success callback.
        if (SwingVariable.IS_WEBVIEW_ONLY) {
            if (SwingVariable.IS_PERMERNENT) {
                getShopBuildDataOperation();
            } else {
                getWebServerURLOperation();
            }
        } else {
            getWebServerURLOperation();
        }
    }

    /**
     * Returns true only on the first call for an install. The stored "isFirst" defaults to false,
     * so the first call writes true, and later calls read true and return false. Each path through
     * getShopBuildDataOperation calls it once, because a second call in the same launch would
     * already return false. The result is also copied to SwingSingleton.isFirstRun.
     */
    public boolean checkAppFirstExecute() {
        SharedPreferences pref = getSharedPreferences("IsFirst", Context.MODE_PRIVATE);

        boolean isFirst = pref.getBoolean("isFirst", false);

        if (!isFirst) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("isFirst", true);
            editor.commit();
        }

        SwingSingleton.isFirstRun = !isFirst;

        return (!isFirst);
    }

    /*
    * ユーザデータを初期化します
    * */
    private void initUserData() {
        // Cookieを初期化する
        SwingLoginPluginModule loginPlugin = new SwingLoginPluginModule();
        loginPlugin.initCookie(this);

        String packageName = getPackageName();
        SharedPreferences preference = getSharedPreferences(packageName, MODE_PRIVATE);
        UserInfoModel userInfoModel = new UserInfoModel();
        // A missing user_id falls back to "GUEST", while a missing user_db_id stays null in the
        // model.
        String guestUserId = "GUEST";
        final String userId = preference.getString("user_id", guestUserId);
        userInfoModel.setUserId(userId);

        String userDbId = preference.getString("user_db_id", null);
        userInfoModel.setUserDbId(userDbId);

        SwingSingleton.getInstance().setUserInfoModel(userInfoModel);
    }

    /*
     * プッシュのデバイストークンを取得し、保持します。
     * */
    private void initPushToken() {
        OneSignal.startInit(this).init();
        // The token arrives through an asynchronous callback, so it may be stored after routing
        // has already started.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                SwingSingleton.getInstance().setDeviceToken(registrationId);
            }
        });
    }

    /**
     * ホーム画面にショートカットを作成します。
     */
    private void addShortcut(Context context) {
        // アプリを登録する
        Intent shortcutIntent = new Intent();
        // The shortcut relaunches this activity with NEW_TASK and CLEAR_TOP. The "duplicate" extra
        // set to false asks the launcher not to add a second copy, and the request goes out as a
        // broadcast to the launcher's install-shortcut action.
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.setClassName(context, getClass().getName());
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.swing_icon);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        intent.putExtra("duplicate", false);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(intent);
    }

    /*
     * ネットワークの接続を判定します。
     */
    private boolean isOnline() {
        try {
            ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

            // wifi/LAN状態の取得
            NetworkInfo.State wifiState = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            // Checks Wi-Fi first and then mobile, and a CONNECTING state already counts as online.
            if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                return true;
            }

            // モバイル回線(3G/4G...)の状態取得
            NetworkInfo.State mobileState = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                return true;
            }
            return false;
        } catch (NullPointerException e) { // getNetworkInfo()がnullだった場合にNullPointerExceptionが発生する
            return false;
        }
    }

    /*
     * アプリインストール日を設定します。
     */
    private void setAppInstallDate() {
        String pattern = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // The timestamp is formatted with the default locale before the stored value is checked,
        // but it is written only when no date exists. The saved value is therefore the time of the
        // first launch.
        String nowDateStr = sdf.format(new Date(System.currentTimeMillis()));

        // このアクティビティのローカルストレージを取得
        String packageName = getPackageName();
        SharedPreferences preference = getSharedPreferences(packageName, MODE_PRIVATE);

        // 既にインストール日が設定されている場合は何もしない
        String appInstallDate = preference.getString("app_install_date", null);
        if (appInstallDate != null) {
            return;
        }

        // インストール時のみアプリ起動日を保存
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("app_install_date", nowDateStr);
        editor.commit();
    }

    /**
     * サーバURLを取得し、成功時に店舗画面データの取得処理を開始します。
     */
    private void getWebServerURLOperation(){
        // Stays null if the package lookup fails, and the null is still passed to the server
        // request.
        String versionValue = null;
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager() .getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionValue = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only onSuccess is overridden here, so routing continues only from a successful response.
        SwingCommonClient.getServerContextPath(versionValue, this, new CommonClientResponseHandler() {
            @Override
            public void onSuccess() {
                getShopBuildDataOperation();
            }
        });
    }

    private void getShopBuildDataOperation() {
        // メインスレッドでスプラッシュ画像を隠し、パーミッション確認ビューを表示する
        Handler mainThreadHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                splashImageView.setVisibility(View.GONE);
                permissionBoxLayout.setVisibility(View.VISIBLE);
            }
        };

        // Timer route: sleeps in 100 ms steps until wait reaches 3000, which takes 30 iterations.
        // The routing sits in finally so it still runs if a sleep is interrupted.
        if (SwingVariable.IS_WEBVIEW_ONLY && SwingVariable.IS_PERMERNENT) {
            Thread timer = new Thread() {
                int wait = 0;

                public void run() {
                    Intent intent;
                    try {
                        super.run();
                        while (wait < 3000) {
                            sleep(100);
                            wait += 100;
                        }
                    } catch (Exception e) {
                    } finally {
                        // On the first run with the permission box enabled, the box is shown and
                        // the next screen opens only when its close button is tapped. Otherwise
                        // the next screen opens right after the wait.
                        if (checkAppFirstExecute()) {
                            if (SwingVariable.IS_PERMISSION_DIALOG) {
                                Message errorMessage = mainThreadHandler.obtainMessage();
                                mainThreadHandler.sendMessage(errorMessage);
                                permissionBoxLayout.findViewById(R.id.close_permission_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent;
                                        if (SwingVariable.IS_CKWEBVIEW) {
                                            intent = new Intent(SplashActivity.this, MainCkActivity.class);
                                        } else {
                                            intent = new Intent(SplashActivity.this, MainActivity.class);
                                        }
                                        // The activity is started with NEW_TASK and CLEAR_TOP plus
                                        // a URI read grant, and finish() removes the splash screen
                                        // from the back stack.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                if (SwingVariable.IS_CKWEBVIEW) {
                                    intent = new Intent(SplashActivity.this, MainCkActivity.class);
                                } else {
                                    intent = new Intent(SplashActivity.this, MainActivity.class);
                                }

                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            if (SwingVariable.IS_CKWEBVIEW) {
                                intent = new Intent(SplashActivity.this, MainCkActivity.class);
                            } else {
                                intent = new Intent(SplashActivity.this, MainActivity.class);
                            }
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            };
            timer.start();
        } else {
            // On a later launch, control goes straight to SwingCommonClient. On the first run of
            // an ad-configured, non-webview-only build, the notification dialog is shown. If the
            // permission box is enabled, its close button drives the next step and the dialog's
            // finish listener is never set. Without the box, the dialog's finish listener drives
            // it.
            if (checkAppFirstExecute()) {
                if (SwingVariable.IS_AD_CONFIG && !SwingVariable.IS_WEBVIEW_ONLY) {
                    final SetNotificationConfigDialog customDialog = new SetNotificationConfigDialog(SplashActivity.this);
                    customDialog.show();

                    if (SwingVariable.IS_PERMISSION_DIALOG) {
                        splashImageView.setVisibility(View.GONE);
                        permissionBoxLayout.setVisibility(View.VISIBLE);

                        permissionBoxLayout.findViewById(R.id.close_permission_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SwingCommonClient.getShopBuildDataOperation(SplashActivity.this);
                            }
                        });
                    } else {
                        customDialog.setFinishListener(new SetNotificationConfigDialog.Listener() {
                            @Override
                            public void onEvent() {
                                SwingCommonClient.getShopBuildDataOperation(SplashActivity.this);
                            }
                        });
                    }
                } else {
                    if (SwingVariable.IS_PERMISSION_DIALOG) {
                        splashImageView.setVisibility(View.GONE);
                        permissionBoxLayout.setVisibility(View.VISIBLE);

                        permissionBoxLayout.findViewById(R.id.close_permission_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SwingCommonClient.getShopBuildDataOperation(SplashActivity.this);
                            }
                        });
                    } else {
                        // A first run with neither the ad config dialog nor the permission box
                        // proceeds at once, the same as a later launch.
                        SwingCommonClient.getShopBuildDataOperation(SplashActivity.this);
                    }
                }
            } else {
                SwingCommonClient.getShopBuildDataOperation(SplashActivity.this);
            }
        }
    }
}
