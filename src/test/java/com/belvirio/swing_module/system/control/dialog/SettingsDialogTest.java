/*
 * Checks ConfigDialog and SetNotificationConfigDialog on a bare Activity. Each answer must keep
 * the "push" boolean in the package-named preferences in step with OneSignal's subscription, and
 * then close the dialog. ConfigDialog also reveals the device token once its push label has been
 * tapped four times. No test server is involved.
 */
package com.belvirio.swing_module.system.control.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A plain Activity is enough, since the dialogs only need a context to show in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences(activity.getPackageName(), 0);
    }

    @Test
    public void theConfigCheckboxFollowsAndSetsThePushPreference() {
        // false is stored before the dialog is built, and the checkbox starts unchecked, so the
        // dialog reads the preference when it is created.
        preferences().edit().putBoolean("push", false).commit();
        ConfigDialog dialog = new ConfigDialog(activity);
        dialog.show();
        CheckBox push = (CheckBox) dialog.findViewById(R.id.push_checkbox);
        assertFalse(push.isChecked());

        // Each click flips both the stored preference and the OneSignal subscription.
        push.performClick();
        assertTrue(preferences().getBoolean("push", false));
        assertTrue(OneSignal.isSubscribed());
        push.performClick();
        assertFalse(preferences().getBoolean("push", true));
        assertFalse(OneSignal.isSubscribed());

        // Tapping the background area closes the dialog.
        dialog.findViewById(R.id.dialog_background).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFourthTapOnTheLabelShowsTheDeviceToken() {
        // The token is placed in the singleton before the dialog is created, because the dialog
        // shows it from there.
        SwingSingleton.getInstance().setDeviceToken("token-9");
        ConfigDialog dialog = new ConfigDialog(activity);
        dialog.show();
        // Three taps produce no alert; the fourth opens an AlertDialog whose message is the token.
        for (int tap = 0; tap < 3; tap++) {
            dialog.findViewById(R.id.push_label).performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        dialog.findViewById(R.id.push_label).performClick();
        assertEquals("token-9", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theConsentDialogSavesTheAnswerClosesAndCallsItsListener() {
        // Runs once for each button, with a new dialog and a fresh counter each time.
        for (int answer : new int[] {R.id.dialog_noagree_button, R.id.dialog_agree_button}) {
            final int[] finished = {0};
            SetNotificationConfigDialog dialog = new SetNotificationConfigDialog(activity);
            dialog.setFinishListener(() -> finished[0]++);
            dialog.show();

            dialog.findViewById(answer).performClick();

            boolean agreed = answer == R.id.dialog_agree_button;
            // The default is the opposite of the expected answer, so the assertion fails if
            // nothing was stored.
            assertEquals(agreed, preferences().getBoolean("push", !agreed));
            assertEquals(agreed, OneSignal.isSubscribed());
            assertFalse(dialog.isShowing());
            // The finish listener runs exactly once per answer.
            assertEquals(1, finished[0]);
        }
    }
}
