/*
 * Builds and starts the player in onCreate; Stop stops it and finishes the activity, and onDestroy
 * releases it, so the player lives exactly as long as the screen.
 */
package com.bs.ramadanguide;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

/**
 * Shown when an alarm rings: names the alarm ("id" 1 to 7) and plays the chosen ringtone until
 * Stop is pressed.
 */
public class AlarmDialog extends Activity {
	static final String[] NAMES = { "Sahari", "Fajr", "Johr", "Asr", "Magrib", "Ifter", "Asha" };
	MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_dialog);
		TextView title = (TextView) findViewById(R.id.alarmtitle);
		Button stop = (Button) findViewById(R.id.stop);

		int id = getIntent().getIntExtra("id", 0);
		// Ids 1 to 7 map to NAMES[id - 1], so 3 gives "Johr Alarm"; a missing extra reads as 0 and
		// gives "Alarm".
		title.setText(id >= 1 && id <= 7 ? NAMES[id - 1] + " Alarm" : "Alarm");

		String ringtone = getSharedPreferences("azan", MODE_PRIVATE).getString("ringtone", null);
		// With no saved choice, the system's default alarm sound is used.
		Uri uri = ringtone != null ? Uri.parse(ringtone) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		player = new MediaPlayer();
		try {
			player.setDataSource(this, uri);
			// Set before prepare, so the sound follows the alarm volume.
			player.setAudioStreamType(AudioManager.STREAM_ALARM);
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
		}

		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				player.stop();
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
	}
}
