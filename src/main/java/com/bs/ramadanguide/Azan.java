/*
 * Shows a day's prayer times in a list, with buttons that step the shown date back or forward one
 * day. On resume the place comes from the "azan" preferences: in category "A" a background thread
 * looks for a fix, stores it and then recomputes; otherwise the saved city and coordinates are
 * used directly. getPrayerTime reads the shared calendar c and the latitude and longitude fields,
 * computes the times with PrayTime and refills the two lists with two extra rows, Sheri and Ifter.
 * An interstitial ad is loaded on about four creations in ten and shown as soon as it arrives.
 */
package com.bs.ramadanguide;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bs.adapter.CustomListPrayer;
import com.bs.gps.location.GPSTracker;
import com.bs.gps.location.GoogleAnalyticsApp;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class Azan extends Activity  implements AdListener {

    TextView tv;
    ListView lv;
    CustomListPrayer adapter;

    TextView location;
    Calendar c;
    Calendar cl;
    ProgressDialog pd;
    SimpleDateFormat df;
    String formattedDate;
    Typeface face;
    /**
     * Written by the location thread and read by getPrayerTime on the UI thread; a latitude of 0
     * is treated as no fix.
     */
    double latitude = 0, longitude = 0;
    LocationManager locationManager;
    ImageButton previous;
    ImageButton next;
    ArrayList<String> aList;
    ArrayList<String> aList1;
    GPSTracker gps;
    SharedPreferences sp;
    InterstitialAd interstitialAds;
    int flag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azan);

        location = (TextView) findViewById(R.id.lokkhi);
        lv = (ListView) findViewById(R.id.listView);
        tv = (TextView) findViewById(R.id.txt);
        previous = (ImageButton) findViewById(R.id.left);
        next = (ImageButton) findViewById(R.id.right);

        Tracker t = ((GoogleAnalyticsApp) this.getApplication()).getTracker(
                GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("Azan");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());



        // c is the date on screen; the day buttons move it and getPrayerTime computes for it, so
        // both work on this one instance.
        c = Calendar.getInstance();
        df = new SimpleDateFormat("dd-MM-yyyy");
        formattedDate = df.format(c.getTime());
        tv.setText(formattedDate);


        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                c.add(Calendar.DATE, -1);
                formattedDate = df.format(c.getTime());
                tv.setTypeface(face);
                tv.setText(formattedDate);
                getPrayerTime();


            }
        });

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                c.add(Calendar.DATE, 1);
                formattedDate = df.format(c.getTime());
                // Called before the label updates; the order does not matter because the
                // computation is posted and runs about 100 ms later.
                getPrayerTime();
                tv.setTypeface(face);
                tv.setText(formattedDate);
            }
        });


        aList = new ArrayList<String>();
        aList1 = new ArrayList<String>();

        aList.add("Fajr");
        aList.add("Sunrise");
        aList.add("Johr");
        aList.add("Asr");
        aList.add("Magrib");
        aList.add("Asha");
        aList.add("Sheri");
        aList.add("Ifter");

        // Placeholders until getPrayerTime replaces both lists; eight rows here, nine after the
        // first computation.
        aList1.add("Loading");
        aList1.add("Loading");
        aList1.add("Loading");
        aList1.add("Loading");
        aList1.add("Loading");
        aList1.add("Loading");
        aList1.add("Loading");
        aList1.add("Loading");

        adapter = new CustomListPrayer(this, aList, aList1);
        lv.setAdapter(adapter);
      // nextInt(10) gives 0 to 9 and 0, 3, 6 and 9 pass the test, so an ad is requested on 4 of 10
      // creations; otherwise interstitialAds stays null and no listener is set.
      int number=new Random().nextInt(10);
        if(number%3==0) {
            this.interstitialAds = new InterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
            this.interstitialAds.setAdListener(this);
            AdRequest adr = new AdRequest();
            this.interstitialAds.loadAd(adr);
        }
       locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        sp=getSharedPreferences("azan",MODE_PRIVATE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coordinates are stored as strings; the defaults apply when nothing has been saved yet,
        // and getlocation keeps these values as its fallback.
        latitude=Double.valueOf(sp.getString("lat","23.90"));
        longitude=Double.valueOf(sp.getString("lon","90.23"));
        // Category "A", also the default, asks for a location lookup; any other value uses the
        // saved city name and coordinates without waiting.
        if (sp.getString("catagory","A").equals("A")) {
            getlocation();
        } else {



            String mycity=sp.getString("city","AZAN TIME");
            location.setText(mycity);
            getPrayerTime();


        }
    }

    /**
     * Shows a progress dialog, then on a new thread tries the best last known fix, then the GPS
     * tracker up to four more reads with waits of 5, 8 and 10 seconds, at most 23 s in all. The
     * result, or the saved coordinates if every read gave latitude 0, is written back to
     * preferences before the address and times are shown.
     */
    public void getlocation() {


        pd=new ProgressDialog(this);
        pd.setMessage("Loading Azan Time");
        pd.show();
        final ProgressDialog dialog = pd;

        // The Runnable runs on a thread of its own, so the waits below for a fix leave the UI
        // thread free; what it shows goes back there through runOnUiThread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                gps = new GPSTracker(Azan.this);
                if (gps.canGetLocation()) {
                    // The saved place is no fix: it is taken again only if none is found below.
                    double savedLatitude = latitude, savedLongitude = longitude;
                    // Zeroing latitude makes the checks below measure only what is found now.
                    latitude = 0;
                    Location myLocation = getLastKnownLocation();
                    if (myLocation != null) {
                        latitude = myLocation.getLatitude();
                        longitude = myLocation.getLongitude();

                    }

                    // Each wait follows its read, so the next check still sees the value read
                    // before sleeping; the sleep only gives the tracker time before the following
                    // read.
                    if (latitude == 0) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (latitude == 0) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        try {
                            Thread.sleep(8000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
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
                    // Still no fix: fall back to the coordinates read in onResume, so a failed
                    // lookup keeps the previous place rather than 0.
                    if (latitude == 0) {
                        latitude = savedLatitude;
                        longitude = savedLongitude;
                    }

                    SharedPreferences.Editor edit=sp.edit();
                    edit.putString("lat",String.valueOf(latitude));
                    edit.putString("lon",String.valueOf(longitude));
                    edit.commit();



                    // True here only if the saved latitude was 0 as well; longitude is not
                    // checked.
                    if (latitude == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Toast.makeText(getApplicationContext(),
                                        "ERROR can not Found Your Location", Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {

                        dialog.dismiss();



                        gps.getAddress(latitude, longitude);
                        // The address lookup stays on this thread; only the text update and
                        // recomputation are posted to the UI thread, and an empty address shows as
                        // unknown.
                        final String fulladd = gps.getfullAddress(latitude, longitude);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fulladd.equals("")) {
                                    location.setText("Location: Unknown ");
                                } else {
                                    location.setText(fulladd);

                                }


                                getPrayerTime();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            gps.showSettingsAlert();
                        }
                    });
                }


            }
        };
        new Thread(run).start();
    }

    /**
     * Posts the computation to this thread's Handler with a 100 ms delay; every caller is on the
     * UI thread, so the lists are changed there. Each call rebuilds the rows for the date in c.
     */
    public void getPrayerTime() {
        Handler handler = new Handler();
        Runnable runn = new Runnable() {
            @Override
            public void run() {
                TimeZone tz = Calendar.getInstance().getTimeZone();
                // Offset in hours at the current instant, daylight saving included: UTC+6 gives
                // 21,600,000 ms / 3,600,000 = 6.0.
                double timezone = (tz.getOffset(Calendar.getInstance().getTimeInMillis())) / (1000.0 * 60 * 60);
                PrayTime prayers = new PrayTime();
                prayers.setTimeFormat(prayers.Time24);
                prayers.setCalcMethod(prayers.Makkah);
                prayers.setAsrJuristic(prayers.Shafii);
                prayers.setAdjustHighLats(prayers.AngleBased);
                int[] offsets = {0, 0, 0, 0, 0, 0, 0};
                prayers.tune(offsets);
                ArrayList<String> prayerTimes = prayers.getPrayerTimes(c, latitude, longitude, timezone);
                ArrayList<String> prayerNames = prayers.getTimeNames();
                aList1.clear();
                aList.clear();
                // Only indexes 0 to 6 are copied. With at least six times the final order is Sheri
                // (the first time again), Ifter, then the seven times with their names, nine rows
                // in all.
                for (int i = 0; i < prayerTimes.size(); i++) {

                    if (i == 0) {

                        aList1.add(prayerTimes.get(i));
                        aList.add(prayerNames.get(i));

                        // Inserted at the front after the append, so the first time shows twice,
                        // once labelled Sheri.
                        aList1.add(0, prayerTimes.get(i));
                        aList.add(0, "Sheri");

                    } else if (i == 1) {

                        aList1.add(prayerTimes.get(i));
                        aList.add(prayerNames.get(i));

                    } else if (i == 2) {

                        aList1.add(prayerTimes.get(i));
                        aList.add(prayerNames.get(i));

                    } else if (i == 3) {

                        aList1.add(prayerTimes.get(i));
                        aList.add(prayerNames.get(i));

                    } else if (i == 4) {

                        aList1.add(prayerTimes.get(i));
                        aList.add(prayerNames.get(i));

                    } else if (i == 5) {

                        aList1.add(prayerTimes.get(i));
                        aList.add(prayerNames.get(i));

                        // Ifter is the sixth time plus one minute: 18:30 becomes 18:31 and 23:59
                        // wraps to 00:00. It is inserted at index 1, just after Sheri.
                        String myTime = prayerTimes.get(i);
                        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                        Date d = null;
                        try {
                            d = df.parse(myTime);
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(d);
                        cal.add(Calendar.MINUTE, 1);
                        String newTime = df.format(cal.getTime());
                        aList1.add(1, newTime);
                        aList.add(1, "Ifter");

                    } else if (i == 6) {
                        aList1.add(prayerTimes.get(i));
                        aList.add(prayerNames.get(i));


                    }

                }

                // Asks the ListView to redraw; the lists were edited in place rather than
                // replaced, so no new lists are handed to the adapter.
                adapter.notifyDataSetChanged();
            }
        };

        handler.postDelayed(runn, 100);
    }

    @Override
    public void onDismissScreen(Ad arg0) {
        Toast.makeText(Azan.this, "Thanks for Visiting our Ads", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

    }

    @Override
    public void onLeaveApplication(Ad arg0) {
        Toast.makeText(Azan.this, "Thanks for your patience", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPresentScreen(Ad arg0) {

    }

    @Override
    public void onReceiveAd(Ad arg0) {
        // Called once loading finishes; the interstitial is shown at once if it is ready.
        if (this.interstitialAds.isReady())
            this.interstitialAds.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Returns the most accurate cached fix among enabled providers, or null when none has one or
     * neither location permission is granted. Accuracy is a radius in metres, so a 30 m fix wins
     * over a 500 m one.
     */
    private Location getLastKnownLocation() {
        locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            // Checked per provider, but the answer is the same each time; returning null makes
            // getlocation go on to the GPS tracker.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }

        return bestLocation;
    }


}
