/*
 * Shows the zakat screen from its layout, with no logic beyond inflating that layout.
 */
package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SendZakat extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_zakat);
	}

	
}
