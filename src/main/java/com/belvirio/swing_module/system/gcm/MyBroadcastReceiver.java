/*
 * Passes each received broadcast intent, with its context, to GCMIntentService.runIntentInService,
 * then marks the broadcast result as OK.
 */
package com.belvirio.swing_module.system.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		GCMIntentService.runIntentInService(context, intent);
		// The result code matters only for ordered broadcasts, where later receivers and the
		// sender can read it.
		setResult(Activity.RESULT_OK, null /* data */, null /* extra */);
	}

}
