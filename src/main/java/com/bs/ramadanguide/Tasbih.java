/*
 * Runs a tap counter for dhikr. Each tap on the bead image rotates it a further 18 degrees, raises
 * the count shown in the text view, and plays sound and vibration feedback. Two media players are
 * prepared once from bundled assets, a click for ordinary taps and a buzzer for each hundredth,
 * and both are released in onDestroy. Sound and vibration each have a flag toggled by its own
 * icon. On about one launch in five an interstitial ad is requested and then shown when it
 * arrives.
 */
package com.bs.ramadanguide;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.io.IOException;
import java.util.Random;

public class Tasbih extends AppCompatActivity implements AdListener
{
	/**
	 * counter is the total number of taps. angle is the next absolute rotation and grows by 18 per
	 * tap, so after 20 taps the image reaches 360 degrees. In volflag and vibflag, 0 means on and
	 * 1 means off.
	 */
	int counter=0,angle=18,volflag=0,vibflag=0;
	public Vibrator vibrator;
	MediaPlayer mp,mp2;
	InterstitialAd interstitialAds;
	
	@Override
	protected void onDestroy() {

        super.onDestroy();
        mp.release();
        mp2.release();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tasbih);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		final ImageView iv=(ImageView)findViewById(R.id.image);
		final TextView tv=(TextView)findViewById(R.id.text);
		
		final ImageView vol=(ImageView)findViewById(R.id.volumn);
		final ImageView vib=(ImageView)findViewById(R.id.vibration);
		
		
		vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);

		Random rn=new Random();
        int number=rn.nextInt(10);
        // nextInt(10) returns 0 to 9, and only 0 and 5 pass this check, so an ad is requested with
        // a chance of 2 in 10.
        if((number%5)==0)
        {
       	 interstitialAds=new InterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
            interstitialAds.setAdListener(this);
            AdRequest adr=new AdRequest();
            interstitialAds.loadAd(adr);
        }

        mp=new MediaPlayer();
        mp2=new MediaPlayer();

		try
		{
		    // Each asset descriptor is closed once setDataSource has it. If either load throws,
		    // the error is only printed and onCreate goes on to set up the listeners.
		    AssetFileDescriptor afd = getAssets().openFd("Click.mp3");
		    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		    afd.close();

		    mp.prepare();

		    afd = getAssets().openFd("Buzzer.mp3");
		    mp2.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		    afd.close();

		    mp2.prepare();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		vol.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if(volflag==0) 
				{
					vol.setBackgroundResource(R.drawable.mute);
					volflag=1;
				}
				else 
				{
					vol.setBackgroundResource(R.drawable.volumn);
					volflag=0;
				}
				
			}
		});
		
		vib.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(vibflag==0) 
				{
					vib.setBackgroundResource(R.drawable.vibrationoff);
					vibflag=1;
				}
				else 
				{
					vib.setBackgroundResource(R.drawable.vibration);
					vibflag=0;
				}
				
			}
		});
		
		iv.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				ViewAnimator.animate(iv).
				rotation(angle).
				start();
				
				angle+=18;
				
				counter++;
				tv.setText(String.valueOf(counter));
				
				vibrator = (Vibrator)Tasbih.this.getSystemService(Context.VIBRATOR_SERVICE);
				
				if(volflag==0) 
				{
					// Taps 100, 200 and so on play the buzzer instead of the click.
					if((counter%100)!=0) 
					{
						mp.start();
					}
					else 
					{
						mp2.start();
					}

				}

				if(vibflag==0)
				{
					vibrator.vibrate(100);
				}
		
			}
		});
	}
	@Override
	public void onDismissScreen(Ad arg0) 
	{

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) 
	{

	}

	@Override
	public void onLeaveApplication(Ad arg0)	
	{
	}
	
	@Override
	public void onPresentScreen(Ad arg0)
	{

	}
	
	@Override
	public void onReceiveAd(Ad arg0) 
	{
		// interstitialAds is created only when the random check passed, and only that object has
		// this activity as its listener, so the field is set whenever this runs.
		if(interstitialAds.isReady()) 
	    {
	        interstitialAds.show();
	    }
	}

}
