/*
 * Lets the user switch each of seven prayer alarms on or off, storing each choice at once in the
 * "azan" preferences that the prayer-time screen also reads. Each flag is a two-digit string whose
 * first digit names the prayer (1 sahari, 2 fajr, 3 johr, 4 asr, 5 maghrib, 6 ifter, 7 asha) and
 * whose second is 1 for on and 0 for off. A missing key reads as on, because each default equals
 * its "on" value. The toggles are set from storage before their listeners are attached, so
 * restoring them writes nothing.
 */
package com.bs.ramadanguide;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

public class AzanAlarm extends AppCompatActivity {
   ToggleButton sahari,fajr,johr,asr,maghrib,ifter,asha;
    /**
     * The same "azan" preferences file that Azan reads for coordinates and category.
     */
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azan_alarm);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sahari=(ToggleButton)findViewById(R.id.sahari);
        ifter=(ToggleButton)findViewById(R.id.ifter);
        fajr=(ToggleButton)findViewById(R.id.fajr);
        johr=(ToggleButton)findViewById(R.id.johr);
        asr=(ToggleButton)findViewById(R.id.asr);
        maghrib=(ToggleButton)findViewById(R.id.magrib);
        asha=(ToggleButton)findViewById(R.id.asha);
        sp=getSharedPreferences("azan", Context.MODE_PRIVATE);
        // triggerTime runs on every opening, before the stored flags are read here and before any
        // toggle change on this screen is written.
        AlarmManager alarmManager= new AlarmManager(this);
        alarmManager.triggerTime();

        // Example: no saved value returns the default "11", which matches, so sahari starts
        // checked; a saved "10" leaves it unchecked.
        if(sp.getString("issahari","11").equals("11"))
        {
            sahari.setChecked(true);
        }else
        {
            sahari.setChecked(false);
        }
        if(sp.getString("isfajr","21").equals("21"))
        {
            fajr.setChecked(true);
        }else
        {
            fajr.setChecked(false);
        }
        if(sp.getString("isjohr","31").equals("31"))
        {
            johr.setChecked(true);
        }else
        {
            johr.setChecked(false);
        }
        if(sp.getString("isasr","41").equals("41"))
        {

            asr.setChecked(true);
        }else
        {
            asr.setChecked(false);
        }
        if(sp.getString("ismaghrib","51").equals("51"))
        {

            maghrib.setChecked(true);
        }else
        {
            maghrib.setChecked(false);
        }
        if(sp.getString("isifter","61").equals("61"))
        {

            ifter.setChecked(true);
        }else
        {
            ifter.setChecked(false);
        }
        if(sp.getString("isasha","71").equals("71"))
        {
            asha.setChecked(true);
        }else
        {
            asha.setChecked(false);
        }

        // Each listener commits synchronously, so the choice is stored before the next toggle or
        // leaving the screen; only the second digit flips between 1 and 0.
        sahari.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A new editor per change; only this one key is written.
                SharedPreferences.Editor edit=sp.edit();
                if(isChecked)
                {
                    edit.putString("issahari","11");
                }else
                {
                    edit.putString("issahari","10");
                }

                edit.commit();
            }
        });
        fajr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor edit=sp.edit();
                if(isChecked)
                {
                    edit.putString("isfajr","21");
                }else
                {
                    edit.putString("isfajr","20");
                }

                edit.commit();
            }
        });
        johr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor edit=sp.edit();
                if(isChecked)
                {
                    edit.putString("isjohr","31");
                }else
                {
                    edit.putString("isjohr","30");
                }


                edit.commit();
            }
        });
        // Unchecking asr stores "40"; on the next opening "40" does not equal "41", so the toggle
        // starts off.
        asr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor edit=sp.edit();
                if(isChecked)
                {
                    edit.putString("isasr","41");
                }else
                {
                    edit.putString("isasr","40");
                }


                edit.commit();
            }
        });
        maghrib.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor edit=sp.edit();
                if(isChecked)
                {
                    edit.putString("ismaghrib","51");
                }else
                {
                    edit.putString("ismaghrib","50");
                }
                edit.commit();
            }
        });
        ifter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor edit=sp.edit();
                if(isChecked)
                {
                    edit.putString("isifter","61");
                }else
                {
                    edit.putString("isifter","60");
                }


                edit.commit();
            }
        });
        // asha uses prefix 7, the last; a change takes effect in storage at once and no alarm call
        // is made from this listener.
        asha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor edit=sp.edit();
                if(isChecked)
                {
                    edit.putString("isasha","71");
                }else
                {
                    edit.putString("isasha","70");
                }
                edit.commit();


            }
        });

    }

    /**
     * The toast appears on every pause, whether or not any toggle changed, and saves nothing
     * itself; each change was committed when it was made.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Toast.makeText(this, "Alarm Set Successfully", Toast.LENGTH_LONG).show();

    }
}
