/*
 * Handles each reminder alarm. Past its end time it cancels the repeat through Reminder.cancel;
 * otherwise it posts a notification that opens the app's launch activity.
 */
package com.google.extra.remind;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows a due reminder while its window lasts, and ends the repeat once the window is over.
 */
public final class ReminderReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		long start = intent.getLongExtra("start", 0);
		long now = System.currentTimeMillis();
		// A missing end extra reads as 0, so such an alarm is cancelled at its first firing.
		if (now > intent.getLongExtra("end", 0)) {
			Reminder.cancel(context, start);
			return;
		}
		String text = intent.getStringExtra("text");
		Notification notification = new Notification(android.R.drawable.sym_action_chat, text,
				now);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// The notification id is start in seconds, the same as the alarm's request code, so each
		// firing replaces the previous notification instead of stacking.
		notification.setLatestEventInfo(context,
				context.getApplicationInfo().loadLabel(context.getPackageManager()), text,
				PendingIntent.getActivity(context, 0, launch, 0));
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
				(int) (start / 1000), notification);
	}
}
