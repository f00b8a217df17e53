/*
 * Shows a change-password form and sends the change to a web service. The constructor inflates the
 * layout, shows the shared top back button and wires two handlers. The update handler validates
 * the three fields, builds an XML request into the postString field, checks the network and starts
 * GetParseData. GetParseData posts that string in the background and, on success, swaps the edit
 * layout back to the saved-recipes tab. One AlertDialog.Builder in the builder field serves both
 * the validation alerts and the failure alert.
 */
package com.app.thebar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.app.thebar.ui.views.MyBarTopSubBarView;
import com.app.thebar.ui.views.MyBarViewRecipeScreen;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.InputStream;

public class EditProfile extends RelativeLayout {
	LayoutInflater mInflator;
	View convertView;
	Context context;
	public static EditProfile ref = null;
	GoogleAnalyticsTracker tracker;
	String userName;
	Button updateButton, backButton;

	EditText oldPasswordEditText, newPasswordEditText,
			confirmNewPasswordEditText;

	InputMethodManager imm;

	/**
	 * Creates the shared static instance only on the first call and returns it every time after
	 * that; the context is stored on the object this method is called on, which may not be ref.
	 */
	public EditProfile getView(Context context, String userName) {
		if (ref == null) {
			ref = new EditProfile(context, userName);
		}
		this.context = context;
		return ref;
	}

	public EditProfile(Context context, String userName) {
		super(context);
		this.userName = userName;

		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.edit_profile, null);
		addView(convertView);

		tracker = GoogleAnalyticsTracker.getInstance();
		// Every construction starts the shared tracker against the home screen activity before the
		// click handlers use it.
		tracker.start("UA-XXXXXXXX-X", TheBarHomeScreen.theBarHomeScreen);

		TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);

		updateButton = (Button) convertView.findViewById(R.id.updateRedBtn);
		oldPasswordEditText = (EditText) convertView
				.findViewById(R.id.oldPassword);
		newPasswordEditText = (EditText) convertView
				.findViewById(R.id.newPassword);
		confirmNewPasswordEditText = (EditText) convertView
				.findViewById(R.id.confirmNewPassword);

		// One builder is reused for every alert, so each caller sets both title and message before
		// show(); the empty OK handler leaves the dialog to close itself.
		builder = new AlertDialog.Builder(TheBarHomeScreen.theBarHomeScreen);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		// This replaces whatever listener the shared back button had before. The keyboard is
		// hidden first, while the password field still has a window token, and then the
		// saved-recipes tab is shown again.
		TheBarHomeScreen.mTopBackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				MyBarViewRecipeScreen.editLayout.setVisibility(View.GONE);
				MyBarViewRecipeScreen.mytab1.setVisibility(View.VISIBLE);
				MyBarTopSubBarView.accountButton.setVisibility(View.VISIBLE);
				MyBarTopSubBarView.redBarText.setText("My Bar Saved Recipes");
				TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
			}
		});

		updateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tracker.trackEvent("Updated Password",
						"Action Updated Password", "", 1);
				tracker.dispatch();

				String oldPassword = oldPasswordEditText.getText().toString();
				String newPassword = newPasswordEditText.getText().toString();
				String confirmNewPassword = confirmNewPasswordEditText.getText()
						.toString();
				// Checks run in order: old blank, new blank, all three lengths in 6–20, then
				// match. An empty confirm field with valid old and new values fails the length
				// check (0 is not above 5), so the user sees the 6–20 message rather than "does
				// not match".
				if (oldPassword.length() == 0) {
					builder.setTitle("Alert");
					builder.setMessage("Old Password can not be blank.");
					builder.show();
				} else if (newPassword.length() == 0) {
					builder.setTitle("Alert");
					builder.setMessage("New Password can not be blank.");
					builder.show();
				} else if (oldPassword.length() > 5 && oldPassword.length() < 21
						&& newPassword.length() > 5
						&& newPassword.length() < 21
						&& confirmNewPassword.length() > 5
						&& confirmNewPassword.length() < 21) {
					if (!newPassword.equals(confirmNewPassword)) {
						builder.setTitle("");
						builder.setMessage("Password does not match.");
						builder.show();
					} else {
						// Values are escaped before insertion, so a password "ab<c&d1" is sent as
						// "ab&lt;c&amp;d1". postString must be set here, on the UI thread, before
						// the task starts, because doInBackground reads the field and not its
						// parameters.
						postString = "<UpdateUserRequest><cPassword>"
								+ escapeXml(confirmNewPassword) + "</cPassword>"
								+ "<oldPassword>" + escapeXml(oldPassword)
								+ "</oldPassword>" + "<password>" + escapeXml(newPassword)
								+ "</password>" + "<userName>" + escapeXml(userName)
								+ "</userName>" + "</UpdateUserRequest>";
						// With no network the request is never built into a task, and postString
						// keeps the value just built until the next attempt.
						if (NetWork_Information
								.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen)) {
							new GetParseData().execute("");
						} else {
							NetWork_Information.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
						}
					}
				} else {
					builder.setTitle("Alert");
					builder.setMessage("Please check the password. It must be between 6 - 20 characters.");
					builder.show();
				}
			}
		});
	}

	// Escapes XML special characters so user input cannot alter the request document.
	private static String escapeXml(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * Fetches the input service from the home screen activity; any field in this window supplies a
	 * valid token, and this uses the old-password field.
	 */
	private void hideKeyboard() {
		imm = (InputMethodManager) TheBarHomeScreen.theBarHomeScreen
				.getSystemService(TheBarHomeScreen.theBarHomeScreen.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(oldPasswordEditText.getWindowToken(), 0);
	}

	public static UserNameCuspidBean nameCuspidBean = new UserNameCuspidBean();
	String location_url, postString;
	InputStream responseInputStream;
	boolean isParsed;
	AlertDialog.Builder builder;

	/**
	 * Runs the update request. onPreExecute starts ProgressActivity on the UI thread,
	 * doInBackground posts, and onPostExecute closes the progress screen and reacts to the
	 * outcome.
	 */
	private class GetParseData extends AsyncTask<String, Void, Boolean> {

		MybarPostRequest postRequest = new MybarPostRequest();

		protected void onPreExecute() {
			
			Intent intent = new Intent( TheBarHomeScreen.theBarHomeScreen,ProgressActivity.class );
			// NO_HISTORY keeps the progress screen out of the back stack once it is left.
			intent.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
			TheBarHomeScreen.theBarHomeScreen.startActivity(intent);
		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// pAct is static, so the progress screen can be closed only if it has already set that
			// reference.
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			// result only reports whether the HTTP post went through; parseData() then decides
			// whether the service accepted the change. A failed post shows a network toast, and a
			// rejected change shows "Update fail.".
			if (result) {
				if (postRequest.parseData()) {
					MyBarViewRecipeScreen.editLayout.setVisibility(View.GONE);
					MyBarViewRecipeScreen.mytab1.setVisibility(View.VISIBLE);
					MyBarTopSubBarView.accountButton
							.setVisibility(View.VISIBLE);
					MyBarTopSubBarView.redBarText.setText("My Bar Saved Recipes");
					TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
				} else {
					builder.setTitle("Error");
					builder.setMessage("Update fail.");
					builder.show();
				}
			} else {
				NetWork_Information.showToast(TheBarHomeScreen.theBarHomeScreen);
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String Url = "https://secure.api.cocktail-guide.example/RestService.svc/UpdateUser";
			// The execute argument is ignored; the body comes from postString and the endpoint is
			// fixed.
			return postRequest.getHttpPost(postString, Url);
		}
	}
}
