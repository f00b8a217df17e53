/*
 * Robolectric tests that drive the DrinkIQ, Offers and More tabs of the home screen with clicks
 * and back keys, then check which page each web view was last given. The helpers read state
 * through static fields of TheBarHomeScreen, such as mMoreTab, mTopBackBtn and sub_tpBarLt, so
 * each one assumes AppFlow.home() has already built the screen. page() returns the last loaded URL
 * and checks that bundled pages contain a heading. level() and title() report where the More tab's
 * three stacked layouts stand. Every tap or key press is followed by AppFlow.idle, so queued UI
 * work runs before the asserts read the views.
 */
package com.app.thebar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The DrinkIQ, Offers and More tabs: their pages, mail links and back steps. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/** The URL the web view was given; for a bundled page, checks that it has its heading. */
	static String page(WebView web) throws Exception {
		// When the view never loaded anything this is null, and the startsWith call below throws,
		// which fails the test.
		String url = shadowOf(web).getLastLoadedUrl();
		String asset = "file:///android_asset/";
		// Only bundled pages are opened and checked. Remote URLs, like the Offers page, skip the
		// check and are returned unchanged.
		if (url.startsWith(asset))
			try (InputStream in = web.getContext().getAssets().open(url.substring(asset.length()))) {
				// "(?s)" lets "." span newlines, so the pattern matches an opening h1 to h9 tag
				// anywhere in the file. The URL is passed as the failure message.
				assertTrue(url, new String(in.readAllBytes(), "UTF-8").matches("(?s).*<h\\d>.*"));
			}
		return url.replace(asset, "");
	}

	/**
	 * Sends a down event and then an up event, so a handler that acts on either one sees a whole
	 * back press. It then idles for 3000 before the caller asserts.
	 */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppFlow.idle(3000);
	}

	static ListView list(int level) {
		// The level argument here is a layout ID such as R.id.more_internal_tab1, not the 1 to 3
		// that level() returns. Each layout has its own moreList, so the search is scoped to that
		// layout.
		return (ListView) TheBarHomeScreen.mMoreTab.findViewById(level).findViewById(R.id.moreList);
	}

	/**
	 * The raw adapter items are collected, and the tests compare them to lists of strings. That
	 * only passes if each item equals its shown label.
	 */
	static List<Object> rows(int level) {
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < list(level).getCount(); i++)
			rows.add(list(level).getItemAtPosition(i));
		return rows;
	}

	/** Taps a row of the list showing in the More tab. */
	static void row(int level, String label) {
		// This is -1 when no row equals the label, so the label must match exactly, including case
		// and the apostrophe in "FAQ's".
		int i = rows(level).indexOf(label);
		// No row view is passed, and the position is used as the item ID too.
		list(level).performItemClick(null, i, i);
		AppFlow.idle(0);
	}

	/** Which of the More tab's levels shows (1 the menu, 2 a page or the legal list, 3 a legal page); 12 and so on if more than one. */
	static int level() {
		int[] levels = { R.id.more_internal_tab1, R.id.more_internal_tab2, R.id.more_internal_tab3 };
		// Each visible layout appends its number as a decimal digit. If layouts 1 and 3 both show,
		// shown goes 0 to 1 to 13. A single digit means exactly one layout is visible, and 0 means
		// none.
		int shown = 0;
		for (int i = 0; i < 3; i++)
			if (TheBarHomeScreen.mMoreTab.findViewById(levels[i]).getVisibility() == View.VISIBLE)
				shown = shown * 10 + i + 1;
		return shown;
	}

	/** The page showing at the given level. */
	static String shownPage(int level) throws Exception {
		int[] levels = { R.id.more_internal_tab1, R.id.more_internal_tab2, R.id.more_internal_tab3 };
		// level is 1-based here, so level 2 reads more_internal_tab2. Each layout holds its own
		// responsibleTextView web view, and scoping the search picks the right one.
		return page((WebView) TheBarHomeScreen.mMoreTab.findViewById(levels[level - 1]).findViewById(R.id.responsibleTextView));
	}

	static String title() {
		List<String> texts = AppFlow.texts(TheBarHomeScreen.sub_tpBarLt);
		// Everything before the last "More" text is dropped, and the rest is joined with no
		// separator. "More | Legal Pages" therefore implies the " | " pieces are text views of
		// their own. If "More" is missing, subList(-1, ...) throws.
		return String.join("", texts.subList(texts.lastIndexOf("More"), texts.size()));
	}

	static void topBack() {
		// performClick fires the listener even on a hidden view, so visibility is asserted first
		// to prove a user could tap the button.
		assertEquals(View.VISIBLE, TheBarHomeScreen.mTopBackBtn.getVisibility());
		TheBarHomeScreen.mTopBackBtn.performClick();
		AppFlow.idle(0);
	}

	@Test
	public void drinkIQTopicsAndBackToTheHomeScreen() throws Exception {
		TheBarHomeScreen home = AppFlow.home();
		home.mDrinkBtn.performClick();
		AppFlow.idle(3000);
		DrinkIQScreen entry = AppFlow.next(home, DrinkIQScreen.class);
		// The DrinkIQ entry screen shows the bundled drinkiq.html page, which is checked for a
		// heading by page().
		assertEquals("drinkiq.html", page((WebView) entry.findViewById(R.id.webView_DrinkIQ_main)));

		entry.findViewById(R.id.drinkiq_enter_btn).performClick();
		DrinkIQHome topics = AppFlow.next(entry, DrinkIQHome.class);
		WebView web = (WebView) topics.findViewById(R.id.webView_drinkiq_home);
		assertEquals("what.html", page(web));
		// buttons and pages are parallel arrays. The last button leads back to what.html, the page
		// the screen opened on, which proves that a topic button reloads even the starting page.
		int[] buttons = { R.id.btn_processalcohol, R.id.btn_effectalcohol, R.id.btn_drinkinpattern,
				R.id.btn_whnnotdrink, R.id.btn_drinkingresp, R.id.btn_whtisalcohol };
		String[] pages = { "processing.html", "effects.html", "patterns.html", "whennotto.html",
				"responsibility.html", "what.html" };
		for (int i = 0; i < buttons.length; i++) {
			topics.findViewById(buttons[i]).performClick();
			assertEquals(pages[i], page(web));
		}
		// The in-page back button finishes the topics screen. The device back key on the entry
		// screen then finishes it too and leaves the search tab flag set.
		topics.findViewById(R.id.back_btn).performClick();
		assertTrue(topics.isFinishing());
		back(entry);
		assertTrue(entry.isFinishing());
		assertTrue(TheBarHomeScreen.isSearchTabClick);

		// A second round covers the other pair of exits: the device back key on the topics screen,
		// then the entry screen's own back button.
		home.mDrinkBtn.performClick();
		AppFlow.idle(3000);
		entry = AppFlow.next(home, DrinkIQScreen.class);
		entry.findViewById(R.id.drinkiq_enter_btn).performClick();
		topics = AppFlow.next(entry, DrinkIQHome.class);
		back(topics);
		assertTrue(topics.isFinishing());
		entry.findViewById(R.id.DrinkIq_back_btn).performClick();
		assertTrue(entry.isFinishing());
	}

	@Test
	public void offersPageLoadsAndItsBusyIndicatorGoes() throws Exception {
		TheBarHomeScreen home = AppFlow.home();
		home.mOffersBtn.performClick();
		AppFlow.idle(3000);
		WebView web = (WebView) TheBarHomeScreen.mOfferTab.findViewById(R.id.webView_offers);
		View busy = TheBarHomeScreen.mOfferTab.findViewById(R.id.progressBar);
		// A remote URL comes back unchanged from page(). Robolectric's WebView loads nothing, so
		// the busy indicator stays up until the callback below.
		assertEquals("http://m.sample-host.example/offers.aspx?bpMobgtw=1", page(web));
		assertTrue(busy.isShown());
		// The client's onPageFinished is called by hand with the same URL. That is the only way
		// the finish event reaches the app here.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, busy.getVisibility());
	}

	/**
	 * Opens the More tab from a fresh home screen and asserts that only the menu level shows.
	 */
	static TheBarHomeScreen more() {
		TheBarHomeScreen home = AppFlow.home();
		home.mMoreBtn.performClick();
		AppFlow.idle(3000);
		assertEquals(1, level());
		return home;
	}

	@Test
	public void moreTabOpensItsPagesAndHandsMailToAMailApp() throws Exception {
		TheBarHomeScreen home = more();
		assertEquals(Arrays.asList("FAQ's", "About shop.example", "Contact Us", "Legal Pages", "Responsible Drinking",
				"Visit shop.example", "Feedback"), rows(R.id.more_internal_tab1));

		// rows, titles and pages are parallel. Titles differ from the row labels in capitals
		// ("About Shop.example"), so the top bar text is not copied from the row.
		String[] rows = { "FAQ's", "About shop.example", "Responsible Drinking", "Visit shop.example" };
		String[] titles = { "FAQ's", "About Shop.example", "Responsible Drinking", "Visit Shop.example" };
		String[] pages = { "faq.html", "aboutus.html", "responsible_drinking.html", "http://m.shop.example/?bpMobgtw=1" };
		for (int i = 0; i < rows.length; i++) {
			row(R.id.more_internal_tab1, rows[i]);
			assertEquals(2, level());
			assertEquals("More | " + titles[i], title());
			assertEquals(pages[i], shownPage(2));
			// Even indexes leave by the top back button and odd ones by the device back key, so
			// each route is tried on two pages.
			if (i % 2 == 0)
				topBack();
			else
				back(home);
			assertEquals(1, level());
			assertEquals("More", title());
		}

		// Contact Us opens no page and stays on level 1. It only starts an ACTION_SEND intent,
		// which is read below.
		row(R.id.more_internal_tab1, "Contact Us");
		// getNextStartedActivity removes the intent from the shadow's queue, so the Feedback check
		// below reads only the intent that Feedback started.
		Intent mail = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("consumercare@shop.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(1, level());
		// Feedback first opens a page of its own. Only its feedbackButton sends mail, this time as
		// ACTION_SEND_MULTIPLE with a fixed subject.
		row(R.id.more_internal_tab1, "Feedback");
		assertEquals("More | Feedback", title());
		TheBarHomeScreen.mMoreTab.findViewById(R.id.feedbackButton).performClick();
		mail = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals("support@cocktail-guide.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Android App Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		topBack();
		assertEquals(1, level());
	}

	@Test
	public void legalPagesOpenBothPagesAndBackStepsOneLevelAtATime() throws Exception {
		TheBarHomeScreen home = more();
		// Legal Pages opens a second list rather than a page, so its rows are read from the level
		// 2 layout.
		row(R.id.more_internal_tab1, "Legal Pages");
		assertEquals("More | Legal Pages", title());
		assertEquals(Arrays.asList("Privacy & Cookies Notice", "Terms & Conditions"), rows(R.id.more_internal_tab2));
		row(R.id.more_internal_tab2, "Privacy & Cookies Notice");
		assertEquals(3, level());
		assertEquals("More | Legal Pages | Privacy & Cookies Notice", title());
		assertEquals("privacy_statement.html", shownPage(3));
		// The top back button leaves one legal page and lands on the legal list (level 2), not on
		// the menu.
		topBack();
		assertEquals(2, level());
		assertEquals("More | Legal Pages", title());
		row(R.id.more_internal_tab2, "Terms & Conditions");
		assertEquals("terms_conditions.html", shownPage(3));
		// Each device back press steps up exactly one level, 3 to 2 to 1. A further press at level
		// 1 asks to exit instead of closing anything.
		back(home);
		assertEquals(2, level());
		back(home);
		assertEquals(1, level());
		assertEquals("More", title());
		back(home);
		assertEquals("Do you want to exit from cocktails.example?", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}
}
