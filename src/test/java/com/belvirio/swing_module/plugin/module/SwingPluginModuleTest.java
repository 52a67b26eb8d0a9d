package com.belvirio.swing_module.plugin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvirio.Await;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.system.control.webview.javascript.SwingJavascriptModule;
import com.belvirio.swing_module.system.model.NotificationModel;
import com.belvirio.swing_module.system.model.UserInfoModel;
import com.belvirio.swing_module.system.network.NotificationClient;
import com.belvirio.swing_module.system.network.NotificationClientResponseHandler;
import com.belvirio.swing_module.system.resource.SwingSingleton;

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
        bridge = new SwingJavascriptModule(activity);
    }

    private static String currentUserId() {
        return SwingSingleton.getInstance().getUserInfoModel().getUserId();
    }

    @Test
    public void anUnknownExternalUserJoinsThenLogsIn() {
        bridge.doLogin("newbie", "Newbie");

        Await.until(() -> "newbie".equals(currentUserId()));
        assertEquals("Newbie", server.getRequests("/user/join-client-user").get(0).get("user_name"));
        assertEquals(1, server.getRequests("/user/login-client-user").size());
        assertEquals("newbie", activity.getSharedPreferences(activity.getPackageName(), 0).getString("user_id", null));
    }

    @Test
    public void aKnownExternalUserLogsInWithoutJoining() {
        bridge.doLogin("member", "Member");

        Await.until(() -> "member".equals(currentUserId()));
        assertEquals("1", SwingSingleton.getInstance().getUserInfoModel().getUserDbId());
        assertTrue(server.getRequests("/user/join-client-user").isEmpty());
    }

    @Test
    public void logoutTakesTheServersUser() {
        UserInfoModel member = new UserInfoModel();
        member.setUserId("member");
        SwingSingleton.getInstance().setUserInfoModel(member);

        bridge.doLogout("member");

        Await.until(() -> "GUEST".equals(currentUserId()));
    }

    @Test
    public void aPushFromThePageReachesTheListedUsersLists() {
        bridge.sendTextPush("member,GUEST", "Sale today");
        bridge.sendImagePush("member", "Look", "https://customer-site.example/a.png", "https://customer-site.example/mm/sale");
        Await.until(() -> server.getRequests("/push/send-push").size() == 2);

        UserInfoModel member = new UserInfoModel();
        member.setUserId("member");
        SwingSingleton.getInstance().setUserInfoModel(member);
        final List<NotificationModel> list = new ArrayList<>();
        NotificationClient.getNotificationListOperation(0, activity, new NotificationClientResponseHandler() {
            @Override
            public void onSuccess(int statusCode, List<?> resultList) {
                list.addAll((List<NotificationModel>) resultList);
            }
        });
        Await.until(() -> !list.isEmpty());

        assertEquals(3, list.size());
        for (NotificationModel item : list.subList(0, 2)) {
            assertEquals("MESSAGE", item.getNotifyObjectType());
            assertEquals(item.getTitle().equals("Look") ? "https://customer-site.example/mm/sale" : null, item.getNotifyLinkUrl());
        }
        assertEquals("Sale today", server.getRequests("/push/send-push").get(0).get("message"));
    }
}
