/*
 * Checks that the smart image view shows a bitmap fetched over HTTP from a local PNG server, and
 * that it falls back to the given drawable resource when the URL cannot be loaded.
 */
package com.belvirio.android.control.imageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

import com.belvirio.Await;
import com.belvirio.PngServer;
import com.belvirio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BelvirioSmartImageViewTest {

    @Test
    public void showsTheServedImageOrTheFallback() throws Exception {
        // The try-with-resources block closes the server once both views have finished loading.
        try (PngServer server = new PngServer()) {
            final BelvirioSmartImageView loaded = new BelvirioSmartImageView(RuntimeEnvironment.getApplication());
            loaded.setImageUrl(server.url("/image.png"), null, R.drawable.ic_pulltorefresh_arrow);
            assertEquals(server.url("/image.png"), loaded.getImageUrl());
            // Loading runs asynchronously, so the test polls until a drawable has been set.
            Await.until(() -> loaded.getDrawable() != null);
            assertTrue(loaded.getDrawable() instanceof BitmapDrawable);
            // The served PNG must decode to a bitmap 4 pixels wide, which shows that the drawable
            // is the downloaded image and not the fallback.
            assertEquals(4, ((BitmapDrawable) loaded.getDrawable()).getBitmap().getWidth());

            final BelvirioSmartImageView failed = new BelvirioSmartImageView(RuntimeEnvironment.getApplication());
            // The same server is given a path it does not serve, so the load fails and the view
            // falls back to the error drawable.
            failed.setImageUrl(server.url("/missing.png"), null, R.drawable.ic_pulltorefresh_arrow);
            Await.until(() -> failed.getDrawable() != null);
            // The fallback resource is expected to inflate to a GradientDrawable, which tells it
            // apart from the BitmapDrawable of a successful load.
            assertTrue(failed.getDrawable() instanceof GradientDrawable);
        }
    }
}
