/*
 * Shows the prank "hacking" screen. It takes the number from the intent's PHONE_NUMBER extra and
 * puts it into the hacking_text format string.
 */
package com.cyridor.phonenumberhackerprank.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cyridor.phonenumberhackerprank.R;

/**
 * Shows the number handed over by PhoneNumberActivity being "hacked".
 */
public class HackingActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hacking);

		TextView hackingText = findViewById(R.id.hacking_textView);
		// The extra key must match the one PhoneNumberActivity writes. The tests check this with
		// numbers that contain a plus sign and spaces.
		hackingText.setText(getString(R.string.hacking_text, getIntent().getStringExtra("PHONE_NUMBER")));
	}
}
