/*
 * Robolectric tests for finding recipes from the home screen: category buttons, subcategory
 * buttons, paged recipe lists, keyword search, back steps and the no-network paths. Content
 * arrives asynchronously, so the helpers poll with AppFlow.waitFor. They detect fresh content by a
 * changed first child or a new adapter object rather than by a count, because the old content is
 * still present when a tap lands. The generated buttons follow an ID scheme: category n is 100 + n
 * (101 to 108), and a subcategory is 200 + its position. Recipe lists are read from the static
 * rList fields of ViewRecipeScreen and SearchViewRecipeScreen, so a caller must capture the old
 * adapter before tapping.
 */
package com.app.thebar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.app.thebar.ui.views.SearchViewRecipeScreen;
import com.app.thebar.ui.views.ViewRecipeScreen;
import com.app.thebar.utils.Developer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** Browse recipes by category, page through them, search them, go back, and without network. */
@RunWith(RobolectricTestRunner.class)
public class RecipeBrowseTest {

	static TableRow row(TheBarHomeScreen home, int id) {
		// This is null until the menu has been built, which is why waitForMenu tests it for null
		// before counting children.
		return (TableRow) home.findViewById(id);
	}

	/** Taps the slider's "find a drink recipe" row and waits for the category buttons. */
	static TheBarHomeScreen menu() {
		TheBarHomeScreen home = AppFlow.home();
		home.findViewById(R.id.Txt1).performClick();
		waitForMenu(home);
		return home;
	}

	static void waitForMenu(TheBarHomeScreen home) {
		// Waits until the category row exists and holds at least one button. Just after a tap the
		// row may exist but still be empty.
		AppFlow.waitFor(() -> row(home, R.id.categ_TableRow) != null && row(home, R.id.categ_TableRow).getChildCount() > 0);
	}

	/** Taps a category button (its ID + 100) and waits for its subcategory buttons. */
	static void category(TheBarHomeScreen home, int id) {
		// The subcategory row is assumed to be the same TableRow before and after the tap, and
		// only its children are replaced.
		TableRow old = row(home, R.id.sub_categ_TableRow);
		View first = old.getChildCount() > 0 ? old.getChildAt(0) : null;
		home.findViewById(id + 100).performClick();
		// Waits until the row holds a first child that is a different object. This works both when
		// the row was empty and when it showed another category's buttons, but it relies on the
		// tap refilling the row with new views.
		AppFlow.waitFor(() -> old.getChildCount() > 0 && old.getChildAt(0) != first);
	}

	/** Picks a subcategory (200 + its place) and taps View Recipes; waits for the list. */
	static ListView recipes(TheBarHomeScreen home, int sub) {
		home.findViewById(200 + sub).performClick();
		// The adapter is captured after the subcategory is chosen but before View Recipes is
		// tapped, so only the list built by that tap counts as new.
		ListAdapter before = ViewRecipeScreen.rList == null ? null : ViewRecipeScreen.rList.getAdapter();
		home.findViewById(R.id.view_resc_Button).performClick();
		return list(() -> ViewRecipeScreen.rList, before);
	}

	static ListView list(Supplier<ListView> list, ListAdapter before) {
		// A new list must arrive as a new adapter object. Refilling the same adapter would never
		// satisfy this wait.
		AppFlow.waitFor(() -> list.get() != null && list.get().getAdapter() != null && list.get().getAdapter() != before);
		return list.get();
	}

	/** The rows a recipe list shows: name and the number of filled stars. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a new row every time, so rows shown
			// earlier can't leak their state into the star count.
			View row = adapter.getView(i, null, list);
			int stars = 0;
			for (int star : new int[] { R.id.rating_imageView1, R.id.rating_imageView2, R.id.rating_imageView3,
					R.id.rating_imageView4, R.id.rating_imageView5 })
				if (shadowOf(row.findViewById(star).getBackground()).getCreatedFromResId() == R.drawable.rating_ck)
					stars++;
			// The name and the count are joined with a space, giving for example "Classic Mojito
			// 5".
			out.add(((TextView) row.findViewById(R.id.recpTextView)).getText() + " " + stars);
		}
		return out;
	}

	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (String row : rows(list))
			out.add(row.substring(0, row.lastIndexOf(' ')));
		return out;
	}

	static String dialogMessage() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	static Bitmap image(TheBarHomeScreen home, int id) {
		return ((BitmapDrawable) ((ImageButton) home.findViewById(id)).getDrawable()).getBitmap();
	}

	static long storedIcons(TheBarHomeScreen home, String key) {
		// Opens the app's ImageDB and counts the rows in MissingImageTable whose imageName equals
		// key. The finally block closes the handle on every path.
		SQLiteDatabase db = home.openOrCreateDatabase("ImageDB", Context.MODE_PRIVATE, null);
		try {
			return DatabaseUtils.queryNumEntries(db, "MissingImageTable", "imageName=?", new String[] { key });
		} finally {
			db.close();
		}
	}

	static int background(TheBarHomeScreen home, int id) {
		// This is the resource ID the background drawable was created from. drawable() turns it
		// into an entry name such as "color_ck".
		return shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static void search(TheBarHomeScreen home, String keyword) {
		EditText field = (EditText) home.findViewById(R.id.search_editText);
		// The field is tapped first, then filled, and the Enter key's down and up events start the
		// search, as a user would do it.
		field.performClick();
		field.setText(keyword);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** Taps the Menu button that brings the slider down again. */
	static void sliderDown(TheBarHomeScreen home) {
		home.findViewById(R.id.button6).performClick();
		AppFlow.idle(3000);
	}

	@Test
	public void browseShowsCategoriesDownloadedBrandIconsAndRecipes() {
		TheBarHomeScreen home = menu();
		// Eight category buttons, one per key listed in
		// categoryAndSubcategoryNamesPickTheirBundledImages.
		assertEquals(8, row(home, R.id.categ_TableRow).getChildCount());
		// Category 5 is button 105.
		category(home, 5);
		// The brand's subcategories have no bundled image: their icons are downloaded and stored.
		assertEquals(2, row(home, R.id.sub_categ_TableRow).getChildCount());
		assertEquals(1, storedIcons(home, "harborlight"));
		assertEquals(1, storedIcons(home, "copperstill"));
		// The stored icon is decoded to 126 pixels wide. Pixel (63, 61) reads 0, which is fully
		// transparent, while the button is unselected, and turns non-zero once button 200 is
		// tapped.
		Bitmap off = image(home, 200);
		assertEquals(126, off.getWidth());
		assertEquals(0, off.getPixel(63, 61));
		home.findViewById(200).performClick();
		assertTrue(image(home, 200).getPixel(63, 61) != 0);

		// Leaving the category and coming back must reuse the stored icon. The row count stays 1
		// and the second button still gets a 126 pixel image.
		category(home, 2);
		category(home, 5);
		assertEquals(1, storedIcons(home, "harborlight"));
		assertEquals(126, image(home, 201).getWidth());

		ListView list = recipes(home, 0);
		assertEquals(Arrays.asList("Harbor Light Highball 4"), rows(list));
		// The top bar spells out the path taken: the category, the subcategory, then More.
		assertEquals(Arrays.asList("Brand", "Harbor Light", "More"), AppFlow.texts(home.findViewById(R.id.text_tp_barView)));
	}

	@Test
	public void moreLoadsNextPagesWithTheirStarsUntilNoResults() {
		TheBarHomeScreen home = menu();
		category(home, 1);
		ListView list = recipes(home, 0);
		// Ratings 1 to 2 give 2 stars, up to 3 give 3, up to 4 give 4, up to 5 give 5; 0 none.
		assertEquals(Arrays.asList("Classic Mojito 5", "Cosmopolitan 5", "Cuba Libre 3", "Frozen Daiquiri 5",
				"Gin & Tonic 4", "Gin Fizz 2", "Lime Margarita 4", "Negroni 4", "Rum Punch 2", "Sea Breeze 2"), rows(list));
		// Each press of main_mnoreButton swaps in a new adapter for the next page only. The two
		// rows replace the first ten instead of being added after them.
		home.findViewById(R.id.main_mnoreButton).performClick();
		list = list(() -> ViewRecipeScreen.rList, list.getAdapter());
		assertEquals(Arrays.asList("Shirley Temple 0", "Tequila Sunrise 3"), rows(list));

		// The dialog is captured before the third press, so the wait ends only when a new "No
		// Results Found" dialog appears. The second page's rows stay listed.
		AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
		home.findViewById(R.id.main_mnoreButton).performClick();
		AppFlow.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		assertEquals("No Results Found", dialogMessage());
		assertEquals(Arrays.asList("Shirley Temple", "Tequila Sunrise"), names(ViewRecipeScreen.rList));
	}

	@Test
	public void searchListsMatchesIgnoresEmptyKeywordAndSaysNoResult() {
		TheBarHomeScreen home = AppFlow.home();
		ListAdapter before = SearchViewRecipeScreen.rList == null ? null : SearchViewRecipeScreen.rList.getAdapter();
		search(home, "gin");
		ListView list = list(() -> SearchViewRecipeScreen.rList, before);
		assertEquals(Arrays.asList("Gin & Tonic", "Gin Fizz"), names(list));
		// For a search, the top bar shows "Search" and the keyword in place of the category path.
		assertEquals(Arrays.asList("Search", "gin", "More"), AppFlow.texts(home.findViewById(R.id.text_tp_barView)));

		sliderDown(home);
		// Empties the shadow's queue of started activities, so the assertNull below sees only what
		// the empty search started.
		while (shadowOf(home).getNextStartedActivity() != null)
			;
		// An empty keyword starts no activity and leaves topView gone.
		search(home, "");
		AppFlow.idle(3000);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(View.GONE, home.findViewById(R.id.topView).getVisibility());

		sliderDown(home);
		// A search that finds nothing says "No Result Found", which differs by one letter from the
		// message the browse list's More button shows.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		search(home, "zzz");
		AppFlow.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
		assertEquals("No Result Found", dialogMessage());
	}

	@Test
	public void backButtonAndDeviceBackReturnFromListToMenu() {
		TheBarHomeScreen home = menu();
		category(home, 1);
		recipes(home, 0);
		View list = home.findViewById(R.id.itemListLayout);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Going back rebuilds the category row instead of showing it again, so the row found
		// afterwards is a different object from the one saved here.
		TableRow menuRow = row(home, R.id.categ_TableRow);
		TheBarHomeScreen.mTopBackBtn.performClick();
		waitForMenu(home);
		assertNotSame(menuRow, row(home, R.id.categ_TableRow));
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.search_relativeLayout).getVisibility());

		sliderDown(home);
		ListAdapter before = SearchViewRecipeScreen.rList == null ? null : SearchViewRecipeScreen.rList.getAdapter();
		search(home, "punch");
		list(() -> SearchViewRecipeScreen.rList, before);
		assertEquals(View.VISIBLE, list.getVisibility());
		menuRow = row(home, R.id.categ_TableRow);
		// The device back key from a search list takes the same way back to the menu as the top
		// back button, and it leaves the activity running.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitForMenu(home);
		assertNotSame(menuRow, row(home, R.id.categ_TableRow));
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(!home.isFinishing());
	}

	@Test
	public void withoutNetworkTheAppSaysSo() {
		TheBarHomeScreen home = AppFlow.home();
		ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real network info is kept so it can be restored. Setting null makes the shadow
		// report no active network.
		android.net.NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		// Waiting on the home screen opens the menu, which can't load.
		AppFlow.idle(7000);
		assertEquals("A network connection is required. Please check your connection and try again.", dialogMessage());
		// The menu that opened while offline got no category buttons.
		assertEquals(0, row(home, R.id.categ_TableRow).getChildCount());

		shadowOf(manager).setActiveNetworkInfo(network);
		home.findViewById(R.id.Txt1).performClick();
		waitForMenu(home);
		category(home, 1);
		// The menu loads while online. Subcategory 200 is then selected, and the network drops
		// before category 102 is tapped, so that tap shows a new network dialog.
		home.findViewById(200).performClick();
		shadowOf(manager).setActiveNetworkInfo(null);
		AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
		home.findViewById(102).performClick();
		AppFlow.idle(1000);
		assertNotSame(before, ShadowDialog.getLatestDialog());
		assertEquals("A network connection is required. Please check your connection and try again.", dialogMessage());
		// View Recipes while offline reports through a toast rather than a dialog.
		home.findViewById(R.id.view_resc_Button).performClick();
		AppFlow.idle(1000);
		assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void categoryAndSubcategoryNamesPickTheirBundledImages() {
		// imgName and imgId are read with one index: each name is its drawable's.
		TheBarHomeScreen home = AppFlow.home();
		for (int i = 0; i < Developer.imgName.length; i++)
			assertEquals(Developer.imgName[i].replace(".png", ""), home.getResources().getResourceEntryName(Developer.imgId[i]));

		home.findViewById(R.id.Txt1).performClick();
		waitForMenu(home);
		// "DrinkType" is shown as "Drink Type", whose key is drinktype.
		String[] keys = { "drinktype", "spirits", "flavor", "color", "bybrand", "quickdrinks", "mobilesommelier", "holidays" };
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i] + "_unck", drawable(home, background(home, 101 + i)));
		category(home, 4);
		// Only the tapped category turns to its selected image, and the others stay unselected.
		assertEquals("color_ck", drawable(home, background(home, 104)));
		assertEquals("drinktype_unck", drawable(home, background(home, 101)));
		// In Color, Orange takes orange1's images.
		assertEquals("orange1_unck", drawable(home, background(home, 200)));
		// Tapping a subcategory swaps its "_unck" image for the matching "_ck" one.
		home.findViewById(200).performClick();
		assertEquals("orange1_ck", drawable(home, background(home, 200)));
		// Spaces, "-", "'" and the digit 4 are dropped.
		category(home, 1);
		assertEquals("nonalcoholic_unck", drawable(home, background(home, 203)));
		category(home, 6);
		assertEquals("stirit_unck", drawable(home, background(home, 200)));
		category(home, 8);
		assertEquals("thofjuly_unck", drawable(home, background(home, 200)));
	}

	static String drawable(TheBarHomeScreen home, int id) {
		// Turns a resource ID into its entry name, such as "orange1_ck", so the tests can compare
		// drawables by name.
		return home.getResources().getResourceEntryName(id);
	}
}
