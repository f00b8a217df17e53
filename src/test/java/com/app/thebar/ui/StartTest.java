/*
 * Robolectric tests for the start flow in ValidateUser: the residence prompt, the birth date age
 * check, the terms and privacy links, and remember me, plus tab switching on the home screen. Each
 * case starts ValidateUser through AppFlow.launch(), answers dialogs with AppFlow.button, and
 * reads whichever dialog ShadowDialog saw last. The remember me tests launch a second time within
 * one test to check what the first launch kept.
 */
package com.app.thebar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.thebar.ui.views.ViewRecipeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: age check, its links, remember me, and the home screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static AlertDialog dialog() {
		// Returns whichever dialog was shown last, or null if none has been shown.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void residencePromptCancelClosesOkShowsDatePicker() {
		ValidateUser age = (ValidateUser) AppFlow.launch();
		assertTrue(dialog().isShowing());
		assertEquals("To enter drinksapp.example app you must reside in the United States.",
				shadowOf(dialog()).getMessage().toString());
		// The date picker stays invisible until the residence prompt is accepted. Cancelling it
		// finishes the activity instead.
		assertEquals(View.INVISIBLE, age.findViewById(R.id.datePicker1).getVisibility());
		AppFlow.button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, age.findViewById(R.id.datePicker1).getVisibility());

		ValidateUser other = (ValidateUser) AppFlow.launch();
		AppFlow.button(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(other.isFinishing());
	}

	@Test
	public void oldEnoughOpensHomeScreenTooYoungIsRefused() {
		// A birth date 21 years back opens the home screen and one 20 years back does not, so the
		// age limit lies between them.
		ValidateUser age = AppFlow.enterBirthDate((ValidateUser) AppFlow.launch(), 21);
		assertEquals(TheBarHomeScreen.class.getName(),
				shadowOf(age).getNextStartedActivity().getComponent().getClassName());

		age = AppFlow.enterBirthDate((ValidateUser) AppFlow.launch(), 20);
		assertNull(shadowOf(age).getNextStartedActivity());
		assertEquals("You are not of U.S. legal drinking age to use this application.",
				shadowOf(dialog()).getMessage().toString());
		// OK on the refusal keeps the age screen open. Tapping enter again brings the refusal
		// back, and its negative button finishes the screen.
		AppFlow.button(DialogInterface.BUTTON_POSITIVE);
		assertFalse(age.isFinishing());
		age.enterbtn.performClick();
		AppFlow.button(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(age.isFinishing());
	}

	@Test
	public void linksOpenTermsAndPrivacyPages() {
		ValidateUser age = (ValidateUser) AppFlow.launch();
		AppFlow.button(DialogInterface.BUTTON_POSITIVE);
		Spanned text = (Spanned) age.bottomText.getText();
		String[] expected = { "terms_conditions.html", "privacy_statement.html" };
		// Exactly two links are expected. They are matched by index to expected, terms first, in
		// the order getSpans returns them.
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(2, links.length);
		for (int i = 0; i < 2; i++) {
			links[i].onClick(age.bottomText);
			TermsAndPrivacy page = AppFlow.next(age, TermsAndPrivacy.class);
			assertEquals("file:///android_asset/" + expected[i],
					shadowOf((android.webkit.WebView) page.findViewById(R.id.firstWebView)).getLastLoadedUrl());
			page.findViewById(R.id.firstBackButton).performClick();
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void rememberMeSkipsTheAgeCheckNextTime() {
		ValidateUser age = (ValidateUser) AppFlow.launch();
		// Remember me together with a passing date makes the next launch finish at once and go
		// straight to the home screen.
		age.remember_me.performClick();
		AppFlow.enterBirthDate(age, 30);
		age = (ValidateUser) AppFlow.launch();
		assertTrue(age.isFinishing());
		assertEquals(TheBarHomeScreen.class.getName(),
				shadowOf(age).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rememberMeWithoutAPassingDateAsksAgain() {
		ValidateUser age = (ValidateUser) AppFlow.launch();
		// Remember me with no date entered, or with a failing date (17), does not skip the check.
		// The next launch still shows the residence prompt.
		age.remember_me.performClick();
		age = (ValidateUser) AppFlow.launch();
		assertFalse(age.isFinishing());
		age.remember_me.performClick();
		AppFlow.enterBirthDate(age, 17);
		age = (ValidateUser) AppFlow.launch();
		assertFalse(age.isFinishing());
		assertEquals("To enter drinksapp.example app you must reside in the United States.",
				shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void homeScreenShowsTabsAndSliderAndSwitchesTabs() {
		// Clears a static left over from an earlier test, so the home screen starts with no
		// category list shown.
		ViewRecipeScreen.mOnTabLayout = null;
		TheBarHomeScreen home = AppFlow.home();
		assertTrue(AppFlow.texts(home.findViewById(R.id.topView)).contains("Find a drink recipe"));
		home.mDrinkBtn.performClick();
		AppFlow.idle(3000);
		// Opening DrinkIQ sets isDrinkiqTabClick and starts DrinkIQScreen. Going back to search
		// clears that flag and sets isSearchTabClick.
		assertTrue(TheBarHomeScreen.isDrinkiqTabClick);
		assertEquals(DrinkIQScreen.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.mSerachBtn.performClick();
		AppFlow.idle(3000);
		assertTrue(TheBarHomeScreen.isSearchTabClick);
		assertFalse(TheBarHomeScreen.isDrinkiqTabClick);

		// On the DrinkIQ tab, before any category list was shown, the slider goes down and up.
		home.mDrinkBtn.performClick();
		AppFlow.idle(3000);
		RecipeBrowseTest.sliderDown(home);
		// top_barmenu puts the slider back up, and topView ends up gone.
		home.findViewById(R.id.top_barmenu).performClick();
		AppFlow.idle(3000);
		assertEquals(View.GONE, home.findViewById(R.id.topView).getVisibility());
	}
}
