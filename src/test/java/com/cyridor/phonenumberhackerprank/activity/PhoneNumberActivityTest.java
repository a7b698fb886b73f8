/*
 * Robolectric tests reach the phone number screen through the main screen's Start button. They
 * check its typefaces, empty-input validation, the hand-off of the typed number to the hacking
 * screen, and the toolbar's remove-ads item. The dialog and chooser checks reuse
 * MainActivityTest's static helpers, and installAppFor must run before the item is tapped for a
 * chooser to be started.
 */
package com.cyridor.phonenumberhackerprank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyridor.phonenumberhackerprank.R;
import com.cyridor.phonenumberhackerprank.util.FontHelper;
import com.cyridor.phonenumberhackerprank.util.PrivacyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberActivityTest {

	/** Opens the phone number screen the way the app does: Start on the main screen. */
	private PhoneNumberActivity open() {
		// Set before building the main screen, so the next started activity is the one from Start
		// and not the delayed privacy policy.
		new PrivacyPreferences(RuntimeEnvironment.getApplication()).setPolicyShown(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.start_button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Building from the captured intent gives the screen the same component and extras the app
		// would pass.
		return Robolectric.buildActivity(PhoneNumberActivity.class, intent).setup().get();
	}

	@Test
	public void fieldAndButtonUseTheHelperTypefaces() {
		PhoneNumberActivity activity = open();
		// The field with id email_editText is the phone number input.
		assertEquals(FontHelper.getInputTypeface(activity), ((EditText) activity.findViewById(R.id.email_editText)).getTypeface());
		assertEquals(FontHelper.getButtonTypeface(activity), ((Button) activity.findViewById(R.id.hacking_button)).getTypeface());
	}

	@Test
	public void hackWithEmptyFieldShowsErrorAndStays() {
		PhoneNumberActivity activity = open();
		activity.findViewById(R.id.hacking_button).performClick();
		// An empty field puts an error on the input and starts no activity.
		assertEquals("Phone Number is required", ((EditText) activity.findViewById(R.id.email_editText)).getError().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void hackOpensHackingScreenShowingTheNumber() {
		PhoneNumberActivity activity = open();
		// Numbers with a plus sign and spaces must reach both the extra and the hacking text
		// unchanged. Each pass reads its own started intent from the queue.
		for (String number : new String[] {"+1 555 0100", "0700 900 123"}){
			((EditText) activity.findViewById(R.id.email_editText)).setText(number);
			activity.findViewById(R.id.hacking_button).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(HackingActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(number, intent.getStringExtra("PHONE_NUMBER"));

			HackingActivity hacking = Robolectric.buildActivity(HackingActivity.class, intent).setup().get();
			String shown = ((TextView) hacking.findViewById(R.id.hacking_textView)).getText().toString();
			assertTrue(shown, shown.contains(number));
		}
	}

	@Test
	public void menuRemoveAdsOpensDialogWhoseYesOpensProApp() {
		MainActivityTest.installAppFor(Intent.ACTION_VIEW);
		PhoneNumberActivity activity = open();
		// Runs pending main-looper work so the toolbar menu has its items before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
		assertEquals("Remove Ads", menu.findItem(R.id.ad_remove_button).getTitle().toString());
		// performIdentifierAction returns true only if the item was handled.
		assertTrue(menu.performIdentifierAction(R.id.ad_remove_button, 0));
		MainActivityTest.answerRemoveAdsDialog(activity, DialogInterface.BUTTON_POSITIVE);
		Intent view = MainActivityTest.chosenIntent(activity, R.string.complete_action_using_text);
		assertEquals(activity.getString(R.string.pro_app_link), view.getDataString());
	}
}
