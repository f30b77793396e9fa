/*
 * Shows a fixed screen with two iftar supplications, each given as an optional image, an "Utter:"
 * heading over the transliterated words, and a "Meaning:" heading over the English meaning. All
 * texts and images are set in code here, not in the layout. The back button only closes the
 * screen.
 */
package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BreakingFast extends AppCompatActivity implements View.OnClickListener {
    /**
     * Headings and texts come in numbered pairs: hd with tv, hd2 with tv2 and so on, one pair per
     * block. Only the first and third blocks get an image.
     */
    TextView tv,hd,tv2,hd2,tv3,hd3,tv4,hd4;
    ImageView iv,iv2;
    Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breaking_fast);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        iv=findViewById(R.id.image1);
        tv=findViewById(R.id.text1);
        hd=findViewById(R.id.heading1);

        tv2=findViewById(R.id.text2);
        hd2=findViewById(R.id.heading2);
        iv2=findViewById(R.id.image2);

        tv3=findViewById(R.id.text3);
        hd3=findViewById(R.id.heading3);
        tv4=findViewById(R.id.text4);
        hd4=findViewById(R.id.heading4);

        back=findViewById(R.id.back);

        iv.setImageResource(R.drawable.dua_iftar);
        hd.setText("Utter:");
        tv.setText("(Allahumma inni laka sumtu wa bika aamantu wa alayka tawakkaltu wa ala rizq-ika-aftartu)");

        hd2.setText("Meaning:");
        // After two line breaks, this text also carries the caption that introduces the second
        // supplication, so no separate heading view is needed for it.
        tv2.setText("O Allah! I fasted for You and I believe in You and I put my trust in You and I break my fast with Your sustenance" +
                "\n\n" +" OR Breaking fast at friend house:");

        iv2.setImageResource(R.drawable.ifterfriend);
        hd3.setText("Utter:");
        tv3.setText("(Aftara indakumus saaimuna, wa akala taaamakumul-abraaru, wasallat alaikumul malaikat)");

        hd4.setText("Meaning:");
        tv4.setText("May fasting people break thier fast by you and may pious persons partake of your food and may the angels invoke Allah's blesings for your");

        // The back button is the only view given this listener, which is why onClick finishes
        // without checking which view was clicked.
        back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        finish();
    }
}
