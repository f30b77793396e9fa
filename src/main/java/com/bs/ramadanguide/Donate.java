/*
 * Shows the activity_donate layout and nothing else; it keeps no state and handles no input.
 */
package com.bs.ramadanguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Only shows its layout, like SendZakat.
 */
public class Donate extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donate);
	}

}
