/*
 * Computes today's and tomorrow's prayer times for a stored location and saves them in the "azan"
 * preferences. It then schedules one exact wake-up broadcast to Alarmtigger per prayer slot, ids 1
 * to 7. triggerTime starts the flow, and getPrayerTime does the work on a Handler after 100 ms
 * before calling setCalendar for each id. When a slot has already passed today, setCalendar falls
 * back to the next* values, so those keys must be written first. Times move between steps as
 * "HH:MM" strings that splitData breaks apart.
 */
package com.bs.ramadanguide;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmManager {
	SharedPreferences sp;
	Context context;
	double lat = 0.0;
	double lon = 0.0;
	/**
	 * The class's own name shadows the system service class, so the system one is written fully
	 * qualified here and in every call.
	 */
	android.app.AlarmManager alarmManager;

	public AlarmManager(Context c) {
		context = c;
		sp = context.getSharedPreferences("azan", Context.MODE_PRIVATE);
		alarmManager = (android.app.AlarmManager) context.getSystemService(context.ALARM_SERVICE);
		// lat and lon are stored as strings. A non-numeric stored value makes parseDouble throw
		// NumberFormatException, which the constructor does not catch.
		lat = Double.parseDouble(sp.getString("lat", "23.49"));
		lon = Double.parseDouble(sp.getString("lon", "90.23"));
	}

	void triggerTime() {
		Calendar newtime = Calendar.getInstance();
		getPrayerTime(newtime, lat, lon);

	}

	/**
	 * Splits on ":" and keeps the first two parts, trimmed, so "19:05" gives ["19","05"]. A string
	 * with no colon yields a one-element array, and separated[1] then throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private ArrayList splitData(String time) {

		String[] separated = time.split(":");
		ArrayList<String> list = new ArrayList<String>();
		String hour = separated[0].trim();
		String min = separated[1].trim();
		list.add(hour);
		list.add(min);
		return list;

	}

	public void setCalendar(Context context, int ab, int m, int _id) {
		int sec = 0;

		// Id 6 fires one minute after the given time. With maghrib at 18:12, id 5 rings at 18:12
		// and id 6 at 18:13.
		if (_id == 6) {
			m = m + 1;
		}
		Calendar begin = Calendar.getInstance();
		begin.set(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH), begin.get(Calendar.DAY_OF_MONTH),
				begin.get(Calendar.HOUR_OF_DAY), begin.get(Calendar.MINUTE), begin.get(Calendar.SECOND));
		long starttime = begin.getTimeInMillis();
		Calendar end = Calendar.getInstance();
		end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), ab, m, sec);
		long endtime = end.getTimeInMillis();

		// A target already past today is moved to tomorrow using the stored next-day time for that
		// id. Ids 1 and 2 share nextsaharitime, and ids 5 and 6 share nextmaghribtime.
		if ((endtime - starttime) < 0) {

			String saheri, ifter, fajr, isha, asr, maghrib;
			ArrayList<String> separated = new ArrayList<String>(2);

			if (_id == 7) {
				isha = sp.getString("nextishatime", "8.00");
				separated = splitData(isha);

			} else if (_id == 6) {
				ifter = sp.getString("nextmaghribtime", "6.00");
				separated = splitData(ifter);

			} else if (_id == 5) {
				maghrib = sp.getString("nextmaghribtime", "6.50");
				separated = splitData(maghrib);
			} else if (_id == 4) {
				asr = sp.getString("nextasrtime", "4.00");
				separated = splitData(asr);
			} else if (_id == 3) {
				String johr = sp.getString("nextjohrtime", "12.00");
				separated = splitData(johr);
			} else if (_id == 2) {
				fajr = sp.getString("nextsaharitime", "3.47");
				separated = splitData(fajr);
			} else if (_id == 1) {
				saheri = sp.getString("nextsaharitime", "3.47");
				separated = splitData(saheri);
			}

			// Calendar is lenient by default, so day + 1 rolls over the month end. For example,
			// day 31 of January becomes the 1st of February.
			end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH) + 1,
					Integer.parseInt(separated.get(0)), Integer.parseInt(separated.get(1)) + (_id == 6 ? 1 : 0), sec);

			endtime = end.getTimeInMillis();
		}
		// The id is both the extra and the PendingIntent request code, so each slot gets its own
		// alarm. Scheduling the same id again replaces that slot's earlier alarm, and
		// FLAG_UPDATE_CURRENT refreshes its extras.
		Intent intentAlarm = new Intent(context, Alarmtigger.class);

		// set the alarm for particular time
		intentAlarm.putExtra("keyid", _id);

		// Before KitKat, set already fires exactly. From KitKat, setExact is needed to stop
		// batching, and from Marshmallow setExactAndAllowWhileIdle is used so the alarm also fires
		// in Doze.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

			alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, endtime,
					PendingIntent.getBroadcast(context, _id, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));

		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmManager.setExact(android.app.AlarmManager.RTC_WAKEUP, endtime,
						PendingIntent.getBroadcast(context, _id, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));

			}
		} else {
			// android 6.0 and above

			alarmManager.setExactAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, endtime,
					PendingIntent.getBroadcast(context, _id, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));

		}

	}

	public void getPrayerTime(Calendar cal, double latitude, double longitude) {
		// new Handler() binds to the calling thread's Looper. The runnable therefore runs 100 ms
		// later on that same thread.
		Handler handler = new Handler();
		Runnable runn = new Runnable() {
			public void run() {

				// The offset is in hours and includes daylight saving, so UTC+6 gives 6.0 and
				// UTC+5:30 gives 5.5.
				double diff = Calendar.getInstance().getTimeZone().getOffset(Calendar.getInstance().getTimeInMillis())
						/ (1000.0 * 60 * 60);

				PrayTime prayers = new PrayTime();
				prayers.setTimeFormat(prayers.Time24);
				prayers.setCalcMethod(prayers.Makkah);
				prayers.setAsrJuristic(prayers.Shafii);
				prayers.setAdjustHighLats(prayers.AngleBased);
				int[] offsets = { 0, 0, 0, 0, 0, 0, 0 }; // {Fajr, Sunrise,
				// Dhuhr, Asr,
				// Sunset,
				// Maghreb, Isha}
				prayers.tune(offsets);
				// today prayer time

				ArrayList<String> prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, diff);
				// Indexes follow the offsets order: 0 Fajr saved as saharitime, 2 Dhuhr, 3 Asr, 5
				// Maghrib and 6 Isha. Sunrise at 1 and Sunset at 4 are not stored.
				for (int i = 0; i < prayerTimes.size(); i++) {
					if (i == 0) {
						Editor edit = sp.edit();
						edit.putString("saharitime", prayerTimes.get(i));
						edit.commit();

					} else if (i == 1) {

					} else if (i == 2) {

						Editor edit = sp.edit();
						edit.putString("johrtime", prayerTimes.get(i));
						edit.commit();
					} else if (i == 3) {
						Editor edit = sp.edit();
						edit.putString("asrtime", prayerTimes.get(i));
						edit.commit();
					} else if (i == 4) {

					} else if (i == 5) {
						Editor edit = sp.edit();
						edit.putString("maghribtime", prayerTimes.get(i));
						edit.commit();

					} else if (i == 6) {
						Editor edit = sp.edit();
						edit.putString("ishatime", prayerTimes.get(i));
						edit.commit();

					}
				}
				// This changes the caller's Calendar object itself, so the caller sees it moved
				// one day ahead.
				cal.add(Calendar.DAY_OF_MONTH, 1);
				// next day prayer time
				ArrayList<String> nextDayprayerTimes = prayers.getPrayerTimes(cal, latitude, longitude, diff);
				for (int i = 0; i < nextDayprayerTimes.size(); i++) {
					if (i == 0) {
						Editor edit = sp.edit();
						edit.putString("nextsaharitime", nextDayprayerTimes.get(i));
						edit.commit();

					} else if (i == 1) {

					} else if (i == 2) {

						Editor edit = sp.edit();
						edit.putString("nextjohrtime", nextDayprayerTimes.get(i));
						edit.commit();
					} else if (i == 3) {
						Editor edit = sp.edit();
						edit.putString("nextasrtime", nextDayprayerTimes.get(i));
						edit.commit();
					} else if (i == 4) {

					} else if (i == 5) {
						Editor edit = sp.edit();
						edit.putString("nextmaghribtime", nextDayprayerTimes.get(i));
						edit.commit();

					} else if (i == 6) {
						Editor edit = sp.edit();
						edit.putString("nextishatime", nextDayprayerTimes.get(i));
						edit.commit();

					}
				}
				String saheri, ifter, fajr, isha, asr, maghrib;
				saheri = sp.getString("saharitime", "3.47");
				ifter = sp.getString("maghribtime", "6.00");
				fajr = sp.getString("saharitime", "3.47");
				String johr = sp.getString("johrtime", "12.00");
				asr = sp.getString("asrtime", "4.00");
				maghrib = sp.getString("maghribtime", "6.50");
				isha = sp.getString("ishatime", "8.00");
				// Schedules ids 7 down to 1 from today's values. Fajr and saheri read the same
				// key, so ids 1 and 2 ring together.
				ArrayList<String> separated = splitData(isha);
				setCalendar(context, Integer.parseInt(separated.get(0)), Integer.parseInt(separated.get(1)), 7);

				separated = splitData(ifter);
				setCalendar(context, Integer.parseInt(separated.get(0)), Integer.parseInt(separated.get(1)), 6);
				separated = splitData(maghrib);
				setCalendar(context, Integer.parseInt(separated.get(0)), Integer.parseInt(separated.get(1)), 5);
				separated = splitData(asr);
				setCalendar(context, Integer.parseInt(separated.get(0)), Integer.parseInt(separated.get(1)), 4);
				separated = splitData(johr);
				setCalendar(context, Integer.parseInt(separated.get(0)), Integer.parseInt(separated.get(1)), 3);
				separated = splitData(fajr);
				setCalendar(context, Integer.parseInt(separated.get(0)), Integer.parseInt(separated.get(1)), 2);
				separated = splitData(saheri);
				setCalendar(context, Integer.parseInt(separated.get(0)), Integer.parseInt(separated.get(1)), 1);

			}
		};
		handler.postDelayed(runn, 100);

	}

}
