/*
 * Shows a fixed table of rakat counts for the five daily prayers and Jumuah. It sets a title and a
 * multi-line breakdown into twelve TextViews, where each hdN labels the text in tvN.
 */
package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class NamajRakat extends AppCompatActivity {
TextView hd,tv,hd2,tv2,hd3,tv3,hd4,tv4,hd5,tv5,hd6,tv6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_namaj_rakat);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		tv=(TextView)findViewById(R.id.rakat1);
		tv2=(TextView)findViewById(R.id.rakat2);
		tv3=(TextView)findViewById(R.id.rakat3);
		tv4=(TextView)findViewById(R.id.rakat4);
		tv5=(TextView)findViewById(R.id.rakat5);
		tv6=(TextView)findViewById(R.id.rakat6);
		
		hd=(TextView)findViewById(R.id.title1);
		hd2=(TextView)findViewById(R.id.title2);
		hd3=(TextView)findViewById(R.id.title3);
		hd4=(TextView)findViewById(R.id.title4);
		hd5=(TextView)findViewById(R.id.title5);
		hd6=(TextView)findViewById(R.id.title6);
		
		hd.setText("Fajr:");
		// Each Total is the plain sum of the lines above it, e.g. Zuhr 4+4+2+2 = 12, Maghrib 3+2+2
		// = 7 and Isha 4+4+2+2+3+2 = 17, so changing any count means changing its Total too.
		tv.setText("Sunnat: 2Rakat\nFarz: 2Rakat\nTotal: 4Rakat");
		hd2.setText("Zuhr:");
		tv2.setText("Sunnat: 4Rakat\nFarz: 4Rakat\nSunnat: 2Rakat\nNafl: 2Rakat\nTotal: 12Rakat");
		hd3.setText("Asr:");
		tv3.setText("Sunnat: 4Rakat\nFarz: 4Rakat\nTotal: 8Rakat");
		hd4.setText("Maghrib");
		tv4.setText("Farz: 3Rakat\nSunnat: 2Rakat\nNafl: 2Rakat\nTotal: 7Rakat");
		hd5.setText("Isha:");
		tv5.setText("Sunnat: 4Rakat\nFarz: 4Rakat\nSunnat: 2Rakat\nNafl: 2Rakat\nWitr: 3Rakat\nNafl: 2Rakat\nTotal: 17Rakat");
		hd6.setText("Jumuah:");
		// Jumuah: 4+2+(4+2)+2 = 14.
		tv6.setText("Sunnat: 4Rakat\nFarz: 2Rakat\nSunnat: 4+2Rakat\nNafl: 2Rakat\nTotal: 14Rakat");
	}

}
