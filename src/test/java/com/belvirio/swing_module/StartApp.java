/*
 * Launches the app the way the device launcher would. It finds the launcher activity by asking the
 * package manager for the launch intent, loads that class by name and builds it with the intent.
 * It then waits for the first dialog to show, prints its text, presses its confirm button and
 * prints whether the activity is finishing. The output is only printed and nothing is asserted.
 */
package com.belvirio.swing_module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.belvirio.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher activity against the stand-in server and prints what the
 * screen shows: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started: " + launcher.getSimpleName());

        // The first screen of interest is a dialog, so the test waits until one is showing.
        Await.until(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        System.out.println("Screen shows: " + dialogText(dialog));
        // Pressing confirm shows whether the dialog's answer closes the launcher activity.
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
        System.out.println("After confirm, the activity is finishing: " + activity.isFinishing());
    }
}
