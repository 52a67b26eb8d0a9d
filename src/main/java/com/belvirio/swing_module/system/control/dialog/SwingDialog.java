/*
 * Shows a dimmed dialog built from the dialog_simple layout, with a message and up to two buttons.
 * The constructor sets up the window, inflates the layout and caches its views in a holder. The
 * setters then write text and click listeners onto those cached views. The two listener setters
 * share a pair of flags, so a button with no listener is hidden once the other button gets one.
 */
package com.belvirio.swing_module.system.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belvirio.swing_module.R;

public class SwingDialog extends Dialog {

   /**
    * Each flag turns true when its button's listener is set and is never reset.
    */
   private boolean CONFIRM_BUTTON_FLAG = false;
   private boolean CANCEL_BUTTON_FLAG = false;

   public SwingDialog(Context context) {
      super(context, android.R.style.Theme_Translucent_NoTitleBar);

      // A fresh LayoutParams replaces the window's attributes, and FLAG_DIM_BEHIND with dimAmount
      // 0.8 darkens whatever lies behind the dialog.
      WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
      lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      lpWindow.dimAmount = 0.8f;
      getWindow().setAttributes(lpWindow);
      // With this flag, touches outside the dialog go to the windows behind it.
      getWindow().setFlags(
              WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

      // The layout must be inflated before initLayoutId runs, or findViewById finds no views.
      setContentView(R.layout.dialog_simple);

      viewHolder = new ViewHolder();
      initLayoutId();
   }

   private ViewHolder viewHolder;
   private class ViewHolder {
      TextView contentTextView;
      Button confirmButton;
      Button cancelButton;
   }
   private void initLayoutId() {
      viewHolder.contentTextView = (TextView)findViewById(R.id.dialog_content_textview);
      viewHolder.confirmButton = (Button)findViewById(R.id.dialog_confirm_button);
      viewHolder.cancelButton= (Button)findViewById(R.id.dialog_cancel_button);
   }

   public void setContentText(String strContent) {
      viewHolder.contentTextView.setText(strContent);
   }

   public void setConfirmButtonText(String strText) {
      viewHolder.confirmButton.setText(strText);
   }

   /**
    * If the cancel listener has not been set yet, this hides the cancel button.
    */
   public void setConfirmButtonListener(View.OnClickListener listener) {
      viewHolder.confirmButton.setOnClickListener(listener);
      CONFIRM_BUTTON_FLAG = true;
      if(CANCEL_BUTTON_FLAG) {
         viewHolder.cancelButton.setVisibility(View.VISIBLE);
      } else {
         viewHolder.cancelButton.setVisibility(View.GONE);
      }
   }

   public void setCancelButtonText(String strText) {
      viewHolder.cancelButton.setText(strText);
   }

   public void setCancelButtonListener(View.OnClickListener listener) {
      viewHolder.cancelButton.setOnClickListener(listener);
      viewHolder.cancelButton.setVisibility(View.VISIBLE);
      CANCEL_BUTTON_FLAG = true;
      // If confirm's listener was set earlier, its flag is already true, so both buttons end up
      // visible.
      if(CONFIRM_BUTTON_FLAG) {
         viewHolder.confirmButton.setVisibility(View.VISIBLE);
      } else {
         viewHolder.confirmButton.setVisibility(View.GONE);
      }
   }
}
