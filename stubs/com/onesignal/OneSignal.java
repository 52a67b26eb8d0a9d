/*
 * Stand-in for the OneSignal push SDK (served only as an aar whose dependencies these machines
 * cannot reach): keeps the subscription state, and hands the app this install's ids, made once
 * for the install and kept in the app's preferences.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OneSignal {
    private static boolean subscribed = true;
    private static SharedPreferences installIds;

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Hands the handler this install's OneSignal user id and push token. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(installId("user_id"), installId("push_token"));
    }

    private static String installId(String name) {
        String id = installIds.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            installIds.edit().putString(name, id).commit();
        }
        return id;
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            installIds = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        }
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }
}
