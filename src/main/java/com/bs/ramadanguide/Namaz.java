/*
 * Builds a list of prayers and their rakat counts from six parallel lists and hands them to
 * CustomListNamaj for the ListView. aList holds ten prayer names, and aList1 to aList5 each hold
 * one count column, using an empty string where a prayer has no entry. Creation also logs a screen
 * view and, about four times in ten, loads an interstitial ad that shows itself when received.
 * onStart and onStop report visibility to analytics.
 */
package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.bs.adapter.CustomListNamaj;
import com.bs.gps.location.GoogleAnalyticsApp;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Random;

public class Namaz extends AppCompatActivity implements AdListener{
	ListView lv;
	/**
	 * The lists are matched by index: entry i of each column belongs to aList.get(i), so all six
	 * must stay ten long and in the same order.
	 */
	ArrayList<String> aList,aList1,aList2,aList3,aList4,aList5;
	InterstitialAd interstitialAds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_namaz);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		Tracker t = ((GoogleAnalyticsApp) Namaz.this.getApplication())
				.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Namaz");
		t.send(new HitBuilders.AppViewBuilder().build());
		lv=(ListView)findViewById(R.id.listViewNamaj);
		aList=new ArrayList<String>();
		aList1=new ArrayList<String>();
		aList2=new ArrayList<String>();
		aList3=new ArrayList<String>();
		aList4=new ArrayList<String>();
		aList5=new ArrayList<String>();
		Random r=new Random();
		int i1=r.nextInt(10); 
		// nextInt(10) yields 0 to 9, and 0, 3, 6 and 9 pass, so an ad is requested on 4 of 10
		// launches.
		if(i1%3==0){
			interstitialAds=new InterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			interstitialAds.setAdListener(this);
			AdRequest adr=new AdRequest();
			interstitialAds.loadAd(adr);
		}
		aList.add("Fajr");
		aList.add("Johr");
		aList.add("Asr");
		aList.add("Magrib");
		aList.add("Asha");
		aList.add("Betor");
		aList.add("*Zumma");
		aList.add("*Taraweeh");
		aList.add("*Eid ul Fitr");
		aList.add("*Eid ul Azha");
	
		// Index 0 is Fajr: it has "2" here and "2" in aList2, and is empty in the other three
		// columns.
		aList1.add("2");
		aList1.add("4");
		aList1.add("4");
		aList1.add("");
		aList1.add("4");
		aList1.add("");
		aList1.add("4");
		aList1.add("");
		aList1.add("");
		aList1.add("");
	
		aList2.add("2");
		aList2.add("4");
		aList2.add("4");
		aList2.add("3");
		aList2.add("4");
		aList2.add("");
		aList2.add("2");
		aList2.add("");
		aList2.add("");
		aList2.add("");
	
		aList3.add("");
		aList3.add("2");
		aList3.add("");
		aList3.add("2");
		aList3.add("2");
		aList3.add("");
		// The values are strings, so compound entries such as "4+2" and "2+2+2" sit alongside
		// single numbers.
		aList3.add("4+2");
		aList3.add("20");
		aList3.add("");
		aList3.add("");
			
		aList4.add("");
		aList4.add("2");
		aList4.add("");
		aList4.add("2+2+2");
		aList4.add("2");
		aList4.add("");
		aList4.add("2");
		aList4.add("");
		aList4.add("");
		aList4.add("");
	
		aList5.add("");
		aList5.add("");
		aList5.add("");
		aList5.add("");
		aList5.add("");
		// Only Betor (index 5) and the two Eid rows (indexes 8 and 9) have an entry in this last
		// column.
		aList5.add("3");
		aList5.add("");
		aList5.add("");
		aList5.add("2");
		aList5.add("2");
		
		CustomListNamaj adapter=new CustomListNamaj(this, aList, aList1, aList2, aList3, aList4, aList5);
		lv.setAdapter(adapter);
		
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
		// interstitialAds is set here because the listener is registered only on the ad built in
		// onCreate.
		if(interstitialAds.isReady())
		{
			interstitialAds.show();
		}
		
	}
}
