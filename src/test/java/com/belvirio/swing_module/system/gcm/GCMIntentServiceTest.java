/*
 * Drives a push through the app the way Android delivers it, then checks the notification that is
 * posted, the screen a tap opens, the wake lock, and the reports sent to the test server. Each
 * test builds a push with push and hands it to receivePush. That method broadcasts it, runs the
 * main looper so the receiver starts GCMIntentService, and then creates and starts the service
 * from the recorded intent. The service's work may end after the start call returns, so tests wait
 * with awaitHandled, awaitNotifications or Await before they assert.
 */
package com.belvirio.swing_module.system.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.belvirio.Await;
import com.belvirio.PngServer;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.activity.message.MessageActivity;
import com.belvirio.swing_module.activity.splash.SplashActivity;
import com.belvirio.swing_module.system.network.NotificationUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest extends AppTestSupport {
    private Application application;
    private ShadowNotificationManager notifications;

    @Before
    public void createChannels() {
        application = RuntimeEnvironment.getApplication();
        // Created only for what its constructor does to the application; the instance itself is
        // not kept.
        new NotificationUtils(application);
        notifications = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private GCMIntentService receivePush(Intent push) {
        // The receive action and this app's package aim the broadcast at the app's own push
        // receiver; the caller's extras are left as they are.
        push.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(application.getPackageName());
        application.sendOrderedBroadcast(push, null);
        // Runs the queued broadcast on the main looper, so the receiver has started the service
        // before the next line looks for it.
        shadowOf(application.getMainLooper()).idle();
        // Robolectric only records a started service; the test checks that the record names
        // GCMIntentService and then runs it itself.
        Intent service = shadowOf(application).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
        // Calls onStartCommand with flags 0 and start id 1; the returned service may still be
        // handling the push.
        return Robolectric.buildIntentService(GCMIntentService.class, service).create().startCommand(0, 1).get();
    }

    /** Waits until the service has handled the push and stops itself, as it does after each one. */
    private static void awaitHandled(GCMIntentService service) {
        Await.until(() -> shadowOf(service).isStoppedBySelf());
    }

    /**
     * The meta extra is a JSON object whose messageMeta is a JSON string, so quote turns the given
     * JSON into a string literal: with "{}" the extra reads {"receiveId":"r7","messageMeta":"{}"},
     * and r7 is what the receive report must echo.
     */
    private static Intent push(String message, String messageMeta) {
        return new Intent().putExtra("message", message).putExtra("data", "0")
                .putExtra("meta", "{\"receiveId\":\"r7\",\"messageMeta\":" + org.json.JSONObject.quote(messageMeta) + "}");
    }

    private List<Notification> awaitNotifications() {
        // Returns once at least one notification is posted; callers read index 0, the first one.
        Await.until(() -> notifications.size() > 0);
        return notifications.getAllNotifications();
    }

    @Test
    public void aTextPushIsReportedAndOpensTheMainScreen() {
        pointAtServer();
        // The messageMeta carries its own linkUrl, "x", but the checks below expect the address
        // from the linkUrl extra.
        awaitHandled(receivePush(push("Hello", "{\"linkUrl\":\"x\"}").putExtra("linkUrl", "https://customer-site.example/mm/news")));
        // the wake lock that the receiver took for the push (kept for the app's life)
        assertFalse(ReflectionHelpers.<PowerManager.WakeLock>getStaticField(GCMIntentService.class, "sWakeLock").isHeld());

        Notification notification = awaitNotifications().get(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives the intent inside the PendingIntent, the one a tap would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://customer-site.example/mm/news", open.getStringExtra("link_url"));
        Await.until(() -> server.getRequests("/notification/update-notify-receive-success").size() == 1);
        assertEquals("r7", server.getRequests("/notification/update-notify-receive-success").get(0).get("receive_id"));
    }

    @Test
    public void aMessagePushOpensTheMessageScreenFromTheMainScreen() {
        pointAtServer();
        // With no linkUrl, the notification's intent is marked as a message, MSG.
        receivePush(push("Hello", "{}"));

        Intent open = shadowOf(awaitNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("MSG", open.getStringExtra("notify_type"));
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.VIBRATE);
        // Started from the tapped intent, the main screen opens MessageActivity for a result and
        // passes the push's text on.
        Intent message = shadowOf(startMain(false, open)).getNextStartedActivityForResult().intent;
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("Hello", message.getStringExtra("message"));

        // The same intent with a link_url added makes the main screen start no activity for a
        // result.
        open.putExtra("link_url", "https://customer-site.example/mm/news");
        assertNull(shadowOf(startMain(false, open)).getNextStartedActivityForResult());
    }

    @Test
    public void withoutAServerUrlThePushOpensTheSplash() {
        // There is no pointAtServer call here, and the tap then opens the splash instead of the
        // main screen.
        receivePush(push("Hello", "{}"));

        Intent open = shadowOf(awaitNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void anImagePushShowsThePicture() throws Exception {
        pointAtServer();
        try (PngServer images = new PngServer()) {
            awaitHandled(receivePush(push("Look", "{}").putExtra("picture", images.url("/image.png"))));

            // Read without awaitNotifications: the test relies on the notification being posted
            // before the service stops itself, which awaitHandled already waited for.
            Notification notification = notifications.getAllNotifications().get(0);
            assertEquals("Look", notification.extras.getString(Notification.EXTRA_TITLE));
            assertNotNull(notification.getLargeIcon());
        }
    }

    @Test
    public void withPushOffNothingIsPosted() {
        pointAtServer();
        // Turns pushes off in the preferences named after the package; commit writes at once, so
        // the setting holds before the push arrives.
        application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("push", false).commit();
        receivePush(push("Hello", "{}"));

        // The receipt is still reported to the server with pushes off.
        Await.until(() -> server.getRequests("/notification/update-notify-receive-success").size() == 1);
        // Runs whatever the main looper still holds, so a late notification would show up before
        // the empty check.
        shadowOf(application.getMainLooper()).idle();
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
