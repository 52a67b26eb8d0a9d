/*
 * Builds the HTTP client's User-Agent when it is constructed, from a shared base string, the app's
 * version name and "/API". The version comes from the package manager, reached through either an
 * Activity or a Context. Each constructor stores only its own argument, and the other field stays
 * null, so each setter needs its matching constructor.
 */
package com.belvirio.swing_module.system.httpclient;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belvirio.swing_module.system.resource.SwingVariable;
import com.loopj.android.http.AsyncHttpClient;

public class SwingAsyncHttpClient extends AsyncHttpClient {
    private Activity mActivity;
    private Context mContext;

    public SwingAsyncHttpClient(Activity activity) {
        mActivity = activity;
        setSwingUserAgentWithActivity();
    }

    public SwingAsyncHttpClient(Context context) {
        mContext = context;
        setSwingUserAgentWithContext();
    }

    public void setSwingUserAgentWithActivity(){
        String versionValue = null;
        // If the package lookup fails, versionValue stays null and string concatenation writes
        // "null", giving "base/null/API".
        try {
            final PackageInfo pinfo = mActivity.getApplicationContext().getPackageManager().getPackageInfo(mActivity.getApplicationContext().getPackageName(), 0);
            versionValue = pinfo.versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        // With a version name of "1.2", this yields base + "/1.2/API".
        String userAgentStr = SwingVariable.getUserAgent() + "/" + versionValue + "/API";
        setUserAgent(userAgentStr);
    }

    public void setSwingUserAgentWithContext(){
        String versionValue = null;
        try {
            // This uses mContext, which only the Context constructor assigns.
            final PackageInfo pinfo = mContext.getApplicationContext().getPackageManager().getPackageInfo(mContext.getApplicationContext().getPackageName(), 0);
            versionValue = pinfo.versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        String userAgentStr = SwingVariable.getUserAgent() + "/" + versionValue + "/API";
        setUserAgent(userAgentStr);
    }
}
