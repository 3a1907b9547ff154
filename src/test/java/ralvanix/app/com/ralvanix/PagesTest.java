/*
 * Robolectric tests drive MainActivity and Main_sub the way the app does, by writing the page
 * number under "Button" and then building the activity. Menu actions are called directly through
 * onOptionsItemSelected. Started intents are read back from the activity shadow, and share intents
 * are unwrapped from their chooser. Colour and text size live in shared preferences under
 * "Backgroundcolor" and "SIZE". Some tests reopen a page within the same test to check that these
 * settings carry over.
 */
package ralvanix.app.com.ralvanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	@Test
	public void launcherShowsThirteenPageButtons() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Confirms that the manifest's launcher entry points at MainActivity before the activity
		// is built from that same intent.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		ViewGroup list = pages(home);
		assertEquals(13, list.getChildCount());
		// Index 12 is the last child, so the buttons run in order from 1 to 13.
		assertEquals("13", ((Button) list.getChildAt(12)).getText().toString());
	}

	@Test
	public void pageButtonOpensThatPage() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Child 6 is button "7", which should load the two-digit, zero-padded file page07.html.
		pages(home).getChildAt(6).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(Main_sub.class.getName(), started.getComponent().getClassName());
		Main_sub page = Robolectric.buildActivity(Main_sub.class, started).setup().get();
		assertEquals("file:///android_asset/page07.html", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void homeItemReturnsToMainActivity() {
		Main_sub page = open(5);
		press(page, R.id.homebutton);
		Intent home = shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Compares the whole flag set, so any flag other than CLEAR_TOP fails the test.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(page.isFinishing());
	}

	@Test
	public void menuHasItsSixItems() {
		Menu menu = menu(open(1));
		assertEquals(6, menu.size());
		for (int id : new int[] {R.id.homebutton, R.id.shareText, R.id.changecolour, R.id.sizeup, R.id.sizedown, R.id.share}) {
			assertNotNull(menu.findItem(id));
		}
	}

	@Test
	public void colourButtonsStoreColourAndReloadPage() {
		Main_sub page = open(12);
		press(page, R.id.changecolour);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Button02 should store 2 and a cream background but keep the plain file; only Button03
		// (3, black) switches to the _black page.
		dialog.findViewById(R.id.Button02).performClick();
		assertColour(page, 2, Color.parseColor("#FDF8DF"), "page12.html");
		dialog.findViewById(R.id.Button01).performClick();
		assertColour(page, 1, Color.WHITE, "page12.html");
		dialog.findViewById(R.id.Button03).performClick();
		assertColour(page, 3, Color.BLACK, "page12_black.html");
		// A freshly opened page 12 must read colour 3 back from preferences and load the black
		// file again.
		assertColour(open(12), 3, Color.BLACK, "page12_black.html");
	}

	@Test
	public void textSizeStepsByTwentyWithinLimitsAndIsKept() {
		Main_sub page = open(1);
		press(page, R.id.sizeup);
		// A single step from the starting size gives 170, so the default size is 150.
		assertSize(page, 170);
		for (int i = 0; i < 7; i++) {
			press(page, R.id.sizeup);
		}
		// Seven more steps would reach 170 + 7 × 20 = 310, so this checks the cap at 300.
		assertSize(page, 300);
		for (int i = 0; i < 11; i++) {
			press(page, R.id.sizedown);
		}
		// Eleven steps down would reach 300 − 220 = 80, so this checks the floor at 100.
		assertSize(page, 100);
		press(page, R.id.sizeup);
		// The last step gives 120, and a reopened page must take that size from "SIZE".
		assertSize(open(1), 120);
	}

	@Test
	public void shareTextSendsThePageText() {
		for (int number : new int[] {7, 12}) {
			Main_sub page = open(number);
			press(page, R.id.shareText);
			Intent send = sent(page);
			assertNotNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
			// Expects "Page 07" and "Page 12", with a leading zero only for numbers below 10.
			assertEquals("Page " + (number < 10 ? "0" : "") + number, send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void shareItemSendsThePageTextWithItsOwnSubject() {
		Main_sub page = open(3);
		press(page, R.id.shareText);
		String shareTextSubject = sent(page).getStringExtra(Intent.EXTRA_SUBJECT);
		press(page, R.id.share);
		Intent send = sent(page);
		assertNotNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Both menu items share the same page text but must use different subjects.
		assertNotEquals(shareTextSubject, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Page 03", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void upArrowFinishes() {
		Main_sub page = open(1);
		// The up arrow is not one of the inflated menu items, so the test builds a stand-alone
		// item with its id.
		page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(page.isFinishing());
	}

	private static ViewGroup pages(MainActivity home) {
		ViewGroup content = home.findViewById(android.R.id.content);
		// The first child of the content view is the ScrollView, and its first child is the button
		// list.
		return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static Main_sub open(int number) {
		// The number is committed before the activity is built, so Main_sub can read it during
		// setup.
		prefs().edit().putInt("Button", number).commit();
		return Robolectric.buildActivity(Main_sub.class).setup().get();
	}

	private static Menu menu(Main_sub page) {
		Menu menu = new RoboMenu(page);
		page.onCreateOptionsMenu(menu);
		return menu;
	}

	private static void press(Main_sub page, int id) {
		// A fresh menu is inflated on every press, so the item passed in always comes from the
		// current options menu.
		page.onOptionsItemSelected(menu(page).findItem(id));
	}

	private static Intent sent(Main_sub page) {
		// getNextStartedActivity removes the intent it returns, so each call checks the most
		// recent share only once.
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		return send;
	}

	private static void assertColour(Main_sub page, int stored, int colour, String file) {
		// The default of 0 matches none of the stored colour codes 1 to 3, so a missing key fails
		// this check.
		assertEquals(stored, prefs().getInt("Backgroundcolor", 0));
		assertEquals(colour, shadowOf(page.webView).getBackgroundColor());
		assertEquals("file:///android_asset/" + file, shadowOf(page.webView).getLastLoadedUrl());
	}

	private static void assertSize(Main_sub page, int size) {
		assertEquals(size, page.webView.getSettings().getTextZoom());
		assertEquals(size, prefs().getInt("SIZE", 0));
	}

}
