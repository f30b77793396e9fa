package com.bs.ramadanguide;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bs.gps.location.GPSTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Screen for setting one-shot alarms before a chosen prayer, before Sehri (built from Fajr) and
 * before Iftar (built from Magrib), each moved earlier by a number of minutes typed by the user.
 */
public class SetAlarm extends Activity 
{
	Calendar c;
    Button setalarmNamaj,setalarmSehri,setalarmIftar;
    public int day,month,hour,minute;
    public int year;
    Spinner spinner;
    Intent intent;
    private AlarmManagerBroadcastReceiver alarm;
    /**
     * newtime follows the spinner choice, newtime1 holds Fajr for Sehri and newtime2 holds Magrib
     * for Iftar. Each stays on the computed prayer time between clicks because every click puts
     * back the minutes it took off.
     */
    Calendar newtime,newtime1,newtime2;
    android.app.AlarmManager am;
    PendingIntent pendingIntent;
    TextView tv,tv1,tv2,tv3,tv4,tv5,tv6,tv7;
    EditText edt,edt1,edt2;
    /**
     * Prayer times in 12-hour "h:mm" text, filled in by getPrayerTime. They stay null until its
     * delayed task has run.
     */
    String fajr,johr,asr,magrib,isha;
    // Variable for storing current date and time
    private int mYear, mMonth, mDay, mHour, mMinute;
    String comTime;
    ArrayList<String> aList;
    ArrayAdapter<String>adapter;
    GPSTracker gps;
    
    /**
     * These fields are read from the clock at the moment the activity object is built.
     */
    public SetAlarm()
    {
        final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);   
	}

	/**
	 * Prayer times do not exist yet at this point. onResume, which runs after onCreate, starts
	 * filling them in.
	 */
	@Override	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
		setContentView(R.layout.set_alarm);
		   
		// c is the reference "now" for the past-or-future checks on the buttons. onResume takes it
		// again, so it is the time the screen was last shown.
		c = Calendar.getInstance();
	    
	    newtime = Calendar.getInstance();
	    newtime1 = Calendar.getInstance();
	    newtime2 = Calendar.getInstance();
	    
		tv=(TextView)findViewById(R.id.txt);
		tv1=(TextView)findViewById(R.id.txt1);
		tv2=(TextView)findViewById(R.id.txt2);
		tv3=(TextView)findViewById(R.id.txt3);
		tv4=(TextView)findViewById(R.id.txt4);
		tv5=(TextView)findViewById(R.id.txt5);
		tv6=(TextView)findViewById(R.id.txt6);
		tv7=(TextView)findViewById(R.id.txt7);
		
		edt=(EditText)findViewById(R.id.edt);
		edt1=(EditText)findViewById(R.id.edt1);
		edt2=(EditText)findViewById(R.id.edt2);
		
		setalarmNamaj = (Button) findViewById(R.id.buttonSet1);
		setalarmSehri = (Button) findViewById(R.id.buttonSet2);
		setalarmIftar = (Button) findViewById(R.id.buttonSet3);
		
		spinner=(Spinner)findViewById(R.id.spinner1);
		
		/*Namaj time spinners*/
		aList=new ArrayList<String>();
		aList.add("Select");
		aList.add("Fajr");
		aList.add("Johr");
		aList.add("Asr");
		aList.add("Magrib");
		aList.add("Asha");
		
		adapter = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.textview, aList);
	   
    	spinner.setAdapter(adapter);
    	spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long arg3)
			{
				String prayerTime=null;
				// -1 means the half of the day is not fixed and gets worked out from the hour
				// below. Fajr is always AM. Asr, Magrib and Isha are always PM.
				int am_pm=-1;
				newtime = Calendar.getInstance();
					
				// The positions match aList: 0 is "Select", and 1 to 5 are the five prayers in
				// order.
				if(position==1)
				{
					prayerTime=fajr;
					am_pm=Calendar.AM;
				}
				else if(position==2)
				{
					prayerTime=johr;
					am_pm=-1;
				}
				else if(position==3)
				{
					prayerTime=asr;
					am_pm=Calendar.PM;
				}
				else if(position==4)
				{
					prayerTime=magrib;
					am_pm=Calendar.PM;
				}
				else if(position==5)
				{
					prayerTime=isha;
					am_pm=Calendar.PM;
				}
				// Stays null when "Select" is picked or when the times have not been loaded yet.
				// In that case newtime keeps the current time.
				if(prayerTime!=null)
				{	
					String[] separated = prayerTime.split(":"); 
					String hour = separated[0].trim();
					String min = separated[1].trim();
				
					if(am_pm==-1)
					{
						// For Johr the text is 12-hour, so "12:30" and "1:15" count as PM and "11:50"
						// as AM: Dhuhr falls between 6 in the morning and 6 in the evening.
						if(Integer.valueOf(hour)>=12 || Integer.valueOf(hour)<6)
							am_pm=Calendar.PM;
						else 
							am_pm=Calendar.AM;
					}
	
					// HOUR takes 0 to 11, so 12 is set as 0 and AM_PM fixes the half.
					newtime.set(Calendar.HOUR, Integer.valueOf(hour) % 12);
					newtime.set(Calendar.MINUTE, Integer.valueOf(min));
					newtime.set(Calendar.SECOND, 0);
					newtime.set(Calendar.AM_PM, am_pm);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
				{
				}
    	});
    	/*Finish Namaj Times Spinner*/
          	
    	alarm = new AlarmManagerBroadcastReceiver();
    	
    	/*Namaj time alarm*/
    	setalarmNamaj.setOnClickListener(new View.OnClickListener()
    	{  
		    @Override
		    public void onClick(View v) 
		    {
				// Until a location is found the times are not known, so no alarm can be set yet.
				if(fajr==null)
				{
					Toast.makeText(getApplicationContext(), "Prayer times are still loading", Toast.LENGTH_SHORT).show();
					return;
				}
		    	String mins=edt.getText().toString().trim();
				
				int min;
				
				if(!mins.trim().equals(""))
				{
					try
					{
						min = Integer.valueOf(mins);
					}
					catch(NumberFormatException ne)
					{
						Toast.makeText(getApplicationContext(), "Enter the minutes as a number", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// Moves the alarm earlier by the lead time. For example, a 5:10 Fajr with 15
					// typed gives 4:55.
					newtime.add(Calendar.MINUTE, -min);
				}
				
				// A time that is already past, or equal to now, is moved to the same clock time
				// tomorrow so the alarm still fires.
				if(c.compareTo(newtime)>=0)
				{
					newtime.add(Calendar.DATE,1);
				}			
				
				if(spinner.getSelectedItemPosition()!=0)
				{
					Context context = getApplicationContext();
				
					if(alarm!=null)
				    {
				    	alarm.setOnetimeTimer(context,newtime);
				    	Toast.makeText(context, "Alarm is Set", Toast.LENGTH_LONG).show();
				    }
					else
					{
						Toast.makeText(context, "Error occurs", Toast.LENGTH_SHORT).show();
					}
					
					// Adds back the lead minutes so that another click starts again from the
					// prayer time. The day added above is not removed.
					if(!mins.trim().equals(""))
					{
						min = Integer.valueOf(mins);
						newtime.add(Calendar.MINUTE, min);
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Select namaz time", Toast.LENGTH_SHORT).show();
				}
		    }
		  });//end button
    	
    	/*namaj time alarm finished*/
    	
    	 /*Sehri time alarm*/
       	setalarmSehri.setOnClickListener(new View.OnClickListener()
       	{  
    		    @Override
    		    public void onClick(View v) 
    		    {
    				if(fajr==null)
    				{
    					Toast.makeText(getApplicationContext(), "Prayer times are still loading", Toast.LENGTH_SHORT).show();
    					return;
    				}
    		    	String mins=edt1.getText().toString().trim();
    		    	
    				int min1;
    				
    				if(!mins.trim().equals(""))
    				{
    					try
    					{
    						min1 = Integer.valueOf(mins);
    					}
    					catch(NumberFormatException ne)
    					{
    						Toast.makeText(getApplicationContext(), "Enter the minutes as a number", Toast.LENGTH_SHORT).show();
    						return;
    					}
    					newtime1.add(Calendar.MINUTE, -min1);
    				}
    		        
    				if(c.compareTo(newtime1)>=0)
    				{
    					newtime1.add(Calendar.DATE,1);
    				}			

    				
    				Context context = getApplicationContext();
    				
    				if(alarm!=null)
    				{
    					alarm.setOnetimeTimer(context,newtime1);
    					Toast.makeText(context, "Alarm is Set", Toast.LENGTH_LONG).show();
    				}
    				else
    				{
    					Toast.makeText(context, "Alarm is null", Toast.LENGTH_SHORT).show();
    				}
    				
    				// Undoes the lead offset so newtime1 stays at Fajr for the next click.
    				if(!mins.trim().equals(""))
    				{
    					try
    					{
    						min1 = Integer.valueOf(mins);
    					}
    					catch(NumberFormatException ne)
    					{
    						return;
    					}
    					newtime1.add(Calendar.MINUTE, min1);
    				}
    		    }
    		  });//end button
       	
       	/*Sehri time alarm finished*/
       	
    	 /*Iftar time alarm*/
       	setalarmIftar.setOnClickListener(new View.OnClickListener()
       	{  
    		    @Override
    		    public void onClick(View v) 
    		    {
    				if(fajr==null)
    				{
    					Toast.makeText(getApplicationContext(), "Prayer times are still loading", Toast.LENGTH_SHORT).show();
    					return;
    				}
    		    	String mins=edt2.getText().toString().trim();
    				int min2;
    				
    				if(!mins.trim().equals(""))
    				{
    					try
    					{
    						min2 = Integer.valueOf(mins);
    					}
    					catch(NumberFormatException ne)
    					{
    						Toast.makeText(getApplicationContext(), "Enter the minutes as a number", Toast.LENGTH_SHORT).show();
    						return;
    					}
    					newtime2.add(Calendar.MINUTE, -min2);
    				}
    		        
    				if(c.compareTo(newtime2)>=0)
    				{
    					newtime2.add(Calendar.DATE,1);
    				}			

    				
    				Context context = getApplicationContext();
    				
    				if(alarm!=null)
    				{
    					alarm.setOnetimeTimer(context,newtime2);
    					Toast.makeText(context, "Alarm is Set", Toast.LENGTH_LONG).show();
    				}
    				else
    				{
    					Toast.makeText(context, "Alarm is null", Toast.LENGTH_SHORT).show();
    				}
    				
    				// Undoes the lead offset so newtime2 stays at Magrib for the next click.
    				if(!mins.trim().equals(""))
    				{
    					try
    					{
    						min2 = Integer.valueOf(mins);
    					}
    					catch(NumberFormatException ne)
    					{
    						return;
    					}
    					newtime2.add(Calendar.MINUTE, min2);
    				}

    		    }
    		  });//end button
       	
       	/*Iftar time alarm finished*/

	}
	
	
	/**
	 * Works out today's prayer times for the device location and shows the Sehri and Iftar times.
	 * The work is posted to the main thread's Handler, so it runs on the UI thread.
	 */
	public void getPrayerTime()
	{
		gps = new GPSTracker(this);

		Handler handler = new Handler();  
		Runnable run = new Runnable() 
		{

		@Override
		public void run()
		{	 
			// check if GPS enabled		     
			if(gps.canGetLocation())
		    {
		    	
		        double latitude = gps.getLatitude();
		    	double longitude = gps.getLongitude();
				// Looks again every 3 seconds until a non-zero latitude arrives, leaving the UI
				// thread free meanwhile, and stops once the screen is closed.
				if(latitude==0)
				{
					if(!isFinishing())
						handler.postDelayed(this, 3000);
					return;
				}
				
				gps.getAddress(latitude, longitude);

		        Calendar calendar = Calendar.getInstance();
		        TimeZone timezone = calendar.getTimeZone();
		        int offset = timezone.getOffset(Calendar.getInstance().getTimeInMillis());
		        double timeZone = offset / (1000.0*60*60);

		        PrayTime prayers = new PrayTime();
		        prayers.setTimeFormat(prayers.Time12);
		        prayers.setCalcMethod(prayers.Makkah);
		        prayers.setAsrJuristic(prayers.Shafii);
		        prayers.setAdjustHighLats(prayers.AngleBased);
		        int[] offsets = {0, 0, 0, 0, 0, 0, 0}; // {Fajr,Sunrise,Dhuhr,Asr,Sunset,Maghrib,Isha}
		        prayers.tune(offsets);
		        ArrayList<String> prayerTimes;
		        // The times are computed for the date in c, the moment the screen was last shown.
		        prayerTimes = prayers.getPrayerTimes(SetAlarm.this.c, latitude, longitude, timeZone);
		        prayers.getTimeNames();
		        // The result is in the order Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha.
		        // Only the five prayers are kept.
		        for (int i = 0; i < prayerTimes.size(); i++) 
		        {
		        	if(i==0)
					{
						fajr=prayerTimes.get(i);
					}
					else if(i==1)
					{
						// sunrise is not used
					}
					else if(i==2)
					{
						johr= prayerTimes.get(i);
					}
					else if(i==3)
					{
						asr= prayerTimes.get(i);
					}
					else if(i==4)
					{
						// sunset is not used
					}
					else if(i==5)
					{
						magrib= prayerTimes.get(i);
					}
					else if(i==6)
					{
						isha= prayerTimes.get(i);
					}
		        }
		        
		     // Calculate time for fajr and show in text view		        
				String[] separated1 = fajr.split(":"); // To get hour and minute
				
				String hour1 = separated1[0].trim();
				String minute1 = separated1[1].trim();

				// Only the time of day is set. The date of newtime1 is the one onResume gave it.
				newtime1.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour1) % 12);
				newtime1.set(Calendar.MINUTE, Integer.valueOf(minute1));
				newtime1.set(Calendar.SECOND, 0);
		        
				String str_hr = String.valueOf(newtime1.get(Calendar.HOUR));
				String str_min = String.valueOf(newtime1.get(Calendar.MINUTE));
				if(Integer.valueOf(str_hr)<10)
					str_hr="0"+str_hr;
				if(Integer.valueOf(str_min)<10)
					str_min="0"+str_min;
								
				// The label always reads AM because Fajr is taken to be before noon.
				tv3.setText(" "+ str_hr + ":" + str_min+" AM");
		       
				// Calculate time for magrib and show in text view 
				String[] separated2 = magrib.split(":"); // To get hour and minute
				
				String hour2 = separated2[0].trim();
				String minute2 = separated2[1].trim();
				
				newtime2.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour2) % 12 + 12);
				newtime2.set(Calendar.MINUTE, Integer.valueOf(minute2));
				newtime2.set(Calendar.SECOND, 0);
		        				
				String str_hr1 = String.valueOf(newtime2.get(Calendar.HOUR));
				String str_min1 = String.valueOf(newtime2.get(Calendar.MINUTE));	
				
				if(Integer.valueOf(str_hr1)<10)
					str_hr1="0"+str_hr1;
				if(Integer.valueOf(str_min1)<10)
					str_min1="0"+str_min1;
				
				// The label always reads PM because Magrib is taken to be after noon.
				tv6.setText(" "+ str_hr1 + ":" + str_min1+" PM");

				adapter.notifyDataSetChanged();

				
				
		    }else
		    {
		    	// can't get location
		    	// GPS or Network is not enabled
		    	// Ask user to enable GPS/network in settings
		    	gps.showSettingsAlert();
		    }
			}
		};
		handler.postDelayed(run, 100);
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Runs again on every resume, which takes now again and recomputes today's times into
		// newtime1 and newtime2.
		c = Calendar.getInstance();
		newtime1 = Calendar.getInstance();
		newtime2 = Calendar.getInstance();
		getPrayerTime();
	}
	
}
