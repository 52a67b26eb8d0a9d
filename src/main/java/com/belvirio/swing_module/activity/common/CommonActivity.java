package com.belvirio.swing_module.activity.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.belvirio.swing_module.plugin.module.SwingLoginPluginModule;
import com.belvirio.swing_module.system.network.CommonClientResponseHandler;
import com.belvirio.swing_module.system.network.NotificationClient;
import com.belvirio.swing_module.system.resource.SwingSingleton;

public class CommonActivity extends FragmentActivity {

    public static final String FRAGMENT_NOTIFICATION_TAG = "FRAGMENT_NOTIFICATION_TAG";

    // Preference set once the device token has been sent to the server
    private static final String PUSH_TOKEN_SENT_PROPERTY = "push_token_sent";

    // Holds a web page's full-screen view
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
        }
    }

    /**
     * Refreshes the current user's state (login cookies).
     */
    public void onUserRefresh() {
        new SwingLoginPluginModule().initCookie(this);
    }

    /**
     * Sends the device token to the server once after install, once the app has it.
     */
    public void onCheckNewPush() {
        final SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        if (preferences.getBoolean(PUSH_TOKEN_SENT_PROPERTY, false) || SwingSingleton.getInstance().getDeviceToken() == null) {
            return;
        }
        NotificationClient.updateDeviceTokenOperation(SwingSingleton.getInstance().getDeviceToken(), this, new CommonClientResponseHandler() {
            @Override
            public void onSuccess() {
                preferences.edit().putBoolean(PUSH_TOKEN_SENT_PROPERTY, true).commit();
            }
        });
    }
}
