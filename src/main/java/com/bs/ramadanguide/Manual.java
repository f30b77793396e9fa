/*
 * Lets the user type a city name, looks it up with the platform Geocoder, and shows the place name
 * and coordinates it finds. The search handler writes a match into the latitude, longitude,
 * country and locality fields, and the Next handler later reads those same fields. Next saves them
 * to the "azan" preferences, calls triggerTime on the app's AlarmManager class, opens
 * RamadanGuides and closes this screen.
 */
package com.bs.ramadanguide;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public class Manual extends AppCompatActivity {
	EditText ed;
	TextView lat, lon, cityname;
	double latitude, longitude;
	String country = "", locality = "";
	Button search, next;
	SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manual);
		sp=getSharedPreferences("azan", MODE_PRIVATE);
		ed = (EditText) findViewById(R.id.city);
		search = (Button) findViewById(R.id.search);
		next = (Button) findViewById(R.id.next);
		cityname = (TextView) findViewById(R.id.cityname);
		lat = (TextView) findViewById(R.id.lat);
		lon = (TextView) findViewById(R.id.lon);
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String user = ed.getText().toString();
				// A blank or whitespace-only entry shows the error dialog instead of searching.
				if (!user.trim().equals("")) {
					// When no Geocoder backend is present, a tap on Search changes nothing on
					// screen.
					if (Geocoder.isPresent()) {
						try {
							ProgressDialog pd = new ProgressDialog(Manual.this);
							pd.setMessage(
									"Searching");
							String location = ed.getText().toString();
							Geocoder gc = new Geocoder(Manual.this);
							// Asks for at most five candidate addresses, and the returned list may
							// be empty.
							List<Address> addresses = gc.getFromLocationName(
									location, 5);
							// the last match with coordinates wins
							boolean found = false;
							for (Address address : addresses) {
								if (address.hasLatitude()
										&& address.hasLongitude()) {
									latitude = address.getLatitude();
									longitude = address.getLongitude();
									country = address.getCountryName();
									locality = address.getLocality();
									found = true;
								}
							}

							// With no usable match the fields keep their old values: empty strings
							// and 0.0 on first use, or the last successful search, and Next is hidden.
							cityname.setText(locality + ", " + country);
							lat.setText(String.valueOf(latitude));
							lon.setText(String.valueOf(longitude));
							pd.dismiss();
							// Next appears only after a lookup that found a place with coordinates.
							next.setVisibility(found ? View.VISIBLE : View.GONE);
						} catch (IOException e) {
							// On a network or service failure the labels and the Next button keep
							// their previous state.
							Toast.makeText(Manual.this, "City search failed, check the internet connection", Toast.LENGTH_LONG).show();
						}
					}
				} else {
					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Manual.this);
					alertDialogBuilder.setTitle("ERROR");
					alertDialogBuilder
							.setMessage(
									"Please Enter Your City Name E.G. qurban,Medina")
							.setCancelable(false)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}

			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor edit = sp.edit();
				// Saved as "locality, country". A null locality or country from the Geocoder is
				// written as the text null.
				edit.putString("city", locality+", "+country);
				edit.putString("lat", String.valueOf(latitude));
				edit.putString("lon",String.valueOf(longitude));
				// Marks the stored location with category "M". Any code reading it must use the
				// key spelled "catagory".
				edit.putString("catagory", "M");
				// commit writes synchronously, so the values are stored before the alarm code and
				// the next screen run.
				edit.commit();
				AlarmManager alarm=new AlarmManager(Manual.this);
				alarm.triggerTime();
				startActivity(new Intent(Manual.this, RamadanGuides.class));
				// Finishing removes this screen from the back stack, so Back from RamadanGuides
				// does not return here.
				finish();
			}
		});
	}

}
