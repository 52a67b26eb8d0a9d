/*
 * Acts on an update flag by showing a dialog and opening this app's store page. The page address
 * is SwingCallHandler's store prefix followed by the package name.
 */
package com.belvirio.swing_module.system.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.control.view.SwingCallHandler;
import com.belvirio.swing_module.system.network.CommonClientResponseHandler;

public class SwingGooglePlayMarketUpdateModule {
    public SwingGooglePlayMarketUpdateModule(Activity activity) {
    }

    /**
     * "M": required update, says so and opens the store page. "O": asks, and opens it on confirm.
     */
    public void doCheckUpdate(final Activity activity, String updateFlag) {
        // No callback is passed here, so the store page opens straight after the notice is shown,
        // with no choice offered.
        if ("M".equals(updateFlag)) {
            SwingAndroidUtils.showSwingDialog(activity.getResources().getString(R.string.required_update), activity);
            openStorePage(activity);
        } else if ("O".equals(updateFlag)) {
            SwingAndroidUtils.showSwingDialog(activity.getResources().getString(R.string.come_out_new_version), activity.getResources().getString(R.string.confirm), activity.getResources().getString(R.string.cancel), activity, new CommonClientResponseHandler() {
                @Override
                public void onSuccess() {
                    openStorePage(activity);
                }
            });
        }
    }

    private void openStorePage(Activity activity) {
        // The ACTION_VIEW intent goes to whatever app handles the prefix plus the package name.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SwingCallHandler.GOOGLE_PLAY_STORE_PREFIX + activity.getPackageName())));
    }
}
