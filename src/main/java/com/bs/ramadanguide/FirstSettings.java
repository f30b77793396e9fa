/*
 * Runs the first-launch setup, where the user picks automatic or manual location. The chosen mode
 * lives in the private "azan" preferences under "catagory". Any non-empty value there makes
 * onCreate forward straight to RamadanGuides. Automatic stores "A" and, if location is available,
 * starts a worker thread that finds coordinates from cached fixes or by polling GPSTracker. It
 * saves them as "lat" and "lon", calls triggerTime on the package's AlarmManager and opens
 * RamadanGuides. Manual opens the Manual screen. getPrayerTime computes two days of times from the
 * held coordinates into the same preferences and ends the same way.
 */
package com.bs.ramadanguide;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bs.gps.location.GPSTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FirstSettings extends AppCompatActivity {

    /**
     * Opened in onCreate before any other use, since onResume and both click handlers read or
     * write it.
     */
    SharedPreferences sp;
    LocationManager locationManager;
    /**
     * Written by the getlocation worker thread and read by getPrayerTime. A latitude of exactly 0
     * is taken to mean no fix has been found.
     */
    double longitude, latitude;
    /**
     * Taken once in onCreate; getPrayerTime moves it forward a day, so it does not stay on today.
     */
    Calendar cal;
    /**
     * Set only by getlocation; getPrayerTime checks it for null because it may never have been
     * created.
     */
    ProgressDialog pd;
@Override
protected void onResume() {
    super.onResume();
    // Because onCreate finishes early for any stored category, this branch acts when "A" was
    // stored by the Automatic button on this same screen, such as after returning from the
    // location settings dialog. It forwards directly, and getlocation is not run on this path.
    if(sp.getString("catagory", "").equals("A")){
        GPSTracker gps= new GPSTracker(FirstSettings.this);
        if (gps.canGetLocation()) {
            Intent intent = new Intent(this, RamadanGuides.class);
            startActivity(intent);
            finish();
        } else {
            gps.showSettingsAlert();
        }
    }

}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the early check below and before onResume, which reads it on every
        // resume.
        sp = getSharedPreferences("azan", MODE_PRIVATE);
        // Any stored category means setup is done: this screen goes straight on to the home screen.
        if (!sp.getString("catagory", "").equals("")) {
            Intent intent = new Intent(this, RamadanGuides.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_first_settings);
        Button automatic = (Button) findViewById(R.id.button);
        Button manual = (Button) findViewById(R.id.button2);
        // Being offline only shows the settings dialog; setup continues either way.
        if(isOnline()){}else{
            showSettingsAlert(this);
        }
        cal = Calendar.getInstance();

        // getLastKnownLocation fetches the service again itself, so this assignment is not what it
        // depends on.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        automatic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPSTracker gps= new GPSTracker(FirstSettings.this);
                // "A" is committed synchronously before any location is known. From the next
                // launch onward this screen is skipped, whether or not a location was found.
                SharedPreferences.Editor e = sp.edit();
                e.putString("catagory", "A");
                e.commit();

                // When location is unavailable, GPSTracker's own dialog is shown, and the retry
                // happens in onResume on return.
                if (gps.canGetLocation()) {
                    getlocation();
                } else {
                    gps.showSettingsAlert();
                }
            }
        });
        manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual stores no category here; this screen is finished and removed from the
                // back stack.
                startActivity(new Intent(FirstSettings.this,Manual.class));
                finish();
            }
        });
        // On Android 6 and later, location permission is requested only when neither fine nor
        // coarse is granted, both in one request, as a second one would cancel the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            }
        }
    }

    /**
     * Null network info means there is no active network; a network still connecting counts as
     * online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Function to show settings alert dialog
     * On pressing Settings button will lauch Settings Options
     * */
    public void showSettingsAlert(Context mContext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle("INTERNET SETTINGS");

        // Setting Dialog Message
        alertDialog.setMessage("Internet is not Enabled. Please Enable Internet");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        // The screen stays under the settings screen, so onResume runs when the
                        // user returns.
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(intent);
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }


    /**
     * Both permission requests in this class use code 100. Only the first result, fine location,
     * is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults == null || grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    // A denial only shows a notice; the Automatic button stays usable.
                    Toast.makeText(this,"Not allowing will disable Automatic Azan Time detection",Toast.LENGTH_LONG).show();

                }

            }
            break;
        }
    }



    /**
     * The progress dialog is shown on the UI thread before the worker starts, and every exit path
     * of the worker dismisses it.
     */
    public void getlocation() {
        pd =new ProgressDialog(this);
        pd.setMessage("Searching Location");
        pd.show();
        // The Runnable runs on a thread of its own, so the waits below, up to 5 + 8 + 10 = 23 s,
        // leave the UI thread free; what it shows goes back there through runOnUiThread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                GPSTracker gps = new GPSTracker(FirstSettings.this);
                if (gps.canGetLocation()) {
                    // Cached fixes are tried first. This call may start a permission request and
                    // return null, which leaves latitude at 0 for the polling below.
                    Location myLocation=getLastKnownLocation();
                    if(myLocation!=null){
                        latitude = myLocation.getLatitude();
                        longitude = myLocation.getLongitude();
                    }
                    // Each retry reads the tracker's value first and then sleeps; the value after
                    // the last sleep is read too.
                    if (latitude == 0) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        try {
                            Thread.sleep(5000);

                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // For example, if the tracker first reports a fix on the second read at 5 s,
                    // this block still sleeps its full 8 s, so the result is used at 13 s and the
                    // third block is skipped.
                    if (latitude == 0) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        try {
                            Thread.sleep(8000);

                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }

                    if (latitude == 0) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                    }

                    // With no fix nothing is saved or scheduled: the screen stays, after an error
                    // toast, so that the user can try again or choose Manual.
                    if (latitude == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                                Toast.makeText(getApplicationContext(),
                                        "ERROR can not Found Your Location",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    // Coordinates are stored as decimal strings via String.valueOf, such as
                    // "21.4225", and committed synchronously on the worker thread.
                    SharedPreferences.Editor e = sp.edit();
                    e.putString("lat", String.valueOf(latitude));
                    e.putString("lon", String.valueOf(longitude));
                    e.commit();

                    pd.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread: it calls triggerTime on the package's
                            // AlarmManager, not the platform class, then replaces this screen with
                            // the home screen.
                            AlarmManager alarm =new AlarmManager(FirstSettings.this);
                            alarm.triggerTime();
                            startActivity(new Intent(FirstSettings.this,RamadanGuides.class));
                            finish();
                        }
                    });
                } else {
                    // GPSTracker is checked again inside the worker, so location may have been
                    // turned off after the click; its dialog must be shown from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            gps.showSettingsAlert();
                        }
                    });
                }
            }
        };
        // Each Automatic click starts a fresh worker thread with its own dialog.
        new Thread(run).start();
    }

    /**
     * Must be called on a thread with a Looper, as the Handler binds to the calling thread, and
     * the work runs there 100 ms later. The closing navigation still goes through runOnUiThread.
     */
    public void getPrayerTime() {
        Handler handler = new Handler();
        Runnable runn = new Runnable() {
            @Override
            public void run() {
                // The zone offset at this instant, in milliseconds, becomes hours, so daylight
                // time is included. For example, UTC+5:30 gives 19,800,000 / 3,600,000 = 5.5.
                double timezone = (Calendar.getInstance().getTimeZone()
                        .getOffset(Calendar.getInstance().getTimeInMillis()))
                        / (1000.0 * 60 * 60);
                // Settings are given as the PrayTime instance's own fields: 24-hour output, the
                // Makkah method, Shafii Asr, angle-based high-latitude handling, and seven zero
                // offsets.
                PrayTime prayers = new PrayTime();
                prayers.setTimeFormat(prayers.Time24);
                prayers.setCalcMethod(prayers.Makkah);
                prayers.setAsrJuristic(prayers.Shafii);
                prayers.setAdjustHighLats(prayers.AngleBased);
                int[] offsets = {0, 0, 0, 0, 0, 0, 0};
                prayers.tune(offsets);

                // Results are stored by list index: 0 as "saharitime", 2 as "johrtime", 3 as
                // "asrtime", 5 as "maghribtime" and 6 as "ishatime". Indexes 1 and 4 are skipped,
                // and each value is committed on its own.
                ArrayList<String> prayerTimes = prayers.getPrayerTimes(cal,
                        latitude, longitude, timezone);
                for (int i = 0; i < prayerTimes.size(); i++) {
                    if (i == 0) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("saharitime", prayerTimes.get(i));
                        e.commit();
                    } else if (i == 1) {

                    } else if (i == 2) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("johrtime", prayerTimes.get(i));
                        e.commit();
                    } else if (i == 3) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("asrtime", prayerTimes.get(i));
                        e.commit();
                    } else if (i == 4) {

                    } else if (i == 5) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("maghribtime", prayerTimes.get(i));
                        e.commit();
                    } else if (i == 6) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("ishatime", prayerTimes.get(i));
                        e.commit();
                    }
                }
                // cal stays a day ahead after this, so a second call would start from tomorrow and
                // store the day after as "next".
                cal.add(Calendar.DATE, 1);
                prayerTimes = prayers.getPrayerTimes(cal, latitude, longitude,
                        timezone);
                // Same index-to-key mapping as above, with keys prefixed by "next".
                for (int i = 0; i < prayerTimes.size(); i++) {


                    if (i == 0) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("nextsaharitime", prayerTimes.get(i));
                        e.commit();

                    } else if (i == 1) {

                    } else if (i == 2) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("nextjohrtime", prayerTimes.get(i));
                        e.commit();

                    } else if (i == 3) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("nextasrtime", prayerTimes.get(i));
                        e.commit();

                    } else if (i == 4) {

                    } else if (i == 5) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("nextmaghribtime", prayerTimes.get(i));
                        e.commit();

                    } else if (i == 6) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("nextishatime", prayerTimes.get(i));
                        e.commit();

                    }
                }
                // pd exists only if getlocation ran before this.
                if(pd!=null){
                    pd.dismiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlarmManager alarm =new AlarmManager(FirstSettings.this);
                        alarm.triggerTime();
                        startActivity(new Intent(FirstSettings.this,RamadanGuides.class));
                        finish();
                    }
                });

            }
        };
        handler.postDelayed(runn, 100);
    }

    /**
     * Only enabled providers are asked. Each cached fix is compared, and the smallest accuracy
     * radius wins: a 12 m GPS fix beats a 40 m network fix. The result is null when no provider
     * has a cached fix or permission is missing.
     */
    private Location getLastKnownLocation() {

        locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Marshmallow

                // With neither permission granted, it asks for fine location only, under code 100,
                // and gives up at once, returning null.
                if (ActivityCompat.checkSelfPermission(FirstSettings.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FirstSettings.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},100);
                    return null;
                }
            }
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // The first non-null fix is always taken, and later ones replace it only when strictly
            // more accurate.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;


            }
        }
        return bestLocation;
    }

}
