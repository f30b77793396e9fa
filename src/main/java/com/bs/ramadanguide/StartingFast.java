/*
 * Shows a fixed screen with the Ramadan fasting intention: a heading with the transliterated
 * words, then a heading with their English meaning, all set in code. The toolbar becomes the
 * action bar, and the activity itself handles the back button's click by closing the screen.
 */
package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class StartingFast extends AppCompatActivity implements View.OnClickListener
{

	
	ImageView iv;
	TextView tv,tv2,hd,hd2;
	Button back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starting_fast);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		iv=(ImageView)findViewById(R.id.image1);
		tv=(TextView)findViewById(R.id.text1);
		hd=(TextView)findViewById(R.id.heading1);
		
		tv2=(TextView)findViewById(R.id.text2);
		hd2=(TextView)findViewById(R.id.heading2);
		back=(Button)findViewById(R.id.back);
		
		hd.setText("Utter:");
		tv.setText("(Wa bisawmi ghadinn nawaiytu min shahri ramadan)");
		
		hd2.setText("Meaning:");
		tv2.setText("I intend to keep the fast for tomorrow in the month of Ramadan");
		
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		// Any click routed here closes the screen, and only the back button is registered, so
		// pressing it returns to the previous screen.
		finish();
	}
}
