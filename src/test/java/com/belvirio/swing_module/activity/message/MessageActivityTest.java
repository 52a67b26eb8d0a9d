/*
 * Checks that MessageActivity shows the intent's "message" extra in its dialog, falls back to "no
 * contents" without it, and finishes with RESULT_OK whether closed by the confirm button or by the
 * back key. The helpers read the activity's dialog field directly, so the dialog must exist once
 * setup() returns.
 */
package com.belvirio.swing_module.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belvirio.swing_module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private static MessageActivity start(Intent intent) {
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    private static String shown(MessageActivity activity) {
        // Reads the dialog's content text view, the place the message is expected to appear.
        return ((TextView) activity.dialog.findViewById(R.id.dialog_content_textview)).getText().toString();
    }

    @Test
    public void showsTheMessageAndConfirmFinishesWithOk() {
        MessageActivity activity = start(new Intent().putExtra("message", "Your order has shipped"));
        assertEquals("Your order has shipped", shown(activity));

        activity.dialog.findViewById(R.id.dialog_confirm_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutAMessageItSaysNoContentsAndTheBackKeyFinishesWithOk() {
        MessageActivity activity = start(new Intent());
        // With no extra at all, the fixed text "no contents" is shown.
        assertEquals("no contents", shown(activity));

        // The key event goes to the dialog rather than the activity. Back inside the dialog is
        // expected to finish the activity with RESULT_OK.
        activity.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
