/*
 * Main menu screen that puts a full-screen ad in front of the prank's first step and also offers
 * sharing, rating, more apps and a paid ad-free version. The start button sets startAfterAd and
 * calls showAdAndProceed, which shows a loaded rewarded ad first, else a loaded interstitial, else
 * opens PhoneNumberActivity at once. When an ad was shown, whichever close callback runs next
 * (interstitial onAdClosed or onRewardedVideoAdClosed) opens the screen and clears the flag. The
 * paused and adShowing flags let the delayed rewarded-ad show in showRewardedAd skip itself while
 * the activity is paused or an interstitial is up. The lifecycle methods pass pause, resume and
 * destroy on to the banner and rewarded ads, and onCreate schedules the privacy policy screen
 * until it has been opened once.
 */
package com.cyridor.phonenumberhackerprank.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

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
import com.cyridor.phonenumberhackerprank.util.PrivacyPreferences;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener{

	Button startButton;
	Button moreAppsButton;
	Button shareButton;
	Button rateButton;
	private Button removeAdsButton;

	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	private RewardedVideoAd rewardedAd;

	private AlertDialog removeAdsDialog;

	/**
	 * True only from the moment an interstitial is shown until its onAdClosed; rewarded ads never
	 * set it. showRewardedAd reads it so a rewarded ad is not started over an interstitial.
	 */
	private boolean adShowing = false;
	/**
	 * True from onPause until the end of the next onResume, which clears it only after showAd has
	 * run.
	 */
	private boolean paused = false;
	/**
	 * Set by the start button and consumed by the next interstitial or rewarded close callback, or
	 * cleared at once when no ad is loaded, so an ad shown from onResume does not lead to
	 * navigation.
	 */
	private boolean startAfterAd = false;
	/**
	 * Stays false until the first delayed reload after a rewarded ad closes, and nothing here sets
	 * it back.
	 */
	private boolean rewardedAdReloaded = false;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Opens the privacy policy screen if it has not been shown yet.
	 */
	private void showPrivacyPolicy() {
		// The flag is set by PrivacyPolicyActivity.onCreate, so the policy is scheduled on each
		// creation of this screen until that activity has opened once.
		PrivacyPreferences privacyPolicyPref = new PrivacyPreferences(this);
		//Wait one second before showing the user agreement.
		if (!privacyPolicyPref.isPolicyShown()){
			// The Handler is created on the main thread in onCreate, so the runnable runs there
			// about 1000 ms later.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(MainActivity.this,PrivacyPolicyActivity.class));
				}
			},1000);
		}
	}

	private void initAds() {

		// Load Banner Ad
		bannerAd = findViewById(R.id.banner_adView);
		bannerAd.loadAd(new AdRequest.Builder().build());
		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The banner is made visible only after an ad has actually loaded.
				bannerAd.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Each failed load starts another request straight away.
				bannerAd.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClosed() {
				// Loads a fresh banner after the user comes back from an opened banner ad.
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
		interstitialAd.setAdUnitId("YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID");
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
				// adShowing is cleared first so later showRewardedAd runs are no longer blocked,
				// and a new interstitial is requested for the next show.
				adShowing = false;
				interstitialAd.loadAd(new AdRequest.Builder().build());
				if (startAfterAd){
					openPhoneNumberScreen();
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
		// The activity itself gets the rewarded callbacks below; onRewardedVideoAdLoaded may show
		// the ad as soon as this first load finishes.
		rewardedAd.setRewardedVideoAdListener(this);
		rewardedAd.loadAd("YOUR_MAIN_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
	}

	private void openProApp(){
		String proAppUrl = getString(R.string.pro_app_link);
		Intent viewIntent = new Intent();
		viewIntent.setAction(Intent.ACTION_VIEW);
		viewIntent.setData(Uri.parse(proAppUrl));

		// resolveActivity returns null when no installed app handles the intent, and the click
		// then does nothing.
		if (viewIntent.resolveActivity(getPackageManager()) == null){
			//no activity available to complete action
		} else{
			startActivity(Intent.createChooser(viewIntent,getString(R.string.complete_action_using_text)));
		}
	}

	private void openPlayStore(){
		Intent rateIntent = new Intent();
		rateIntent.setAction(Intent.ACTION_VIEW);
		rateIntent.setData(Uri.parse(getString(R.string.playstore_url)));

		if (rateIntent.resolveActivity(getPackageManager()) == null){
			//no activity available to complete action
		} else{
			startActivity(Intent.createChooser(rateIntent,getString(R.string.complete_action_using_text)));
		}
	}

	private void shareApp(){

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// Shares the store page address from resources as plain text.
		sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.playstore_url));
		sendIntent.setType("text/plain");

		if (sendIntent.resolveActivity(getPackageManager()) == null){
			//no activity available to complete action
		} else{
			startActivity(Intent.createChooser(sendIntent,getResources().getText(R.string.share_via)));
		}
	}

	/**
	 * Called on every resume. The rewarded ad takes priority, and only the interstitial marks
	 * adShowing. Unlike showAdAndProceed, it does nothing when neither ad is loaded.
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
	 * Expects startAfterAd to be set already. For example, with no rewarded ad loaded but an
	 * interstitial ready, the interstitial is shown and its onAdClosed opens the screen. With
	 * neither loaded, the screen opens now and the flag is cleared.
	 */
	private void showAdAndProceed(){
		if (rewardedAd.isLoaded()){
			rewardedAd.show();
		} else if (interstitialAd.isLoaded()){
			interstitialAd.show();
			adShowing = true;
		} else {
			openPhoneNumberScreen();
			startAfterAd = false;
		}
	}

	private void openPhoneNumberScreen(){
		Intent intent = new Intent(MainActivity.this,PhoneNumberActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// initialize ads
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		initAds();

		// Get button views
		startButton = findViewById(R.id.start_button);
		moreAppsButton = findViewById(R.id.more_apps_button);
		shareButton = findViewById(R.id.share_button);
		rateButton = findViewById(R.id.rate_button);
		removeAdsButton = findViewById(R.id.remove_ads_button);

		// Set button font and listeners
		startButton.setTypeface(FontHelper.getButtonTypeface(this));
		moreAppsButton.setTypeface(FontHelper.getButtonTypeface(this));
		shareButton.setTypeface(FontHelper.getButtonTypeface(this));
		rateButton.setTypeface(FontHelper.getButtonTypeface(this));
		removeAdsButton.setTypeface(FontHelper.getButtonTypeface(this));

		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAfterAd = true;
				showAdAndProceed();
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareApp();
			}
		});

		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPlayStore();
			}
		});


		// Handle more apps button click -- open app store
		moreAppsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent viewIntent = new Intent();
				viewIntent.setAction(Intent.ACTION_VIEW);
				viewIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));

				// Uses the same chooser-or-nothing pattern as openPlayStore for the developer
				// page.
				if (viewIntent.resolveActivity(getPackageManager()) == null){
					//no activity available to complete action
				} else{
					startActivity(Intent.createChooser(viewIntent,getString(R.string.complete_action_using_text)));
				}
			}
		});

		// Create remove ads dialog
		removeAdsDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.remove_ads_text)
				.setMessage(R.string.upgrade_message_text)
				.setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						openProApp();
					}
				})
				.setNegativeButton(R.string.no_text, null)
				.create();

		// Hook up dialog to remove ads button
		removeAdsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeAdsDialog.show();
			}
		});

		//Show the privacy policy if it has not been shown yet
		showPrivacyPolicy();

	}

	@Override
	protected void onDestroy() {

		// Null checks cover fields that are still unset if onCreate did not reach initAds.
		if (bannerAd != null){
			bannerAd.destroy();
		}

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

		// Set after the ads are paused, so a pending showRewardedAd runnable that fires while
		// paused skips the show.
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

		// Runs on every return to this screen, including back from PhoneNumberActivity or the
		// policy screen, so an ad loaded in the meantime appears then. Because startAfterAd is
		// false here, closing that ad does not navigate.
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

	@Override
	public void onRewardedVideoAdLoaded() {
		// Only the first load shows at once; a reload after a close waits for the next resume or start.
		if (!rewardedAdReloaded){
			// The show is deferred through showRewardedAd, which rechecks paused and adShowing
			// when it runs.
			showRewardedAd();
		}
	}

	@Override
	public void onRewardedVideoAdOpened() {}

	@Override
	public void onRewardedVideoStarted() {}

	@Override
	public void onRewardedVideoAdClosed() {
		// Create a new ad request.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rewardedAdReloaded = true;
				rewardedAd.loadAd("YOUR_MAIN_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
			}
		},2000);

		// Navigation happens immediately on close and does not wait for the delayed reload.
		if (startAfterAd){
			openPhoneNumberScreen();
			startAfterAd = false;
		}
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {}

	/**
	 * The paused, adShowing and isLoaded checks run when the 1000 ms delay ends, not when it is
	 * scheduled. For example, if the user leaves within that second, paused is true and nothing is
	 * shown. isLoaded is checked again because showAd may already have shown the same ad.
	 */
	private void showRewardedAd(){
		//wait one second, then show the rewarded ad
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (paused || adShowing){
					Log.d("MainActivity","run: showAds : App is in background or paused, can't show rewarded ads");
				} else {
					if (rewardedAd != null){
						if (rewardedAd.isLoaded()){
							rewardedAd.show();
						}
					}
				}
			}
		},1000);

	}
}
