/*
 * Full-screen translucent, untitled dialog showing only a spinning progress bar, which the back
 * key cannot dismiss.
 */
package com.belvirio.swing_module.system.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SwingProgressDialog extends Dialog {

   public SwingProgressDialog(Context context) {
      super(context, android.R.style.Theme_Translucent_NoTitleBar);

      setContentView(new ProgressBar(context));
      setCancelable(false);
   }
}
