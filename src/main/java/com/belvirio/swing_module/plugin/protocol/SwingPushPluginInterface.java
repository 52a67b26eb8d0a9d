package com.belvirio.swing_module.plugin.protocol;

import android.content.Context;

public interface SwingPushPluginInterface {
    void sendTextPush(Context context, String title, String message);
    void sendImagePush(Context context, String title, String message, String imageUrl, String linkUrl);
}
