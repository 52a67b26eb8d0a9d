/*
 * Robolectric test for BelvirioViewGroup.setView. It checks that setView replaces whatever the
 * container held with the BelvirioView's view and calls onStartView. It also checks that the
 * activity's setStringToTextView then reaches a TextView inside the new content.
 */
package com.belvirio.android.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvirio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelvirioActivityTest {

    @Test
    public void setViewReplacesTheContainerAndStartsTheView() {
        BelvirioActivity activity = Robolectric.buildActivity(BelvirioActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // A placeholder child. The later child count of 1 shows that setView removed it.
        container.addView(new View(activity));
        activity.setContentView(container);
        final boolean[] started = {false};
        // The pull-to-refresh header layout is reused because it contains a TextView with a known
        // id.
        BelvirioView view = new BelvirioView(activity, R.layout.belvirio_pull_to_refresh_header) {
            @Override
            public void onStartView() {
                started[0] = true;
            }
        };

        new BelvirioViewGroup(container).setView(view);
        // This goes through the activity rather than the view, so it only passes if the container
        // was set as the content view.
        activity.setStringToTextView(R.id.belvirio_pull_to_refresh_header_text, "hello");

        assertEquals(1, container.getChildCount());
        assertSame(view.getView(), container.getChildAt(0));
        assertTrue(started[0]);
        assertEquals("hello", ((TextView) view.findViewById(R.id.belvirio_pull_to_refresh_header_text)).getText().toString());
    }
}
