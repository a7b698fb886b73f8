// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): only the members the
// activities call. No ad ever loads.
package com.google.android.gms.ads.reward;

/** Rewarded video callbacks, implemented by the activities; the stand-in never calls them. */
public interface RewardedVideoAdListener {

	void onRewarded(RewardItem rewardItem);

	void onRewardedVideoAdFailedToLoad(int errorCode);

	void onRewardedVideoCompleted();

	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdOpened();

	void onRewardedVideoStarted();

	void onRewardedVideoAdClosed();

	void onRewardedVideoAdLeftApplication();
}
