/*
 * Reschedules and shows prayer-time alarms. Each alarm delivers a "keyid" extra from 1 to 7.
 * onReceive loads the coordinates from the "azan" preferences, and getPrayerTime recomputes
 * today's and tomorrow's times as "HH:mm" strings into those same preferences. The branch for the
 * key then reads tomorrow's time and passes it to setCalendar, which schedules this receiver again
 * with the same key. AlarmDialog is then started, unless the key's "is..." preference equals ten
 * times the key (for example "30" for key 3). The fields must be set in onReceive before the other
 * methods run, because both of them read them.
 */
package com.bs.ramadanguide;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.ArrayList;
import java.util.Calendar;

public class Alarmtigger extends WakefulBroadcastReceiver {
    SharedPreferences sp;
    android.app.AlarmManager alarmManager;
    double lat, lon;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This one preference file holds the inputs (lat, lon, the "is..." values) and also the
        // times that getPrayerTime writes.
        sp = context.getSharedPreferences("azan", Context.MODE_PRIVATE);
        alarmManager = (android.app.AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        // Coordinates are stored as strings. A missing key falls back to the default shown, and a
        // non-numeric value would make parseDouble throw.
        lat = Double.parseDouble(sp.getString("lat", "23.49"));
        lon = Double.parseDouble(sp.getString("lon", "90.23"));


        Calendar newtime = Calendar.getInstance();

        // Without the extra, keyid is -1. No branch matches, so nothing is rescheduled and the
        // dialog opens with id -1.
        int keyid = intent.getIntExtra("keyid", -1);
        // The calculation runs here and now, so the "next..." values read below are tomorrow's.
        getPrayerTime(newtime, lat, lon);
        if (keyid == 1) {
            // getPrayerTime has just written this key in "HH:mm" form. splitData turns "04:12"
            // into hour 4 and minute 12 for setCalendar.
            String saheri = sp.getString("nextsaharitime", "3.47");
            ArrayList<String> time = splitData(saheri);
            setCalendar(context, Integer.parseInt(time.get(0)), Integer.parseInt(time.get(1)), 1);


            // If "issahari" equals "10", the alarm stays scheduled for tomorrow but no dialog
            // appears. The default "11" never matches, so an unset value means the dialog shows.
            String value = sp.getString("issahari", "11");
            String comparevalue = 10 + "";

            if (value.equals(comparevalue)) {
                return;
            }

        } else if (keyid == 2) {
            // Key 2 reads the same stored Sahari time as key 1, so both fire at the same minute.
            // Their request codes differ (2 vs 1), so neither PendingIntent replaces the other.
            String fajr = sp.getString("nextsaharitime", "3.47");
            ArrayList<String> time = splitData(fajr);
            setCalendar(context, Integer.parseInt(time.get(0)), Integer.parseInt(time.get(1)), 2);
            String value = sp.getString("isfajr", "21");
            String comparevalue = 20 + "";
            if (value.equals(comparevalue)) {
                return;
            }
        } else if (keyid == 3) {
            String johr = sp.getString("nextjohrtime", "12.00");
            ArrayList<String> time = splitData(johr);
            setCalendar(context, Integer.parseInt(time.get(0)), Integer.parseInt(time.get(1)), 3);
            String value = sp.getString("isjohr", "31");

            String comparevalue = 30 + "";

            if (value.equals(comparevalue)) {
                return;
            }
        } else if (keyid == 4) {
            String asr = sp.getString("nextasrtime", "4.00");
            ArrayList<String> time = splitData(asr);
            setCalendar(context, Integer.parseInt(time.get(0)), Integer.parseInt(time.get(1)), 4);
            String value = sp.getString("isasr", "41");
            String comparevalue = 40 + "";

            if (value.equals(comparevalue)) {
                return;
            }
        } else if (keyid == 5) {
            String maghrib = sp.getString("nextmaghribtime", "6.50");
            ArrayList<String> time = splitData(maghrib);
            setCalendar(context, Integer.parseInt(time.get(0)), Integer.parseInt(time.get(1)), 5);
            String value = sp.getString("ismaghrib", "51");
            String comparevalue = 50 + "";
            if (value.equals(comparevalue)) {
                return;
            }
        } else if (keyid == 6) {
            // Key 6 reads the Maghrib time too, but setCalendar adds one minute for key 6, so it
            // fires a minute after key 5.
            String ifter = sp.getString("nextmaghribtime", "6.50");
            ArrayList<String> time = splitData(ifter);
            setCalendar(context, Integer.parseInt(time.get(0)), Integer.parseInt(time.get(1)), 6);
            String value = sp.getString("isifter", "61");
            String comparevalue = 60 + "";
            if (value.equals(comparevalue)) {
                return;
            }
        } else if (keyid == 7) {
            String isha = sp.getString("nextishatime", "8.00");
            ArrayList<String> time = splitData(isha);
            setCalendar(context, Integer.parseInt(time.get(0)), Integer.parseInt(time.get(1)), 7);
            String value = sp.getString("isasha", "71");
            String comparevalue = 70 + "";

            if (value.equals(comparevalue)) {
                return;
            }
        }

        // The wake lock covers only the call to startActivity and is released as soon as that call
        // returns.
        WakeLocker.acquire(context);
        Intent dialog = new Intent(context, AlarmDialog.class);
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // AlarmDialog receives the key under "id", not "keyid".
        dialog.putExtra("id", keyid);
        context.startActivity(dialog);
        WakeLocker.release();
        return;
    }

    /**
     * Writes times for cal's date under plain keys and for the following day under "next..." keys.
     * Only list indices 0, 2, 3, 5 and 6 are stored; 1 and 4 are skipped. The cal passed in is
     * advanced one day as a side effect.
     */
    public void getPrayerTime(final Calendar cal, final double lat, final double lon) {

        Runnable runn = new Runnable() {

            @Override
            public void run() {
                // The offset is in hours and includes daylight saving; UTC+6 gives 21,600,000 ms /
                // 3,600,000 = 6.0. It is the offset at the current instant, reused for both days.
                double timezone = (Calendar.getInstance().getTimeZone().getOffset(Calendar.getInstance().getTimeInMillis())) / (1000.0 * 60 * 60);
                PrayTime prayers = new PrayTime();

                // Times must be 24-hour so that splitData and the "HH:mm" parser can read them.
                prayers.setTimeFormat(prayers.Time24);
                prayers.setCalcMethod(prayers.Makkah);
                prayers.setAsrJuristic(prayers.Shafii);
                prayers.setAdjustHighLats(prayers.AngleBased);
                int[] offsets = {0, 0, 0, 0, 0, 0, 0};
                prayers.tune(offsets);

                ArrayList<String> prayerTimes = prayers.getPrayerTimes(cal, lat, lon, timezone);
                int i;
                for (i = 0; i < prayerTimes.size(); i++) {
                    if (i == 0) {
                        // Each value is committed on its own with the synchronous commit(), so it
                        // is readable as soon as this method returns.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("saharitime", prayerTimes.get(i));
                        edit.commit();

                    }
                    else if (i == 1) {
                    }
                    else if (i == 2)

                    {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("johrtime", prayerTimes.get(i));
                        edit.commit();
                    } else if (i == 3)

                    {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("asrtime", prayerTimes.get(i));
                        edit.commit();
                    } else if (i == 4)

                    {
                    } else if (i == 5)

                    {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("maghribtime", prayerTimes.get(i));
                        edit.commit();
                    } else if (i == 6)

                    {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("ishatime", prayerTimes.get(i));
                        edit.commit();
                    }
                }
                // This changes the caller's Calendar object, not a copy.
                cal.add(Calendar.DATE, 1);
                prayerTimes = prayers.getPrayerTimes(cal, lat, lon, timezone);

                for (i = 0; i < prayerTimes.size(); i++) {
                    if (i == 0) {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("nextsaharitime", prayerTimes.get(i));
                        edit.commit();

                    }
                    else if (i == 1) {

                    }
                    else if (i == 2)

                    {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("nextjohrtime", prayerTimes.get(i));
                        edit.commit();
                    } else if (i == 3)

                    {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("nextasrtime", prayerTimes.get(i));
                        edit.commit();
                    } else if (i == 4)

                    {

                    } else if (i == 5)

                    {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("nextmaghribtime", prayerTimes.get(i));
                        edit.commit();
                    } else if (i == 6)

                    {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("nextishatime", prayerTimes.get(i));
                        edit.commit();
                    }
                }


            }
        };

        // Run at once, before onReceive reads the stored times.
        runn.run();


    }

    /**
     * Expects "HH:mm"; both parts are trimmed and returned as strings, hour first.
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


    /**
     * Targets hour:min on the day after today and schedules this receiver for it under request
     * code idkey.
     */
    public void setCalendar(Context context, int hour, int min, int idkey) {
        //calendar for current time
        Calendar now = Calendar.getInstance();
         if(idkey==6)
         {
             // The extra minute relies on Calendar's lenient rollover: 18:59 becomes minute 60,
             // which resolves to 19:00.
             min=min+1;
         }
        now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));

        long currenttime = now.getTimeInMillis();
        //calendar for the given hour and minute on the next day
        Calendar c = Calendar.getInstance();
        // Day-of-month plus one rolls over leniently, so 31 January becomes 1 February. Seconds
        // are zeroed, but milliseconds keep their value from getInstance.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 1,
                hour, min, 0);
        long alarmtime = c.getTimeInMillis();
        //difference between current and alarm time in milliseconds.
        long timediff = alarmtime - currenttime;

        /****  If the alarm time is before the current time, the calendar is moved one more day ahead and the prayer times are recalculated. ****/

        if (timediff < 0) {
            // One more day is added, and prayer times are recomputed from c. getPrayerTime then
            // advances c again, but alarmtime has already been taken.
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH) + 1,
                    hour, min, 0);//for next day
            alarmtime = c.getTimeInMillis();
            timediff = alarmtime - currenttime;

            getPrayerTime(c,lat,lon);
        }

        /****** schedule this receiver again for the alarm time ******/
        Intent intentAlarm = new Intent(context, Alarmtigger.class);
        // The key travels with the alarm so the next firing takes the same branch. idkey as
        // request code keeps one PendingIntent per key, and FLAG_UPDATE_CURRENT replaces any
        // earlier one for that key.
        intentAlarm.putExtra("keyid",idkey);
        // Below KitKat, set() is exact. Up to Lollipop, setExact is needed for exact delivery.
        // From Marshmallow on, setExactAndAllowWhileIdle also fires while the device dozes.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, alarmtime, PendingIntent.getBroadcast(context, idkey, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(android.app.AlarmManager.RTC_WAKEUP, alarmtime, PendingIntent.getBroadcast(context, idkey, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, alarmtime, PendingIntent.getBroadcast(context, idkey, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

}
