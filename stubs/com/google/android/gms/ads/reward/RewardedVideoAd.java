// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): only the members the
// activities call, under the names they call. No ad ever loads.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** b() shows the ad, which never loads; a(context) pauses, b(context) resumes, c(context) destroys. */
public class RewardedVideoAd {

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {}

	public void loadAd(String adUnitId, AdRequest request) {}

	public boolean isLoaded() {
		return false;
	}

	public void b() {}

	public void a(Context context) {}

	public void b(Context context) {}

	public void c(Context context) {}
}
