/*
 * Robolectric tests for TapRecipeView, the card shown when a recipe row is tapped, and for the
 * details panel (TheBarHomeScreen.mRelativeLayout) that a tap on the card opens. The card is
 * reached through the static TapRecipeView.ref1 right after a row click. The back steps from
 * details to card to list are tracked by the isOnTapDisplay and isOnTapDetailsDisplay flags.
 * Saving depends on the My Bar login kept in MybarScreen's statics. All of this state is static
 * and outlives an activity, so clear() resets it after every test and start() resets it again
 * before building a new home screen. One test calls start() midway to act like a restart.
 */
package com.app.thebar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.thebar.ui.views.MyBarViewRecipeScreen;
import com.app.thebar.ui.views.SearchViewRecipeScreen;
import com.app.thebar.ui.views.ShakeView;
import com.app.thebar.ui.views.TapRecipeView;
import com.app.thebar.ui.views.ViewRecipeScreen;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The recipe card and its details: open, back, rate, save, share, and shake for a recipe. */
@RunWith(RobolectricTestRunner.class)
public class TapRecipeViewTest {

	/**
	 * Set by start() before each test, and replaced when a test calls start() again.
	 */
	TheBarHomeScreen home;

	/** The app's static state as a new process has it; the card's flags are left clear for other tests. */
	@After
	public void clear() {
		TheBarHomeScreen.isOnTapDisplay = false;
		TheBarHomeScreen.isOnTapDetailsDisplay = false;
		MybarScreen.isAlreadyLogin = false;
		MybarScreen.nameCuspidBean = null;
		MybarRegistration.nameCuspidBean = null;
		// ref1 is cleared so that openRow reads the card this test opened and never one left over
		// from an earlier test.
		TapRecipeView.ref1 = null;
		TapRecipeView.isSaveFromDetailsScreen = false;
		MyBarViewRecipeScreen.rList = null;
	}

	@Before
	public void start() {
		// clear() runs before AppFlow.home(), so the new home screen starts without a login or a
		// card.
		clear();
		home = AppFlow.home();
	}

	/** Searches from the slider and opens the card of the first recipe found. */
	private TapRecipeView openCard(String keyword) {
		RecipeBrowseTest.search(home, keyword);
		// Passing null as the old adapter means any list with an adapter ends the wait.
		ListView list = RecipeBrowseTest.list(() -> SearchViewRecipeScreen.rList, null);
		AppFlow.idle(3000);
		return openRow(list, 0);
	}

	private static TapRecipeView openRow(ListView list, int row) {
		// A freshly built row view is passed as the clicked view, and the position is used as the
		// item ID too.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// ref1 is read right after the click, so the click must set it at once. The recipe name
		// arrives later, so the wait checks for non-empty text.
		TapRecipeView card = TapRecipeView.ref1;
		AppFlow.waitFor(() -> text(card, R.id.resc_nameTextView).length() > 0);
		return card;
	}

	private static void showDetails(TapRecipeView card) {
		card.findViewById(R.id.tap_layout).performClick();
		AppFlow.idle(1000);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String details(int id) {
		return text(TheBarHomeScreen.mRelativeLayout, id);
	}

	private void back() {
		// Calls onKeyDown directly with only a down event, unlike the key dispatch used in the
		// other test classes.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppFlow.idle(1000);
	}

	private void topBack() {
		TheBarHomeScreen.mTopBackBtn.performClick();
		AppFlow.idle(1000);
	}

	/** The list shows again and its card overlay is emptied. */
	private static void assertListShown(View list, ViewGroup cards) {
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(0, cards.getChildCount());
	}

	private static void logIn(MybarScreen login, String user, String password) {
		((EditText) login.findViewById(R.id.userName)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
	}

	/** Logs in from the My Bar tab, with Remember me ticked or not, and waits for the saved list. */
	private void logInToMyBar(boolean remember) {
		// Remember me must be ticked before logging in. MyBarTest.savedList() then waits for the
		// saved recipes.
		home.mMybarBtn.performClick();
		AppFlow.idle(3000);
		if (remember)
			MyBarTest.form().rememberCheckBox.performClick();
		logIn(MyBarTest.form(), "sam.taylor@example.com", "martini1");
		MyBarTest.savedList();
	}

	private static String latestMessage() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Returns null when no dialog has been shown yet, so the waits that compare against it
		// don't throw.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	private static void assertCardShown(TapRecipeView card) {
		// The card state: the details flag is off, the details panel is gone, and both the card's
		// parent and its tap_layout are visible.
		assertFalse(TheBarHomeScreen.isOnTapDetailsDisplay);
		assertEquals(View.GONE, TheBarHomeScreen.mRelativeLayout.getVisibility());
		assertEquals(View.VISIBLE, ((View) card.getParent()).getVisibility());
		assertEquals(View.VISIBLE, card.findViewById(R.id.tap_layout).getVisibility());
	}

	@Test
	public void listRowOpensCardThenDetailsAndBackReturnsToCardThenList() {
		TapRecipeView card = openCard("Mojito");
		assertTrue(TheBarHomeScreen.isOnTapDisplay);
		// While the card shows, the search list is hidden. Ingredients are joined one per line.
		assertEquals(View.GONE, SearchViewRecipeScreen.mListTbLt.getVisibility());
		assertEquals("Classic Mojito", text(card, R.id.resc_nameTextView));
		assertEquals("Light rum\nFresh lime juice\nMint leaves\nSoda water", text(card, R.id.ingred_nameTextView));

		showDetails(card);
		assertTrue(TheBarHomeScreen.isOnTapDetailsDisplay);
		// With the details open, the overlay that holds the card is hidden too. The details add
		// amounts and numbered preparation steps.
		assertEquals(View.GONE, SearchViewRecipeScreen.mOnTabLayout.getVisibility());
		assertEquals("Classic Mojito", details(R.id.resc_nm_textView));
		assertEquals("2 oz Light rum\n1 oz Fresh lime juice\n8 leaves Mint leaves\n2 oz Soda water",
				details(R.id.recipeTextView));
		assertEquals("1. Muddle the mint with the lime juice in a tall glass.\n"
				+ "2. Add the rum and ice, top with soda water and stir.", details(R.id.rec_prep_dtl_TextView));

		// Both the top back button and the device back key lead from the details to the card. Only
		// a second back step clears the card flag and empties the overlay.
		topBack();
		assertCardShown(card);
		showDetails(card);
		back();
		assertCardShown(card);

		back();
		assertFalse(TheBarHomeScreen.isOnTapDisplay);
		assertListShown(SearchViewRecipeScreen.mListTbLt, SearchViewRecipeScreen.mOnTabLayout);
	}

	@Test
	public void topBackFromACategoryListsCardStepsBackToTheCardThenTheList() {
		home.findViewById(R.id.Txt1).performClick();
		RecipeBrowseTest.waitForMenu(home);
		RecipeBrowseTest.category(home, 2);
		// Category 2 is button 102, and subcategory 2 is button 202, picked before View Recipes.
		TapRecipeView card = openRow(RecipeBrowseTest.recipes(home, 2), 0);
		showDetails(card);
		// The top back button stays visible on the card, since one more step back to the list
		// remains.
		assertTrue(TheBarHomeScreen.mTopBackBtn.isShown());
		topBack();
		assertCardShown(card);
		assertTrue(TheBarHomeScreen.mTopBackBtn.isShown());
		topBack();
		assertFalse(TheBarHomeScreen.isOnTapDisplay);
		assertListShown(ViewRecipeScreen.mListTbLt, ViewRecipeScreen.mOnTabLayout);
	}

	@Test
	public void aNameWithAnAmpersandShowsIt() {
		TapRecipeView card = openCard("tonic");
		assertEquals("Gin & Tonic", text(card, R.id.resc_nameTextView));
		showDetails(card);
		assertEquals("Gin & Tonic", details(R.id.resc_nm_textView));
	}

	@Test
	public void ratingShowsTheNewAverageAndCount() {
		showDetails(openCard("Negroni"));
		String before = details(R.id.averageTextView);
		// For a text such as "Average: 3.5 (4 Ratings)" this reads 3.5, and the next line reads 4.
		// A new 5-star rating should then show (3.5 * 4 + 5) / 5 = 3.8, give or take 0.1 for the
		// rounding of the shown value.
		float average = Float.parseFloat(before.replaceAll(".*: (\\S+) .*", "$1"));
		int count = Integer.parseInt(before.replaceAll(".*\\((\\d+) .*", "$1"));

		TapRecipeView.rateView.performClick();
		Dialog stars = ShadowDialog.getLatestDialog();
		stars.findViewById(R.id.radioButton5).performClick();
		// Choosing a star closes the dialog at once. The new average shows only after the text
		// changes.
		assertFalse(stars.isShowing());
		AppFlow.waitFor(() -> !details(R.id.averageTextView).equals(before));

		String after = details(R.id.averageTextView);
		assertTrue(after, after.endsWith("(" + (count + 1) + " Ratings)"));
		float expected = (average * count + 5) / (count + 1);
		float shown = Float.parseFloat(after.replaceAll(".*: (\\S+) .*", "$1"));
		assertEquals(after, expected, shown, 0.1f);
	}

	@Test
	public void saveLoggedInPutsTheRecipeInMyBar() {
		home.mMybarBtn.performClick();
		AppFlow.idle(3000);
		logIn(MyBarTest.form(), "sam.taylor@example.com", "martini1");
		// The search tab is opened only after the login flag is set, so the save below finds a
		// login.
		AppFlow.waitFor(() -> MybarScreen.isAlreadyLogin);
		home.mSerachBtn.performClick();
		AppFlow.idle(3000);

		showDetails(openCard("Daiquiri"));
		TheBarHomeScreen.mRelativeLayout.findViewById(R.id.tap_save_imageButton).performClick();
		AppFlow.waitFor(() -> "Recipe saved successfully.".equals(latestMessage()));

		home.mMybarBtn.performClick();
		AppFlow.idle(3000);
		// The My Bar list reloads asynchronously, so the wait lasts until the saved name appears
		// among the tab's texts.
		AppFlow.waitFor(() -> AppFlow.texts(TheBarHomeScreen.mBuyTab).contains("Frozen Daiquiri"));

		// Its card opens from My Bar, and back goes from the details to the card, then the list.
		ListView saved = MyBarViewRecipeScreen.rList;
		// The row is found by name, because the saved list's order is not fixed by this test.
		TapRecipeView card = openRow(saved, RecipeBrowseTest.names(saved).indexOf("Frozen Daiquiri"));
		showDetails(card);
		back();
		assertCardShown(card);
		back();
		assertListShown(MyBarViewRecipeScreen.mListTbLt, MyBarViewRecipeScreen.mOnTabLayout);
	}

	@Test
	public void saveLoggedOutAsksForTheLoginThenSavesAndShowsTheDetails() {
		TapRecipeView card = openCard("Cosmopolitan");
		showDetails(card);
		// Saving while logged out hides the details and shows a login form inside the card, and it
		// sets isSaveFromDetailsScreen.
		TheBarHomeScreen.mRelativeLayout.findViewById(R.id.tap_save_imageButton).performClick();
		View loginLayout = card.findViewById(R.id.tap_loginLayout);
		assertEquals(View.VISIBLE, loginLayout.getVisibility());
		assertEquals(View.GONE, TheBarHomeScreen.mRelativeLayout.getVisibility());
		assertTrue(TapRecipeView.isSaveFromDetailsScreen);

		// The login form is the first child of tap_loginLayout. A successful login finishes the
		// pending save, clears the flag and shows the same recipe's details again.
		logIn((MybarScreen) ((ViewGroup) loginLayout).getChildAt(0), "sam.taylor@example.com", "martini1");
		AppFlow.waitFor(() -> "Recipe saved successfully.".equals(latestMessage()));
		assertFalse(TapRecipeView.isSaveFromDetailsScreen);
		assertEquals(View.VISIBLE, TheBarHomeScreen.mRelativeLayout.getVisibility());
		assertEquals("Cosmopolitan", details(R.id.resc_nm_textView));
	}

	@Test
	public void saveWithARememberedLoginAfterARestartSavesAtOnce() {
		logInToMyBar(true);
		// start() clears the login statics and builds a new home screen. The save still works at
		// once, so the login must come back from what remember me kept.
		start();

		showDetails(openCard("breeze"));
		TheBarHomeScreen.mRelativeLayout.findViewById(R.id.tap_save_imageButton).performClick();
		AppFlow.waitFor(() -> "Recipe saved successfully.".equals(latestMessage()));
		assertEquals("Sea Breeze", details(R.id.resc_nm_textView));
		home.mMybarBtn.performClick();
		AppFlow.waitFor(() -> AppFlow.texts(TheBarHomeScreen.mBuyTab).contains("Sea Breeze"));
	}

	@Test
	public void topBackOnASavedRecipeStepsBackToTheCardThenTheList() {
		logInToMyBar(false);
		TapRecipeView card = openRow(MyBarViewRecipeScreen.rList, 0);
		showDetails(card);
		topBack();
		assertCardShown(card);
		topBack();
		assertListShown(MyBarViewRecipeScreen.mListTbLt, MyBarViewRecipeScreen.mOnTabLayout);
	}

	@Test
	public void topBackOnASavedRecipeStillStepsBackAfterForgotPassword() {
		home.mMybarBtn.performClick();
		AppFlow.idle(3000);
		// Opens the first forgot-password row and leaves it with top back before logging in. Top
		// back from the card must then still go straight to the saved list.
		MyBarTest.form().forgetPasswordListView.performItemClick(null, 0, 0);
		topBack();
		logIn(MyBarTest.form(), "sam.taylor@example.com", "martini1");
		MyBarTest.savedList();
		openRow(MyBarViewRecipeScreen.rList, 0);
		topBack();
		assertListShown(MyBarViewRecipeScreen.mListTbLt, MyBarViewRecipeScreen.mOnTabLayout);
	}

	@Test
	public void shareByTwitterAndByEmail() {
		showDetails(openCard("Margarita"));
		View details = TheBarHomeScreen.mRelativeLayout;
		details.findViewById(R.id.tap_share_imageButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.shareTwitter).performClick();
		MyTwitter twitter = AppFlow.next(home, MyTwitter.class);
		// The post text holds the recipe name and a link to it.
		assertEquals("Check out this recipe: Lime Margarita http://api.recipes.example/recipes/2",
				twitter.post_message);

		details.findViewById(R.id.tap_share_imageButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.emailRecipe).performClick();
		// The mail is wrapped in a chooser. The real ACTION_SEND intent is inside EXTRA_INTENT,
		// with the name as subject and the ingredients in the body.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Lime Margarita", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("2 oz Tequila"));
	}

	@Test
	public void shakeAnimatesTheShakerThenOpensARandomRecipeCard() throws Exception {
		SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer must be added before the Shake tab opens, so that the tab finds a
		// sensor to listen to.
		shadowOf(sensors).addSensor(accelerometer);
		home.findViewById(R.id.Txt3).performClick();
		AppFlow.idle(3000);
		View shaker = TheBarHomeScreen.mShakeTab.findViewById(R.id.imageView1);

		// A shake: readings 60 ms apart whose sum swings by 30 m/s².
		for (int i = 0; i < 8; i++) {
			// The x value alternates 0, 30, 0 and so on over eight readings. The thread sleeps as
			// well as idles, so both wall-clock and scheduler time move 60 ms between readings.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { i % 2 * 30, 0, 9.8f }).build());
			Thread.sleep(60);
			AppFlow.idle(60);
		}
		Set<Integer> frames = new HashSet<Integer>();
		long end = System.currentTimeMillis() + 40000;
		// Collects the shaker's background frames until ShakeView.stop is set, giving up after 40
		// seconds. The animation must have shown both the left and the right frame.
		while (!ShakeView.stop && System.currentTimeMillis() < end) {
			frames.add(shadowOf(shaker.getBackground()).getCreatedFromResId());
			Thread.sleep(20);
			AppFlow.idle(20);
		}
		assertTrue(frames.contains(R.drawable.left) && frames.contains(R.drawable.right));

		TapRecipeView card = TapRecipeView.ref1;
		// The random recipe's card is the first child of the Shake tab's overlay, and ref1 points
		// to it.
		assertEquals(card, ShakeView.mOnTabLayout.getChildAt(0));
		AppFlow.waitFor(() -> text(card, R.id.resc_nameTextView).length() > 0);
		showDetails(card);
		assertEquals(text(card, R.id.resc_nameTextView), details(R.id.resc_nm_textView));
		back();
		assertCardShown(card);
	}

	@Test
	public void leavingTheShakeScreenStopsListeningToTheAccelerometer() {
		SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		home.findViewById(R.id.Txt3).performClick();
		AppFlow.idle(3000);
		// The Shake tab registers exactly one sensor listener, and switching to the search tab
		// removes it.
		assertEquals(1, shadowOf(sensors).getListeners().size());
		home.mSerachBtn.performClick();
		AppFlow.idle(3000);
		assertEquals(0, shadowOf(sensors).getListeners().size());
	}

	@Test
	public void wineDetailsShowFoodPairingsTastingNotesAndStory() {
		TapRecipeView card = openCard("Merlot");
		// For a wine, the card's ingredient line holds the food pairings. The details relabel
		// their sections as food pairings and tasting notes and also show a story.
		assertEquals("Roast lamb, mushroom risotto and hard cheeses.", text(card, R.id.ingred_nameTextView));
		showDetails(card);
		assertEquals("Food Pairings: Roast lamb, mushroom risotto and hard cheeses.", details(R.id.recipeTextView));
		assertEquals("Tasting Notes", details(R.id.preparationTextView));
		assertEquals("Plum and black cherry with soft tannins and a touch of cocoa.",
				details(R.id.rec_prep_dtl_TextView));
		assertEquals(View.VISIBLE, TheBarHomeScreen.mRelativeLayout.findViewById(R.id.recipeStoryTextView).getVisibility());
		assertEquals("Grown on the slopes of a small family valley and aged a year in oak.",
				details(R.id.recipeStoryTextView));
	}

	@Test
	public void saveWithoutASessionIsNotReportedAsSaved() {
		// Sets the login statics by hand, as if logged in, with a session value that no login
		// produced.
		MybarScreen.isAlreadyLogin = true;
		MybarScreen.nameCuspidBean = new UserNameCuspidBean();
		MybarScreen.nameCuspidBean.setUserName("sam.taylor@example.com");
		MybarScreen.nameCuspidBean.setCuspid("1001");
		MybarScreen.nameCuspidBean.setSessionId("SessionId=ended; Path=/");
		showDetails(openCard("Sea Breeze"));
		TheBarHomeScreen.mRelativeLayout.findViewById(R.id.tap_save_imageButton).performClick();
		// The save must end in the server error toast and not in the success dialog.
		AppFlow.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Unable to connect to the server. Please try again later.", ShadowToast.getTextOfLatestToast());
		assertFalse("Recipe saved successfully.".equals(latestMessage()));
	}

	@Test
	public void cardOfAnUnknownRecipeSaysSoAndDoesNotTurn() {
		// A card built directly for the recipe ID "999" shows the "No Internet" toast, and a tap
		// on it opens no details.
		TapRecipeView card = new TapRecipeView(home, "999");
		TheBarHomeScreen.mShakeTab.addView(card);
		AppFlow.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
		showDetails(card);
		assertFalse(TheBarHomeScreen.isOnTapDetailsDisplay);
	}
}
