/*
 * Robolectric tests drive the launcher screen through its five buttons, remove-ads dialog,
 * first-run privacy policy, lifecycle and rewarded-ad callbacks, then inspect the intents it
 * starts. The static helpers installAppFor, chosenIntent and answerRemoveAdsDialog are also reused
 * by PhoneNumberActivityTest. Most tests go through launch(), which first marks the policy as
 * shown. Tests that expect a link to open must call installAppFor before the click; without a
 * handler the activity starts nothing.
 */
package com.cyridor.phonenumberhackerprank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.cyridor.phonenumberhackerprank.R;
import com.cyridor.phonenumberhackerprank.util.FontHelper;
import com.cyridor.phonenumberhackerprank.util.PrivacyPreferences;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The exact data string that the More Apps button must open.
	 */
	static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Example+Studio";

	private Application app;

	@Before
	public void setUp() {
		// Each test gets the Robolectric application, whose shared preferences and package manager
		// the helpers change.
		app = RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity as the launcher does, past the privacy policy. */
	private MainActivity launch() {
		// Without this flag the first-launch policy screen would be started after a one-second
		// delay. getNextStartedActivity could then return it instead of the intent under test.
		new PrivacyPreferences(app).setPolicyShown(true);
		return launchController().get();
	}

	private ActivityController<MainActivity> launchController() {
		// Resolves the manifest's launcher entry, so the test fails if another activity becomes
		// the launcher. setup() then runs create through resume.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	/** Registers an app that opens https links (ACTION_VIEW) or takes shared text (ACTION_SEND). */
	static void installAppFor(String action) {
		ComponentName handler = new ComponentName("org.example.handler", "org.example.handler.Handler");
		// For ACTION_SEND the filter matches the text/plain type. For ACTION_VIEW it is replaced
		// by one that matches the https scheme with no type, because view intents carry a URL
		// rather than a type.
		IntentFilter filter = IntentFilter.create(action, "text/plain");
		if (Intent.ACTION_VIEW.equals(action)){
			filter = new IntentFilter(action);
			filter.addDataScheme("https");
		}
		// Implicit intents passed to startActivity are resolved with CATEGORY_DEFAULT, so a filter
		// without it would not count as a handler.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.addActivityIfNotPresent(handler);
		packageManager.addIntentFilterForActivity(handler, filter);
	}

	/** The intent inside the chooser that the activity started, after checking the chooser's title. */
	static Intent chosenIntent(Activity activity, int titleId) {
		// Takes the oldest started intent not yet read off Robolectric's queue, so a later call
		// sees the next one. If nothing was started, chooser is null and the next line throws a
		// NullPointerException.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(titleId), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The wrapped intent is the one the user would pick an app for.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Taps the remove-ads dialog's button after checking its title and message. */
	static void answerRemoveAdsDialog(Activity activity, int whichButton) {
		// Reads the most recently shown dialog, so this must follow the click that opens the
		// remove-ads dialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.remove_ads_text), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
		assertEquals(activity.getString(R.string.upgrade_message_text), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(whichButton).performClick();
		// Idling runs whatever the click posted to the main looper before the caller asserts on
		// the dialog or the started intents.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherShowsTheFiveLabelledButtons() {
		MainActivity activity = launch();
		// ids and labels are parallel arrays of five, checked in pairs in order, and each button
		// must also use the helper's button typeface.
		int[] ids = {R.id.start_button, R.id.more_apps_button, R.id.share_button, R.id.rate_button, R.id.remove_ads_button};
		String[] labels = {"Start", "More Apps", "Share", "Rate", "Remove Ads"};
		for (int i = 0; i < ids.length; i++){
			Button button = activity.findViewById(ids[i]);
			assertEquals(labels[i], button.getText().toString());
			assertEquals(FontHelper.getButtonTypeface(activity), button.getTypeface());
		}
	}

	@Test
	public void privacyPolicyOpensOnceOneSecondAfterFirstLaunch() {
		// Calls launchController directly instead of launch(), so the policy flag is still unset,
		// as on a first install.
		MainActivity main = launchController().get();
		// Nothing is started at once: the policy intent appears only after the main looper is
		// advanced by one second.
		assertNull(shadowOf(main).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent policyIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(PrivacyPolicyActivity.class.getName(), policyIntent.getComponent().getClassName());

		PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, policyIntent).setup().get();
		String text = ((TextView) policy.findViewById(R.id.html_textview)).getText().toString();
		// The policy text is rendered from HTML, so it must start with its heading and contain no
		// leftover tags.
		assertTrue(text, text.startsWith("Privacy Policy"));
		assertFalse(text, text.contains("<"));
		// The flag is already true once the policy screen is up, before the user taps agree.
		assertTrue(new PrivacyPreferences(app).isPolicyShown());
		policy.findViewById(R.id.agree_button).performClick();
		assertTrue(policy.isFinishing());

		// A second instance checks that the toolbar's home item closes the screen as well.
		PrivacyPolicyActivity viaUp = Robolectric.buildActivity(PrivacyPolicyActivity.class, policyIntent).setup().get();
		shadowOf(viaUp).clickMenuItem(android.R.id.home);
		assertTrue(viaUp.isFinishing());

		// With the flag now set, a later launch starts nothing, even after two seconds, twice the
		// first delay.
		MainActivity second = launchController().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void startOpensPhoneNumberScreen() {
		MainActivity activity = launch();
		activity.findViewById(R.id.start_button).performClick();
		assertEquals(PhoneNumberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareOffersTheStoreLinkAsText() {
		installAppFor(Intent.ACTION_SEND);
		MainActivity activity = launch();
		activity.findViewById(R.id.share_button).performClick();
		// Share goes through a chooser titled share_via. Its inner intent is a plain-text send of
		// the store URL.
		Intent send = chosenIntent(activity, R.string.share_via);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.playstore_url), send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void rateAndMoreAppsOpenTheirStorePages() {
		installAppFor(Intent.ACTION_VIEW);
		MainActivity activity = launch();
		activity.findViewById(R.id.rate_button).performClick();
		// Rate opens the store URL, and More Apps opens the developer page, each through a
		// complete_action_using_text chooser. The second chosenIntent call reads the next intent
		// in the queue.
		Intent rate = chosenIntent(activity, R.string.complete_action_using_text);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(activity.getString(R.string.playstore_url), rate.getDataString());

		activity.findViewById(R.id.more_apps_button).performClick();
		assertEquals(DEVELOPER_PAGE, chosenIntent(activity, R.string.complete_action_using_text).getDataString());
	}

	@Test
	public void removeAdsDialogYesOpensProAppAndNoOnlyCloses() {
		installAppFor(Intent.ACTION_VIEW);
		MainActivity activity = launch();
		activity.findViewById(R.id.remove_ads_button).performClick();
		// No closes the dialog and starts nothing. A second tap reopens the dialog, and Yes then
		// opens the pro app link through a chooser.
		answerRemoveAdsDialog(activity, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.remove_ads_button).performClick();
		answerRemoveAdsDialog(activity, DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.pro_app_link), chosenIntent(activity, R.string.complete_action_using_text).getDataString());
	}

	@Test
	public void linksStartNothingWhenNoAppCanOpenThem() {
		// No handler is installed here, so each link, including the dialog's Yes, must be dropped
		// rather than started, and the started queue stays empty.
		MainActivity activity = launch();
		activity.findViewById(R.id.share_button).performClick();
		activity.findViewById(R.id.rate_button).performClick();
		activity.findViewById(R.id.more_apps_button).performClick();
		activity.findViewById(R.id.remove_ads_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void adsNeverBlockTheWayThroughPauseResumeAndDestroy() {
		new PrivacyPreferences(app).setPolicyShown(true);
		ActivityController<MainActivity> controller = launchController();
		// Runs a full pause-to-resume cycle, then idles three seconds so any delayed ad work runs.
		// Start must still open the phone number screen afterwards, and destroy must complete.
		controller.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		controller.get().findViewById(R.id.start_button).performClick();
		assertEquals(PhoneNumberActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}

	@Test
	public void rewardedAdShowsOnFirstLoadButNotAgainOnReloadAfterClose() throws Exception {
		// A one-element array so the anonymous ad class can change the count that the test reads.
		final int[] shows = {0};
		MainActivity activity = launch();
		Field field = MainActivity.class.getDeclaredField("rewardedAd");
		field.setAccessible(true);
		// Swaps the private rewardedAd field for a fake that always reports loaded and counts its
		// show() calls.
		field.set(activity, new RewardedVideoAd(){
			@Override public boolean isLoaded() { return true; }
			@Override public void show() { shows[0]++; }
		});
		// The first load callback leads to exactly one show within one second.
		activity.onRewardedVideoAdLoaded();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, shows[0]);
		activity.onRewardedVideoAdClosed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After the ad is closed, a reload callback must not show it again, so the count stays at
		// one.
		activity.onRewardedVideoAdLoaded();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, shows[0]);
	}
}
