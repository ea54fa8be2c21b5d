/*
 * Receives GCM broadcasts and passes each one, with its extras, to GCMIntentService in the same
 * package.
 */
package com.welmevex.ReinforceMaster;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class YukiBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Hand the push to GCMIntentService, holding a wake lock until it calls completeWakefulIntent.
		ComponentName comp = new ComponentName(context.getPackageName(), GCMIntentService.class.getName());
		startWakefulService(context, intent.setComponent(comp));
		// This marks the ordered broadcast as handled successfully for its sender.
		setResultCode(Activity.RESULT_OK);
	}
}
