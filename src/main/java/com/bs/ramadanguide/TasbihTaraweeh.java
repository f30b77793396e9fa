/*
 * Builds a fixed reading screen. It inflates the layout and installs its toolbar as the action
 * bar, fills two heading and body pairs with the tasbih in Latin letters and its English meaning,
 * and finishes when the back button is tapped.
 */
package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the tasbih recited between the taraweeh prayers, with its meaning. The back button closes
 * the screen.
 */
public class TasbihTaraweeh extends AppCompatActivity implements View.OnClickListener
{

	ImageView iv;
	TextView tv,tv2,hd,hd2;
	Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tasbih_taraweeh);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		iv=(ImageView)findViewById(R.id.image1);
		tv=(TextView)findViewById(R.id.text1);
		hd=(TextView)findViewById(R.id.heading1);

		tv2=(TextView)findViewById(R.id.text2);
		hd2=(TextView)findViewById(R.id.heading2);
		back=(Button)findViewById(R.id.back);

		// The headings and bodies are set in code, so whatever the layout holds for these four
		// views is replaced when the screen is created.
		hd.setText("Utter:");
		tv.setText("(Subhana dhil-mulki wal-malakut, subhana dhil-'izzati wal-'azamati wal-haybati wal-qudrati wal-kibriya'i wal-jabarut. Subhanal-malikil-hayyil-ladhi la yanamu wa la yamut, subbuhun quddusun rabbuna wa rabbul-mala'ikati war-ruh. Allahumma ajirna minan-nar, ya mujiru, ya mujiru, ya mujir)");

		hd2.setText("Meaning:");
		tv2.setText("Glory be to the Owner of the kingdom of the earth and the heavens. Glory be to the Owner of honour, greatness, awe, power, pride and might. Glory be to the King, the Ever-Living, who neither sleeps nor dies. All-Glorious, All-Holy, our Lord and the Lord of the angels and the Spirit. O Allah, save us from the Fire. O Saviour, O Saviour, O Saviour.");

		// The activity is its own listener, and onClick ignores which view it gets, so any other
		// view registered with this listener would also close the screen.
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		// Ends this activity and returns to the screen beneath it on the back stack.
		finish();
	}
}
