/*
 * Displays a fixed, numbered list of fourteen suggestions for the month in a single text view,
 * with a back button that closes the screen. The text size comes from a dimension resource, so it
 * can differ per screen configuration, while the list itself is a hard-coded string.
 */
package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.InterstitialAd;

/**
 * Registers itself as the click listener of the back button only, so onClick needs no check of
 * which view was tapped.
 */
public class RamadanGuide extends AppCompatActivity implements View.OnClickListener {
	
	InterstitialAd interstitialAds;
	TextView tv;
	Button bt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ramadan_guide);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	
		
		tv=(TextView)findViewById(R.id.ramadanguide);
		bt=(Button)findViewById(R.id.back);
		bt.setOnClickListener(this);
		// getDimension already turns the dimen into pixels, so the size is given as pixels.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
	// Items are separated by a newline followed by a space, so items 2 to 14 start one space in,
	// and the last item has no trailing newline.
	tv.	setText("1. Let us make it a habit to visit the mosque as often as possible but atlas once a day with our families.\n" +
							" 2. Let us make it a habit to break fast with fellow Muslims in the mosque at least once a week.\n" +
							" 3. Let us invite our non-Muslim friends and neighbors to join us in the breaking of our fasts.\n" +
							" 4. Let us pool our efforts and resources to feeding the homeless.\n" +
							" 5. Let us be extra-generous and donate our money to worthy causes.\n" +
							" 6. Let us encourage our children to offer taraweeh prayers with us at the mosque.\n" +
							" 7. Let us at least try to complete reading the Quran with meaning once.\n" +
							" 8. Let us ensure that we mend our relations with everyone regardless of the mistakes on the part of others.\n" +
							" 9. Let us spend some time in seclusion at night praying to the Almighty.\n" +
							" 10. Let us ensure that we will not hurt anyone and control our anger in all situations\n" +
							" 11. Let us spend more time with our families especially in breaking the fast.\n" +
							" 12. Let us make sure that we don't miss our Fajr prayer and pray all the other prayers on time.\n" +
							" 13. Let us donate at least one book on Islam to a local library.\n" +
							" 14. Let us ensure that we offer Zakat ul Fitr ahead of Eid prayers so that the poor and the needy can make use of it in an appropriate manner.");
	}


	@Override
	public void onClick(View v) {
		// Finishing removes this screen from the back stack and returns to whichever activity
		// started it.
		finish();
		
	}



}
