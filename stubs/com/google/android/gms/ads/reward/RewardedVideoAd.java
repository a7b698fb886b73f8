// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): only the members the
// activities call. No ad ever loads.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A rewarded video ad that never loads. */
public class RewardedVideoAd {

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {}

	public void loadAd(String adUnitId, AdRequest request) {}

	public boolean isLoaded() {
		// Always false, unlike the SDK.
		return false;
	}

	public void show() {}

	public void pause(Context context) {}

	public void resume(Context context) {}

	public void destroy(Context context) {}
}
