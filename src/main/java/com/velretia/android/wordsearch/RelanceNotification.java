/*
 * Restarts ServiceNotification when a broadcast arrives and the "notification" preference is not
 * false. The store is opened and initialized first, but nothing here reads from it.
 */
package com.velretia.android.wordsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class RelanceNotification extends BroadcastReceiver {
	
	private SharedPreferences preferences;
	GameStore store;

	private static String getPreferencesName(Context context) {
		return context.getPackageName() + "_preferences";
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		store = new GameStore(context);
		store.open();
		store.initDefaults();
		preferences = context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
		
		if (preferences.getBoolean("notification", true)) {
		
			// Relance du service de notification
			Intent i = new Intent(context, ServiceNotification.class);
			// The intent has no numero_notification extra, so the service cancels and reschedules
			// its alarms from the stored times.
			context.startService(i);
		}
	}
}
