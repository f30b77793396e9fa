/*
 * Robolectric tests for the first run, the home screen and the publisher prompt. Before each test
 * they share the application, the "azan" preferences, granted location permissions and the
 * location manager. The first-run tests drive FirstSettings and Manual, then check the saved
 * preferences, the number of alarms in the AlarmManager and the screen that was started. The home
 * tests drive RamadanGuides' buttons, its back dialog and its warning dialogs. The last test
 * serves a promotion from a local HTTP server to AppPublisher. Work the screens do on other
 * threads is waited for by sleeping and then idling the main looper.
 */
package com.bs.ramadanguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bs.gps.location.GoogleAnalyticsApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** First run (automatic and manual city), the home screen, the publisher prompt (AppPublisher) and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    private Application app;
    private SharedPreferences sp;
    private LocationManager lm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The screens store the category, city and coordinates in these private "azan"
        // preferences, and the tests assert on them.
        sp = app.getSharedPreferences("azan", 0);
        // Both location permissions are granted up front so the location code runs without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private void idle(int seconds) {
        // Moves the paused main looper's clock forward by the given seconds, running any posted or
        // delayed work that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String started(Activity a) {
        // Pops the next intent the activity started, so successive calls check successive starts
        // in order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the main looper until the screen's searching thread has handed back its result. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1200 rounds of 50 ms of real sleep, about a minute of wall time. Each round
        // also idles one simulated second, so results posted back from the background thread get
        // delivered. If done never turns true the method simply returns, and the caller's
        // assertions fail.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private int scheduledAlarms() {
        // Counts the alarms the shadow AlarmManager holds right now.
        return shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
    }

    @Test
    public void automaticSavesTheFixSchedulesSevenAlarmsAndLaterStartsGoHome() throws Exception {
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.8103);
        fix.setLongitude(90.4125);
        // The simulated fix becomes the provider's last known location before the screen starts
        // searching.
        shadowOf(lm).simulateLocation(fix);
        FirstSettings first = Robolectric.buildActivity(FirstSettings.class).setup().get();
        first.findViewById(R.id.button).performClick();
        // The button's work runs off the UI thread, so the test waits until the screen finishes
        // itself.
        waitFor(first::isFinishing);
        idle(1);
        // "A" marks automatic location, and the coordinates are saved as strings.
        assertEquals("A", sp.getString("catagory", ""));
        assertEquals("23.8103", sp.getString("lat", ""));
        assertEquals("90.4125", sp.getString("lon", ""));
        assertEquals(7, scheduledAlarms());
        assertEquals(RamadanGuides.class.getName(), started(first));

        // With a category now stored, a fresh FirstSettings goes straight on to the home screen.
        FirstSettings again = Robolectric.buildActivity(FirstSettings.class).setup().get();
        assertEquals(RamadanGuides.class.getName(), started(again));
    }

    @Test
    public void automaticWaitsForAFixOffTheUiThreadAndWithNoneStaysUnsaved() throws Exception {
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FirstSettings first = Robolectric.buildActivity(FirstSettings.class).setup().get();
        first.findViewById(R.id.button).performClick();
        // The provider is on but has no fix, so the test waits for the progress dialog to close
        // rather than for the screen to finish.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ERROR can not Found Your Location", ShadowToast.getTextOfLatestToast());
        assertEquals("", sp.getString("lat", ""));
        // A failed search must leave no coordinates, no alarms and no started screen.
        assertEquals(0, scheduledAlarms());
        assertNull(shadowOf(first).getNextStartedActivity());

        // a fix that comes while it searches is taken
        first.findViewById(R.id.button).performClick();
        // One simulated second lets the second search begin before the fix arrives, so the fix
        // lands while it is searching.
        idle(1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.8103);
        fix.setLongitude(90.4125);
        shadowOf(lm).simulateLocation(fix);
        waitFor(first::isFinishing);
        idle(1);
        assertEquals("23.8103", sp.getString("lat", ""));
        assertEquals(7, scheduledAlarms());
        assertEquals(RamadanGuides.class.getName(), started(first));
    }

    /** The device's geocoding service: answers a city name with the addresses a test sets. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static so a test can set the answer before searching. It is shared by every test in this
         * class and starts null.
         */
        static List<Address> found;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present so the screen takes its geocoding path.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Returns the list the test set, whatever name and max are asked for.
            return found;
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void manualCitySearchesThenSavesItAndAnEmptyCityIsAnError() {
        Manual manual = Robolectric.buildActivity(Manual.class).setup().get();
        // The city field is still empty here, and the search must answer with an alert titled
        // ERROR.
        manual.findViewById(R.id.search).performClick();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ERROR", shadowOf(error).getTitle().toString());
        // a match without coordinates offers no Next
        CityGeocoder.found = Arrays.asList(new Address(Locale.US));
        ((EditText) manual.findViewById(R.id.city)).setText("Nowhere");
        manual.findViewById(R.id.search).performClick();
        // An Address whose latitude and longitude were never set gives no usable coordinates, so
        // Next stays gone.
        assertEquals(View.GONE, manual.findViewById(R.id.next).getVisibility());

        Address medina = new Address(Locale.US);
        medina.setLatitude(24.47);
        medina.setLongitude(39.61);
        medina.setLocality("Medina");
        medina.setCountryName("Saudi Arabia");
        CityGeocoder.found = Arrays.asList(medina);
        ((EditText) manual.findViewById(R.id.city)).setText("Medina");
        manual.findViewById(R.id.search).performClick();
        // The city line joins the locality and the country with a comma and a space.
        assertEquals("Medina, Saudi Arabia", ((TextView) manual.findViewById(R.id.cityname)).getText().toString());
        assertEquals("24.47", ((TextView) manual.findViewById(R.id.lat)).getText().toString());
        manual.findViewById(R.id.next).performClick();
        idle(1);
        // "M" marks a manually chosen city. The city and coordinates are saved, and seven alarms
        // are scheduled just as for an automatic fix.
        assertEquals("M", sp.getString("catagory", ""));
        assertEquals("Medina, Saudi Arabia", sp.getString("city", ""));
        assertEquals("39.61", sp.getString("lon", ""));
        assertEquals(7, scheduledAlarms());
        assertEquals(RamadanGuides.class.getName(), started(manual));
    }

    @Test
    public void homeButtonsOpenTheirScreensAndBackAsksSendZakatOrExit() {
        // With the manual category stored, the warnings test below shows that no location dialog
        // comes up over the buttons.
        sp.edit().putString("catagory", "M").commit();
        RamadanGuides home = Robolectric.buildActivity(RamadanGuides.class).setup().get();
        // ids and screens are parallel arrays: the button at each index must start the screen at
        // the same index.
        int[] ids = {R.id.order, R.id.dbpoint, R.id.report, R.id.delivary, R.id.sync, R.id.Settings,
                R.id.allahnames, R.id.duas, R.id.calendar, R.id.sendzakat, R.id.donate};
        Class<?>[] screens = {Azan.class, Namaz.class, LailaTul.class, Ramadan.class, Compass.class, Alarm.class,
                AllahNames.class, Tasbih.class, HijriCalendar.class, SendZakat.class, Donate.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
        // "&cd" is the tracker's screen-name field, and the home screen must have set it to Home.
        assertEquals("Home", ((GoogleAnalyticsApp) app).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER).get("&cd"));

        home.onBackPressed();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Back does not leave at once. It opens a dialog whose positive button is Send Zakat.
        assertEquals("Send Zakat", ask.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Dialog button clicks reach their listeners through a handler message, so the looper is
        // idled before the result is checked.
        idle(1);
        assertEquals(SendZakat.class.getName(), started(home));
        home.onBackPressed();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        // The negative button finishes the home screen.
        assertEquals(true, home.isFinishing());
    }

    private String homeAlertTitleWhenResumed() {
        // Builds and resumes a fresh home screen on each call. Screens from earlier calls stay
        // alive in the same test.
        Robolectric.buildActivity(RamadanGuides.class).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null if no dialog was ever shown. Otherwise it returns the title of the latest
        // dialog, read from the appcompat alert title view.
        return d == null ? null : ((TextView) d.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void homeWarnsWhenOfflineOrWhenAutomaticLocationIsOff() {
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        sp.edit().putString("catagory", "M").commit();
        // With the manual category, both providers being off raises no dialog.
        assertNull(homeAlertTitleWhenResumed());
        sp.edit().putString("catagory", "A").commit();
        // With the automatic category and both providers off, the home screen must warn about GPS.
        assertEquals("GPS settings", homeAlertTitleWhenResumed());
        // Clearing the active network makes the device look offline, and the latest dialog must
        // then be the internet warning.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("INTERNET SETTINGS", homeAlertTitleWhenResumed());
    }

    @Test
    public void publisherPromotionIsFetchedAndShownOnceTheLaunchCountIsReached() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The same JSON promotion is served for every path, and its title feeds the Visit
            // dialog checked below.
            byte[] body = ("{\"title\":\"Local App\",\"link\":\"com.local\",\"description\":\"d\",\"items\":\"i\","
                    + "\"daysuntile\":0,\"launchuntile\":2}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        String port = System.getProperty("http.proxyPort");
        // Sets the JVM-wide http.proxyPort to the local server so the promotion request reaches
        // it. The previous value is put back in finally.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            Activity home = Robolectric.buildActivity(RamadanGuides.class).setup().get();
            // AppPublisher fetches in the background, so the loop below polls for the dialog it
            // shows.
            new AppPublisher(home);
            AlertDialog visit = null;
            // Runs at most 100 rounds of 50 ms of sleep followed by a full looper idle, about five
            // seconds, until an alert dialog exists.
            for (int i = 0; i < 100 && visit == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                visit = ShadowAlertDialog.getLatestAlertDialog();
            }
            assertNotNull(visit);
            assertEquals("Visit Local App", shadowOf(visit).getTitle().toString());
        } finally {
            System.setProperty("http.proxyPort", port);
            // stop(0) closes the server without waiting for exchanges still in progress.
            server.stop(0);
        }
    }
}
