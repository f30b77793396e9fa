/*
 * Serves as the home menu: each image button or button starts one feature screen, a tap on the
 * banner image requests an interstitial ad that is shown once it arrives, and the screen is
 * reported to an analytics tracker. On every resume it checks connectivity, asking the user to
 * enable internet when offline, and, when the stored category is absent or "A", builds a location
 * tracker and asks for location settings if no location is available. Pressing back does not leave
 * directly but opens a confirmation that either opens the zakat screen or finishes the activity.
 */
package com.bs.ramadanguide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bs.gps.location.GPSTracker;
import com.bs.gps.location.GoogleAnalyticsApp;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;


/**
 * Implements the ad listener so the interstitial created in onCreate reports back here; of its
 * callbacks only onReceiveAd acts.
 */
public class RamadanGuides extends AppCompatActivity implements AdListener {
ImageButton azan,namaz,laila,rama,compass,allahNames,tashbih,alarm,calendar;
Button download,upload,sendzakat,donate;
GPSTracker gps;
InterstitialAd interstitialAds;
/**
 * Name of the private preferences file read in onResume for the category setting.
 */
public static final String File="azan";
	protected static String filename="latlon";
	/**
	 * Shared by all menu listeners; each tap overwrites it with a fresh intent before starting the
	 * activity.
	 */
	Intent in;
	SharedPreferences sp;
	Dialog settingsDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ramadan_guides);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ImageView iv;
		 sendzakat=(Button)findViewById(R.id.sendzakat);
		 donate=(Button)findViewById(R.id.donate);
		 laila=(ImageButton)findViewById(R.id.report);
		 namaz=(ImageButton)findViewById(R.id.dbpoint);
		 compass=(ImageButton)findViewById(R.id.sync);
		 azan=(ImageButton)findViewById(R.id.order);
		 rama=(ImageButton)findViewById(R.id.delivary);
		 alarm=(ImageButton)findViewById(R.id.Settings);
		 allahNames=(ImageButton)findViewById(R.id.allahnames);
		 tashbih=(ImageButton)findViewById(R.id.duas);
		 calendar=(ImageButton)findViewById(R.id.calendar);
		iv=(ImageView)findViewById(R.id.imageView1);
		 sp=getSharedPreferences(File, MODE_PRIVATE);
		// Built only for what its constructor does: it counts the launch and fetches the promotion.
		new AppPublisher(this);
		AppRater.app_launched(this);
		// Created with this activity as listener target; nothing is requested until the banner
		// image is tapped.
		interstitialAds=new InterstitialAd(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAds.setAdListener(this);
	 // The application object must be the analytics app class for this cast to succeed, and the
	 // home screen view is sent once per creation, not per resume.
	 Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
     t.setScreenName("Home");
     t.send(new HitBuilders.AppViewBuilder().build());
		// Tapping the image requests an interstitial; it is shown in onReceiveAd
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AdRequest adr=new AdRequest();
				interstitialAds.loadAd(adr);
			}
		});
		
		azan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				in=new Intent(RamadanGuides.this, Azan.class);
				startActivity(in);
				
			}
		});
		namaz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				in=new Intent(RamadanGuides.this, Namaz.class);
				startActivity(in);
				
			}
		});
		laila.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				in=new Intent(RamadanGuides.this, LailaTul.class);
				startActivity(in);
				
			}
		});
		rama.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				in=new Intent(RamadanGuides.this, Ramadan.class);
				startActivity(in);
				
			}
		});
		compass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				in=new Intent(RamadanGuides.this, Compass.class);
				startActivity(in);
				
			}
		});
		alarm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				in=new Intent(RamadanGuides.this, Alarm.class);
				startActivity(in);
				
			}
		});
		allahNames.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				in=new Intent(RamadanGuides.this, AllahNames.class);
				startActivity(in);
				
			}
		});
		calendar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				in=new Intent(RamadanGuides.this,HijriCalendar.class);
				startActivity(in);
				
			}
		});
		tashbih.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				in=new Intent(RamadanGuides.this, Tasbih.class);
				startActivity(in);
				
			}
		});
		sendzakat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				in=new Intent(RamadanGuides.this,SendZakat.class);
				startActivity(in);
				
			}
		});
		donate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				in=new Intent(RamadanGuides.this,Donate.class);
				startActivity(in);
				
			}
		});

	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// A missing "catagory" key defaults to "A", so a fresh install takes the location branch.
		String cat=sp.getString("catagory", "A");
		// Runs on each resume, so returning from the settings screen repeats the check and shows
		// the dialog again while still offline.
		if(!isOnline())
			showSettingsAlert(this);
		else{
			if(cat.equals("A")){
				// A new tracker is built on every resume in this branch; any other category skips
				// location entirely.
				gps=new GPSTracker(this);
			if(!gps.canGetLocation())
			gps.showSettingsAlert();
			}
		}
	}
	/**
	 * Builds and shows a two-button dialog: Settings opens the system data roaming settings screen
	 * and leaves this activity open underneath, Cancel only dismisses the dialog.
	 */
	public void showSettingsAlert(Context mContext){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("INTERNET SETTINGS");
		alertDialog.setMessage("Internet is not Enabled. Please Enable Internet");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
				startActivity(intent);
			
			}
		});                    
	alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	});
	alertDialog.show();
	}
   /**
    * Returns false when there is no active network, since getActiveNetworkInfo returns null then,
    * and true while the network is connected or still connecting.
    */
   public boolean isOnline(){
	  ConnectivityManager cm =
        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
 NetworkInfo netInfo = cm.getActiveNetworkInfo();
 if (netInfo != null && netInfo.isConnectedOrConnecting()) 
{
     return true;
 }
 return false;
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

	/**
	 * Called after the load started by the image tap completes; show runs only when the
	 * interstitial reports it is ready.
	 */
	@Override
	public void onReceiveAd(Ad arg0) {
		if(interstitialAds.isReady()){
			interstitialAds.show();
		}
		
	}
	 /**
	  * Paired with onStop so analytics measures the time this screen is visible.
	  */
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
	  * Send Zakat opens the zakat screen and keeps this activity on the back stack; Exit dismisses
	  * the dialog and finishes the activity, the only path in this class that calls finish.
	  */
	 public void showZakatAlert(Context mContext){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
			alertDialog.setTitle("Confirmation");
			alertDialog.setMessage("Do You Want to Send Zakat to Your Brothers?");
			alertDialog.setPositiveButton("Send Zakat", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					Intent intent = new Intent(mContext,SendZakat.class);
					startActivity(intent);
				
				}
			});                    
		alertDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();
			}
		});
		alertDialog.show();
		}

	/**
	 * Replaces the default back behavior, so the activity is not finished until Exit is chosen in
	 * the dialog.
	 */
	@Override
	public void onBackPressed() {
		showZakatAlert(this);
	}
}
