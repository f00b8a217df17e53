/*
 * Shows an address or zip-code search form inside the Buy tab, builds a GET query URL for bars or
 * for places, and shows the results in a ShowAddress view. The constructor wires the back button,
 * a state-picker dialog, the find button and text watchers that enable or disable that button. A
 * find click stores the URL in location_url and starts ShowSimpleDialog, which fetches and parses
 * it through ParsingOfData.parseData in the background. On success it passes the parsed lists into
 * a new ShowAddress placed in mBuySubLayout3. Back navigation is decided by static flags on
 * BuyScreen and FindBar, by isGetaddress and by which Buy sub-layouts are visible.
 */
package com.app.thebar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class GetAddress extends RelativeLayout {

	Context context;
	LayoutInflater mInflator;
	View convertView;
	Button findStore, state;
	/**
	 * Shared instance returned by getView; null until the first call.
	 */
	public static GetAddress ref;
	/**
	 * Copied from the constructor's item argument on each find click and handed to ShowAddress.
	 */
	String selected_item;
	/**
	 * Choices for the state dialog; which_index indexes this array and starts at 0, the first
	 * entry.
	 */
	String[] stateList = { "CA", "DE", "FL", "HI", "IL", "KS", "LA", "MA",
			"MN", "MO", "MT", "NE", "NH", "NM", "NV", "NY", "SD", "VT" };
	int which_index;
	EditText zipEditText, addressEditText, cityEditText;
	AlertDialog.Builder builder;
	/**
	 * activity holds the constructor's name argument and is passed on to ShowAddress; location_url
	 * is the query that ShowSimpleDialog fetches.
	 */
	String location_url, premiseType, zipCode, activity;
	GoogleAnalyticsTracker tracker;
	/**
	 * Set true by every construction and cleared by the back handler in the find-bars zip branch.
	 */
	public static boolean isGetaddress = false;

	/**
	 * id fills PremiseTypeId or subCategoryID in the query, and name picks which query is built.
	 */
	public GetAddress(final Context context, final String id, final String item,
			final String name) {
		super(context);
		
		isGetaddress = true;
		activity = name;
		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.get_address_layout, null);
		addView(convertView);

		tracker = GoogleAnalyticsTracker.getInstance();
		// The tracker is started each time this view is constructed, using the home activity.
		tracker.start("UA-XXXXXXXX-X", TheBarHomeScreen.theBarHomeScreen);

		builder = new AlertDialog.Builder(context);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Replaces the shared back button's listener; its branch depends on which Buy screen flag
		// is set.
		TheBarHomeScreen.mTopBackBtn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						InputMethodManager imm = (InputMethodManager) TheBarHomeScreen.theBarHomeScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(zipEditText.getWindowToken(), 0);
						
						if (BuyScreen.isFindBarsScreen) {
							// Not a zip search: return to the Buy main tab, clearing the sub
							// layout and hiding the back button.
							if (!FindBar.isZipLoc) {
								TheBarHomeScreen.sub_tpBarLt.setVisibility(View.GONE);
								TheBarHomeScreen.sub_tpBarLt.removeAllViews();
								TheBarHomeScreen.mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
								BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
								BuyScreen.mBuySubLayout.setVisibility(View.GONE);
								BuyScreen.mBuySubLayout.removeAllViews();
								TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
							} else {
								// Hides mBuySubLayout2, shows mBuySubLayout again, keeps the back
								// button and clears both flags, so the next press takes the other
								// branch.
								if(isGetaddress){
									BuyScreen.mBuySubLayout2.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout2.removeAllViews();
									BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE);
									TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
									isGetaddress = false;
									FindBar.isZipLoc = false;
								}else{
								FindBar.isZipLoc = false;
								TheBarHomeScreen.sub_tpBarLt.setVisibility(View.GONE);
								TheBarHomeScreen.sub_tpBarLt.removeAllViews();
								// This view is hidden before removeAllViews clears its children.
								GetAddress.this.setVisibility(View.GONE);
								BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE);
								GetAddress.this.removeAllViews();
								}
							}
						}
						else if (BuyScreen.isFindStoresScreen) {
						// The first press hides this view and shows mBuySubLayout, then sets
						// isZipLoc so the next press uses the else branch.
						if (!FindBar.isZipLoc) {
							
							System.out.println("AAAAAAAAAAAAAAAAA");
								TheBarHomeScreen.sub_tpBarLt.setVisibility(View.GONE);
								TheBarHomeScreen.sub_tpBarLt.removeAllViews();

								GetAddress.this.setVisibility(View.GONE);
								BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE);
								GetAddress.this.removeAllViews(); 
								TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE); 
								FindBar.isZipLoc = true; 
							} else {
							// Checked in order: a visible mBuySubLayout means a full return to the
							// main tab with all three Buy flags reset; a visible mBuySubLayout4
							// goes back to mBuySubLayout; otherwise every sub layout is cleared.
							if(BuyScreen.mBuySubLayout.getVisibility() == View.VISIBLE){
								System.out.println("########## = 8");
								BuyScreen.mBuySubLayout.setVisibility(View.GONE); 
								BuyScreen.mBuySubLayout.removeAllViews();
								TheBarHomeScreen.mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
								BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
								TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
								BuyScreen.isFindBarsScreen = false; 
								BuyScreen.isBuyBarChildDisplay = false; 
								BuyScreen.isFindStoresScreen = false;
								}				
								else if(BuyScreen.mBuySubLayout4.getVisibility() == View.VISIBLE){
									System.out.println("AAAAAAAAAAAAAAAAA222222222222222222222");
									BuyScreen.mBuySubLayout4.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout4.removeAllViews();
									BuyScreen.mBuySubLayout.setVisibility(View.VISIBLE); 
									TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE); 
								}
								else{
									System.out.println("AAAAAAAAAAAAAAAAA77777777777777777");
									// back to the main Buy tab
									FindBar.isZipLoc = false; 
									FindBar.isCurrentLoc = false; 
									TheBarHomeScreen.mThebarMainLayout.setBackgroundResource(R.drawable.bg3); 	
									TheBarHomeScreen.sub_tpBarLt.setVisibility(View.GONE);
									TheBarHomeScreen.sub_tpBarLt.removeAllViews();
									BuyScreen.mBuySubLayout2.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout2.removeAllViews();
									BuyScreen.mBuySubLayout3.setVisibility(View.GONE);
									BuyScreen.mBuySubLayout3.removeAllViews();
									BuyScreen.mBuySubLayout.setVisibility(View.GONE);
									BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
									BuyScreen.mBuySubLayout.removeAllViews();
									TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
							}
						}
							}

						}

					});

		state = (Button) convertView.findViewById(R.id.state);

		state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialogForState();

			}
		});

		findStore = (Button) convertView.findViewById(R.id.findStore);
		// This check ignores letter case.
		if (name.equalsIgnoreCase("findplaces"))
			findStore.setBackgroundResource(R.drawable.findplaces);

		findStore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String zipCode = zipEditText.getText().toString();
				// Address and city are URL-encoded and zip and state are not; "12 Main St" becomes
				// "12%20Main%20St".
				String address = Uri.encode(addressEditText.getText().toString());
				String city = Uri.encode(cityEditText.getText().toString());
				String selectedState = state.getText().toString();
				final String activity_name = name;
				final String Id = id;
				selected_item = item;

				// "findbar" queries GetPremisesByLocation and "findplaces" queries
				// GetLocationsBySubCategory. Any other name builds no URL and sends nothing. Note
				// that this check is case-sensitive, unlike the findplaces check above.
				if (activity_name.equals("findbar")) {

					// An empty zip means an address search with location=0; for address "1 Main",
					// city "Reno" and state NV the query ends searchTerms=1%20Main;Reno;NV.
					if (zipCode.equals("")) {
						tracker.trackEvent("Find bars:Entered address",
								"Find bars:Entered address", "", 1);
						tracker.dispatch();
						// Without an id the query uses PremiseTypeId=0.
						if (Id == null)
							location_url = "http://api.service.example/RestService.svc/GetPremisesByLocation?radiusInMiles=25&page=1&numToReturn=5&sortBy=2&location=0&PremiseTypeId=0&searchTerms="
									+ address
									+ ";" + city + ";" + selectedState;
						else
							location_url = "http://api.service.example/RestService.svc/GetPremisesByLocation?radiusInMiles=25&page=1&numToReturn=5&sortBy=2&location=0&PremiseTypeId="
									+ Id
									+ "&searchTerms="
									+ address
									+ ";"
									+ city + ";" + selectedState;
					}

					else {
						tracker.trackEvent("Find bars:Entered zip code",
								"Find bars:Entered zip code", "", 1);
						tracker.dispatch();
						// A zip search leaves searchTerms empty and puts the zip in location, so
						// zip 89501 with no id ends PremiseTypeId=0&location=89501.
						if (Id == null)
							location_url = "http://api.service.example/RestService.svc/GetPremisesByLocation?radiusInMiles=25&page=1&numToReturn=5&sortBy=2&searchTerms=&PremiseTypeId=0"
									+ "&location=" + zipCode;
						else
							location_url = "http://api.service.example/RestService.svc/GetPremisesByLocation?radiusInMiles=25&page=1&numToReturn=5&sortBy=2&searchTerms=&PremiseTypeId="
									+ Id + "&location=" + zipCode;
					}

					// The query runs only when a network is available; otherwise the no-connection
					// dialog is shown.
					if (NetWork_Information
							.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen)) {
						new ShowSimpleDialog().execute("Address");
					} else {
						NetWork_Information
								.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
					}
				} else {
						if (activity_name.equals("findplaces")) {
						if (zipCode.equals("")) {
							tracker.trackEvent("Find places:Entered address",
									"Find places:Entered address", "", 1);
							tracker.dispatch();
							// The places query always carries the id as subCategoryID, with no
							// zero fallback.
							location_url = "http://api.service.example/RestService.svc/GetLocationsBySubCategory?radiusInMiles=25&page=1&numToReturn=5&sortBy=2&location=0&subCategoryID="
									+ Id
									+ "&searchTerms="
									+ address
									+ ";"
									+ city
									+ ";" + selectedState;
						} else {
							tracker.trackEvent("Find places:Entered zip code",
									"Find places:Entered zip code", "", 1);
							tracker.dispatch();
							location_url = "http://api.service.example/RestService.svc/GetLocationsBySubCategory?radiusInMiles=25&page=1&numToReturn=5&sortBy=2&searchTerms=&subCategoryID="
									+ Id + "&location=" + zipCode;

						}
						if (NetWork_Information
								.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen)) {
							new ShowSimpleDialog().execute("Address");
						} else {
							NetWork_Information
									.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
						}
					}
				}

			}
		});
		zipEditText = (EditText) convertView.findViewById(R.id.zipCode);
		addressEditText = (EditText) convertView
				.findViewById(R.id.addressEditText);
		cityEditText = (EditText) convertView.findViewById(R.id.cityEditText);
		// One watcher shared by the address field, the city field and the state button.
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (state.equals("Select State")) {

					if ((addressEditText.getText().length() != 0))
						if (cityEditText.getText().length() == 0) {

						}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// enabled by a zip code, or by a full address with a chosen state
				if (zipEditText.getText().length() > 0) {
					findStore
							.setBackgroundResource(R.drawable.find_places_second_btn);
					findStore.setEnabled(true);
				}

				else {
					if ((!state.getText().equals("Select State"))
							&& (addressEditText.getText().length() != 0)
							&& (cityEditText.getText().length() != 0)) {
						findStore
								.setBackgroundResource(R.drawable.find_places_second_btn);
						findStore.setEnabled(true);

					} else {
						findStore.setBackgroundResource(R.drawable.findplaces);
						findStore.setEnabled(false);
					}
				}

			}
		};

		addressEditText.addTextChangedListener(textWatcher);
		cityEditText.addTextChangedListener(textWatcher);
		// The state button is a text view, so setText from the state dialog fires this watcher and
		// re-checks the button.
		state.addTextChangedListener(textWatcher);

		// The zip field has its own watcher. Both watchers drive the same button, so the one that
		// ran last decides whether it is enabled.
		zipEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable edit) {

				// Enabled only at exactly five characters: "9410" and "941031" disable it, "94103"
				// enables it.
				if (edit.toString().length() == 5) {
					findStore
							.setBackgroundResource(R.drawable.find_places_second_btn);
					findStore.setEnabled(true);
				} else {
					findStore.setBackgroundResource(R.drawable.findplaces);
					findStore.setEnabled(false);
				}

			}
		});

	}

	/**
	 * Builds the shared instance only on the first call. Later calls return it unchanged, so their
	 * id, item and name never reach the constructor; only this.context is updated on the instance
	 * called.
	 */
	public GetAddress getView(Context context, String id, String item,
			String name) {

		if (ref == null) {
			ref = new GetAddress(context, id, item, name);
		}
		this.context = context;
		return ref;

	}

	/**
	 * which_index survives between openings, so the dialog preselects the last tapped state. A tap
	 * followed by Cancel still changes it, though the button text is left alone.
	 */
	public void showDialogForState() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TheBarHomeScreen.theBarHomeScreen);
		builder.setTitle("Select State");
		builder.setSingleChoiceItems(stateList, which_index,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						which_index = item;

					}
				});

		builder.setPositiveButton("Enter",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Writes the chosen code into the button, which re-runs the shared text
						// watcher.
						state.setText(stateList[which_index]);

					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * The "Address" argument given to execute is not read.
	 */
	private class ShowSimpleDialog extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {

			Intent dialogIntent = new Intent(TheBarHomeScreen.theBarHomeScreen,
					ProgressActivity.class);
			dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			TheBarHomeScreen.theBarHomeScreen.startActivity(dialogIntent);
		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Reads location_url when the task runs, so it fetches the URL set by the click that
			// started it.
			return ParsingOfData.parseData(location_url);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (ProgressActivity.pAct != null) {
				ProgressActivity.pAct.finish();
			}
			if (!TheBarHomeScreen.theBarHomeScreen.isFinishing()) {

				if (result) {
					StoreAddress address;
					// The lists from the parsed result are handed to ShowAddress as they are.
					address = ParsingOfData.getStoreAddressObject();
					ArrayList<String> name = address.getName();
					ArrayList<String> latitude = address.getLatitude();
					ArrayList<String> longtitude = address.getLongtitude();
					ArrayList<String> address_a = address.getAddress();
					ArrayList<String> city = address.getCity();
					ArrayList<String> id = address.getId();
					ArrayList<String> phone = address.getPhone();
					ArrayList<String> state = address.getState();

					ArrayList<String> zip = address.getZip();
					
					
					// Sub layouts 1, 2 and 4 are hidden and layout 3 is emptied before the new
					// ShowAddress is added, so only one result view shows.
					BuyScreen.mBuySubLayout.setVisibility(View.GONE); 
					BuyScreen.mBuySubLayout2.setVisibility(View.GONE); 
					BuyScreen.mBuySubLayout4.setVisibility(View.GONE); 
					BuyScreen.mBuySubLayout3.removeAllViews();
					BuyScreen.mBuySubLayout3.addView(new ShowAddress(TheBarHomeScreen.theBarHomeScreen, name, latitude, longtitude, 
							address_a, city, id, phone, state, zip, selected_item, activity));
					BuyScreen.mBuySubLayout3.setVisibility(View.VISIBLE);
						
				} else if(ParsingOfData.exceptionType.equals("fileNotFound")){
					builder.setMessage("You entered wrong information");
					builder.show();
				}
				else{
					NetWork_Information.showToast(TheBarHomeScreen.theBarHomeScreen);
				}
			}

		}
	}

}
