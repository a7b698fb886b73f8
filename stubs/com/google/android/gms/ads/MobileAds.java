// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): only the members the
// activities call, under the names they call. No ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** a(context, appId) initialises the SDK; a(context) gives a rewarded video ad. */
public class MobileAds {

	public static void a(Context context, String appId) {}

	public static RewardedVideoAd a(Context context) {
		return new RewardedVideoAd();
	}
}
