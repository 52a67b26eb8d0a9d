/*
 * Asks the user whether to allow notifications. The agree button stores true and the other button
 * stores false under the "push" key of the SharedPreferences file named after the package, and
 * each sets the OneSignal subscription to match. Either button then dismisses the dialog and calls
 * the finish listener if one was set. A back press or an outside touch also dismisses it, but
 * writes nothing and does not call the listener.
 */
package com.belvirio.swing_module.system.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.belvirio.swing_module.R;
import com.onesignal.OneSignal;

public class SetNotificationConfigDialog extends Dialog {

    /**
     * Kept as a field because the button handlers built in initLayout need it after the
     * constructor returns.
     */
    private Context context;
    private ViewHolder viewHolder;
    private class ViewHolder {
        CheckBox pushCheckBox;
        Button confirmButton;
        Button cancelButton;
    }

    public SetNotificationConfigDialog(final Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        this.context = context;

        this.setContentView(R.layout.init_notification_dialog_simple);

        initLayout();
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private Listener finishListener;
    public interface Listener {
        void onEvent();
    }
    /**
     * The listener is read at click time, so setting it after construction but before the user
     * taps still takes effect.
     */
    public void setFinishListener(Listener listener) {
        this.finishListener = listener;
    }

    private void initLayout() {
        viewHolder = new ViewHolder();
        viewHolder.confirmButton = (Button) findViewById(R.id.dialog_agree_button);
        viewHolder.cancelButton = (Button) findViewById(R.id.dialog_noagree_button);

        viewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("push", true);
                OneSignal.setSubscription(true);
                editor.commit();

                // Dismissing comes before the callback, so the listener runs with this dialog
                // already closed.
                SetNotificationConfigDialog.this.dismiss();
                if(finishListener != null) {
                    finishListener.onEvent();
                }
            }
        });

        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("push", false);
                OneSignal.setSubscription(false);
                editor.commit();

                SetNotificationConfigDialog.this.dismiss();
                if(finishListener != null) {
                    finishListener.onEvent();
                }
            }
        });
    }
}
