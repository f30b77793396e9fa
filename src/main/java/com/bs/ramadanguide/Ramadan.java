/*
 * Shows the main Ramadan guide menu of eight items and opens the chosen screen by reflection,
 * turning the tapped position into a class name in this package. The labels in values and the
 * class names in valuesname are parallel arrays. The last item, "Exit", closes the menu instead of
 * launching anything. Creation also sends a screen view to analytics and, about three times in
 * ten, loads an interstitial ad that shows itself on arrival, while onStart and onStop report
 * visibility.
 */
package com.bs.ramadanguide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bs.gps.location.GoogleAnalyticsApp;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;

public class Ramadan extends AppCompatActivity implements AdListener {
    InterstitialAd interstitialAds;
    SharedPreferences sp;
    String values[] = {"Before Starting Fast", "Before Breaking Fast",
            "Tasbih of Taraweeh", "Namaj Rakat", "Ramadan Dua",
            "Dua (Audio)", "Ramadan Guide", "Exit"};
    /**
     * Each entry except "Exit" must name an activity class in com.bs.ramadanguide, and its index
     * must match the label at the same index in values.
     */
    String valuesname[] = {"StartingFast", "BreakingFast", "TasbihTaraweeh",
            "NamajRakat", "RamadanDua", "DuaAudio", "RamadanGuide",
            "Exit"};

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_ramadan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.ramadanrow, R.id.label, values);
        Random r=new Random();
        // Of the values 0 to 9, only 0, 4 and 8 pass i1%4==0, so 3 of 10 launches request an ad.
        int i1=r.nextInt(10);
        if(i1%4==0){
            interstitialAds=new InterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAds.setAdListener(this);
            AdRequest adr=new AdRequest();
            interstitialAds.loadAd(adr);

        }
        ListView lv = (ListView) findViewById(R.id.ramadanguide);
        lv.setAdapter(adapter);
        // Requires the application object to be a GoogleAnalyticsApp, or the cast throws.
        Tracker t = ((GoogleAnalyticsApp) Ramadan.this.getApplication())
                .getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName("Ramadan guide menu");
        t.send(new HitBuilders.AppViewBuilder().build());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String name = valuesname[position];
                // Position 3, for example, gives "NamajRakat" and opens that activity, while the
                // last row, position 7, falls through to finish().
                if (name != "Exit") {
                    try {
                        Class<?> change = Class
                                .forName("com.bs.ramadanguide." + name);
                        Intent pass = new Intent(Ramadan.this, change);
                        startActivity(pass);
                    } catch (ClassNotFoundException e) {
                        // A name without a matching class is only logged, leaving the menu in
                        // place.
                        e.printStackTrace();
                    }
                } else {
                    finish();
                }

            }
        });

    }

    @Override
    public void onDismissScreen(Ad arg0) {

    }

    @Override
    public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

    }

    @Override
    public void onLeaveApplication(Ad arg0) {

    }

    @Override
    public void onPresentScreen(Ad arg0) {

    }

    @Override
    public void onReceiveAd(Ad arg0) {

        // interstitialAds is set here because this activity listens only to the ad built in
        // onCreate.
        if (interstitialAds.isReady()) {
            interstitialAds.show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics tracks when the menu is on
        // screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
