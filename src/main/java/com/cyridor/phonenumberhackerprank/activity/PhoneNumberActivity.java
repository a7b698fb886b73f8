/*
 * Collects a phone number and opens HackingActivity with it, putting an ad in front when one is
 * loaded. It uses the same rewarded-then-interstitial-then-direct flow as the main screen, driven
 * by startAfterAd and the two ad close callbacks. Here the rewarded ad is not shown on load, so it
 * appears only through showAd in onResume or through the hack button. The remove-ads dialog is
 * opened from an options menu item rather than from a button. The number is read from the input
 * when HackingActivity is started, which is after any ad has closed.
 */
package com.cyridor.phonenumberhackerprank.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cyridor.phonenumberhackerprank.R;
import com.cyridor.phonenumberhackerprank.util.FontHelper;

public class PhoneNumberActivity extends AppCompatActivity implements RewardedVideoAdListener{

	private EditText phoneInput;
	private Button hackButton;

	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	private RewardedVideoAd rewardedAd;

	private AlertDialog removeAdsDialog;

	private boolean adShowing = false;
	private boolean startAfterAd = false;
	private boolean paused = false;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.result_refresh, menu);

		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Only the remove-ads item is handled here; every other item goes to the superclass.
		if (id == R.id.ad_remove_button){
			removeAdsDialog.show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void openProApp(){
		String proAppUrl = getString(R.string.pro_app_link);
		Intent viewIntent = new Intent();
		viewIntent.setAction(Intent.ACTION_VIEW);
		viewIntent.setData(Uri.parse(proAppUrl));

		if (viewIntent.resolveActivity(getPackageManager()) == null){
			//no activity available to complete action
		} else{
			startActivity(Intent.createChooser(viewIntent,getString(R.string.complete_action_using_text)));
		}
	}

	/**
	 * The only check is that the text is non-empty, so any text, even a single space, counts as
	 * valid. Empty input shows an error on the field and blocks the hack button.
	 */
	private boolean isPhoneNumberValid() {

		String phoneString = phoneInput.getText().toString();

		if (phoneString.isEmpty()){
			phoneInput.setError("Phone Number is required");
			return false;
		}

		return true;
	}

	private void initAds() {

		// Load Banner Ad
		bannerAd = findViewById(R.id.banner_adView);
		bannerAd.loadAd(new AdRequest.Builder().build());
		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				bannerAd.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failed banner load is retried immediately with a new request.
				bannerAd.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClosed() {
				bannerAd.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}

			@Override
			public void onAdImpression() {
				super.onAdImpression();
			}

		});

		//Set up interstitial Ad
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_PHONE_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClosed() {
				// Clears adShowing, requests the next interstitial, then completes a pending
				// start.
				adShowing = false;
				interstitialAd.loadAd(new AdRequest.Builder().build());
				if (startAfterAd){
					openHackingScreen();
					startAfterAd = false;
				}
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}

			@Override
			public void onAdImpression() {
				super.onAdImpression();
			}
		});

		// Instantiate an RewardedAd object.
		rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedAd.setRewardedVideoAdListener(this);
		rewardedAd.loadAd("YOUR_PHONE_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());

	}

	/**
	 * The flag must be set before showAdAndProceed, because both its direct branch and the ad
	 * close callbacks read it.
	 */
	private void startHacking(){
		startAfterAd = true;
		showAdAndProceed();
	}

	/**
	 * Called on every resume. It prefers the rewarded ad and does nothing when neither ad is
	 * loaded.
	 */
	private void showAd(){
		//show ad either rewarded or interstitial
		if (rewardedAd.isLoaded()){
			rewardedAd.show();
		} else if (interstitialAd.isLoaded()){
			interstitialAd.show();
			adShowing = true;
		}
	}

	/**
	 * With neither ad loaded, the hacking screen opens at once and the flag is cleared.
	 */
	private void showAdAndProceed(){
		if (rewardedAd != null && rewardedAd.isLoaded()){
			rewardedAd.show();
		} else if (interstitialAd != null && interstitialAd.isLoaded()){
			interstitialAd.show();
			adShowing = true;
		} else {
			openHackingScreen();
			startAfterAd = false;
		}
	}

	private void openHackingScreen() {
		Intent intent = new Intent(PhoneNumberActivity.this,HackingActivity.class);
		// HackingActivity receives the number under the extra key PHONE_NUMBER.
		intent.putExtra("PHONE_NUMBER",phoneInput.getText().toString());
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_number);

		// initialize ads
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		initAds();

		// Get button views
		phoneInput = findViewById(R.id.email_editText);
		hackButton = findViewById(R.id.hacking_button);

		// Create remove ads dialog
		removeAdsDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.remove_ads_text))
				.setMessage(getString(R.string.upgrade_message_text))
				.setPositiveButton(getString(R.string.yes_text), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						openProApp();
					}
				})
				.setNegativeButton(getString(R.string.no_text), null)
				.create();

		// Set button font and listeners
		phoneInput.setTypeface(FontHelper.getInputTypeface(this));
		hackButton.setTypeface(FontHelper.getButtonTypeface(this));

		hackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hacking starts only after the input passes isPhoneNumberValid.
				if (isPhoneNumberValid()){
					startHacking();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {

		if (bannerAd != null){
			bannerAd.destroy();
		}

		// Both the banner and the rewarded ad are released here because initAds created them.
		if (rewardedAd != null){
			rewardedAd.destroy(this);
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (bannerAd != null){
			bannerAd.pause();
		}

		if (rewardedAd != null){
			rewardedAd.pause(this);
		}

		paused = true;

		super.onPause();
	}

	@Override
	protected void onResume() {
		if (bannerAd != null){
			bannerAd.resume();
		}

		if (rewardedAd != null){
			rewardedAd.resume(this);
		}

		// Shows any loaded ad on each return to this screen. startAfterAd is false here, so
		// closing that ad does not navigate.
		showAd();

		paused = false;

		super.onResume();
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {}

	@Override
	public void onRewardedVideoCompleted() {}

	/**
	 * Left empty, so a newly loaded rewarded ad waits for showAd or the hack button.
	 */
	@Override
	public void onRewardedVideoAdLoaded() {}

	@Override
	public void onRewardedVideoAdOpened() {}

	@Override
	public void onRewardedVideoStarted() {}

	@Override
	public void onRewardedVideoAdClosed() {
		// Create a new ad request.
		Handler handler = new Handler();
		// A new rewarded ad is requested 2000 ms after the close.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rewardedAd.loadAd("YOUR_PHONE_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
			}
		},2000);

		// A pending start opens the hacking screen right away, without waiting for the reload.
		if (startAfterAd){
			openHackingScreen();
			startAfterAd = false;
		}
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {}
}
