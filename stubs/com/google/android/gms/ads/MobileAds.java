// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): only the members the
// activities call. No ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

	public static void initialize(Context context, String appId) {}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
