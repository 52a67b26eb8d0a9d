package com.belvirio.swing_module;

import android.app.Dialog;
import android.widget.TextView;

import com.belvirio.swing_module.system.resource.AppData;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.belvirio.swing_module.system.utils.SwingAndroidUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import appbuilder.AppBuilderServer;

/** Starts the stand-in server and clears what the app keeps in statics between tests. */
public abstract class AppTestSupport {
    protected AppBuilderServer server;

    @Before
    public void startServer() throws Exception {
        server = AppBuilderServer.start();
        SwingSingleton.getInstance().setWebServerUrl(null);
        SwingSingleton.getInstance().setUserInfoModel(null);
        SwingSingleton.getInstance().setDeviceToken(null);
        SwingSingleton.getInstance().setAppData(null);
    }

    @After
    public void dismissDialog() {
        SwingAndroidUtils.dismissSwingDialog();
    }

    /** Starts the jobs behind the use-period check: the test points the app at the server itself. */
    protected void pointAtServer() {
        SwingSingleton.getInstance().setWebServerUrl(server.getApiUrl());
        AppData appData = new AppData();
        appData.setName("Swing");
        appData.setUrl("https://customer-site.example/mm/");
        SwingSingleton.getInstance().setAppData(appData);
    }

    protected static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_content_textview)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
