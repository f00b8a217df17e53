/*
 * Robolectric helpers that drive the app like a user. launch starts the launcher activity, next
 * starts whatever activity the previous one asked for, and home chains launch, the age check and
 * next to reach TheBarHomeScreen. idle and waitFor run the main looper, either for a fixed time or
 * until a condition holds, so that animations, dialogs and AsyncTask results happen before the
 * test checks anything. texts collects the visible text under a view for assertions.
 */
package com.app.thebar.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: runs the app the way a user does, from the launcher to the home screen. */
public final class AppFlow {

	private AppFlow() {
	}

	/** Starts the manifest's launcher activity with the launcher's intent. */
	public static Activity launch() {
		// The activity is found through the package manager, so the test follows whatever the
		// manifest declares.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = intent.getComponent().getClassName();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
			// setup runs create, start, post-create, resume and visible, as a real launch does.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that the given one started last, as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the intent off Robolectric's queue of started activities, so each call sees the
		// next started activity once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Answers the residence prompt with Ok and enters a birth date the given years back. */
	public static ValidateUser enterBirthDate(ValidateUser age, int yearsBack) {
		// The residence prompt must be the newest dialog here, or the cast in button fails.
		button(DialogInterface.BUTTON_POSITIVE);
		Calendar date = Calendar.getInstance();
		date.add(Calendar.YEAR, -yearsBack);
		// Calendar months start at 0, as DatePicker's do, so the date passes through unchanged; 30
		// years back lands on today's day and month in that year.
		age.mydatepicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		age.enterbtn.performClick();
		return age;
	}

	/** From the launcher through the age check to the home screen, settled. */
	public static TheBarHomeScreen home() {
		ValidateUser age = (ValidateUser) launch();
		enterBirthDate(age, 30);
		TheBarHomeScreen home = next(age, TheBarHomeScreen.class);
		// One second lets the home screen's animations and delayed posts finish.
		idle(1000);
		return home;
	}

	/** Clicks a button of the newest dialog. */
	public static void button(int which) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		idle(0);
	}

	/** Runs the main looper for the given time (animations, delayed tasks). */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// idleFor moves the looper clock forward and runs what falls due; idle then runs tasks
		// posted for the current time in the meantime.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background tasks), for up to 20 s. */
	public static void waitFor(BooleanSupplier condition) {
		// The limit uses the wall clock, because background threads need real time; the looper
		// clock is moved separately.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The sleep gives the background thread time to work; idle(50) then delivers its
				// results on the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle(50);
		}
	}

	/** The texts of the visible TextViews (buttons included) under a view. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// An invisible or gone view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		// Buttons are TextViews, so their labels are included; empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
