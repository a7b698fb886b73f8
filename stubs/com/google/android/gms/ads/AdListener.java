// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): only the members the
// activities call. No ad ever loads.
package com.google.android.gms.ads;

/** Ad callbacks, overridden by the activities; the stand-in never calls them. */
public class AdListener {

	public void onAdLoaded() {}

	public void onAdOpened() {}

	public void onAdClosed() {}

	public void onAdLeftApplication() {}

	public void onAdClicked() {}

	public void onAdImpression() {}

	public void onAdFailedToLoad(int errorCode) {}
}
