/*
 * Checks that a fully set-up SplashActivity leaves exactly the three NotificationUtils channels in
 * place, each at high importance.
 */
package com.belvirio.swing_module.system.network;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest extends AppTestSupport {

    @Test
    public void theSplashCreatesTheThreeChannelsWithHighImportance() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        NotificationManager manager = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);

        for (String id : new String[] {NotificationUtils.ANDROID_DEF_CHANNEL_ID, NotificationUtils.ANDROID_CHANNEL_ID, NotificationUtils.CUSTOM_CHANNEL_ID}) {
            // A missing channel comes back null, so the next line fails with an exception rather
            // than an assertion message.
            NotificationChannel channel = manager.getNotificationChannel(id);
            assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        }
        // The count rules out any channel beyond the three checked.
        assertEquals(3, manager.getNotificationChannels().size());
    }
}
