// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): only the members the
// activities call. No ad ever loads.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
