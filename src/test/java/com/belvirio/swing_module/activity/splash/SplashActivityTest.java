/*
 * Checks SplashActivity startup against the shared test server. The default answer refuses the use
 * period, and a failing server brings the disconnect dialog. The user is loaded from the app's
 * package-named private preferences, falling back to GUEST. The install date is written only when
 * absent. preferences() opens the same file the activity is expected to use, so values written
 * here are seen by the next start().
 */
package com.belvirio.swing_module.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvirio.swing_module.AppTestSupport;
import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.model.UserInfoModel;
import com.belvirio.swing_module.system.resource.SwingSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestSupport {

    private static SharedPreferences preferences() {
        // The preferences file is named after the package and opened MODE_PRIVATE.
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void theServerRefusesTheUsePeriodAndConfirmFinishes() {
        SplashActivity activity = start();

        assertEquals(activity.getString(R.string.expire_use_period), awaitDialogText());
        // After the refusal, no web server URL is stored in the singleton.
        assertNull(SwingSingleton.getInstance().getWebServerUrl());
        latestDialog().findViewById(R.id.dialog_confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aServerThatCannotBeReachedBringsTheDisconnectDialog() {
        server.setFailing(true);
        SplashActivity activity = start();

        assertEquals(activity.getString(R.string.disconnect_server), awaitDialogText());
    }

    @Test
    public void theUserComesFromPreferencesAndIsGuestByDefault() {
        start();
        assertEquals("GUEST", SwingSingleton.getInstance().getUserInfoModel().getUserId());

        // commit() writes synchronously, so the second start reads the member right away.
        preferences().edit().putString("user_id", "member").putString("user_db_id", "1").commit();
        start();
        UserInfoModel user = SwingSingleton.getInstance().getUserInfoModel();
        assertEquals("member", user.getUserId());
        assertEquals("1", user.getUserDbId());
    }

    @Test
    public void theInstallDateIsStoredOnce() {
        start();
        // The stored date is matched against the pattern yyyy/MM/dd HH:mm:ss rather than a value,
        // because it depends on the clock.
        assertTrue(preferences().getString("app_install_date", "").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // A fixed earlier date is planted and the activity restarted. The date stays unchanged, so
        // an existing value is never overwritten.
        preferences().edit().putString("app_install_date", "2020/01/01 00:00:00").commit();
        start();
        assertEquals("2020/01/01 00:00:00", preferences().getString("app_install_date", null));
    }
}
