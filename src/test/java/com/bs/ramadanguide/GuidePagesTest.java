/*
 * Robolectric tests for the guide pages reached from the home screen: the Laylat al-Qadr and
 * Ramadan menus and their pages, the two audio players, the qibla compass, the Hijri calendar, the
 * zakat and donate pages and the rate prompt. Before each test, every raw track is registered with
 * ShadowMediaPlayer so the players can load and play it. Small static helpers tap views, read a
 * view's enabled state or text, and follow menu rows to the activity each one starts.
 */
package com.bs.ramadanguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {
    /**
     * The application context used by the helpers. src builds resource URIs from it.
     */
    Context ctx = RuntimeEnvironment.getApplication();
    RamadanGuides home;

    @Before
    public void media() {
        // MediaInfo(100000, 0) gives each track a duration of 100000 ms and no preparation delay.
        for (int id : new int[]{R.raw.lailatul_qadr, R.raw.dua1, R.raw.dua2, R.raw.dua3, R.raw.dua4, R.raw.dua5})
            ShadowMediaPlayer.addMediaInfo(src(id), new ShadowMediaPlayer.MediaInfo(100000, 0));
    }

    DataSource src(int raw) {
        // Builds the resource URI from the package name and the numeric id. This must match the
        // form the players load from, or the data sources would not compare equal.
        return DataSource.toDataSource(ctx, Uri.parse("android.resource://com.bs.ramadanguide/" + raw));
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static boolean on(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps each row of the menu and checks the page it starts. */
    static void opens(Activity a, ListView list, String... pages) {
        for (int i = 0; i < pages.length; i++) {
            // No row view is passed, so each menu must act on the position alone. Row i must start
            // pages[i].
            list.performItemClick(null, i, i);
            assertEquals("com.bs.ramadanguide." + pages[i],
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void lailatulQadr() {
        LailaTul menu = Robolectric.buildActivity(LailaTul.class).setup().get();
        opens(menu, (ListView) menu.findViewById(R.id.list), "LailatulQadur", "LailatulNawafil", "LailatulAudio");

        LailatulQadur q = Robolectric.buildActivity(LailatulQadur.class).setup().get();
        assertTrue(text(q.getWindow().getDecorView(), R.id.utter1).startsWith("Allahumma innaka 'afuwwun"));

        LailatulNawafil n = Robolectric.buildActivity(LailatulNawafil.class).setup().get();
        TabHost tabs = (TabHost) n.findViewById(R.id.tabHost);
        // Robolectric's TabHost keeps the specs but draws no indicators, so the tab is picked by index
        assertEquals(R.id.tab1, tabs.getCurrentView().getId());
        // Switches to the second tab by index.
        tabs.setCurrentTab(1);
        assertTrue(text(tabs.getCurrentView(), R.id.textView2).startsWith("3. Four Rakaat"));
        tap(n, R.id.back2);
        assertTrue(n.isFinishing());

        ActivityController<LailatulAudio> audio = Robolectric.buildActivity(LailatulAudio.class).setup();
        LailatulAudio au = audio.get();
        // Reads the private mediaPlayer field by name, so renaming that field breaks this test.
        MediaPlayer mp = ReflectionHelpers.getField(au, "mediaPlayer");
        // Before anything plays, Pause and Stop are disabled.
        assertFalse(on(au, R.id.btn_pause) || on(au, R.id.btn_stop));
        tap(au, R.id.btn_play);
        assertTrue(mp.isPlaying());
        assertEquals(src(R.raw.lailatul_qadr), shadowOf(mp).getDataSource());
        // While playing, Play is disabled. After Pause, both Play and Stop are enabled.
        assertFalse(on(au, R.id.btn_play));
        tap(au, R.id.btn_pause);
        assertFalse(mp.isPlaying());
        assertTrue(on(au, R.id.btn_play) && on(au, R.id.btn_stop));
        tap(au, R.id.btn_stop);
        // Stop leaves the player IDLE, which is why the next Play has to load the track again.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(mp).getState());
        assertFalse(on(au, R.id.btn_stop));
        tap(au, R.id.btn_play); // loads the track again after stop
        assertTrue(mp.isPlaying());
        tap(au, R.id.back);
        assertFalse(mp.isPlaying());
        assertTrue(au.isFinishing());
        // Tearing the activity down must release the player and leave it in END.
        audio.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void ramadanMenu() {
        Ramadan menu = Robolectric.buildActivity(Ramadan.class).setup().get();
        ListView list = (ListView) menu.findViewById(R.id.ramadanguide);
        opens(menu, list, "StartingFast", "BreakingFast", "TasbihTaraweeh", "NamajRakat",
                "RamadanDua", "DuaAudio", "RamadanGuide");
        // Row 7 comes after the seven pages. It starts nothing and closes the menu.
        list.performItemClick(null, 7, 7);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void duaAudio() {
        ActivityController<DuaAudio> screen = Robolectric.buildActivity(DuaAudio.class).setup();
        DuaAudio d = screen.get();
        MediaPlayer mp = ReflectionHelpers.getField(d, "mediaPlayer");
        // plays and raws are parallel: button i must load track i.
        int[] plays = {R.id.Play1, R.id.Play2, R.id.Play3, R.id.Play4, R.id.Play5};
        int[] raws = {R.raw.dua1, R.raw.dua2, R.raw.dua3, R.raw.dua4, R.raw.dua5};
        for (int i = 0; i < 5; i++) {
            tap(d, plays[i]);
            assertTrue(mp.isPlaying());
            assertEquals(src(raws[i]), shadowOf(mp).getDataSource());
            // While one dua plays every picker is disabled, and Stop enables them all again.
            for (int p : plays) assertFalse(on(d, p));
            tap(d, R.id.btn_stop);
            assertFalse(mp.isPlaying());
            for (int p : plays) assertTrue(on(d, p));
        }
        tap(d, R.id.Play3);
        tap(d, R.id.btn_pause);
        assertFalse(mp.isPlaying());
        assertTrue(on(d, R.id.btn_play));
        tap(d, R.id.btn_play);
        assertTrue(mp.isPlaying());
        SeekBar bar = (SeekBar) d.findViewById(R.id.seekBar);
        bar.setProgress(40);
        // setProgress alone does not seek. The ACTION_UP ends the drag, and the player must then
        // be at 40000 ms, so progress counts seconds.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(40000, mp.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One simulated second later the bar reads 41, so it follows the playing position.
        assertEquals(41, bar.getProgress());
        // runs to the end: completion frees the pickers for another dua
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // 41 s plus 60 s passes the 100 s duration, so the track completes and the bar is reset to
        // 0.
        assertEquals(0, bar.getProgress());
        assertTrue(on(d, R.id.Play1));
        tap(d, R.id.Play1);
        assertTrue(mp.isPlaying());
        // left with a paused track: the player is released
        tap(d, R.id.btn_pause);
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void qiblaCompass() {
        // The stored coordinates are Dhaka, and the compass reads them from the "azan"
        // preferences.
        ctx.getSharedPreferences("azan", 0).edit().putString("lat", "23.8103").putString("lon", "90.4125").commit();
        SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        // Registers an orientation sensor so the compass has one to listen to.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        Compass c = Robolectric.buildActivity(Compass.class).setup().get();
        // great-circle initial bearing Dhaka -> Kaaba, worked out by hand: 277.57
        assertEquals("Qibla: 277.6\u00b0", text(c.getWindow().getDecorView(), R.id.qibla_degree));
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[]{100, 0, 0}).build());
        // The needle turns by the bearing minus the heading: 277.57 - 100 = 177.57, checked to
        // within 0.05.
        assertEquals(177.57, c.findViewById(R.id.compass_image).getRotation(), 0.05);
    }

    static String cell(GridView g, int p) {
        View v = g.getAdapter().getView(p, null, g);
        return text(v, R.id.calendar_tv) + "/" + text(v, R.id.tv1);
    }

    @Test
    public void hijriCalendar() {
        HijriCalendar h = Robolectric.buildActivity(HijriCalendar.class).setup().get();
        GridView g = (GridView) h.findViewById(R.id.calendar_gridview);
        Calendar now = Calendar.getInstance();
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Gives today's cell in a grid whose columns start on Sunday. DAY_OF_WEEK of the 1st
        // (Sunday 1 to Saturday 7) minus 1 counts the leading blanks, and day of month minus 1 is
        // added. In March 2025 the 1st is a Saturday, so day 1 lands in cell 7 - 2 + 1 = 6.
        int today = first.get(Calendar.DAY_OF_WEEK) - 2 + now.get(Calendar.DAY_OF_MONTH);
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "", text(g.getAdapter().getView(today, null, g), R.id.calendar_tv));
        for (int p = 0; p < g.getAdapter().getCount(); p++)
            assertEquals(p == today, g.getAdapter().getView(p, null, g).isActivated());

        View root = h.getWindow().getDecorView();
        // n counts the months from March 2025 to now. While it is positive the left arrow steps
        // back, and while negative the right arrow steps forward, until n reaches 0. For May 2025,
        // n = 0 * 12 + 4 - 2 = 2, which means two left taps.
        for (int n = (now.get(Calendar.YEAR) - 2025) * 12 + now.get(Calendar.MONTH) - Calendar.MARCH; n != 0; n -= Integer.signum(n))
            tap(h, n > 0 ? R.id.calendar_left_arrow : R.id.calendar_right_arrow);
        assertEquals("March 2025", text(root, R.id.calendar_month_year_textview));
        // Umm al-Qura: 1 Ramadan 1446 = Sat 1 March 2025, 1 Shawwal = 30 March
        assertEquals("Ramadan - Shawwal 1446", text(root, R.id.hijri_month_year_textview));
        // Six leading blanks plus 31 days give 37 cells.
        assertEquals(37, g.getAdapter().getCount());
        // A cell holds the Gregorian day, a slash and the Hijri day, so a blank cell reads just
        // "/".
        assertEquals("/", cell(g, 5));
        assertEquals("1/1", cell(g, 6));
        assertEquals("29/29", cell(g, 34));
        // 30 March is Hijri day 1 of Shawwal, so the Hijri count restarts there.
        assertEquals("30/1", cell(g, 35));
        assertFalse(g.getAdapter().getView(6, null, g).isActivated());
        for (int i = 0; i < 3; i++) tap(h, R.id.calendar_right_arrow);
        // 1 Muharram 1447 = 26 June 2025
        assertEquals("June 2025", text(root, R.id.calendar_month_year_textview));
        assertEquals("Dhul Hijjah 1446 - Muharram 1447", text(root, R.id.hijri_month_year_textview));
        // 1 June 2025 is a Sunday, so June has no leading blanks and 26 June falls in cell 25.
        assertEquals("1/5", cell(g, 0));
        assertEquals("26/1", cell(g, 25));
    }

    static boolean shows(Activity a, String words) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the words, ignoring case.
        a.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void zakatAndDonate() {
        home = Robolectric.buildActivity(RamadanGuides.class).setup().get();
        tap(home, R.id.sendzakat);
        // The zakat and donate pages are built from the intents the home buttons started, and each
        // must show its text.
        assertTrue(shows(Robolectric.buildActivity(SendZakat.class, shadowOf(home).getNextStartedActivity()).setup().get(), "Zakat is 2.5%"));
        tap(home, R.id.donate);
        assertTrue(shows(Robolectric.buildActivity(Donate.class, shadowOf(home).getNextStartedActivity()).setup().get(), "donation"));
    }

    /** Opens the home screen; returns the rate dialog if it asks. */
    AlertDialog launch() {
        home = Robolectric.buildActivity(RamadanGuides.class).setup().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog that is still showing counts, because getLatestAlertDialog also returns
        // one that has been dismissed.
        return d != null && d.isShowing() ? d : null;
    }

    static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idles the looper so the click's posted work runs before the next launch.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appRater() {
        ctx.getSharedPreferences("azan", 0).edit().putString("catagory", "M").commit();
        SharedPreferences p = ctx.getSharedPreferences("apprater", 0);
        long day = 86400000L, now = System.currentTimeMillis();
        // Six launches are already counted and the first launch is one minute short of three days
        // ago, so the next launch is the seventh but comes too early.
        p.edit().putLong("launch_count", 6).putLong("date_firstlaunch", now - 3 * day + 60000).commit();
        assertNull(launch()); // 7th launch, but not yet 3 days
        // A first launch exactly three days ago is enough for the prompt to appear.
        p.edit().putLong("date_firstlaunch", now - 3 * day).commit();
        AlertDialog d = launch();
        assertEquals("Rate Ramadan Guide", shadowOf(d).getTitle());
        press(d, AlertDialog.BUTTON_NEUTRAL); // Later
        // After Later, the next six launches stay quiet and the one after that asks again.
        for (int i = 1; i < 7; i++) assertNull(launch());
        press(launch(), AlertDialog.BUTTON_NEGATIVE); // No, thanks
        // After No, thanks, launching again shows nothing.
        assertNull(launch());

        // Clearing the stored dontshowagain flag is enough for the next launch to ask again.
        p.edit().putBoolean("dontshowagain", false).commit();
        press(launch(), AlertDialog.BUTTON_POSITIVE); // Rate
        // Rate opens this package's store page through a market URI.
        assertEquals("market://details?id=com.bs.ramadanguide", shadowOf(home).getNextStartedActivity().getDataString());
        // After Rate, launching again shows nothing.
        assertNull(launch());
    }
}
