/*
 * Shows a full-screen translucent settings dialog whose checkbox mirrors the boolean "push" key in
 * the SharedPreferences file named after the package, defaulting to on. Toggling the checkbox
 * writes the key and sets the OneSignal subscription to match. SetNotificationConfigDialog writes
 * the same key in the same file. Tapping the push label a fourth time or later pops an alert
 * showing the device token from SwingSingleton, and tapping the background view closes the dialog.
 */
package com.belvirio.swing_module.system.control.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.resource.SwingSingleton;
import com.onesignal.OneSignal;

public class ConfigDialog extends Dialog {

    private ViewHolder viewHolder;
    private class ViewHolder {
        CheckBox pushCheckBox;
        TextView pushLabel;
    }

    public ConfigDialog(final Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        // The layout must be set before initLayout, since its findViewById calls look up views in
        // it.
        this.setContentView(R.layout.dialog_config);

        initLayout();
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Boolean isPush = prefs.getBoolean("push", true);
        if(isPush) {
            viewHolder.pushCheckBox.setChecked(true);
        } else {
            viewHolder.pushCheckBox.setChecked(false);
        }

        // The listener is attached only after the initial setChecked, so loading the saved value
        // does not write it back or call OneSignal.
        viewHolder.pushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                if(isChecked) {
                    editor.putBoolean("push", true);
                    OneSignal.setSubscription(true);
                } else {
                    editor.putBoolean("push", false);
                    OneSignal.setSubscription(false);
                }
                // commit writes synchronously, so the value is stored before the handler returns.
                editor.commit();
            }
        });

        viewHolder.pushLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps one to three only raise the counter from 0 to 3; from the fourth tap on,
                // each tap shows the alert.
                if(debugModeCount >= 3) {
                    AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
                    ad.setTitle("device info").setMessage(SwingSingleton.getInstance().getDeviceToken());
                    AlertDialog ad2 = ad.create();
                    ad2.show();
                } else {
                    debugModeCount++;
                }
            }
        });
    }

    private int debugModeCount = 0;
    private void initLayout() {
        viewHolder = new ViewHolder();
        viewHolder.pushCheckBox = (CheckBox) findViewById(R.id.push_checkbox);
        viewHolder.pushLabel = (TextView) findViewById(R.id.push_label);

        findViewById(R.id.dialog_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigDialog.this.dismiss();
            }
        });
    }
}
