/*
 * Receives a broadcast carrying a ready-built Notification and an int id in its extras, and posts
 * it through the system NotificationManager.
 */
package com.velretia.android.wordsearch;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Notification1 extends BroadcastReceiver {

	public static String notificationIdExtra = "notification-id";
	public static String notificationExtra = "notification";

	@Override
	public void onReceive(Context context, Intent alarmIntent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = alarmIntent.getParcelableExtra(notificationExtra);
		// A missing id reads as 0; posting again with an id already shown replaces that
		// notification.
		int id = alarmIntent.getIntExtra(notificationIdExtra, 0);
		notificationManager.notify(id, notification);
	}
}
