/*
 * Displays five nawafil prayer rules for Lailatul Qadr, split across two tabs of a TabHost, each
 * with its own text, dua image and back button. onCreate binds the views, fills their text, builds
 * both tabs and selects the first. Either back button ends the activity through the shared
 * onClick.
 */
package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class LailatulNawafil extends AppCompatActivity implements
		View.OnClickListener {
	TextView text, text2, text4, text12, text13, text14, text15, text16;
	Button back, back2;
	ImageView iv, iv2;
	TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lailatul_nawafil);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		text = (TextView) findViewById(R.id.textView1);
		text4 = (TextView) findViewById(R.id.textView4);
		text13 = (TextView) findViewById(R.id.textView13);
		text14 = (TextView) findViewById(R.id.textView14);
		iv = (ImageView) findViewById(R.id.image1);
		back = (Button) findViewById(R.id.back);
		text2 = (TextView) findViewById(R.id.textView2);
		text12 = (TextView) findViewById(R.id.textView12);
		iv2 = (ImageView) findViewById(R.id.image2);
		text15 = (TextView) findViewById(R.id.textView15);
		text16 = (TextView) findViewById(R.id.textView16);
		back2 = (Button) findViewById(R.id.back2);

		tabHost = (TabHost) findViewById(R.id.tabHost);

		// A TabHost found with findViewById must have setup() called before any tab is added,
		// otherwise addTab throws.
		tabHost.setup();

		// The tag "TAB 1" identifies the tab inside the TabHost, while the indicator set below is
		// the text the user sees.
		TabHost.TabSpec spec1 = tabHost.newTabSpec("TAB 1");

		// R.id.tab1 is the layout view that becomes this tab's content when the tab is selected.
		spec1.setContent(R.id.tab1);
		spec1.setIndicator("Rule 1&2");

		text4
				.setText("1. Two Rakaat - In each Rakaat \nSurah Al-Fatiha (Alhamdu) - Once \nSurah Al-Qadr (Inna Anzalna) - Once \nSurah Al-Ikhlas (Qul Huwal Lahu) - Once");
		text.setText("2. Two Rakaat - In each Rakaat\nSurah Al-Fatiha (Alhamdu) - Once\nSurah Al-Ikhlas (Qul Huwal Lahu) - Seven times\nAfter completing this prayer recite once :");
		iv.setImageResource(R.drawable.qadrdua);
		text13
				.setText("Utter:Astaghfirullah hallazi la-ila-ha illa huwal Hayyul Qayyumo wa atu-bu ilaihe");
		text14
				.setText("Meaning:I seek forgiveness from Allah, the almighty, there is no god but He. He is the self-existent, the Eternal and I turn to Him");
		// Both back buttons share this activity as their listener, so onClick never checks which
		// view was tapped.
		back.setOnClickListener(this);

		tabHost.addTab(spec1);
		// tab2
		TabHost.TabSpec spec2 = tabHost.newTabSpec("TAB 2");

		spec2.setIndicator("Rule 3,4&5");
		// The indicator and content can be set in either order, as long as both are set before
		// addTab.
		spec2.setContent(R.id.tab2);

		text2
				.setText("3. Four Rakaat - In each Rakaat\nSurah Al-Fatiha (Alhamdu) - Once\nSurah Takathur (Alhakumat Takasur) - Once\nSurah Al-Ikhlas (Qul Huwal Lahu) - Three times");
		text12
				.setText("4. Four Rakaat - In each Rakaat\nSurah Al-Fatiha (Alhamdu) - Once\nSurah Al-Qadr (Inna Anzalna) - Three times\nSurah Al-Ikhlas (Qul Huwal Lahu) - Fifty times\nAfter completing this prayer recite once :");
		iv2.setImageResource(R.drawable.qadrdua2);
		text15
				.setText("Meaning:All glory and All Praise are for Allah, and there is no God but Allah and Allah is the Greatest");
		text16
				.setText("5. Four Rakaat - In each Rakaat\nSurah Al-Fatiha (Alhamdu) - Once\nSurah Al-Qadr (Inna Anzalna) - Once\nSurah Al-Ikhlas (Qul Huwal Lahu) - Twenty Seven times");

		back2.setOnClickListener(this);

		tabHost.addTab(spec2);
		// Opens on the first tab, "Rule 1&2", whichever tab was added last.
		tabHost.setCurrentTab(0);
	}

	@Override
	public void onClick(View v) {
		// Closes this screen and returns to whichever activity started it.
		finish();
	}
}
