// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): only the members the
// activities call, under the names they call. No ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

/** a() tells whether an ad is loaded, which it never is; b() shows it. */
public class InterstitialAd {

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void loadAd(AdRequest request) {}

	public void setAdListener(AdListener listener) {}

	public boolean a() {
		return false;
	}

	public void b() {}
}
