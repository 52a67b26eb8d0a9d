/*
 * Shows a single-button message dialog over a blank transparent screen, taking its text from the
 * launching intent's "message" extra. Confirming the dialog, pressing back while it has focus, or
 * pressing back on the activity itself each set RESULT_OK and finish.
 */
package com.belvirio.swing_module.activity.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belvirio.swing_module.R;
import com.belvirio.swing_module.system.control.dialog.SwingDialog;

public class MessageActivity extends Activity {
    /**
     * Assigned in showMessageDialog; both listeners read it to dismiss the dialog before the
     * activity finishes.
     */
    public SwingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-size transparent view is the content, so only the dialog is visible on top of
        // whatever lies below.
        View view = new View(getApplicationContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        view.setBackgroundColor(Color.TRANSPARENT);
        setContentView(view);

        String message = getIntent().getStringExtra("message");
        showMessageDialog(message);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void showMessageDialog(String message) {
        String contentText;
        // A missing extra shows the fixed text "no contents" rather than an empty dialog.
        if (message == null) {
            contentText = "no contents";
        } else {
            contentText = message;
        }

        dialog = new SwingDialog(MessageActivity.this);
        dialog.setContentText(contentText);
        dialog.setConfirmButtonText(getResources().getString(R.string.confirm));
        dialog.setConfirmButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                // Returning false leaves the key event unconsumed; the back-key check looks only
                // at the key code, not whether the event is a press or a release.
                return false;
            }
        });
        dialog.show();
    }
}
