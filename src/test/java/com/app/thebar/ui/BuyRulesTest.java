/*
 * Checks the rules behind the Buy tab's searches: when the find button turns on, which brand and
 * flavor picks a store search needs, how the chosen place type limits bar results, what is shown
 * when nothing is found, and where the search point comes from when there is no fix. Each test
 * opens a fresh home screen with BuyTest.buyTab and drives it only through BuyTest's static
 * helpers, which tap visible views, pick dialog items and wait for background tasks before reading
 * list rows. Each assertion reads what the last action left, such as the newest dialog, a toast or
 * the current list, so the order of steps within a test matters.
 */
package com.app.thebar.ui;

import static com.app.thebar.ui.BuyTest.back;
import static com.app.thebar.ui.BuyTest.buyTab;
import static com.app.thebar.ui.BuyTest.dialog;
import static com.app.thebar.ui.BuyTest.message;
import static com.app.thebar.ui.BuyTest.names;
import static com.app.thebar.ui.BuyTest.pick;
import static com.app.thebar.ui.BuyTest.row;
import static com.app.thebar.ui.BuyTest.tap;
import static com.app.thebar.ui.BuyTest.text;
import static com.app.thebar.ui.BuyTest.type;
import static com.app.thebar.ui.BuyTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The rules the Buy tab's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BuyRulesTest {

	/**
	 * visible returns null when the find button is hidden or absent, so this throws a
	 * NullPointerException unless the zip form is on screen.
	 */
	static boolean findEnabled() {
		return visible(TheBarHomeScreen.mBuyTab, R.id.findStore).isEnabled();
	}

	@Test
	public void findEnablesOnlyOnAFiveDigitZipOrAFullAddressWithAState() {
		buyTab(LocationManager.GPS_PROVIDER);
		tap(R.id.findBar);
		tap(R.id.zipButton);
		assertFalse(findEnabled());
		// Four, five and six digits: only the five-digit zip turns the button on.
		type(R.id.zipCode, "9410");
		assertFalse(findEnabled());
		type(R.id.zipCode, "94107");
		assertTrue(findEnabled());
		type(R.id.zipCode, "941070");
		assertFalse(findEnabled());
		// The zip is cleared first so that only the address fields decide the button's state.
		type(R.id.zipCode, "");
		type(R.id.addressEditText, "1 Main St");
		type(R.id.cityEditText, "Chicago");
		assertFalse(findEnabled());
		// The state comes from a list dialog and counts only once the positive button confirms it;
		// address and city alone leave the button off.
		tap(R.id.state);
		pick("IL");
		AppFlow.button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(findEnabled());
		// Emptying the city turns the button off again, so address, city and state must all be
		// filled.
		type(R.id.cityEditText, "");
		assertFalse(findEnabled());
	}

	@Test
	public void storesNeedABrandAndAFlavorUnlessTheBrandHasNone() {
		buyTab(LocationManager.GPS_PROVIDER);
		tap(R.id.findPlaces);
		tap(R.id.currentLocation);
		// With no brand picked, the current-location and zip buttons answer with the same message.
		assertEquals("Please select brand", message());
		tap(R.id.zipButton);
		assertEquals("Please select brand", message());
		tap(R.id.spin1);
		pick("Harbor Vodka");
		assertTrue(visible(TheBarHomeScreen.mBuyTab, R.id.spin2).isEnabled());
		tap(R.id.currentLocation);
		// The two paths' messages differ in the case of "flavor", and each exact string is pinned.
		assertEquals("Please select flavor.", message());
		tap(R.id.spin2);
		pick("Harbor Vodka Original");
		// Changing the brand after a flavor was picked makes the flavor required again.
		tap(R.id.spin1);
		pick("Island Rum");
		tap(R.id.zipButton);
		assertEquals("Please select Flavor.", message());

		tap(R.id.spin1);
		pick("Old Mill Bourbon");
		// A brand with no flavors leaves the flavor spinner disabled, and the search then runs
		// without one.
		assertFalse(visible(TheBarHomeScreen.mBuyTab, R.id.spin2).isEnabled());
		tap(R.id.currentLocation);
		assertEquals(Arrays.asList("Bay Wine and Spirits", "Mission Liquors", "Oakland Bottle Shop"), names());
	}

	@Test
	public void barsAreTheNearestFiveWithinTheRadiusOfTheChosenType() {
		buyTab(LocationManager.GPS_PROVIDER);
		tap(R.id.findBar);
		tap(R.id.currentLocation);
		assertEquals(Arrays.asList("Night Owl Club", "The Copper Still", "Bayview Grill", "Fog City Bar", "Harbor Tavern"),
				names());
		// The fourth row's phone text is empty, which the map test in BuyTest matches with a
		// hidden call button.
		assertEquals("", text(row(3), R.id.showAddressTextView2));
		back();
		tap(R.id.findBar1);
		pick("Restaurant");
		// Confirming a single type narrows the nearest five down to the one bar of that type.
		AppFlow.button(DialogInterface.BUTTON_POSITIVE);
		tap(R.id.currentLocation);
		assertEquals(Arrays.asList("Bayview Grill"), names());
		back();
		tap(R.id.findBar1);
		pick("All");
		// The negative button drops the pick, so the earlier type stays on screen.
		AppFlow.button(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(BuyTest.screen().contains("Restaurant"));
		tap(R.id.findBar1);
		pick("All");
		// Confirming All brings back the full count of five.
		AppFlow.button(DialogInterface.BUTTON_POSITIVE);
		tap(R.id.currentLocation);
		assertEquals(5, names().size());
	}

	@Test
	public void noStoresFoundIsSaid() {
		buyTab(LocationManager.GPS_PROVIDER);
		tap(R.id.findPlaces);
		tap(R.id.spin1);
		pick("Island Rum");
		tap(R.id.spin2);
		pick("Island Rum Spiced");
		tap(R.id.currentLocation);
		// An empty result shows a dialog whose title, not its message, says so.
		assertEquals("No Results Found.", shadowOf(dialog()).getTitle().toString());
		tap(R.id.zipButton);
		type(R.id.zipCode, "60601");
		tap(R.id.findStore);
		assertEquals(Arrays.asList("Loop Liquor"), names());
		back();
		type(R.id.zipCode, "94110");
		tap(R.id.findStore);
		// names() gives an empty list when the list is missing or has no rows, and the same
		// no-results dialog follows.
		assertEquals(Collections.emptyList(), names());
		assertEquals("No Results Found.", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void theNetworksFixServesWhenGpsHasNone() {
		buyTab(LocationManager.NETWORK_PROVIDER);
		tap(R.id.findPlaces);
		tap(R.id.spin1);
		// No flavor is picked, yet the search reaches results with only the network provider
		// holding a fix.
		pick("Crown Hill Gin");
		tap(R.id.currentLocation);
		assertEquals(Arrays.asList("Oakland Bottle Shop"), names());
	}

	@Test
	public void noFixIsSaidAndTheFallbackPointSearchedAndUpdatesEndWithTheScreen() {
		// null simulates no fix for any provider.
		buyTab(null);
		LocationManager manager = (LocationManager) BuyTest.home.getSystemService(Context.LOCATION_SERVICE);
		tap(R.id.findBar);
		// The bar search screen is the first child of the Buy sub layout; its location_url field
		// holds the last request.
		FindBar bars = (FindBar) BuyScreen.mBuySubLayout.getChildAt(0);
		tap(R.id.currentLocation);
		assertTrue(ShadowToast.showedToast("Current Position not Found"));
		// The failed fix is announced by a toast, and the request still goes out with the fallback
		// point as its location parameter.
		assertTrue(bars.location_url, bars.location_url.endsWith("&location=41.5666,-81.4442"));
		assertEquals(Collections.emptyList(), names());
		back();
		back();
		// After two back steps no location listener stays registered with the shadow manager.
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		// Toasts are cleared so the next showedToast check sees only the store search's toast.
		ShadowToast.reset();
		tap(R.id.findPlaces);
		FindPlaces stores = (FindPlaces) BuyScreen.mBuySubLayout.getChildAt(0);
		tap(R.id.spin1);
		pick("Old Mill Bourbon");
		tap(R.id.currentLocation);
		assertTrue(ShadowToast.showedToast("Current Position not Found"));
		assertTrue(stores.location_url, stores.location_url.endsWith("&location=41.5666,-81.4442"));
		assertEquals("No Results Found.", shadowOf(dialog()).getTitle().toString());
		back();
		// Here a single back step is enough for every listener to be gone.
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		// The shared Buy view checks the network with the context it was built with.
		assertTrue(new BuyScreen(BuyTest.home).getView(BuyTest.home).networkCheck());
	}
}
