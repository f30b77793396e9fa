/*
 * Shows three supplications on one screen, each as an image, a transliterated heading and an
 * English meaning, all filled in once in onCreate from drawables and string literals. The back
 * button returns to the previous screen by finishing the activity.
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
 * Acts as its own click listener, and only the back button is registered, so every click it
 * receives closes the screen.
 */
public class RamadanDua extends AppCompatActivity implements View.OnClickListener {

	ImageView iv,iv2,iv3;
	TextView tv,tv2,tv3,hd,hd2,hd3;
	Button back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ramadan_dua);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		tv=(TextView)findViewById(R.id.textview1);
		tv2=(TextView)findViewById(R.id.textview2);
		tv3=(TextView)findViewById(R.id.textview3);
		hd=(TextView)findViewById(R.id.heading1);
		hd2=(TextView)findViewById(R.id.heading2);
		hd3=(TextView)findViewById(R.id.heading3);
		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(this);
		iv=(ImageView)findViewById(R.id.image1);
		iv2=(ImageView)findViewById(R.id.image2);
		iv3=(ImageView)findViewById(R.id.image3);
		iv.setImageResource(R.drawable.dua1);
		iv2.setImageResource(R.drawable.dua2);
		iv3.setImageResource(R.drawable.dua3);
		// Each heading and meaning starts with a label and a line break, and the remaining
		// fragments are joined by their trailing spaces, so each phrase sits on one line unless
		// the view wraps it.
		hd.setText("Utter:\n" +
				"Ya Hayyu " +
				"Ya Qayyumu " +
				"Birahmatika " +
				"Astagheeth");
	
		tv.setText("Meaning:\n" +
				"O the Living, " +
				"O the Eternal, " +
				"I seek help in " +
				"Your mercy.");
		
		hd2.setText("Utter:\n" +
				"Astaghfirullaha " +
				"Rabbi " +
				"Min Kulli " +
				"Zambin Wa " +
				"Atoobu " +
				"Ilaih");
		tv2.setText("Meaning:\n" +
				"I ask forgiveness " +
				"of my sins from Allah " +
				"who is my Lord " +
				"and I turn " +
				"towards Him.");
		hd3.setText("Utter:\n" +
				"Allahumma " +
				"Ajirni " +
				"Minan " +
				"Nar");
		tv3.setText("Meaning:\n" +
				"O Allah! " +
				"Save me " +
				"from the fire.");	
	}

	@Override
	public void onClick(View v) {
		finish();
		
	}
}
