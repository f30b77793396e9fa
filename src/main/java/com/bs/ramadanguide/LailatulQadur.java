/*
 * Shows one Lailatul Qadr dua as an image together with its title, transliteration and meaning,
 * all filled into layout views in onCreate. The back button finishes the activity.
 */
package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LailatulQadur extends AppCompatActivity implements View.OnClickListener {
	Button bk;
	TextView tv,tv2,hd,tv3,tv4;
	ImageView iv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lailatul_qadur);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		iv=(ImageView)findViewById(R.id.image1);
		tv=(TextView)findViewById(R.id.titletext);
		hd=(TextView)findViewById(R.id.utter1);
		tv2=(TextView)findViewById(R.id.trans1);
		tv3=(TextView)findViewById(R.id.utterh);
		tv4=(TextView)findViewById(R.id.means);
		bk=(Button)findViewById(R.id.back);
		iv.setImageResource(R.drawable.laylatulqadrdua);
		tv.setText("The Prophet taught this dua to Hazrat Ayesha for Lailatul Qadr:");
		hd.setText("Allahumma innaka 'afuwwun tuhibbul 'afwa fa'fu 'annee");
		tv2.setText("O Allah, you are the One who grants pardon for sins. You love to pardon so pardon me");
		// tv3 and tv4 hold only the "Utter:" and "Meaning:" labels. The transliteration goes into
		// hd and the translation into tv2.
		tv3.setText("Utter:");
		tv4.setText("Meaning:");
		bk.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		finish();
	}

}
