package com.belvirio.swing_module;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belvirio.Await;

import com.belvirio.swing_module.activity.main.MainActivity;
import com.belvirio.swing_module.system.model.UserInfoModel;
import com.belvirio.swing_module.system.resource.AppData;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.resource.SwingVariable;
import com.belvirio.swing_module.system.utils.SwingAndroidUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import appbuilder.AppBuilderServer;

/** Starts the stand-in server and clears what the app keeps in statics between tests. */
public abstract class AppTestSupport {
    protected AppBuilderServer server;

    @Before
    public void startServer() throws Exception {
        server = AppBuilderServer.start();
        // The singleton keeps these values between tests. Nulling them makes each test start with
        // no server url, user, token or app data.
        SwingSingleton.getInstance().setWebServerUrl(null);
        SwingSingleton.getInstance().setUserInfoModel(null);
        SwingSingleton.getInstance().setDeviceToken(null);
        SwingSingleton.getInstance().setAppData(null);
    }

    @After
    public void dismissDialog() {
        // Closes any dialog a test left open. It then puts back the two flags startMain sets:
        // web-view only, and no toolbar.
        SwingAndroidUtils.dismissSwingDialog();
        SwingVariable.IS_WEBVIEW_ONLY = true;
        SwingVariable.IS_TOOLBAR = false;
    }

    /** Waits for the latest dialog that shows, and gives its text. */
    protected static String awaitDialogText() {
        // The isShowing check skips a dialog that was made but is already dismissed.
        Await.until(() -> latestDialog() != null && latestDialog().isShowing());
        return dialogText(latestDialog());
    }

    /** Starts the jobs behind the use-period check: the test points the app at the server itself. */
    protected void pointAtServer() {
        // The api url comes from the server started for this test in startServer.
        SwingSingleton.getInstance().setWebServerUrl(server.getApiUrl());
        AppData appData = new AppData();
        appData.setName("Swing");
        appData.setUrl("https://customer-site.example/mm/");
        SwingSingleton.getInstance().setAppData(appData);
    }

    /** Starts the main screen as a guest; with the toolbar, it is not web-view only. */
    protected MainActivity startMain(boolean toolbar) {
        return startMain(toolbar, new Intent());
    }

    protected MainActivity startMain(boolean toolbar, Intent intent) {
        pointAtServer();
        UserInfoModel guest = new UserInfoModel();
        // CommonActivityTest looks up the sent token on the server under this user id.
        guest.setUserId("GUEST");
        SwingSingleton.getInstance().setUserInfoModel(guest);
        // The two flags are always set opposite to each other.
        SwingVariable.IS_WEBVIEW_ONLY = !toolbar;
        SwingVariable.IS_TOOLBAR = toolbar;
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    protected static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_content_textview)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
