/*
 * Schedules wake-up reminders with AlarmManager and, when one fires, opens AlarmDialog in a new
 * task.
 */
package com.bs.ramadanguide;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * One-shot reminders: each ends up opening AlarmDialog.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WakeLocker.acquire(context);
		Intent dialog = new Intent(context, AlarmDialog.class);
		// A receiver has no task of its own, so starting an activity from it needs this flag.
		dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(dialog);
		WakeLocker.release();
	}

	/** Sets a reminder at the calendar's time; the minute is its request code, so others stay. */
	public void setOnetimeTimer(Context context, Calendar time) {
		android.app.AlarmManager am = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
		// The request code is the number of minutes since the epoch, so 60,000,000 ms gives 1000.
		// Two reminders in the same minute share one PendingIntent, so the later one replaces the
		// earlier.
		PendingIntent pi = PendingIntent.getBroadcast(context, (int) (time.getTimeInMillis() / 60000), intent, 0);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			am.set(android.app.AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pi);
		} else {
			am.setExact(android.app.AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pi);
		}
	}
}
