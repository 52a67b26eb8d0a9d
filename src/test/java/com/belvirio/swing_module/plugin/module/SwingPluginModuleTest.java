/*
 * Drives login, logout and push calls on a SwingJavascriptModule built around a started
 * MainActivity. Results are checked through the test server's recorded requests, the user held by
 * SwingSingleton, and the app's preferences. The calls return before their network work ends, so
 * each test waits with Await.until on the user id, request counts or a dialog before asserting.
 * The server knows "member" (database id "1") but not "newbie"; setBody replaces an answer to
 * drive the failure paths.
 */
package com.belvirio.swing_module.plugin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvirio.Await;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.R;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.system.control.webview.javascript.SwingJavascriptModule;
import com.belvirio.swing_module.system.model.NotificationModel;
import com.belvirio.swing_module.system.model.UserInfoModel;
import com.belvirio.swing_module.system.network.NotificationClient;
import com.belvirio.swing_module.system.network.NotificationClientResponseHandler;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.utils.SwingAndroidUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwingPluginModuleTest extends AppTestSupport {
    private MainActivity activity;
    private SwingJavascriptModule bridge;

    @Before
    public void startMainScreen() {
        activity = startMain(false);
        // The module is constructed directly around the activity, so calls reach it without going
        // through the web view.
        bridge = new SwingJavascriptModule(activity);
    }

    private static String currentUserId() {
        return SwingSingleton.getInstance().getUserInfoModel().getUserId();
    }

    @Test
    public void anUnknownExternalUserJoinsThenLogsIn() {
        // "newbie" is unknown to the server, so a join request carrying the display name as
        // user_name comes first, followed by one login.
        bridge.doLogin("newbie", "Newbie");

        Await.until(() -> "newbie".equals(currentUserId()));
        assertEquals("Newbie", server.getRequests("/user/join-client-user").get(0).get("user_name"));
        assertEquals(1, server.getRequests("/user/login-client-user").size());
        // The logged-in id is also written to the package-named preferences.
        assertEquals("newbie", activity.getSharedPreferences(activity.getPackageName(), 0).getString("user_id", null));
    }

    @Test
    public void aKnownExternalUserLogsInWithoutJoining() {
        bridge.doLogin("member", "Member");

        Await.until(() -> "member".equals(currentUserId()));
        // A known user skips the join, and the database id comes from the server's answer.
        assertEquals("1", SwingSingleton.getInstance().getUserInfoModel().getUserDbId());
        assertTrue(server.getRequests("/user/join-client-user").isEmpty());
    }

    @Test
    public void logoutTakesTheServersUser() {
        // A member is made current so logout has a user to switch away from. Logout is expected to
        // fall back to GUEST.
        UserInfoModel member = new UserInfoModel();
        member.setUserId("member");
        SwingSingleton.getInstance().setUserInfoModel(member);

        bridge.doLogout("member");

        Await.until(() -> "GUEST".equals(currentUserId()));
        // The logout request carries the app_id value "YOUR_APP_ID".
        assertEquals("YOUR_APP_ID", server.getRequests("/user/logout-client-user").get(0).get("app_id"));
    }

    @Test
    public void emptyAnswersToTheUserCheckAndTheLogoutShowTheDisconnectDialog() {
        // An empty JSON body for the user count is treated as a failed answer and brings the
        // disconnect dialog.
        server.setBody("/user/get-count-user", "{}");
        bridge.doLogin("newbie", "Newbie");
        assertEquals(activity.getString(R.string.disconnect_server), awaitDialogText());

        // The first dialog is dismissed so the next awaitDialogText reads the one raised by the
        // failed logout.
        SwingAndroidUtils.dismissSwingDialog();
        server.setBody("/user/logout-client-user", "{}");
        bridge.doLogout("GUEST");
        assertEquals(activity.getString(R.string.disconnect_server), awaitDialogText());
        // A failed logout leaves the current user as it was.
        assertEquals("GUEST", currentUserId());
    }

    @Test
    public void aJoinRefusedWithoutAnErrorCodeLogsNobodyIn() {
        // A refusal with no error code shows no message. The only sign it was handled is the
        // progress dialog closing, which is what the wait below watches.
        server.setBody("/user/join-client-user", "{\"success\":false}");
        bridge.doLogin("newbie", "Newbie");

        // the join's progress dialog closes once its answer is read
        Await.until(() -> server.getRequests("/user/join-client-user").size() == 1 && !latestDialog().isShowing());
        assertTrue(server.getRequests("/user/login-client-user").isEmpty());
        assertEquals("GUEST", currentUserId());
    }

    @Test
    public void aPushFromThePageReachesTheListedUsersLists() {
        // The first argument is a comma-separated list of user ids. The image push also carries an
        // image URL and a link URL.
        bridge.sendTextPush("member,GUEST", "Sale today");
        bridge.sendImagePush("member", "Look", "https://customer-site.example/a.png", "https://customer-site.example/mm/sale");
        Await.until(() -> server.getRequests("/push/send-push").size() == 2);

        UserInfoModel member = new UserInfoModel();
        member.setUserId("member");
        // The list is fetched as "member" so it contains that user's entries.
        SwingSingleton.getInstance().setUserInfoModel(member);
        final List<NotificationModel> list = new ArrayList<>();
        // Page 0 is requested, and the handler gathers the delivered models into the list the wait
        // below polls.
        NotificationClient.getNotificationListOperation(0, activity, new NotificationClientResponseHandler() {
            @Override
            public void onSuccess(int statusCode, List<?> resultList) {
                list.addAll((List<NotificationModel>) resultList);
            }
        });
        Await.until(() -> !list.isEmpty());

        // Three entries come back for member, and only the first two are checked as the pushes
        // just sent.
        assertEquals(3, list.size());
        for (NotificationModel item : list.subList(0, 2)) {
            assertEquals("MESSAGE", item.getNotifyObjectType());
            // The text push has no link, so its link URL is null. The image push titled "Look"
            // keeps its link.
            assertEquals(item.getTitle().equals("Look") ? "https://customer-site.example/mm/sale" : null, item.getNotifyLinkUrl());
        }
        // the two pushes go out at once, in either order
        assertTrue(server.getRequests("/push/send-push").stream().anyMatch(push -> "Sale today".equals(push.get("message"))));
    }
}
