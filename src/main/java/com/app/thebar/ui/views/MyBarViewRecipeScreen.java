/*
 * Builds the My Bar saved-recipes screen. It inflates the layout and publishes key views through
 * static fields, then, when the network is available, loads the saved recipes in a background
 * task. That request uses the session id from the registration bean, or else from the login bean.
 * The results fill a list, and tapping an item records the recipe's id, name and rating in statics
 * and opens a TapRecipeView. The account panel offers logout, which calls the logout service and
 * swaps in a fresh MybarScreen, and edit, which adds an EditProfile view. Both background tasks
 * start ProgressActivity before running and close it afterwards through ProgressActivity.pAct.
 */
package com.app.thebar.ui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.app.thebar.parser.ViewRecipeModalForStream;
import com.app.thebar.ui.EditProfile;
import com.app.thebar.ui.GetDocumentForParsing;
import com.app.thebar.ui.MybarRegistration;
import com.app.thebar.ui.MybarScreen;
import com.app.thebar.ui.NetWork_Information;
import com.app.thebar.ui.ProgressActivity;
import com.app.thebar.ui.R;
import com.app.thebar.ui.TheBarHomeScreen;
import com.app.thebar.ui.UserSession;
import com.app.thebar.utils.ImageAdapter;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class will provide the functionality for saved recipes and edit profile screen.
 * 
 * 
 */
public class MyBarViewRecipeScreen extends RelativeLayout {
	LayoutInflater mInflator = null;
	public static String id;
	public static String name;
	public static FrameLayout mOnTabLayout;
	public static int viewCount = 10;
	public static int rating;
	public static TableLayout mListTbLt;
	public static RelativeLayout mytab1;
	public static RelativeLayout editLayout;

	View convertView;
	public static MyBarViewRecipeScreen ref;
	public String cuspid;
	public static ListView rList;
	/**
	 * Replaced when a load completes. Item taps index into this list by position, so it must stay
	 * in the same order as the adapter's arrays.
	 */
	static ArrayList<ViewRecipeModalForStream> viewRecipeModals;
	public static LinearLayout linearLayoutForButtons;
	Button logoutButton,editButton;
	
	String activity, location_url;
	public String logout_url;

	Context context;

	/**
	 * Builds a view only when this object's ref is null, and stores context on the object called,
	 * not on the returned ref.
	 */
	public MyBarViewRecipeScreen getView(Context context, String location_url,
			String activity) {
		if (ref == null)
			ref = new MyBarViewRecipeScreen(context, location_url, activity);
		this.context = context;
		return ref;
	}

	public static RelativeLayout myBarViewLt = null;

	public MyBarViewRecipeScreen(Context context, String location_url,
			String activity) {
		super(context);

		this.location_url = location_url;
		this.activity = activity;

		TheBarHomeScreen.isListViewDisplay = true;

		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.my_bar_saved_recipes, null);
		this.addView(convertView);
		myBarViewLt = (RelativeLayout) convertView
				.findViewById(R.id.myBarViewListLt);
		myBarViewLt.bringToFront();

		mytab1 = (RelativeLayout) convertView.findViewById(R.id.mytab1);
		mListTbLt = (TableLayout) convertView
				.findViewById(R.id.myListTableLayout);
		mOnTabLayout = (FrameLayout) convertView
				.findViewById(R.id.mybar_on_tap_TableLayout);
		rList = (ListView) convertView.findViewById(R.id.myRecipeList);
		
		// After registration, shows a hint once through the home activity. The flag is cleared in
		// doInBackground when the registration bean supplies the session id.
		if (MybarRegistration.isFromRegistration == true) {
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(TheBarHomeScreen.theBarHomeScreen);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
			
				});
				builder.setMessage("Use the My Bar section to save recipes for the future.");
				builder.show();
				
			}
		}

		// Without a network the list stays empty and only a toast appears.
		if (NetWork_Information.isNetworkAvailable(context)) {
			LoadDetailsTask task = new LoadDetailsTask();
			task.execute("");
		} else {

			NetWork_Information.showToast(context);
		}
		
		logoutButton = (Button) convertView.findViewById(R.id.logoutButton) ;
		editButton = (Button) convertView.findViewById(R.id.updateButton) ;
		editLayout = (RelativeLayout) convertView.findViewById(R.id.editProfile);
		linearLayoutForButtons =(LinearLayout)convertView.findViewById(R.id.linearLayoutForButtons);
		
		/** respective button clicks **/
		
		logoutButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// The panel goes away on logout, so the toggle flag is reset to keep the account
				// button's next click consistent.
				MyBarTopSubBarView.displayButtons=false;
				myBarViewLt = null;
				
				/** checking for logout user **/
				
				if(MybarRegistration.nameCuspidBean != null)
					logout_url = "https://secure.api.drinksapp.example/"
							+ "RestService.svc/LogOutUser?cuspid="
							+ MybarRegistration.nameCuspidBean.getCuspid();
					else if(MybarScreen.nameCuspidBean != null)
						logout_url = "https://secure.api.drinksapp.example/"
								+ "RestService.svc/LogOutUser?cuspid="
								+ MybarScreen.nameCuspidBean.getCuspid();
					else 
						logout_url = "https://secure.api.drinksapp.example/"
						+ "RestService.svc/LogOutUser?cuspid="
						+ EditProfile.nameCuspidBean.getCuspid();
				
				
				
				LogoutAsynchTask task = new LogoutAsynchTask();
				// doInBackground ignores its arguments; the argument only satisfies execute.
				task.execute("");
					
			}
		});
		
		// Closes the panel, retitles the sub bar and hides the list tab. Each click adds a new
		// EditProfile to editLayout, with the user name taken from the login bean, or else the
		// registration bean.
		editButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				MyBarTopSubBarView.displayButtons=false;
				linearLayoutForButtons.setVisibility(View.GONE);
				MyBarTopSubBarView.redBarText.setText("Edit Profile:");
				MyBarTopSubBarView.accountButton.setVisibility(View.GONE);
				MyBarTopSubBarView.accountButton.bringToFront();
				mytab1.setVisibility(View.GONE);
				String userName;
				if(MybarScreen.nameCuspidBean != null)
					userName = MybarScreen.nameCuspidBean.getUserName() ;
				else 
					userName=MybarRegistration.nameCuspidBean.getUserName();
				editLayout.setVisibility(View.VISIBLE);
				editLayout.addView(new EditProfile(context,userName));
				
			}
		});
		
	}

	/**
	 * onPreExecute sets flag, which lets doInBackground make the request; the request also clears
	 * the flag afterwards.
	 */
	public class LoadDetailsTask extends AsyncTask<String, Void, Boolean> {

		boolean flag = false;
		String value;
		boolean res = false;

		protected void onPreExecute() {
			viewRecipeModals = new ArrayList<ViewRecipeModalForStream>();
			TheBarHomeScreen.theBarHomeScreen.startActivity(new Intent(TheBarHomeScreen.theBarHomeScreen, ProgressActivity.class));
			flag = true;

		}

		protected Boolean doInBackground(String... urls) {

			if (flag) {
				String sesId;
				
				if(MybarRegistration.nameCuspidBean != null)
				{
					MybarRegistration.isFromRegistration = false;
					sesId=MybarRegistration.nameCuspidBean.getSessionId();
				}
				else
					sesId = MybarScreen.nameCuspidBean.getSessionId();

				// Success is kept in res. doInBackground always returns false, so onPostExecute
				// reads res rather than its argument.
				res = ViewRecipeModalForStream.getHttpGetResponse(location_url,
						sesId);

				flag = false;
			}
			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			if(ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			
			if (res) {

				viewRecipeModals = ViewRecipeModalForStream.viewRecipeModal();

				if (viewRecipeModals != null && viewRecipeModals.size() > 0) {
					// Parallel name and rating arrays in list order, so an adapter position maps
					// straight back to viewRecipeModals.
					String str[] = new String[viewRecipeModals.size()];
					int rate[] = new int[viewRecipeModals.size()];
					for (int i = 0; i < viewRecipeModals.size(); i++) {
						str[i] = viewRecipeModals.get(i).get_recipeName();
						rate[i] = viewRecipeModals.get(i).get_rating();

					}

					rList.setAdapter(new ImageAdapter(
							TheBarHomeScreen.theBarHomeScreen, str, rate));
					rList.bringToFront();

					rList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// Hides the sub bar and list, then shows the top Back button so the
							// recipe detail can be left.
							TheBarHomeScreen.sub_tpBarLt
									.setVisibility(View.GONE);
							mListTbLt.setVisibility(View.GONE);
							TheBarHomeScreen.mTopBackBtn
									.setVisibility(View.VISIBLE);
							// The card's and its details' top Back takes the Back key's steps.
							TheBarHomeScreen.mTopBackBtn.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									TheBarHomeScreen.theBarHomeScreen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
								}
							});
							mOnTabLayout.setVisibility(View.VISIBLE);

							// Statics that other screens read to learn which recipe is open.
							MyBarViewRecipeScreen.id = viewRecipeModals.get(position)
									.get_recipeID();
							name = viewRecipeModals.get(position)
									.get_recipeName();
							rating = viewRecipeModals.get(position)
									.get_rating();
							
							// An open account panel is closed before the recipe detail opens.
							if(linearLayoutForButtons.getVisibility()==View.VISIBLE)
							{
								linearLayoutForButtons.setVisibility(View.GONE);
								MyBarTopSubBarView.displayButtons = false;
							}

							// A new TapRecipeView is added on every tap.
							mOnTabLayout
									.addView(new TapRecipeView(
											TheBarHomeScreen.theBarHomeScreen,
											viewRecipeModals.get(position)
													.get_recipeID()));

							System.out.println("IDDD ="
									+ viewRecipeModals.get(position)
											.get_recipeID());

						}

					});
				}

			} else {
				// Shown whenever the request failed, whatever the cause.
				Toast.makeText(TheBarHomeScreen.theBarHomeScreen, "No Internet",
						Toast.LENGTH_SHORT).show();

			}

		}
	}

	// Calls the logout service; returns true when the response could be read.
	public boolean parseData() 
	{
		// b becomes true only when fetching the document and walking every StatusUser element
		// throws nothing. The values read don't decide the result, but a StatusUser with no Cuspid
		// child throws and yields false.
		boolean b = false;
		try {
			
			GetDocumentForParsing getDoc = new GetDocumentForParsing(
					logout_url);
			
			NodeList statusUserNodeList = getDoc.getDocument()
					.getElementsByTagName("StatusUser");
			System.out.println("Length" + statusUserNodeList.getLength());

			for (int i = 0; i < statusUserNodeList.getLength(); i++) {

				Node statusUserNode = statusUserNodeList.item(i);
				Element statusUserElement = (Element) statusUserNode;

				/* Cuspid tag */
				Node cuspidNode = statusUserElement
						.getElementsByTagName("Cuspid").item(0);
				
				Element cuspidElement = (Element) cuspidNode;
				cuspidElement.getAttribute("i:nil");
				
				cuspidElement.getChildNodes();
				
			}
			b = true;
		} 
		catch (Exception e) 
		{
			
			// Closes the progress screen on failure; onPostExecute also closes it if it still
			// exists.
			if(ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			
		}
		return b;
	}

	private class LogoutAsynchTask extends AsyncTask<String, Void, Boolean> {

		protected void onPreExecute() {
			TheBarHomeScreen.theBarHomeScreen.startActivity(new Intent(TheBarHomeScreen.theBarHomeScreen, ProgressActivity.class));
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			if(ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			
			// Skips all view changes when the home activity is finishing, since these views belong
			// to it.
			if (!TheBarHomeScreen.theBarHomeScreen.isFinishing()) {
				if (result) {
					// Clears both login beans and the remembered login, so My Bar next starts at
					// the login screen.
					MybarRegistration.nameCuspidBean = null;
					MybarScreen.nameCuspidBean = null;
					MybarScreen.isAlreadyLogin = false;
					UserSession.setLoginRememberMe(TheBarHomeScreen.theBarHomeScreen, false);
					UserSession.setUser(TheBarHomeScreen.theBarHomeScreen, null);

					
					// Hides and empties this view, clears the sub bar and buy tab, then puts a
					// fresh MybarScreen into the My Bar tab.
					setVisibility(GONE);
					removeAllViews();
					
					TheBarHomeScreen.sub_tpBarLt.setVisibility(View.INVISIBLE);
					TheBarHomeScreen.sub_tpBarLt.removeAllViews();
					TheBarHomeScreen.mBuyTab.removeAllViews();
					TheBarHomeScreen.mMybarTab.addView(new MybarScreen(
							TheBarHomeScreen.theBarHomeScreen, null));
					TheBarHomeScreen.mMybarTab.bringToFront();
					
				} else {
					NetWork_Information
							.showToast(TheBarHomeScreen.theBarHomeScreen);
				}
			}
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			// parseData performs the network call here, off the UI thread.
			return parseData();
		}

	}
}
