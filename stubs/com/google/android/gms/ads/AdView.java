// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): only the members the
// activities call. No ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner's place in a layout; it stays empty. */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Requests nothing here, unlike the SDK.
	 */
	public void loadAd(AdRequest request) {}

	public void setAdListener(AdListener listener) {}

	public void resume() {}

	public void pause() {}

	public void destroy() {}
}
