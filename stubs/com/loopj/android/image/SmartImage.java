/*
 * Stand-in for android-smart-image-view's SmartImage, which no registry here serves.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
    Bitmap getBitmap(Context context);
}
