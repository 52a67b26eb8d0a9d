package com.belvirio.swing_module.system.network;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

/**
 * Context wrapper that registers this app's three notification channels when it is constructed on
 * API 26 and later.
 */
public class NotificationUtils extends ContextWrapper {

    public static final String ANDROID_CHANNEL_ID = "com.swing2app.push.ANDROID";
    public static final String ANDROID_DEF_CHANNEL_ID = "com.swing2app.push.def.ANDROID";
    public static final String CUSTOM_CHANNEL_ID = "com.swing2app.custom.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";
    public static final String ANDROID_DEF_NAME = "DEFAULT CHANNEL";
    public static final String CUSTOM_CHANNEL_NAME = "CUSTOM CHANNEL";

    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }
    }

    /**
     * Recreating an existing channel ID leaves its importance, lights, vibration and sound as
     * first registered. Changes to these settings reach existing installs only under a new ID.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createChannels() {
        // create default channel
        NotificationChannel defaultNotificationChannel = new NotificationChannel(ANDROID_DEF_CHANNEL_ID,
                ANDROID_DEF_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights, on devices that support that feature.
        defaultNotificationChannel.enableLights(true);
        // Sets whether notification posted to this channel should vibrate.
        defaultNotificationChannel.enableVibration(true);
        // Sets the notification light color for notifications posted to this channel, on devices that support that feature.
        defaultNotificationChannel.setLightColor(Color.GREEN);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        defaultNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Unlike the other two channels, this one shows full notification content on the lock
        // screen.
        getManager().createNotificationChannel(defaultNotificationChannel);

        // create android channel
        NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                ANDROID_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights, on devices that support that feature.
        androidChannel.enableLights(true);
        // Sets whether notification posted to this channel should vibrate.
        androidChannel.enableVibration(true);
        // Sets the notification light color for notifications posted to this channel, on devices that support that feature.
        androidChannel.setLightColor(Color.GREEN);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        getManager().createNotificationChannel(androidChannel);

        // Custom sound
        NotificationChannel customChannel = new NotificationChannel(CUSTOM_CHANNEL_ID,
                CUSTOM_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        customChannel.enableLights(true);
        customChannel.enableVibration(true);
        customChannel.setLightColor(Color.GREEN);
        customChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        Resources resources = getResources();
        String packageName = getPackageName();
        // Returns 0 when the app has no raw resource named "custom".
        int queueSoundResourceName = resources.getIdentifier("custom", "raw", packageName);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                // Usage type indicates the type of interaction the sound is attached to and the usage context.
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                // Values for setContentType(int) to indicate the type of content so the platform can optimize audio processing.
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        // With no custom sound, this channel keeps the system default notification sound.
        if (queueSoundResourceName != 0) {
            // The Uri for the sound to be played using this channel.
            customChannel.setSound(Uri.parse("android.resource://" + packageName + "/" + queueSoundResourceName), audioAttributes);
        }

        getManager().createNotificationChannel(customChannel);
    }

    /**
     * The service is looked up once and reused for all three channel registrations.
     */
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }
}
