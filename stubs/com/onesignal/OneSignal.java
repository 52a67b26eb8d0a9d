/*
 * Stand-in for the OneSignal push SDK (served only as an aar whose dependencies these machines
 * cannot reach): keeps the subscription state.
 */
package com.onesignal;

public class OneSignal {
    private static boolean subscribed = true;

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }
}
