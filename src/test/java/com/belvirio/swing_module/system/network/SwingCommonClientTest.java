/*
 * Runs SwingCommonClient's start-up data call and NotificationClient against the test server, then
 * checks what the app saves and which screen follows. Before each test, a SplashActivity is set up
 * with push extras. The test waits for its use-period dialog, dismisses it, and only then points
 * SwingSingleton at the server's API URL. Each test then makes the data call, sometimes after
 * loginAs stores a user, and waits for MainActivity to start or for a disconnect dialog. setBody
 * swaps in bad server answers.
 */
package com.belvirio.swing_module.system.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belvirio.Await;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.R;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.activity.splash.SplashActivity;
import com.belvirio.swing_module.system.control.webview.javascript.SwingJavascriptModule;
import com.belvirio.swing_module.system.model.UserInfoModel;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.utils.SwingAndroidUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwingCommonClientTest extends AppTestSupport {
    private SplashActivity splash;

    @Before
    public void startBehindTheUsePeriodCheck() {
        // The guest test expects these four extras unchanged on the MainActivity intent.
        Intent push = new Intent().putExtra("notify_type", "LINK").putExtra("message", "hello")
                .putExtra("link_url", "https://customer-site.example/mm/news").putExtra("receive_id", "r1");
        splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // The splash shows the use-period dialog first; it is dismissed before the tests' own
        // calls, some of which wait for a dialog of their own.
        assertEquals(splash.getString(R.string.expire_use_period), awaitDialogText());
        SwingAndroidUtils.dismissSwingDialog();
        // Set only after the dialog, so every call a test makes goes to the test server's API URL.
        SwingSingleton.getInstance().setWebServerUrl(server.getApiUrl());
    }

    private SharedPreferences preferences() {
        return splash.getSharedPreferences(splash.getPackageName(), Context.MODE_PRIVATE);
    }

    private Intent awaitStartedMain() {
        // The splash finishing marks the hand-off; only then is the started activity read, and it
        // must be MainActivity.
        Await.until(() -> splash.isFinishing());
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * The data call runs with this user already in SwingSingleton, so it logs the user in instead
     * of going on as a guest.
     */
    private void loginAs(String userId) {
        UserInfoModel user = new UserInfoModel();
        user.setUserId(userId);
        SwingSingleton.getInstance().setUserInfoModel(user);
        SwingCommonClient.getShopBuildDataOperation(splash);
    }

    @Test
    public void aGuestGetsTheAppDataAndTheMainScreenWithThePushExtras() {
        // With no user stored, the app ends up as GUEST and saves the app's name and URL in
        // preferences.
        SwingCommonClient.getShopBuildDataOperation(splash);

        Intent started = awaitStartedMain();
        assertEquals("https://customer-site.example/mm/", SwingSingleton.getInstance().getAppData().getUrl());
        assertEquals("Swing", preferences().getString("app_name", null));
        assertEquals("https://customer-site.example/mm/", preferences().getString("app_url", null));
        assertEquals("GUEST", SwingSingleton.getInstance().getUserInfoModel().getUserId());
        assertEquals("hello", started.getStringExtra("message"));
        assertEquals("https://customer-site.example/mm/news", started.getStringExtra("link_url"));
        assertEquals("r1", started.getStringExtra("receive_id"));
        assertEquals("LINK", started.getStringExtra("notify_type"));
    }

    @Test
    public void thisInstallsPushTokenReachesTheServerAfterTheAppDataAndAfterALogout() throws Exception {
        // Read before any call, so the later checks compare against this install's own token.
        String token = SwingSingleton.getInstance().getDeviceToken();
        assertNotNull(token);

        SwingCommonClient.getShopBuildDataOperation(splash);
        Await.until(() -> token.equals(server.getDeviceToken("GUEST")));

        // After the reset the token must reach the server again, this time through the logout, and
        // still under GUEST.
        server.reset();
        new SwingJavascriptModule(splash).doLogout("member");
        Await.until(() -> token.equals(server.getDeviceToken("GUEST")));
    }

    @Test
    public void aStoredUserLogsInAndTheServersUserIsSaved() {
        loginAs("member");

        awaitStartedMain();
        // The database id "1" and the name "Member" come from the server's answer, not from
        // loginAs.
        assertEquals("member", preferences().getString("user_id", null));
        assertEquals("1", preferences().getString("user_db_id", null));
        assertEquals("Member", SwingSingleton.getInstance().getUserInfoModel().getUserName());
    }

    @Test
    public void aLoginThatTheServerRefusesFallsBackToGuest() {
        loginAs("stranger");

        awaitStartedMain();
        // get(0) throws if no login request was made, so this also proves the app asked before it
        // fell back.
        assertEquals("GUEST", preferences().getString("user_id", null));
        assertNotNull(server.getRequests("/user/login-client-user").get(0));
    }

    @Test
    public void anEmptyOrNonJsonAppDataAnswerShowsTheDisconnectDialog() {
        // An empty JSON object and, below, a non-JSON page both end in the disconnect dialog; the
        // first dialog is dismissed before the second call.
        server.setBody("/common/app-init-data", "{}");
        SwingCommonClient.getShopBuildDataOperation(splash);
        assertEquals(splash.getString(R.string.disconnect_server), awaitDialogText());

        SwingAndroidUtils.dismissSwingDialog();
        server.setBody("/common/app-init-data", "<html>Server error</html>");
        SwingCommonClient.getShopBuildDataOperation(splash);
        assertEquals(splash.getString(R.string.disconnect_server), awaitDialogText());
    }

    @Test
    public void aLoginAnswerWithoutSuccessFallsBackToGuest() {
        // A login answer with only an error code and no success flag counts as a refusal.
        server.setBody("/user/login-client-user", "{\"errorCode\":\"LOCKED\"}");
        loginAs("member");

        awaitStartedMain();
        assertEquals("GUEST", preferences().getString("user_id", null));
    }

    @Test
    public void aNonJsonNotificationAnswerIsReportedAsAFailure() {
        // A one-slot array lets the anonymous handler hand the message back; the test passes once
        // onFailure has set it.
        final String[] failure = new String[1];
        server.setBody("/notification/get-notification-count", "<html>Server error</html>");
        NotificationClient.getNotificationCount(splash, new NotificationClientResponseHandler() {
            @Override
            public void onFailure(String errorMessage) {
                failure[0] = errorMessage;
            }
        });

        Await.until(() -> failure[0] != null);
    }

    @Test
    public void aServerErrorShowsTheDisconnectDialog() {
        // With the server set to fail, the data call ends in the disconnect dialog.
        server.setFailing(true);
        SwingCommonClient.getShopBuildDataOperation(splash);

        assertEquals(splash.getString(R.string.disconnect_server), awaitDialogText());
    }
}
