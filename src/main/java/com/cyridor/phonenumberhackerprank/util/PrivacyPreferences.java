/*
 * Keeps one boolean in a private preferences file, saying whether the privacy policy has been
 * shown. Every instance reads and writes the same file.
 */
package com.cyridor.phonenumberhackerprank.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in the app's SharedPreferences whether the privacy policy has been shown.
 */
public class PrivacyPreferences {

	private static final String PREFS_NAME = "privacy_preferences";
	private static final String POLICY_SHOWN = "policy_shown";

	private final SharedPreferences preferences;

	public PrivacyPreferences(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean isPolicyShown() {
		// A missing key reads as false, so a fresh install counts as not yet shown.
		return preferences.getBoolean(POLICY_SHOWN, false);
	}

	public void setPolicyShown(boolean shown) {
		// apply() writes in the background, and reads that follow in the same process already see
		// the new value.
		preferences.edit().putBoolean(POLICY_SHOWN, shown).apply();
	}
}
