/*
 * Menu screen for azan alarms, with buttons that open the alarm, ringtone and reminder screens.
 * Its cancel button writes fixed values to seven keys in the "azan" preferences and then shows a
 * confirmation dialog. Analytics gets a named screen view in onCreate and activity start and stop
 * reports in onStart and onStop.
 */
package com.bs.ramadanguide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.bs.gps.location.GoogleAnalyticsApp;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Alarm extends Activity {

	SharedPreferences sp;

	Button setalarm, cancelalarm, ringtone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_alarm);
		setalarm = (Button) findViewById(R.id.setalarm);
		cancelalarm = (Button) findViewById(R.id.cancel);
		ringtone = (Button) findViewById(R.id.ringtone);

		// Get tracker.
		Tracker t = ((GoogleAnalyticsApp) getApplication())
				.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Alarm Azan");
		// These are the same "azan" preferences that AlarmManager reads and writes, so keys
		// written here are visible to it.
		sp = getSharedPreferences("azan", MODE_PRIVATE);
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		setalarm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(Alarm.this, AzanAlarm.class);
				startActivity(in);
			}
		});
		cancelalarm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stores a distinct fixed string under each of the seven is* keys, one per prayer
				// slot. commit writes synchronously, so the values are saved before the dialog
				// appears.
				Editor edit = sp.edit();
				edit.putString("issahari", "10");
				edit.putString("isfajr", "20");
				edit.putString("isjohr", "30");
				edit.putString("isasr", "40");
				edit.putString("ismaghrib", "50");
				edit.putString("isifter", "60");
				edit.putString("isasha", "70");
				edit.commit();
				alertShow();
			}
		});

		ringtone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(Alarm.this, MusicActivity.class);
				startActivity(in);
			}
		});
		findViewById(R.id.reminder).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Alarm.this, SetAlarm.class));
			}
		});

	}

	/**
	 * setCancelable(false) stops back presses and outside touches from closing the dialog. Only
	 * the OK button dismisses it.
	 */
	public void alertShow() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("ALARM CANCEL");
		alertDialogBuilder.setMessage("All Alarm has been Canceled").setCancelable(false)
		.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();

			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * reportActivityStart here pairs with reportActivityStop in onStop. This lets analytics
	 * measure the time the screen is visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

}
