/*
 * Contract for a push plugin that sends a text push, or an image push with a link, to a user list.
 */
package com.belvirio.swing_module.plugin.protocol;

import android.content.Context;

public interface SwingPushPluginInterface {
    void sendTextPush(Context context, String userList, String message);
    void sendImagePush(Context context, String userList, String message, String imageUrl, String linkUrl);
}
