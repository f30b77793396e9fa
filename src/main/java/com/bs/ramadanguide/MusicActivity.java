/*
 * Has no layout of its own: it opens the alarm-ringtone picker with the silent option hidden and
 * finishes as soon as the picker returns.
 */
package com.bs.ramadanguide;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the system ringtone picker and keeps the picked sound under "ringtone" in "azan", where
 * AlarmDialog reads it.
 */
public class MusicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or a null pick leaves the saved ringtone unchanged; in every case the
		// activity finishes.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			if (uri != null) {
				// commit writes synchronously, so the choice is stored before finish.
				getSharedPreferences("azan", MODE_PRIVATE).edit().putString("ringtone", uri.toString()).commit();
			}
		}
		finish();
	}
}
