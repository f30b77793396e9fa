/*
 * Shows a three-item Lailatul Qadr menu and opens the chosen screen by turning the tapped position
 * into a class name in this package. The labels in values and the class names in valuesname are
 * parallel arrays. On creation the screen logs a screen view, and about three times in ten it
 * loads an interstitial ad that shows itself when it arrives.
 */
package com.bs.ramadanguide;

import android.content.Intent;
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

public class LailaTul extends AppCompatActivity implements AdListener{
	InterstitialAd interstitialAds;
	/**
	 * Must keep the same length and order as valuesname, since a tapped row's position indexes
	 * both arrays.
	 */
	String values[] = {"Lailatul Qadur Duas", "Lailatul Qadur Nawafil",
	"Lailatul Qadur (Audio)"};
	String valuesname[] = {"LailatulQadur", "LailatulNawafil",
	"LailatulAudio"};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_laila_tul);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
	    // The cast requires the application object to be a GoogleAnalyticsApp, or it throws
	    // ClassCastException.
	    Tracker t = ((GoogleAnalyticsApp) this.getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
	    t.setScreenName("Lailatul Qudr");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		R.layout.ramadanrow, R.id.label, values);
		t.send(new HitBuilders.AppViewBuilder().build());
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
			String name = valuesname[position];
			if (name != "Exit") {
			try {
			// Position 1, for example, gives "LailatulNawafil" and opens
			// com.bs.ramadanguide.LailatulNawafil. A name with no matching class only logs the
			// stack trace, and the menu stays open.
			Class<?> change = Class
			.forName("com.bs.ramadanguide." + name);
			Intent pass = new Intent(LailaTul.this, change);
			startActivity(pass);
			} catch (ClassNotFoundException e) {
			e.printStackTrace(); }
			} else {
			finish();
			}
			}
			});
		Random r=new Random();
		// nextInt(10) yields 0 to 9, and only 0, 4 and 8 pass the test, so an ad is requested on 3
		// of 10 launches.
		int i1=r.nextInt(10); 
		if(i1%4==0){
			interstitialAds=new InterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			interstitialAds.setAdListener(this);
			AdRequest adr=new AdRequest();
			interstitialAds.loadAd(adr);
		}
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
		
		// interstitialAds is set here because this listener is registered only on the ad built in
		// onCreate.
		if(interstitialAds.isReady())
		{
			interstitialAds.show();
		}
		
	}
	@Override
	protected void onStart() {
	    super.onStart();
	    // Paired with reportActivityStop in onStop, so analytics sees when this screen is visible.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }
}
