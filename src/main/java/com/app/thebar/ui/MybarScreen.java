/*
 * Builds the My Bar tab. When a remembered user is stored, it skips the login form and either
 * saves the pending recipe or swaps the shared home-screen containers to show that user's recipe
 * list. Otherwise it inflates the login form, whose button validates input and posts an XML body
 * through LoginAsynchTask. That task fills the static nameCuspidBean and isAlreadyLogin that other
 * screens read. SaveToMyBarAsynchTask needs nameCuspidBean and userName set first, so it only runs
 * after one of those two paths. Both tasks start ProgressActivity before their work and close it
 * through its static pAct afterwards.
 */
package com.app.thebar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.thebar.ui.views.MyBarTopSubBarView;
import com.app.thebar.ui.views.MyBarViewRecipeScreen;
import com.app.thebar.ui.views.SaveToMyBar;
import com.app.thebar.ui.views.TapRecipeView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MybarScreen extends RelativeLayout {

	LayoutInflater mInflator;
	View convertView;
	/**
	 * Labels for the link list; position 0 opens ForgetPassword and any other position opens
	 * MybarRegistration.
	 */
	String[] forgetList = { "Forgot Password", "Not a Member? Join Today!" };
	/**
	 * Shared instance handed out by getView; created once and then reused.
	 */
	public static MybarScreen ref;
	Context context;
	AlertDialog.Builder builder;
	Button loginBtn, backBtn;
	CheckBox rememberCheckBox;
	EditText userNameEditText, passwordEditText;
	ListView forgetPasswordListView;
	/**
	 * Non-null when this screen was opened to save a recipe; after a login it decides between
	 * saving that recipe and showing the recipe list.
	 */
	String recipeId;
	/**
	 * Static so other screens can switch between the login layout and the container that holds the
	 * forgot-password or registration child.
	 */
	public static RelativeLayout mMybarTab1Lt, mMyTabSubLayout;
	/**
	 * Signed-in user shared across screens; null until a remembered user is loaded or a login
	 * response parses successfully.
	 */
	public static UserNameCuspidBean nameCuspidBean = null;
	public static boolean isAlreadyLogin;
	String userName, password, postString, location_url;
	/**
	 * isMybarChildDisplay turns true when a link-list child screen is shown;
	 * isMyBarViewRecipeScreen turns true after a fresh login shows the recipe list.
	 */
	public static boolean isMybarChildDisplay = false,
			isMyBarViewRecipeScreen = false;
	GoogleAnalyticsTracker tracker;

	public MybarScreen(Context context, String recipeId) {
		super(context);
		this.context = context;
		this.recipeId = recipeId;
		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.mybar_screen, null);
		// Both the remember-me flag and a stored user are required; either one alone falls through
		// to the login form.
		if (UserSession.getLoginRememberMe(TheBarHomeScreen.theBarHomeScreen)
				&& UserSession.getUser(TheBarHomeScreen.theBarHomeScreen) != null) {
			nameCuspidBean = UserSession.getUser(TheBarHomeScreen.theBarHomeScreen);
			isAlreadyLogin = true;
			if (recipeId != null) {
				// Save on a card: the remembered user saves the recipe as a login here would.
				userName = nameCuspidBean.getUserName();
				new SaveToMyBarAsynchTask().execute("");
				// Returning here leaves this view empty, since the login form is only added in the
				// else branch.
				return;
			}
			// The email is URI-encoded so characters such as '+' or '&' stay inside the
			// emailAddress query value.
			location_url = "https://secure.api.sample-host.example/RestService.svc/GetRecipeForUser?emailAddress="
					+ Uri.encode(nameCuspidBean.getUserName()) + "&cuspid=" + nameCuspidBean.getCuspid();
			// This view is hidden and mBuyTab is cleared before the recipe screen is added, so the
			// new screen does not stack over an earlier one.
			setVisibility(View.GONE);
			removeAllViews();
			TheBarHomeScreen.mBuyTab.removeAllViews();
			MybarRegistration.isFromRegistration = false;
			TheBarHomeScreen.sub_tpBarLt.addView(new MyBarTopSubBarView(
					TheBarHomeScreen.theBarHomeScreen));
			TheBarHomeScreen.mBuyTab.addView(new MyBarViewRecipeScreen(context,
					location_url, "login"));
			TheBarHomeScreen.mBuyTab.bringToFront();
			TheBarHomeScreen.mBuyTab.setVisibility(View.VISIBLE);
			TheBarHomeScreen.sub_tpBarLt.setVisibility(View.VISIBLE);
		} else {
			// Login form path: the form is attached first, then each widget is looked up in
			// convertView and wired.
			addView(convertView);
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.start("UA-00000000-0", TheBarHomeScreen.theBarHomeScreen);
			isMybarChildDisplay = false;
			mMybarTab1Lt = (RelativeLayout) convertView
					.findViewById(R.id.mybar_main_tab);
			mMyTabSubLayout = (RelativeLayout) convertView
					.findViewById(R.id.mytab_internal_tab2);
			builder = new AlertDialog.Builder(context);
			// One builder is reused for every validation message; only the message changes between
			// shows, and OK just dismisses.
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			loginBtn = (Button) convertView.findViewById(R.id.loginBtn);

			loginBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					userName = userNameEditText.getText().toString();
					String password = passwordEditText.getText().toString();
					// Checks run in order: blank name, name lacking '@' or '.', blank password,
					// then length. A 6-character password passes, while 5 or 21 characters shows
					// the range message.
					if (userName.length() == 0) {
						builder.setMessage("UserName can not be blank.");
						builder.show();
					} else if (userName.contains("@") && userName.contains(".")) {

						if (password.length() == 0) {
							builder.setMessage("Password can not be blank.");
							builder.show();
						} else if (password.length() > 5
								&& password.length() < 21) {
							// user input is escaped so it cannot break the XML body
							postString = "<UserRequest><emailAddress>"
									+ TextUtils.htmlEncode(userName)
									+ "</emailAddress><ipAddress>192.168.1.13</ipAddress><password>"
									+ TextUtils.htmlEncode(password) + "</password></UserRequest>";

							// postString is kept in a field because LoginAsynchTask.doInBackground
							// reads it from there, not from the execute argument.
							if (NetWork_Information
									.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen)) {
								new LoginAsynchTask().execute(postString);
							} else {
								NetWork_Information
										.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
							}

						} else {
							builder.setMessage("Please check the password. It must be between 6 - 20 characters.");
							builder.show();
						}
					} else {
						builder.setMessage("Enter valid UserName");
						builder.show();
					}

				}
			});

			rememberCheckBox = (CheckBox) convertView
					.findViewById(R.id.rememberCheckBox);
			rememberCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The drawable swap keeps the custom box image in step with the state,
							// and the remember flag is stored on every change, not only at login.
							if (isChecked) {
								rememberCheckBox.setButtonDrawable(R.drawable.ckbox_ck);
							} else {
								rememberCheckBox.setButtonDrawable(R.drawable.ckbox_unck);
							}

							UserSession.setLoginRememberMe(context, isChecked);
						}
					});

			userNameEditText = (EditText) convertView
					.findViewById(R.id.userName);
			passwordEditText = (EditText) convertView
					.findViewById(R.id.password);

			forgetPasswordListView = (ListView) convertView
					.findViewById(R.id.forgetPasswordList);
			ArrayAdapter<String> forgetAdapter = new ArrayAdapter<String>(
					TheBarHomeScreen.theBarHomeScreen.getApplicationContext(),
					R.layout.legal_pages_custom_list, R.id.legalTextView,
					forgetList);
			forgetPasswordListView.setAdapter(forgetAdapter);
			forgetPasswordListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Both items hide the login layout, show the shared back button and
							// add a new child to mMyTabSubLayout without clearing it first.
							isMybarChildDisplay = true;
							if (position == 0) {
								tracker.trackEvent("Forgot Password Request",
										"Action Forgot Password Request", "", 1);
								tracker.dispatch();
								TheBarHomeScreen.mTopBackBtn
										.setVisibility(Button.VISIBLE);
								mMybarTab1Lt.setVisibility(View.GONE);
								mMyTabSubLayout.setVisibility(View.VISIBLE);
								mMyTabSubLayout.addView(new ForgetPassword(
										context));
							} else {
								tracker.trackEvent("My Bar Registration",
										"Action My Bar Registration", "", 1);
								tracker.dispatch();
								TheBarHomeScreen.mTopBackBtn
										.setVisibility(Button.VISIBLE);
								mMybarTab1Lt.setVisibility(View.GONE);
								mMyTabSubLayout.setVisibility(View.VISIBLE);
								mMyTabSubLayout.addView(new MybarRegistration(
										context));
							}
						}
					});
		}

	}

	/**
	 * Builds ref from the given arguments only on the first call, so later calls ignore recipeId;
	 * context is assigned on the instance this is called on.
	 */
	public MybarScreen getView(Context context, String recipeId) {
		if (ref == null)
			ref = new MybarScreen(context, recipeId);
		this.context = context;
		return ref;
	}

	/**
	 * Posts the login body on a worker thread, then on the UI thread parses the reply into
	 * nameCuspidBean and either saves the pending recipe or opens the recipe list.
	 */
	class LoginAsynchTask extends AsyncTask<String, Void, Boolean> {
		MybarPostRequest postRequest = new MybarPostRequest();
		/**
		 * Set in onPreExecute; doInBackground posts only when it is true and otherwise returns
		 * false without a request.
		 */
		boolean flag = false;

		@Override
		protected void onPreExecute() {
			TheBarHomeScreen.theBarHomeScreen
					.startActivity(new Intent(
							TheBarHomeScreen.theBarHomeScreen,
							ProgressActivity.class));

			flag = true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			// result is the raw post outcome. A true result whose parseData fails is shown as an
			// invalid user, while false shows the network toast.
			if (result) {
				tracker.trackEvent("User login successfully",
						"Action User login successfully", "", 1);
				tracker.dispatch();
				if (postRequest.parseData()) {
					nameCuspidBean = new UserNameCuspidBean();
					nameCuspidBean.setUserName(userName);
					// cuspid and the cookie header come from static fields that MybarPostRequest
					// fills during the post; the cookie becomes the session id sent with later
					// saves.
					nameCuspidBean.setCuspid(MybarPostRequest.cuspid);
					nameCuspidBean.setSessionId(MybarPostRequest.setCookieHeader);
					UserSession.setCuspId(TheBarHomeScreen.theBarHomeScreen,
							nameCuspidBean.getCuspid());
					// The user is stored only when remember-me is checked; otherwise null is
					// stored, so the constructor's remembered path will not run next time.
					UserSession.setUser(TheBarHomeScreen.theBarHomeScreen,
							rememberCheckBox.isChecked() ? nameCuspidBean : null);

					isAlreadyLogin = true;
					// With a pending recipe the save runs right away, after the network is checked
					// again.
					if (recipeId != null) {
						if (NetWork_Information
								.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen))
							new SaveToMyBarAsynchTask().execute("");
						else
							NetWork_Information
									.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
					}

					else {
						TheBarHomeScreen.mTopBackBtn
								.setVisibility(Button.VISIBLE);
						setVisibility(View.GONE);
						removeAllViews();
						TheBarHomeScreen.mBuyTab.removeAllViews();
						location_url = "https://secure.api.sample-host.example/RestService.svc/GetRecipeForUser?emailAddress="
								+ Uri.encode(nameCuspidBean.getUserName())
								+ "&cuspid="
								+ nameCuspidBean.getCuspid();

						TheBarHomeScreen.sub_tpBarLt
								.addView(new MyBarTopSubBarView(
										TheBarHomeScreen.theBarHomeScreen));
						TheBarHomeScreen.mTopBackBtn
								.setVisibility(Button.INVISIBLE);
						TheBarHomeScreen.mBuyTab
								.addView(new MyBarViewRecipeScreen(
										TheBarHomeScreen.theBarHomeScreen,
										location_url, "login"));
						isMyBarViewRecipeScreen = true;
						TheBarHomeScreen.mBuyTab.bringToFront();
						TheBarHomeScreen.mBuyTab.setVisibility(View.VISIBLE);
						TheBarHomeScreen.sub_tpBarLt.setVisibility(View.VISIBLE);

					}
				} else {
					builder.setTitle("Error");
					builder.setMessage("Not valid user");
					builder.show();
				}
			} else
				NetWork_Information.showToast(context);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean check = false;
			if (flag) {

				// Reads the outer postString field, so it sends whatever the last login click
				// built.
				String Url = "https://secure.api.sample-host.example/RestService.svc/LogInUser";
				check = postRequest.getHttpPost(postString, Url);
			}
			return check;
		}

	}

	/**
	 * Posts the recipe id with the user's cuspid, email and session id; nameCuspidBean and
	 * userName must already be set, which both callers do before executing.
	 */
	class SaveToMyBarAsynchTask extends AsyncTask<String, Void, Boolean> {
		SaveToMyBar postRequest = new SaveToMyBar();

		@Override
		protected void onPreExecute() {
			Intent intent = new Intent(TheBarHomeScreen.theBarHomeScreen,
					ProgressActivity.class);
			// NO_HISTORY keeps the progress activity off the back stack once it is left.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			TheBarHomeScreen.theBarHomeScreen.startActivity(intent);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			// Success is judged by parseData on the response; the boolean from doInBackground is
			// not checked here.
			if (postRequest.parseData()) {

				// Only a save started from the recipe details screen rebuilds that screen; any
				// other successful save changes no views.
				if (TapRecipeView.isSaveFromDetailsScreen) {
					AlertDialog.Builder alertDataDialog = new AlertDialog.Builder(
							context);
					alertDataDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertDataDialog.setMessage("Recipe saved successfully.");
					alertDataDialog.show();
					setVisibility(View.GONE);
					removeAllViews();
					TheBarHomeScreen.mRelativeLayout.setVisibility(View.VISIBLE);
					TheBarHomeScreen.mRelativeLayout.removeAllViews();
					TheBarHomeScreen.theBarHomeScreen.setSearchBtn();
					// DetailsView is an inner class of TapRecipeView.ref1, so that instance must
					// exist when a save from the details screen completes.
					TheBarHomeScreen.mRelativeLayout
							.addView(TapRecipeView.ref1.new DetailsView(
									TheBarHomeScreen.theBarHomeScreen));
					TheBarHomeScreen.mRelativeLayout.setEnabled(true);
					// Both TapRecipeView flags are reset so the next save does not take the
					// details-screen path again.
					TapRecipeView.backClicked = false;
					TapRecipeView.isSaveFromDetailsScreen = false;
				}
			} else {
				NetWork_Information.showToast(context);
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Only the email is HTML-escaped; recipeId and cuspid are inserted as they are.
			String postString = "<UserRecipeRequest><Rid>"
					+ recipeId
					+ "</Rid><cuspid>"
					+ nameCuspidBean.getCuspid()
					+ "</cuspid><emailAddress>"
					+ TextUtils.htmlEncode(userName)
					+ "</emailAddress></UserRecipeRequest>";
			String Url = "https://secure.api.sample-host.example/RestService.svc/updateuserRecipe";
			return postRequest.getHttpPost(postString, Url,
					nameCuspidBean.getSessionId());
		}
	}

}
