/*
 * Shows the privacy policy from a raw HTML resource and records in PrivacyPreferences that it has
 * been shown. The flag is set as soon as the screen is created, so MainActivity stops scheduling
 * it. The agree button and the Up arrow both simply go back.
 */
package com.cyridor.phonenumberhackerprank.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.cyridor.phonenumberhackerprank.R;
import com.cyridor.phonenumberhackerprank.util.PrivacyPreferences;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PrivacyPolicyActivity extends AppCompatActivity {
	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		PrivacyPreferences privacyPref = new PrivacyPreferences(this);
		// Written on open, not on agree, so leaving by Back also counts as shown.
		privacyPref.setPolicyShown(true);

		HtmlTextView htmlTextView = findViewById(R.id.html_textview);
		Button btnAgree = findViewById(R.id.agree_button);
		try {
			// A load failure is only logged, and the screen stays up without the policy text.
			htmlTextView.setHtml(R.raw.free_privacy_policy);
		} catch (Exception e){
			Log.d("PrivacyPolicyActivity", "onCreate: error : " + e.getMessage());
			e.printStackTrace();
		}

		btnAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}
}
