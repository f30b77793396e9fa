/*
 * Robolectric tests for the prayer-time screens and their alarms. Azan draws the day's table from
 * a saved place or a fresh location fix, Alarm and AzanAlarm switch the seven prayer alarms,
 * Alarmtigger re-arms a fired alarm for the next day, and SetAlarm schedules reminders a chosen
 * number of minutes before a prayer. Expected times are computed with PrayTime, the same
 * calculator the screens use, or checked against fixed published values. Every test runs with a
 * default zone set in @Before, and the zone is restored in @After because at() and the screens
 * format times in it.
 */
package com.bs.ramadanguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

/** Azan times, the alarm settings, a ringing alarm (Alarmtigger) and the reminders (SetAlarm), and the prayer-time rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The preference file the screens read and write. Its keys carry the saved place, the alarm
     * switches, the stored next times and the ringtone.
     */
    SharedPreferences sp = app.getSharedPreferences("azan", 0);
    TimeZone zone = TimeZone.getDefault();
    /**
     * Alarm switch keys in alarm id order 1..7. A key's value is its id digit followed by "0" for
     * off or "1" for on, for example "isjohr" becomes "30" or "31".
     */
    String[] keys = {"issahari", "isfajr", "isjohr", "isasr", "ismaghrib", "isifter", "isasha"};
    /**
     * One day in milliseconds, used both to build tomorrow's date and to bound how far ahead an
     * alarm may be.
     */
    static final long DAY = 86400000;

    /** Geocoder whose getFromLocation answers "found" (ShadowGeocoder's answer is per instance). */
    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Static, so a test can set it before the activity builds its own Geocoder. A singleton
         * list yields a named place and an empty list yields an unknown one.
         */
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int n) {
            return found;
        }
    }

    @Before
    public void dhaka() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    void place(String tz, String lat, String lon, String cat) {
        // The place's zone becomes the default, so times shown on screen and times formatted by
        // at() agree with that place's clock.
        TimeZone.setDefault(TimeZone.getTimeZone(tz));
        sp.edit().putString("lat", lat).putString("lon", lon).putString("catagory", cat).putString("city", "Makkah").commit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    ShadowAlarmManager am() {
        return shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    static Intent in(ScheduledAlarm a) {
        // The intent the alarm's PendingIntent was built from, which carries the keyid extra and
        // the target component.
        return shadowOf(a.operation).getSavedIntent();
    }

    ScheduledAlarm alarm(int key) {
        for (ScheduledAlarm a : am().getScheduledAlarms())
            if (in(a).getIntExtra("keyid", 0) == key) return a;
        return null;
    }

    /** "dd HH:mm" in the default zone. */
    static String at(long t) {
        // The leading "dd " (three characters) is used as a date prefix and substring(3) gives
        // "HH:mm". For example, "21 05:33" splits into "21 " and "05:33".
        return new SimpleDateFormat("dd HH:mm").format(t);
    }

    static int min(String hm) {
        String[] p = hm.split(":");
        // "5:33" gives 5*60+33 = 333. Twelve-hour texts count from 1..12, so "3:32" gives 212, and
        // comparisons must use the same clock on both sides.
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String[] rows(Activity a) {
        ListView lv = a.findViewById(R.id.listView);
        String[] r = new String[lv.getAdapter().getCount()];
        for (int i = 0; i < r.length; i++) {
            android.view.View v = lv.getAdapter().getView(i, null, lv);
            // Each row reads as name, a space, then the time, which m() relies on.
            r[i] = ((TextView) v.findViewById(R.id.txt1)).getText() + " " + ((TextView) v.findViewById(R.id.txt2)).getText();
        }
        return r;
    }

    /** Minutes of the day of the time in row i. */
    static int m(String[] r, int i) {
        // Splits at the first space, so "Fajr 5:33" gives 333. This assumes the names contain no
        // spaces.
        return min(r[i].substring(r[i].indexOf(' ') + 1));
    }

    @Test
    @Config(shadows = Geo.class)
    public void azanShowsTheDayOfTheSavedPlaceAndItsName() throws Exception {
        place("Asia/Riyadh", "21.4225", "39.8262", "M");
        Azan a = Robolectric.buildActivity(Azan.class).setup().get();
        idle();
        assertEquals("Makkah", text(a, R.id.lokkhi));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(a, R.id.txt));
        // 2024-12-21 at Makkah, +3, Fajr at 18.5 degrees, Shafii Asr, worked out by the NOAA solar formulas
        a.c.set(2024, Calendar.DECEMBER, 20);
        a.findViewById(R.id.right).performClick();
        idle();
        assertEquals("21-12-2024", text(a, R.id.txt));
        String[] r = rows(a);
        assertEquals(9, r.length);
        String[] names = {"Sheri", "Ifter", "Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};
        // Expected minutes of the day per row, for example 333 for 5:33. Each is compared with a
        // tolerance of one minute.
        int[] want = {333, 1065, 333, 414, 739, 923, 1064, 1064, 1154};
        for (int i = 0; i < 9; i++) {
            assertTrue(r[i], r[i].startsWith(names[i] + " "));
            assertEquals(r[i], want[i], m(r, i), 1);
        }
        // Removing "Sheri " (6 characters) and "Fajr " (5 characters) leaves two time strings that
        // must be identical, so Sehri is shown at Fajr time.
        assertEquals(r[0].substring(6), r[2].substring(5));
        // Iftar is shown one minute after Maghrib, and Isha 90 minutes after it.
        assertEquals(m(r, 7) + 1, m(r, 1));
        assertEquals(m(r, 7) + 90, m(r, 8));
        a.findViewById(R.id.left).performClick();
        // Two clicks from the 21st lead to the 19th, whose Dhuhr is expected one minute earlier.
        a.findViewById(R.id.left).performClick();
        idle();
        assertEquals("19-12-2024", text(a, R.id.txt));
        assertEquals(m(r, 4) - 1, m(rows(a), 4)); // Dhuhr 12:18

        // automatic: a fix that comes while it searches wins over the saved place, named by the geocoder
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Category "A" with Dhaka's coordinates saved, so the Makkah fix simulated below has to
        // replace them for the test to pass.
        sp.edit().putString("catagory", "A").putString("lat", "23.8103").putString("lon", "90.4125").commit();
        Address ad = new Address(Locale.US);
        ad.setAddressLine(0, "Al Haram, Makkah");
        Geo.found = Collections.singletonList(ad);
        Azan found = Robolectric.buildActivity(Azan.class).setup().get();
        idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.4225);
        fix.setLongitude(39.8262);
        shadowOf(lm).simulateLocation(fix);
        // The place name is asserted only after AppFlowTest.waitFor sees the text filled.
        AppFlowTest.waitFor(() -> text(found, R.id.lokkhi).length() > 0);
        idle();
        assertEquals("Al Haram, Makkah", text(found, R.id.lokkhi));
        // The fix's latitude is written back over the saved one.
        assertEquals("21.4225", sp.getString("lat", null));
        assertEquals(9, rows(found).length);
        // An empty geocoder answer must produce the literal "Location: Unknown " text, trailing
        // space included.
        Geo.found = new ArrayList<Address>();
        Azan unknown = Robolectric.buildActivity(Azan.class).setup().get();
        AppFlowTest.waitFor(() -> text(unknown, R.id.lokkhi).length() > 0);
        assertEquals("Location: Unknown ", text(unknown, R.id.lokkhi));

        // location off: the progress goes and the settings alert comes
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, the progress dialog pd has to close and a "GPS settings" alert
        // has to be the latest dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Azan off = Robolectric.buildActivity(Azan.class).setup().get();
        AppFlowTest.waitFor(() -> !off.pd.isShowing());
        assertFalse(off.pd.isShowing());
        assertEquals("GPS settings", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void alarmScreenCancelsSetsEachAlarmAndPicksTheRingtone() {
        Alarm al = Robolectric.buildActivity(Alarm.class).setup().get();
        al.findViewById(R.id.cancel).performClick();
        // Cancel writes each key as its id digit plus "0", so "isfajr" becomes "20".
        for (int i = 0; i < 7; i++) assertEquals((i + 1) + "0", sp.getString(keys[i], null));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("All Alarm has been Canceled", shadowOf(d).getMessage().toString());

        al.findViewById(R.id.setalarm).performClick();
        Intent next = shadowOf(al).getNextStartedActivity();
        assertEquals(AzanAlarm.class.getName(), next.getComponent().getClassName());
        AzanAlarm z = Robolectric.buildActivity(AzanAlarm.class, next).setup().get();
        idle();
        int[] ids = {R.id.sahari, R.id.fajr, R.id.johr, R.id.asr, R.id.magrib, R.id.ifter, R.id.asha};
        for (int i = 0; i < 7; i++) {
            ToggleButton b = z.findViewById(ids[i]);
            assertFalse(b.isChecked());
            b.performClick();
            // Switching an alarm on writes its id plus "1" and schedules an Alarmtigger alarm less
            // than a day and an hour ahead.
            assertEquals((i + 1) + "1", sp.getString(keys[i], null));
            ScheduledAlarm a = alarm(i + 1);
            assertEquals(Alarmtigger.class.getName(), in(a).getComponent().getClassName());
            long ahead = a.triggerAtTime - System.currentTimeMillis();
            assertTrue(ahead > 0 && ahead < DAY + 3600000);
        }
        // Exactly one alarm per toggle, with none left over from earlier presses.
        assertEquals(7, am().getScheduledAlarms().size());

        al.findViewById(R.id.ringtone).performClick();
        MusicActivity m = Robolectric.buildActivity(MusicActivity.class, shadowOf(al).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.intent.getAction());
        Uri u = Uri.parse("content://media/internal/audio/media/7");
        // The picker's result goes back to MusicActivity, which must save the URI under "ringtone"
        // and finish.
        shadowOf(m).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, u));
        assertEquals(u.toString(), sp.getString("ringtone", null));
        assertTrue(m.isFinishing());
    }

    @Test
    public void alarmRingsReArmsForTomorrowAndSoundsUnlessOff() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String tone = "content://media/internal/audio/media/7";
        // Johr is switched off with "30" while Fajr is left unset, and only Fajr's firing is
        // expected to open AlarmDialog.
        sp.edit().putString("ringtone", tone).putString("isjohr", "30").commit();
        Robolectric.buildActivity(AzanAlarm.class).setup();
        idle();
        // Tomorrow's "dd " prefix. Both fired alarms must be re-armed on that date at their stored
        // next time.
        String tomorrow = at(System.currentTimeMillis() + DAY).substring(0, 3);

        am().fireAlarm(alarm(2));
        idle();
        assertEquals(tomorrow + sp.getString("nextsaharitime", null), at(alarm(2).triggerAtTime));
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmDialog.class.getName(), ring.getComponent().getClassName());
        assertEquals(2, ring.getIntExtra("id", 0));
        AlarmDialog dialog = Robolectric.buildActivity(AlarmDialog.class, ring).setup().get();
        assertEquals("Fajr Alarm", text(dialog, R.id.alarmtitle));
        // The dialog loops the saved ringtone until Stop ends playback and finishes the activity.
        assertTrue(dialog.player.isPlaying() && dialog.player.isLooping());
        assertEquals(DataSource.toDataSource(dialog, Uri.parse(tone)), shadowOf(dialog.player).getDataSource());
        dialog.findViewById(R.id.stop).performClick();
        assertFalse(dialog.player.isPlaying());
        assertTrue(dialog.isFinishing());

        am().fireAlarm(alarm(3));
        idle();
        assertEquals(tomorrow + sp.getString("nextjohrtime", null), at(alarm(3).triggerAtTime));
        // Johr is off, so firing it starts no activity and leaves no wake lock held.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void remindersBeforeSehriIftarAndAChosenPrayer() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Yangon")); // Sittwe's Dhuhr is "12:xx" all year
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(20.1461);
        l.setLongitude(92.8984);
        // SetAlarm computes its times from this last known fix.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        Alarm al = Robolectric.buildActivity(Alarm.class).setup().get();
        al.findViewById(R.id.reminder).performClick();
        ActivityController<SetAlarm> screen = Robolectric.buildActivity(SetAlarm.class, shadowOf(al).getNextStartedActivity()).setup();
        SetAlarm s = screen.get();
        idle();
        // minutes that are no number set nothing and say so
        int[][] fields = {{R.id.edt1, R.id.buttonSet2}, {R.id.edt2, R.id.buttonSet3}};
        for (int[] f : fields) {
            ((EditText) s.findViewById(f[0])).setText("99999999999");
            s.findViewById(f[1]).performClick();
            assertEquals("Enter the minutes as a number", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, am().getScheduledAlarms().size());
        // shown again two days later: now is taken again, so no alarm lands in the past
        s.c.add(Calendar.DATE, -2);
        // Pausing and resuming must take the current time again. Otherwise the calendar stays two
        // days back and the reminders below would land in the past.
        screen.pause().resume();
        idle();
        ((EditText) s.findViewById(R.id.edt1)).setText("10");
        s.findViewById(R.id.buttonSet2).performClick();
        ((EditText) s.findViewById(R.id.edt2)).setText("15");
        s.findViewById(R.id.buttonSet3).performClick();
        ((Spinner) s.findViewById(R.id.spinner1)).setSelection(2); // Johr
        idle();
        ((EditText) s.findViewById(R.id.edt)).setText("20");
        s.findViewById(R.id.buttonSet1).performClick();

        // The expected times come from PrayTime at offset 6.5 (+6:30). Index 0 is Fajr, 2 is Dhuhr
        // and 5 is Maghrib, the same order as the published list further down.
        List<String> t = new PrayTime().getPrayerTimes(Calendar.getInstance(), 20.1461, 92.8984, 6.5);
        // A set of minutes of the day: Sehri 10 minutes before Fajr, Iftar 15 before Maghrib and
        // Johr 20 before Dhuhr. It must match the scheduled alarms exactly, in any order.
        Set<Integer> want = new TreeSet<Integer>(Arrays.asList(min(t.get(0)) - 10, min(t.get(5)) - 15, min(t.get(2)) - 20));
        Set<Integer> got = new TreeSet<Integer>();
        for (ScheduledAlarm a : am().getScheduledAlarms()) {
            assertEquals(AlarmManagerBroadcastReceiver.class.getName(), in(a).getComponent().getClassName());
            long ahead = a.triggerAtTime - System.currentTimeMillis();
            // Each reminder lies within the next 24 hours, so a time already past today goes to
            // tomorrow.
            assertTrue(ahead > 0 && ahead <= DAY);
            got.add(min(at(a.triggerAtTime).substring(3)));
        }
        assertEquals(want, got);
        am().fireAlarm(am().getScheduledAlarms().get(0));
        idle();
        assertEquals(AlarmDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Urumqi keeps Beijing's clock: no fix yet, then one comes; its Dhuhr reads "1:xx" or "2:xx", after noon
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // With no known fix SetAlarm has no times yet, so Set must refuse with the loading toast.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        SetAlarm u = Robolectric.buildActivity(SetAlarm.class).setup().get();
        idle();
        u.findViewById(R.id.buttonSet2).performClick();
        assertEquals("Prayer times are still loading", ShadowToast.getTextOfLatestToast());
        l.setLatitude(43.8256);
        l.setLongitude(87.6168);
        shadowOf(lm).simulateLocation(l);
        // Idles four seconds so the simulated fix is delivered and the times are recomputed before
        // Johr is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ((Spinner) u.findViewById(R.id.spinner1)).setSelection(2);
        idle();
        Set<Long> before = new HashSet<Long>();
        // Remembers the existing triggers so that only the alarm added by this press is checked.
        for (ScheduledAlarm a : am().getScheduledAlarms()) before.add(a.triggerAtTime);
        u.findViewById(R.id.buttonSet1).performClick();
        String dhuhr = new PrayTime().getPrayerTimes(Calendar.getInstance(), 43.8256, 87.6168, 8).get(2);
        for (ScheduledAlarm a : am().getScheduledAlarms())
            if (!before.contains(a.triggerAtTime)) assertEquals(dhuhr, at(a.triggerAtTime).substring(3));
        // The press adds exactly one alarm.
        assertEquals(before.size() + 1, am().getScheduledAlarms().size());
    }

    @Test
    public void prayTimeMatchesPublishedDhakaTimesAndPassedAlarmsMoveToTomorrow() {
        PrayTime p = new PrayTime();
        p.setTimeFormat(PrayTime.Time12);
        Calendar d = Calendar.getInstance();
        d.set(2024, Calendar.MARCH, 15);
        List<String> t = p.getPrayerTimes(d, 23.8103, 90.4125, 6);
        // published for Dhaka, 15 March 2024 (Makkah method, Shafii)
        String[] pub = {"4:50", "6:07", "12:07", "3:32", "6:08", "6:08", "7:38"};
        for (int i = 0; i < 7; i++) {
            // Time12 output has no leading zero and no suffix, for example "4:50" but never
            // "04:50" or "4:50 PM".
            assertTrue(t.get(i), t.get(i).matches("[1-9]\\d?:\\d\\d"));
            // Each time is within one minute of the published value.
            assertEquals(t.get(i), min(pub[i]), min(t.get(i)), 1);
        }
        // Isha follows Maghrib by 90 minutes, for example 6:08 (368) to 7:38 (458).
        assertEquals(90, min(t.get(6)) - min(t.get(5)));

        // midnight has passed: the alarm takes tomorrow's stored time
        sp.edit().putString("nextjohrtime", "12:34").commit();
        // Alarm 3 is expected on tomorrow's date at the stored "12:34".
        new AlarmManager(app).setCalendar(app, 0, 0, 3);
        assertEquals(at(System.currentTimeMillis() + DAY).substring(0, 3) + "12:34", at(alarm(3).triggerAtTime));
    }

    @Test
    public void halfHourZoneAlarmsMatchTheTimesAzanShows() {
        place("Asia/Kolkata", "22.5726", "88.3639", "M");
        // Schedules all seven alarms from the saved Kolkata place before the table is read.
        new AlarmManager(app).triggerTime();
        Azan a = Robolectric.buildActivity(Azan.class).setup().get();
        idle();
        String[] today = rows(a);
        a.findViewById(R.id.right).performClick();
        idle();
        String[] tomorrow = rows(a);
        String dd = at(System.currentTimeMillis()).substring(0, 3);
        int[] row = {0, 2, 4, 5, 7, 1, 8}; // ids 1..7: Sheri, Fajr, Johr, Asr, Maghrib, Ifter, Isha
        for (int id = 1; id <= 7; id++) {
            String when = at(alarm(id).triggerAtTime);
            // An alarm that falls on today's date is compared with today's table, and a passed one
            // that moved to tomorrow is compared with tomorrow's.
            String[] r = when.startsWith(dd) ? today : tomorrow;
            assertEquals(when, m(r, row[id - 1]), min(when.substring(3)));
        }
        // Kolkata's noon by its longitude (11:36 at +5:30), give or take the equation of time
        assertEquals(696, min(at(alarm(3).triggerAtTime).substring(3)), 16);
    }
}
