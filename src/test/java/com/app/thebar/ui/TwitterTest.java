/*
 * Drives the MyTwitter activity under Robolectric. open() starts the activity with a message,
 * login() fills the fields and submits, and answer() waits for the post's dialog. answer() then
 * checks that the progress view is hidden, presses Ok and checks that the activity finishes. The
 * tests cover a kept login until logout, refused logins and repeated messages, and input that only
 * gets a toast.
 */
package com.app.thebar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting a recipe to Twitter (MyTwitter, as the recipe card's share starts it) against the stub service. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	static MyTwitter open(String message) {
		Intent intent = new Intent().putExtra("Twitter_message", message);
		return Robolectric.buildActivity(MyTwitter.class, intent).setup().get();
	}

	static void login(MyTwitter twitter, String user, String password) {
		((EditText) twitter.findViewById(R.id.email_id)).setText(user);
		((EditText) twitter.findViewById(R.id.pass_id)).setText(password);
		twitter.findViewById(R.id.submit).performClick();
	}

	/** Waits for the posting thread's answer, returns the message it shows and closes it with Ok. */
	static String answer(MyTwitter twitter) {
		// The answer comes from another thread, so the test polls for the dialog rather than
		// reading it at once.
		AppFlow.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, shown(twitter, R.id.progress_id));
		AppFlow.button(DialogInterface.BUTTON_POSITIVE);
		// Clearing the latest dialog makes the next answer() wait for a new one instead of finding
		// this one again.
		ShadowAlertDialog.reset();
		// Ok finishes the activity whatever the answer, refusals included.
		assertTrue(twitter.isFinishing());
		return shadowOf(dialog).getMessage().toString();
	}

	static int shown(MyTwitter twitter, int id) {
		return twitter.findViewById(id).getVisibility();
	}

	@Test
	public void postsTheRecipeAndRemembersTheLogin() {
		// nanoTime keeps the message new, since a repeated one gets "Already posted."
		MyTwitter twitter = open("Mojito recipe " + System.nanoTime());
		login(twitter, "barfan@mail.example", "shaker42");
		assertEquals("Message Posted Successfully.", answer(twitter));
		// The password must not be kept as any value in the twitter_info preferences.
		assertFalse(twitter.getSharedPreferences("twitter_info", Context.MODE_PRIVATE).getAll().containsValue("shaker42"));

		// A second opening finds the kept login: it names the account, hides the e-mail field and
		// posts through submitImageView.
		twitter = open("Daiquiri recipe " + System.nanoTime());
		assertEquals("Connected as barfan@mail.example.", ((TextView) twitter.findViewById(R.id.logout_text)).getText().toString());
		assertEquals(View.GONE, shown(twitter, R.id.email_id));
		twitter.findViewById(R.id.submitImageView).performClick();
		assertEquals("Message Posted Successfully.", answer(twitter));

		twitter = open("Negroni recipe");
		twitter.findViewById(R.id.logout).performClick();
		assertEquals(View.VISIBLE, shown(twitter, R.id.email_id));
		assertEquals(View.GONE, shown(twitter, R.id.submitImageView));
		// A fresh opening still shows submit, so logout forgot the login.
		assertEquals(View.VISIBLE, shown(open("Negroni recipe"), R.id.submit));
	}

	@Test
	public void refusedPostsShowWhyAndWrongLoginIsNotRemembered() {
		MyTwitter twitter = open("Sidecar recipe");
		login(twitter, "barfan@mail.example", "wrong");
		assertEquals("Invalid credentials", answer(twitter));
		// A refused login is not kept: the next opening still shows submit.
		assertEquals(View.VISIBLE, shown(open("Sidecar recipe"), R.id.submit));

		String message = "Martini recipe " + System.nanoTime();
		twitter = open(message);
		login(twitter, "mixmaster", "mojito99");
		assertEquals("Message Posted Successfully.", answer(twitter));
		// Reposting the same text through the kept login is refused as a duplicate.
		twitter = open(message);
		twitter.findViewById(R.id.submitImageView).performClick();
		assertEquals("Already posted.", answer(twitter));
	}

	@Test
	public void shortInputsShowTheirNotes() {
		MyTwitter twitter = open("Gimlet recipe");
		login(twitter, "bar", "shaker42");
		assertEquals("Please enter valid E-mail address!", ShadowToast.getTextOfLatestToast());
		login(twitter, "barfan@mail.example", "abc");
		assertEquals("Please enter password!", ShadowToast.getTextOfLatestToast());
		// Neither refusal starts a post, so there is no progress view and no dialog.
		assertEquals(View.GONE, shown(twitter, R.id.progress_id));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
