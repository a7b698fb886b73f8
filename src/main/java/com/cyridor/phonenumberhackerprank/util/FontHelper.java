package com.cyridor.phonenumberhackerprank.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces of the app's buttons and input fields, taken from those the platform has.
 */
public class FontHelper {

	/**
	 * Returns the platform's shared bold typeface, the same instance on every call, whatever the
	 * context.
	 */
	public static Typeface getButtonTypeface(Context context) {
		return Typeface.DEFAULT_BOLD;
	}

	public static Typeface getInputTypeface(Context context) {
		return Typeface.MONOSPACE;
	}
}
