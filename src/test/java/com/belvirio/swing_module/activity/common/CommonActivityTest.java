/*
 * Checks that the push device token is sent to the server once the app has it, and never a second
 * time. A splash screen provides the token. Then a main screen sends it and stores a flag in
 * shared preferences, and a later push check must not send it again.
 */
package com.belvirio.swing_module.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.belvirio.Await;
import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.activity.splash.SplashActivity;
import com.belvirio.swing_module.system.resource.SwingSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest extends AppTestSupport {

    @Test
    public void thePushTokenIsSentOnceTheAppHasItAndOnlyOnce() throws Exception {
        // The main screen is built first, against the server, before the splash screen runs.
        startMain(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        String token = SwingSingleton.getInstance().getDeviceToken();
        // After the splash screen, the app holds a device token in its singleton.
        assertNotNull(token);

        Activity main = startMain(false);
        // sent once the answer has reached the app, not only the server
        Await.until(() -> main.getSharedPreferences(main.getPackageName(), 0).getBoolean("push_token_sent", false));
        // The server has stored that same token for the guest user.
        assertEquals(token, server.getDeviceToken("GUEST"));

        startMain(false).onCheckNewPush();
        // The pause gives any extra request time to arrive before the requests are counted.
        Thread.sleep(500);
        // Exactly one token update request in total, after a new main screen and an explicit push
        // check.
        assertEquals(1, server.getRequests("/notification/update-device-token").size());
    }
}
