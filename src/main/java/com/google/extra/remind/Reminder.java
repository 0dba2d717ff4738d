/*
 * Schedules and cancels repeating alarms that fire ReminderReceiver broadcasts. Each alarm's
 * PendingIntent uses the start time in whole seconds as its request code. That lets scheduleRepeat
 * and cancel find the same alarm from start alone. The public methods read the context from
 * ExtraManager, which must have one set.
 */
package com.google.extra.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.extra.ExtraManager;

/**
 * Repeating local reminders by AlarmManager, each known by the start it was scheduled with.
 */
public final class Reminder {
	private static Reminder instance;

	public static Reminder getInstance() {
		if (instance == null) {
			instance = new Reminder();
		}
		return instance;
	}

	/** Shows text every interval from start until end. */
	public final void scheduleRepeat(String text, long start, long end, long interval) {
		Context context = ExtraManager.getInstance().getContext();
		Intent intent = new Intent(context, ReminderReceiver.class);
		intent.putExtra("text", text);
		intent.putExtra("start", start);
		intent.putExtra("end", end);
		// RTC_WAKEUP takes start as wall-clock millis and wakes the device; the alarm itself has
		// no end, so the receiver checks end.
		alarms(context).setRepeating(AlarmManager.RTC_WAKEUP, start, interval,
				operation(context, intent, start));
	}

	public final void cancelRepeat(long start) {
		cancel(ExtraManager.getInstance().getContext(), start);
	}

	static void cancel(Context context, long start) {
		// No extras are needed, since PendingIntent matching ignores extras and compares the
		// component and request code.
		alarms(context).cancel(
				operation(context, new Intent(context, ReminderReceiver.class), start));
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent operation(Context context, Intent intent, long start) {
		// Example: start 90500 gives request code 90. Two reminders starting within the same
		// second therefore share one alarm, and FLAG_UPDATE_CURRENT gives it the later extras.
		return PendingIntent.getBroadcast(context, (int) (start / 1000), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
