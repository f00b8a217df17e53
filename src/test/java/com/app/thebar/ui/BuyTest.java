/*
 * Drives the Buy tab end to end and supplies the static helpers that BuyRulesTest imports. buyTab
 * routes every AsyncTask through a counting executor, builds the home screen, optionally simulates
 * a fix and opens the Buy tab. After that, tap and pick each call settle, which waits until the
 * count of running tasks falls to zero and then runs the main-thread work those tasks posted, so
 * list reads see finished results. Views are found only among visible ones under the Buy tab's
 * root, list rows are built fresh from the adapter, and dialogs are read as the latest one the
 * shadow recorded. The static home field and running counter are the state shared between helpers,
 * and buyTab resets home for each test.
 */
package com.app.thebar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.thebar.utils.BuyTopSubBarView;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The Buy tab's jobs: find bars and stores, their lists, calls, the map and back. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	/**
	 * Set by buyTab; read for started intents, system services and device back presses, and static
	 * so BuyRulesTest can reach it.
	 */
	static TheBarHomeScreen home;

	/** The home screen on its Buy tab, with the device in San Francisco by that provider (null: nowhere). */
	static void buyTab(String provider) {
		// The app's tasks run on the usual pool, counted so that a test can wait for them.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// The count rises before the task is handed to the pool, so settle cannot see zero in
			// the gap before the task starts.
			running.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					// Decrementing in finally keeps the count right even when a task throws.
					running.decrementAndGet();
				}
			});
		});
		home = AppFlow.home();
		if (provider != null) {
			// The fix carries the provider's name and the current time as its timestamp.
			Location here = new Location(provider);
			here.setLatitude(37.7749);
			here.setLongitude(-122.4194);
			here.setTime(System.currentTimeMillis());
			// The shadow LocationManager reports this fix under the provider it names, so with the
			// network provider GPS has nothing.
			shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		}
		// The Buy tab opens only after the fix is in place, so its screens can see it.
		home.mBuyBtn.performClick();
		AppFlow.idle(3000);
	}

	/** Taps the visible view with that id in the Buy tab and lets the tasks it starts finish. */
	static void tap(int id) {
		View view = visible(TheBarHomeScreen.mBuyTab, id);
		// A missing or hidden view fails with its id rather than with a NullPointerException.
		assertTrue("no visible view " + id, view != null);
		// performClick returns true only when a click listener ran, so tapping a view without one
		// fails here.
		assertTrue(view.performClick());
		settle();
	}

	/**
	 * Depth-first, children in index order: a hidden view hides its whole subtree, the first
	 * visible match wins when ids repeat, and null means none was found.
	 */
	static View visible(View in, int id) {
		if (in.getVisibility() != View.VISIBLE)
			return null;
		if (in.getId() == id)
			return in;
		if (in instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) in).getChildCount(); i++) {
				View found = visible(((android.view.ViewGroup) in).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The cast requires a visible EditText; a missing one throws a NullPointerException.
	 */
	static void type(int id, String text) {
		((EditText) visible(TheBarHomeScreen.mBuyTab, id)).setText(text);
	}

	/**
	 * Written by pool threads and read by the test thread, which is why it is atomic.
	 */
	static final AtomicInteger running = new AtomicInteger();

	/** Waits for the background tasks, then runs what they posted. */
	static void settle() {
		// Waiting first and then idling matters: idling earlier would run the main looper before
		// the results are posted.
		AppFlow.waitFor(() -> running.get() == 0);
		AppFlow.idle(0);
	}

	static AlertDialog dialog() {
		// The cast fails if the newest dialog is not an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/** Picks the item so labelled in the newest dialog's list. */
	static void pick(String label) {
		List<String> items = items();
		// A failed pick lists every label the dialog offers.
		assertTrue(label + " not in " + items, items.contains(label));
		// Clicks by index, so a repeated label resolves to its first occurrence.
		shadowOf(dialog()).clickOnItem(items.indexOf(label));
		settle();
	}

	static List<String> items() {
		List<String> out = new ArrayList<String>();
		for (CharSequence item : shadowOf(dialog()).getItems())
			out.add(item.toString());
		return out;
	}

	static ListView list() {
		// null whenever the result list is not on screen.
		return (ListView) visible(TheBarHomeScreen.mBuyTab, R.id.addressList);
	}

	/** The row of the store list at that position, as the list builds it. */
	static View row(int i) {
		// A null convertView makes the adapter build a new row each call, so rows are read as the
		// adapter builds them and clicks land on that new row's own listeners.
		return list().getAdapter().getView(i, null, list());
	}

	static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** The names the store list shows. */
	static List<String> names() {
		List<String> out = new ArrayList<String>();
		// list() is looked up on every pass, and a missing list ends the loop at once with an
		// empty result.
		for (int i = 0; list() != null && i < list().getCount(); i++)
			out.add(text(row(i), R.id.showAddressTextView));
		return out;
	}

	/** What the Buy tab shows. */
	static List<String> screen() {
		return AppFlow.texts(TheBarHomeScreen.mBuyTab);
	}

	static void back() {
		// The top back button is the app's own; deviceBack sends only a key-down event to the
		// activity, and both then run posted work.
		TheBarHomeScreen.mTopBackBtn.performClick();
		AppFlow.idle(0);
	}

	static void deviceBack() {
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppFlow.idle(0);
	}

	@Test
	public void findBarsNearbyListsThemAndCallsOne() {
		buyTab(LocationManager.GPS_PROVIDER);
		tap(R.id.findBar);
		tap(R.id.findBar1);
		assertEquals(Arrays.asList("All", "Bar", "Brewpub", "Hotel Lounge", "Night Club", "Restaurant"), items());
		// The chosen type must be confirmed with the positive button before it shows on screen.
		pick("Bar");
		AppFlow.button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen().contains("Bar"));
		tap(R.id.currentLocation);
		assertEquals(Arrays.asList("The Copper Still", "Fog City Bar", "Harbor Tavern", "Peninsula Taproom"), names());
		// The address row text is pinned exactly, line breaks and repeated spaces included.
		assertEquals("2200 Valencia St\nSan Francisco,   CA  94110\n", text(row(0), R.id.showAddressTextView1));
		row(0).findViewById(R.id.showAddressTextView2).performClick();
		assertEquals("(415) 555-0102", shadowOf(dialog()).getTitle().toString());
		// Confirming the phone dialog starts a call intent whose tel: URI keeps the number as
		// shown, punctuation and spaces included.
		AppFlow.button(DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:(415) 555-0102", call.getDataString());
	}

	@Test
	public void aZipFindsTheNearestBarsAroundIt() {
		buyTab(LocationManager.GPS_PROVIDER);
		tap(R.id.findBar);
		tap(R.id.zipButton);
		type(R.id.zipCode, "94103");
		tap(R.id.findStore);
		// The order matches the current-location search in BuyRulesTest.
		assertEquals(Arrays.asList("Night Owl Club", "The Copper Still", "Bayview Grill", "Fog City Bar", "Harbor Tavern"),
				names());
	}

	@Test
	public void findBarsByAddressOrAWrongZip() {
		buyTab(LocationManager.GPS_PROVIDER);
		tap(R.id.findBar);
		tap(R.id.zipButton);
		type(R.id.addressEditText, "2200 Valencia St");
		type(R.id.cityEditText, "San Francisco");
		tap(R.id.state);
		pick("CA");
		AppFlow.button(DialogInterface.BUTTON_POSITIVE);
		tap(R.id.findStore);
		// The address search point puts the first two bars in the opposite order to the zip
		// search.
		assertEquals(Arrays.asList("The Copper Still", "Night Owl Club", "Bayview Grill", "Fog City Bar", "Harbor Tavern"),
				names());

		back();
		// Five characters with the last a letter rather than a digit: the button still enables,
		// and the search answers with an error message instead of a list.
		type(R.id.zipCode, "9410O");
		tap(R.id.findStore);
		assertEquals("You entered wrong information", message());
	}

	@Test
	public void findStoresThatCarryAFlavor() {
		buyTab(LocationManager.GPS_PROVIDER);
		tap(R.id.findPlaces);
		tap(R.id.spin1);
		assertEquals(Arrays.asList("Harbor Vodka", "Island Rum", "Old Mill Bourbon", "Crown Hill Gin"), items());
		pick("Harbor Vodka");
		tap(R.id.spin2);
		assertEquals(Arrays.asList("Harbor Vodka Original", "Harbor Vodka Citrus", "Harbor Vodka Vanilla"), items());
		pick("Harbor Vodka Citrus");
		tap(R.id.currentLocation);
		assertEquals(Arrays.asList("Bay Wine and Spirits", "Sunset Market"), names());

		back();
		tap(R.id.zipButton);
		type(R.id.zipCode, "94122");
		tap(R.id.findStore);
		// From the zip's point the same two stores come back in reverse order.
		assertEquals(Arrays.asList("Sunset Market", "Bay Wine and Spirits"), names());
	}

	@Test
	public void mapShowsTheTappedStoreOrAllAndAMarkerShowsItsStore() {
		buyTab(LocationManager.GPS_PROVIDER);
		tap(R.id.findBar);
		tap(R.id.currentLocation);
		// Tapping a row opens the map activity for that row's store alone, so it holds one marker.
		list().performItemClick(row(1), 1, 1);
		ShowTotalBarsOnMap map = AppFlow.next(home, ShowTotalBarsOnMap.class);
		assertEquals("The Copper Still", ((TextView) map.findViewById(R.id.barName)).getText().toString());
		ItemizedOverlay<?> markers = (ItemizedOverlay<?>) map.mapView.getOverlays().get(0);
		assertEquals(1, markers.size());
		// onTap at the marker's own point returns true and shows the store dialog.
		assertTrue(markers.onTap(markers.getItem(0).getPoint(), map.mapView));
		Dialog store = ShadowDialog.getLatestDialog();
		assertEquals("The Copper Still", text(store.getWindow().getDecorView(), R.id.titleOfStore));
		assertEquals("2200 Valencia St\nSan Francisco, CA 94110", text(store.getWindow().getDecorView(), R.id.addressTextView));
		assertEquals("(415) 555-0102", text(store.getWindow().getDecorView(), R.id.phoneTextView));
		store.findViewById(R.id.clickToCall).performClick();
		assertEquals("tel:(415) 555-0102", shadowOf(map).getNextStartedActivity().getDataString());
		map.findViewById(R.id.back_button).performClick();
		assertTrue(map.isFinishing());

		visible(TheBarHomeScreen.sub_tpBarLt, R.id.view_mapButton).performClick();
		// The map button shows a progress dialog that stays up until the map activity has been
		// created, and is hidden after.
		assertTrue(BuyTopSubBarView.dialog.isShowing());
		map = AppFlow.next(home, ShowTotalBarsOnMap.class);
		assertFalse(BuyTopSubBarView.dialog.isShowing());
		markers = (ItemizedOverlay<?>) map.mapView.getOverlays().get(0);
		assertEquals(5, markers.size());
		assertTrue(markers.onTap(markers.getItem(3).getPoint(), map.mapView));
		store = ShadowDialog.getLatestDialog();
		assertEquals("Fog City Bar", text(store.getWindow().getDecorView(), R.id.titleOfStore));
		// The fourth marker's store has no phone, so its call button is GONE.
		assertEquals(View.GONE, store.findViewById(R.id.clickToCall).getVisibility());
		// The on-screen back button and the device back key both finish the map.
		map.onBackPressed();
		assertTrue(map.isFinishing());
	}

	@Test
	public void backStepsBackOneScreenAtATime() {
		buyTab(LocationManager.GPS_PROVIDER);
		tap(R.id.findPlaces);
		tap(R.id.spin1);
		pick("Old Mill Bourbon");
		tap(R.id.zipButton);
		type(R.id.zipCode, "60657");
		tap(R.id.findStore);
		assertEquals(Arrays.asList("Lakeview Wines"), names());
		back();
		// Each top back step goes one screen up: results, then the zip form, then the brand
		// choice, then the Buy menu with the back button hidden.
		assertTrue(screen().contains("Select State"));
		back();
		assertTrue(screen().contains("Old Mill Bourbon"));
		back();
		assertEquals(Arrays.asList("Find Bars", "Find Stores"), screen());
		assertEquals(View.GONE, TheBarHomeScreen.mTopBackBtn.getVisibility());

		tap(R.id.findBar);
		tap(R.id.zipButton);
		type(R.id.zipCode, "94107");
		tap(R.id.findStore);
		// The device back key walks the same path for bars.
		deviceBack();
		assertTrue(screen().contains("Select State"));
		deviceBack();
		assertTrue(screen().contains("Current Location"));
		deviceBack();
		assertEquals(Arrays.asList("Find Bars", "Find Stores"), screen());
		// After the last step the result list is gone, not just covered.
		assertNull(visible(TheBarHomeScreen.mBuyTab, R.id.addressList));
	}
}
