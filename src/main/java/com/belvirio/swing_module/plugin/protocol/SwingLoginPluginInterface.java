/*
 * Contract for a login plugin: cookie setup, and logging an external user in or out per app id.
 */
package com.belvirio.swing_module.plugin.protocol;

import android.content.Context;

public interface SwingLoginPluginInterface {
    void initCookie(Context context);
    void loginExternalUser(Context context, String userId, String userName, String appId);
    void logoutExternalUser(Context context, String userId, String appId);
}
