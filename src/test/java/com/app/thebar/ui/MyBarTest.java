/*
 * Exercises the My Bar tab: logging in, registering, recovering a password, editing a profile,
 * logging out and keeping a login across restarts. restart clears the static fields the app keeps
 * between screens before each test, and tests call it again midway to imitate a new process while
 * saved settings stay. Requests run in background tasks, so every check after a click waits:
 * settle for the serial AsyncTask queue, alertAfter for a new alert, savedList for the list to
 * appear with its adapter. account clicks accountButton, which restart sets to null, so tests wait
 * for the saved list before using it.
 */
package com.app.thebar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.thebar.parser.ViewRecipeModalForStream;
import com.app.thebar.ui.views.MyBarTopSubBarView;
import com.app.thebar.ui.views.MyBarViewRecipeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.FutureTask;

/** My Bar: log in, register, forgotten password, edit profile, log out, remember me. */
@RunWith(RobolectricTestRunner.class)
public class MyBarTest {

	/**
	 * Set by openMyBar; unlike BuyTest's field it belongs to each test instance.
	 */
	TheBarHomeScreen home;

	/** A new process: the app's static state starts empty (saved settings stay). */
	@Before
	public void restart() {
		// Every field is cleared so that no screen, list or login flag from an earlier test or run
		// looks current.
		MybarScreen.nameCuspidBean = null;
		MybarScreen.isAlreadyLogin = false;
		MybarRegistration.nameCuspidBean = null;
		MybarRegistration.isFromRegistration = false;
		MyBarViewRecipeScreen.rList = null;
		MyBarViewRecipeScreen.mListTbLt = null;
		MyBarTopSubBarView.accountButton = null;
		MyBarTopSubBarView.displayButtons = false;
	}

	/** From the launcher to the My Bar tab. */
	private void openMyBar() {
		home = AppFlow.home();
		home.mMybarBtn.performClick();
		AppFlow.idle(3000);
	}

	static MybarScreen form() {
		// The tab stacks its screens with the newest last, and the cast fails if the top screen is
		// not the login form.
		return (MybarScreen) TheBarHomeScreen.mMybarTab.getChildAt(TheBarHomeScreen.mMybarTab.getChildCount() - 1);
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private void logIn(String user, String password) {
		MybarScreen form = form();
		type(form, R.id.userName, user);
		type(form, R.id.password, password);
		// Does not wait; callers follow with savedList or alertAfter.
		form.loginBtn.performClick();
	}

	/** Waits for the tasks started so far to end, then for what they post. */
	private static void settle() {
		// AsyncTask's serial executor runs tasks in the order they were submitted, so once this
		// empty task is done every earlier serial task has ended.
		FutureTask<Void> marker = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		AppFlow.waitFor(marker::isDone);
		// Then the main thread runs what those tasks posted.
		AppFlow.idle(100);
	}

	/** Waits for the saved-recipes list and gives its names. */
	static List<String> savedList() {
		// restart clears rList, so a list left from before the restart cannot satisfy this wait.
		AppFlow.waitFor(() -> MyBarViewRecipeScreen.rList != null && MyBarViewRecipeScreen.rList.isShown()
				&& MyBarViewRecipeScreen.rList.getAdapter() != null);
		AppFlow.idle(100);
		return AppFlow.texts(MyBarViewRecipeScreen.rList);
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Clicks and waits for the alert that the click's task shows. */
	private static String alertAfter(View button) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		button.performClick();
		// Compared by identity, so a new alert with the same message as the old one still ends the
		// wait.
		AppFlow.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return message();
	}

	private List<String> screen() {
		return AppFlow.texts(home.getWindow().getDecorView());
	}

	private void account(int button) {
		MyBarTopSubBarView.accountButton.performClick();
		// The account menu must be showing before one of its buttons is clicked.
		assertTrue(MyBarViewRecipeScreen.linearLayoutForButtons.isShown());
		MyBarViewRecipeScreen.linearLayoutForButtons.findViewById(button).performClick();
	}

	@Test
	public void logInListsSavedRecipesAndOneOpensItsCard() {
		openMyBar();
		logIn("sam.taylor@example.com", "martini1");
		List<String> saved = savedList();
		assertTrue(saved.toString(), saved.containsAll(List.of("Classic Mojito", "Lime Margarita")));
		assertTrue(screen().containsAll(List.of("My Bar Saved Recipes", "Account")));
		assertFalse(screen().contains("Login"));

		ListView list = MyBarViewRecipeScreen.rList;
		// Clicking the first row opens its recipe card, which is built asynchronously, hence the
		// wait on the tab's texts.
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppFlow.waitFor(() -> AppFlow.texts(MyBarViewRecipeScreen.mOnTabLayout).contains("Classic Mojito"));
	}

	@Test
	public void registerChecksTakenAddressThenJoins() {
		openMyBar();
		// Position 1 of the form's link list opens registration and position 0 opens the password
		// recovery.
		form().forgetPasswordListView.performItemClick(null, 1, 1);
		View reg = TheBarHomeScreen.mMybarTab.findViewById(R.id.scroll);
		assertTrue(reg.isShown());
		String[] fields = { "Al", "Bo", "sam.taylor@example.com", "sam.taylor@example.com", "abcdef", "abcdef" };
		int[] ids = { R.id.firstName, R.id.lastName, R.id.email, R.id.confirmEmail, R.id.password, R.id.confirmPassword };
		for (int i = 0; i < ids.length; i++)
			type(reg, ids[i], fields[i]);
		View join = reg.findViewById(R.id.joinBarBtn);
		assertEquals("Username already exists", alertAfter(join));

		// A nanoTime-based address stays unused on each run, so the join succeeds.
		String email = "new" + System.nanoTime() + "@example.com";
		type(reg, R.id.email, email);
		type(reg, R.id.confirmEmail, email);
		assertEquals("Use the My Bar section to save recipes for the future.", alertAfter(join));
		settle();
		assertTrue(MyBarViewRecipeScreen.rList.isShown());
		// A new account has no saved recipes, so the list is shown without an adapter.
		assertEquals(null, MyBarViewRecipeScreen.rList.getAdapter());
		assertTrue(MybarScreen.isAlreadyLogin);
		assertTrue(screen().contains("My Bar Saved Recipes"));

		// With the slider down, the My Bar tab lists them again.
		MyBarViewRecipeScreen.rList = null;
		RecipeBrowseTest.sliderDown(home);
		home.mMybarBtn.performClick();
		AppFlow.idle(3000);
		settle();
		assertTrue(MyBarViewRecipeScreen.rList.isShown());
	}

	@Test
	public void anAddressWithAPlusListsItsSavedRecipesEachWayMyBarOpens() {
		openMyBar();
		logIn("lee+bar@example.com", "negroni7");
		// Each of three ways into My Bar must list the same recipe for an address that contains a
		// plus sign: right after login, a second tab tap, and after the slider goes down.
		assertEquals(List.of("Negroni"), savedList());
		home.mMybarBtn.performClick();
		AppFlow.idle(3000);
		assertEquals(List.of("Negroni"), savedList());
		RecipeBrowseTest.sliderDown(home);
		home.mMybarBtn.performClick();
		AppFlow.idle(3000);
		assertEquals(List.of("Negroni"), savedList());
	}

	@Test
	public void aFailedSavedListFetchClosesTheProgressScreenShownAfterIt() {
		home = AppFlow.home();
		// A request to an unreachable host returns false, and a progress screen started afterwards
		// finishes as soon as it is set up.
		assertFalse(ViewRecipeModalForStream.getHttpGetResponse("https://offline.example/RestService.svc/GetRecipeForUser", "SessionId=1"));
		assertTrue(Robolectric.buildActivity(ProgressActivity.class).setup().get().isFinishing());
	}

	@Test
	public void registrationLinksShowTheirPagesAndBackReturns() {
		openMyBar();
		form().forgetPasswordListView.performItemClick(null, 1, 1);
		View reg = TheBarHomeScreen.mMybarTab.findViewById(R.id.scroll);
		TextView text = (TextView) TheBarHomeScreen.mMybarTab.findViewById(R.id.bottomTextView);
		Spanned spanned = (Spanned) text.getText();
		// The two links in the bottom text are taken in span order: terms first, then privacy.
		ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
		String[] pages = { "terms_conditions.html", "privacy_statement.html" };
		WebView page = (WebView) TheBarHomeScreen.mMybarTab.findViewById(R.id.linkWebView);
		for (int i = 0; i < 2; i++) {
			links[i].onClick(text);
			assertEquals("file:///android_asset/" + pages[i], shadowOf(page).getLastLoadedUrl());
			assertTrue(page.isShown());
			assertFalse(reg.isShown());
			// Each page covers the registration view and one top back step uncovers it; one more
			// back step returns to the login form.
			TheBarHomeScreen.mTopBackBtn.performClick();
			assertTrue(reg.isShown());
			assertFalse(page.isShown());
		}
		TheBarHomeScreen.mTopBackBtn.performClick();
		assertTrue(form().loginBtn.isShown());
	}

	@Test
	public void forgotPasswordChecksAndAnswers() {
		openMyBar();
		form().forgetPasswordListView.performItemClick(null, 0, 0);
		View submit = TheBarHomeScreen.mMybarTab.findViewById(R.id.submitBtn);
		View root = submit.getRootView();
		String[][] cases = { { "", "Email can not be blank." }, { "sam.taylor", "Email is not valid." },
				{ "nobody@example.com", "Sorry please try again later." },
				{ "sam.taylor@example.com", "A temporary password has been emailed to you." } };
		for (String[] c : cases) {
			type(root, R.id.emailForPassword, c[0]);
			// Messages starting with "Email" appear as soon as the button is clicked, while the
			// others come from a request, so alertAfter waits for them; each case's input labels
			// its failure.
			assertEquals(c[0], c[1], c[1].startsWith("Email") ? click(submit) : alertAfter(submit));
		}
	}

	/**
	 * Reads the latest alert at once, so it fits only checks made before any request.
	 */
	private static String click(View button) {
		button.performClick();
		return message();
	}

	@Test
	public void editProfileChangesThePassword() {
		openMyBar();
		logIn("jo.baker@example.com", "gimlet22");
		assertTrue(savedList().contains("Gin & Tonic"));
		account(R.id.updateButton);
		View edit = MyBarViewRecipeScreen.editLayout;
		assertTrue(edit.isShown());
		assertEquals("Edit Profile:", MyBarTopSubBarView.redBarText.getText().toString());
		type(edit, R.id.oldPassword, "wrong12");
		type(edit, R.id.newPassword, "sidecar33");
		type(edit, R.id.confirmNewPassword, "sidecar33");
		// A wrong old password leaves the profile unchanged and returns a failure alert.
		assertEquals("Update fail.", alertAfter(edit.findViewById(R.id.updateRedBtn)));
		type(edit, R.id.oldPassword, "gimlet22");
		edit.findViewById(R.id.updateRedBtn).performClick();
		// A successful update closes the edit view by itself and returns to the saved recipes.
		AppFlow.waitFor(() -> !MyBarViewRecipeScreen.editLayout.isShown());
		assertTrue(MyBarViewRecipeScreen.mytab1.isShown());
		assertEquals("My Bar Saved Recipes", MyBarTopSubBarView.redBarText.getText().toString());

		account(R.id.logoutButton);
		AppFlow.waitFor(() -> form().loginBtn.isShown());
		logIn("jo.baker@example.com", "gimlet22");
		// After the change the old password is refused and the new one logs in.
		assertEquals("Not valid user", alertAfter(form().loginBtn));
		logIn("jo.baker@example.com", "sidecar33");
		assertTrue(savedList().contains("Gin & Tonic"));
	}

	@Test
	public void logOutReturnsToTheLoginForm() {
		openMyBar();
		logIn("sam.taylor@example.com", "martini1");
		savedList();
		account(R.id.logoutButton);
		AppFlow.waitFor(() -> form().loginBtn.isShown());
		assertFalse(MybarScreen.isAlreadyLogin);
		assertFalse(screen().contains("My Bar Saved Recipes"));
		// Moving to another tab and back still shows the form, so logout is not undone by
		// returning.
		home.mSerachBtn.performClick();
		AppFlow.idle(3000);
		home.mMybarBtn.performClick();
		AppFlow.idle(3000);
		assertTrue(form().loginBtn.isShown());
	}

	@Test
	public void rememberMeListsTheSavedRecipesAfterARestart() {
		openMyBar();
		// The box is ticked before the login, so after the restart My Bar opens straight to the
		// saved recipes.
		form().rememberCheckBox.performClick();
		logIn("sam.taylor@example.com", "martini1");
		savedList();
		restart();
		openMyBar();
		assertTrue(savedList().containsAll(List.of("Classic Mojito", "Lime Margarita")));
		assertTrue(screen().contains("Account"));
	}

	@Test
	public void rememberMeWithoutALoginKeepsTheForm() {
		openMyBar();
		form().rememberCheckBox.performClick();
		// A ticked box with a failed login keeps nothing, and the form returns after the restart.
		assertEquals("Not valid user", alertAfter(fill("sam.taylor@example.com", "wrong12")));
		restart();
		openMyBar();
		assertTrue(form().loginBtn.isShown());
	}

	@Test
	public void onlyALoginWithRememberMeIsKeptAndLogoutForgetsIt() {
		openMyBar();
		logIn("sam.taylor@example.com", "martini1");
		savedList();
		restart();
		openMyBar();
		// Ticking the box without logging in keeps nothing either.
		form().rememberCheckBox.performClick();
		restart();
		openMyBar();
		assertTrue(form().loginBtn.isShown());

		form().rememberCheckBox.performClick();
		logIn("sam.taylor@example.com", "martini1");
		savedList();
		account(R.id.logoutButton);
		AppFlow.waitFor(() -> form().loginBtn.isShown());
		// The box is clicked again after logout, and the restart still shows the form.
		form().rememberCheckBox.performClick();
		restart();
		openMyBar();
		assertTrue(form().loginBtn.isShown());
	}

	private View fill(String user, String password) {
		// Fills the form without submitting and returns the login button, for click or alertAfter.
		type(form(), R.id.userName, user);
		type(form(), R.id.password, password);
		return form().loginBtn;
	}

	@Test
	public void loginFormChecksInOrder() {
		openMyBar();
		String[][] cases = { { "", "", "UserName can not be blank." }, { "sam", "", "Enter valid UserName" },
				{ "sam@example", "x", "Enter valid UserName" }, { "a@b.c", "", "Password can not be blank." },
				{ "a@b.c", "12345", "Please check the password. It must be between 6 - 20 characters." },
				{ "a@b.c", "123456789012345678901", "Please check the password. It must be between 6 - 20 characters." } };
		for (String[] c : cases)
			assertEquals(c[2], click(fill(c[0], c[1])));
		// Exactly 20 characters passes every local check, so the request is made and the service
		// answers.
		assertEquals("Not valid user", alertAfter(fill("sam.taylor@example.com", "12345678901234567890")));
	}

	@Test
	public void registrationChecksInOrder() {
		openMyBar();
		form().forgetPasswordListView.performItemClick(null, 1, 1);
		View reg = TheBarHomeScreen.mMybarTab.findViewById(R.id.scroll);
		View join = reg.findViewById(R.id.joinBarBtn);
		assertEquals("Please complete all required fields.", click(join));
		// With one field filled, the first-name check answers instead of the blank-form message.
		type(reg, R.id.confirmPassword, "x");
		// each step mends the field that failed; the fields after it still fail
		Object[][] steps = { { null, "Please enter valid first name." },
				{ R.id.firstName, "A-1", "First name must not contain special characters." },
				{ R.id.firstName, "A1", "First name must not contain numbers." },
				{ R.id.firstName, "Al", "Please enter valid last name." },
				{ R.id.lastName, "B 2", "Last name must not contain special characters." },
				{ R.id.lastName, "B2", "Last name must not contain numbers." },
				{ R.id.lastName, "Bo", "Please Enter valid email." },
				{ R.id.email, "al.example.com", "Email must contain @ and . characters" },
				{ R.id.email, "al@example.com", "Email does not match." },
				{ R.id.confirmEmail, "al@example.com", "Please Enter valid password." },
				{ R.id.password, "ab-c", "Please check the password. It must be between 6 - 20 characters." },
				{ R.id.password, "abc-def", "Password must not contain symbols." },
				{ R.id.password, "abcdef", "Password does not match." } };
		for (Object[] s : steps) {
			if (s[0] != null)
				type(reg, (Integer) s[0], (String) s[1]);
			// The message is always the last element, so the first row can carry only null and a
			// message and type nothing.
			assertEquals(s[s.length - 1], click(join));
		}
	}

	@Test
	public void editProfileChecksInOrder() {
		openMyBar();
		logIn("sam.taylor@example.com", "martini1");
		savedList();
		account(R.id.updateButton);
		View edit = MyBarViewRecipeScreen.editLayout;
		View update = edit.findViewById(R.id.updateRedBtn);
		String length = "Please check the password. It must be between 6 - 20 characters.";
		// Checks run in order: blank old password, blank new one, then length on every field, so a
		// short new password, an empty confirmation and a five-character old one all fail on
		// length before the match check.
		String[][] cases = { { "", "", "", "Old Password can not be blank." }, { "x", "", "x", "New Password can not be blank." },
				{ "martini1", "abc", "abc", length }, { "martini1", "abcdef", "", length },
				{ "12345", "abcdef", "abcdef", length }, { "martini1", "abcdef", "abcdeg", "Password does not match." } };
		for (String[] c : cases) {
			type(edit, R.id.oldPassword, c[0]);
			type(edit, R.id.newPassword, c[1]);
			type(edit, R.id.confirmNewPassword, c[2]);
			assertEquals(c[3], click(update));
		}
		// The top back button leaves the edit view and shows the account button again.
		TheBarHomeScreen.mTopBackBtn.performClick();
		assertFalse(edit.isShown());
		assertTrue(MyBarTopSubBarView.accountButton.isShown());
	}
}
