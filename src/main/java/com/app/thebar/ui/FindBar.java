/*
 * Lets the user find bars by type and by current location or zip code. The find button fetches
 * premise types into a sorted map (GetParseData, parseData) and offers them in a single-choice
 * dialog that sets selected_id and selected_item. The current-location button fills latu and lang
 * through findCurrentLocation, then ShowSimpleDialog queries nearby premises, filtered by the
 * chosen type if any, and shows them in BuyScreen's third sub-layout. The zip button hands the
 * chosen type to a GetAddress view instead. The static flags isCurrentLoc and isZipLoc record
 * which search path was taken.
 */
package com.app.thebar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FindBar extends RelativeLayout implements LocationListener {

	LayoutInflater mInflator;
	View convertView;
	Context context;
	public static FindBar ref = null;
	String str = null;
	Button find, currentLocation,zipButton;
	/**
	 * Static, so they carry the last search mode across instances.
	 */
	public static boolean isCurrentLoc = false, isZipLoc = false;
	StoreAddress address;
	String selected_item = null, latu, lang;
	TreeMap<String, String> data;
	int which_index;
	String selected_id, name[], id[];
	ZoomControls mZoom;
	Drawable drawable;
	Double Latitude, Longitude;
	Double latitude, longitude;
	boolean currentLocationNotFound;
	GoogleAnalyticsTracker tracker;
	GetParseData asynGetParseData;
	boolean isParseFirstTime = true;
	String location_url;
	boolean isBackPressed;

	public FindBar getView(Context context) {
		if (ref == null) {
			ref = new FindBar(context);
		}
		this.context = context;
		return ref;
	}

	public FindBar(Context context) {
		super(context);
		this.context = context;
		setFocusable(true);
		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.find_bar, null);
		addView(convertView);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXXX-X", TheBarHomeScreen.theBarHomeScreen);

		// Tells BuyScreen that the bars screen, not the stores screen, is active.
		BuyScreen.isFindBarsScreen = true;
		BuyScreen.isFindStoresScreen = false;
		
		find = (Button) convertView.findViewById(R.id.findBar1);
		find.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tracker.trackEvent("Bars GPS clicked", "Action Bars GPS clicked", "", 1);
				tracker.dispatch();
				// The network is checked twice, against the passed context and then against the
				// home screen; a failure of either shows the no-network dialog.
				if (NetWork_Information.isNetworkAvailable(context)) {
					if (NetWork_Information
							.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen)) {
						asynGetParseData = new GetParseData();
						asynGetParseData.execute("Execute");
					} else {
						NetWork_Information.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
					}
				} else {
					NetWork_Information.noNetworkConnectiondialog(context);
				}
			}
		});

		currentLocation = (Button) convertView
				.findViewById(R.id.currentLocation);
		currentLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tracker.trackEvent("Find Bars:Current Location", "Action Find Bars:Current Location", "", 1);
				tracker.dispatch();
				
				isZipLoc = false;
				// Runs on the UI thread before the task starts, so latu and lang are set before
				// doInBackground reads them. It runs even without a network.
				findCurrentLocation();
				if (NetWork_Information
						.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen)) {
					new ShowSimpleDialog().execute("CurrentLocation");
				} else {
					NetWork_Information.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
				}
			}
		});

		zipButton = (Button) convertView.findViewById(R.id.zipButton);
		zipButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				isZipLoc = true;
				isCurrentLoc = false;
				tracker.trackEvent("Find bars:Entered zip code", "Action Find bars:Entered zip code", "", 1);
				tracker.dispatch();
				
				// Clears the top sub-bar and BuyScreen's first sub-layout, then fills the second
				// sub-layout with a GetAddress view. selected_id and selected_item are still null
				// there if no type was chosen.
				TheBarHomeScreen.sub_tpBarLt.setVisibility(View.GONE);
				TheBarHomeScreen.sub_tpBarLt.removeAllViews();
				BuyScreen.mBuySubLayout.setVisibility(View.GONE);
				BuyScreen.mBuySubLayout2.removeAllViews();
				BuyScreen.mBuySubLayout2.addView(new GetAddress(context,selected_id, selected_item, "findbar"));
				BuyScreen.mBuySubLayout2.setVisibility(View.VISIBLE);
			}
		});

		// Replaces the shared back button's handler. It restores the main buy tabs and background
		// and clears the child-display flag, so BuyScreen treats no child screen as open.
		TheBarHomeScreen.mTopBackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("YYYYYYYYYYYYYYYYYYYYYYYYYY-99999999999999999");
				TheBarHomeScreen.sub_tpBarLt.setVisibility(View.GONE);
				TheBarHomeScreen.sub_tpBarLt.removeAllViews();
				TheBarHomeScreen.mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
				BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
				BuyScreen.mBuySubLayout.setVisibility(View.GONE);
				BuyScreen.mBuySubLayout.removeAllViews();
				BuyScreen.isBuyBarChildDisplay = false;
				TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Takes one position from last-known fixes and sets latu and lang as decimal-degree strings.
	 * The update requests register this view as listener, but its callbacks are empty, so only
	 * last-known fixes are used. If no fix exists, fixed fallback coordinates are used and
	 * currentLocationNotFound is set.
	 */
	public void findCurrentLocation() {
		// Pick the best enabled provider for fine accuracy at low power
		LocationManager locationManager = (LocationManager) TheBarHomeScreen.theBarHomeScreen
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria crit = new Criteria();
		crit.setAccuracy(Criteria.ACCURACY_FINE);
		crit.setAltitudeRequired(false);
		crit.setBearingRequired(false);
		crit.setCostAllowed(true);
		crit.setPowerRequirement(Criteria.POWER_LOW);

		// With enabledOnly true, null is returned when no enabled provider fits, and then both the
		// request and the first lookup are skipped.
		String provider = locationManager.getBestProvider(crit, true);
		if (provider != null) {
			locationManager.requestLocationUpdates(provider, 60000, 100, this);
			Log.i(">>...>>>", "" + provider);
		}

		try {

			Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);

			if (location == null) {
				// Fall back to the network provider
				LocationManager lm = (LocationManager) TheBarHomeScreen.theBarHomeScreen
						.getSystemService(Context.LOCATION_SERVICE);

				// Asks the network provider for updates with no time or distance limit and then
				// reads its last fix; it can still be null.
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
						0, this);
				location = lm
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			}
			if (location != null) {
				Log.i(">>>>>>>>>>>>>>>",
						"location found");
				Latitude = location.getLatitude();
				Longitude = location.getLongitude();
				// Converts to microdegrees, e.g. 41.5 becomes 41500000.0; latu and lang keep
				// decimal degrees.
				latitude = Latitude * 1e6;
				longitude = Longitude * 1e6;
				Log.i("Longitude", "" + Longitude);
				latu = Latitude.toString();
				lang = Longitude.toString();
				Log.i("latu>>", "" + latu);
			} else {

				currentLocationNotFound = true;
				Toast.makeText(TheBarHomeScreen.theBarHomeScreen,
						"Current Position not Found", Toast.LENGTH_LONG).show();
				latu = "41.5666";
				lang = "-81.4442";
			}

		} catch (Exception e) {
			// On any exception latu and lang keep whatever they held before, null on first use,
			// and the progress screen is closed if open.
			e.printStackTrace();
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
		}

	}

	private class GetParseData extends AsyncTask<String, Void, Boolean> {

		protected void onPreExecute() {

			Intent intent = new Intent( TheBarHomeScreen.theBarHomeScreen,ProgressActivity.class );
			intent.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
			TheBarHomeScreen.theBarHomeScreen.startActivity(intent);
			
		}

		/**
		 * Skips all UI work once the home activity is finishing, so no dialog is shown on a
		 * closing window.
		 */
		protected void onPostExecute(Boolean isParsed) {
			super.onPostExecute(isParsed);
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			
			if( !TheBarHomeScreen.theBarHomeScreen.isFinishing() ){
			if (isParsed) {
				// The TreeMap yields keys in sorted order, so name and id are filled
				// alphabetically, e.g. keys "All", "Lounge", "Pub" give name[0]="All" and
				// id[0]=data.get("All"). i never passes the array size because parseData sized
				// both arrays from data.size().
				Set<String> setKey = data.keySet();
				Iterator it = setKey.iterator();
				int i = 0;
				while (it.hasNext()) {
					name[i] = (String) it.next();
					id[i] = data.get(name[i]);
					i++;
				}
				showDialogWithParseData();
			} else {
				NetWork_Information.showToast(context);
			}
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return parseData();
		}
	}

	/**
	 * which_index survives between dialogs, so the last highlighted row is preselected. Tapping a
	 * row only moves which_index. Enter copies that row into selected_id, selected_item and the
	 * button label. Cancel keeps the earlier selection, but the moved which_index is what the next
	 * dialog preselects and Enter reads.
	 */
	public void showDialogWithParseData() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TheBarHomeScreen.theBarHomeScreen);

		builder.setTitle("Pick an option");

		builder.setSingleChoiceItems(name, which_index,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						which_index = item;

					}
				});

		builder.setPositiveButton("Enter", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				selected_id = id[which_index];
				selected_item = name[which_index];
				find.setText(selected_item);
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		AlertDialog alert = builder.create();

		alert.show();
	}

	public boolean parseData() {

		try {
			String url = "http://api.cocktail-guide.example/RestService.svc/GetPremiseTypes";
			GetDocumentForParsing parser = new GetDocumentForParsing(url);
			Document doc = parser.getDocument();
			NodeList nodelist = doc.getElementsByTagName("Premise");
			data = new TreeMap<String, String>();
			// Map keys are unique, so a repeated name keeps only its last id, and the arrays are
			// sized by the map once it is filled.
			System.out.println("Length" + nodelist.getLength());
			for (int i = 0; i < nodelist.getLength(); i++) {
				Node n1 = nodelist.item(i);
				// Each Premise must hold an ID and a Name with text. A missing element or empty
				// text throws, and the catch below turns that into a false result.
				Element e1 = (Element) n1;
				NodeList nodeListId = e1.getElementsByTagName("ID");
				Node nodeId = nodeListId.item(0);
				Element eId = (Element) nodeId;
				nodeListId = eId.getChildNodes();
				String id = nodeListId.item(0).getNodeValue();
				NodeList nodeListName = e1.getElementsByTagName("Name");
				Node nodeName = nodeListName.item(0);
				Element eName = (Element) nodeName;
				nodeListName = eName.getChildNodes();
				String val = nodeListName.item(0).getNodeValue();
				// The service's "Not Defined" type is offered as "All".
				if (val.equals("Not Defined")) {
					data.put("All", id);
				} else {
					data.put(val, id);
				}
			}
			name = new String[data.size()];
			id = new String[data.size()];
		} catch (Exception e) {
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			return false;
		}
		return true;
	}

	private class ShowSimpleDialog extends AsyncTask<String, Void, Boolean> {

		protected void onPreExecute() {
			Intent intent = new Intent( TheBarHomeScreen.theBarHomeScreen,ProgressActivity.class );
			intent.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
			TheBarHomeScreen.theBarHomeScreen.startActivity(intent);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Without a chosen type the query uses location only. With one, selected_id is added
			// as PremiseTypeId; both use the coordinates from findCurrentLocation.
			if (selected_item == null) {
				location_url = "http://api.cocktail-guide.example/RestService.svc/GetPremisesByLocation?radiusInMiles=25&page=1&numToReturn=5&sortBy=2&location="+ latu + "," + lang;
			} else {
				location_url = "http://api.cocktail-guide.example/RestService.svc/GetPremisesByLocation?radiusInMiles=25&page=1&numToReturn=5&sortBy=2&PremiseTypeId="
						+ selected_id + "&location=" + latu  + "," + lang;
			}

			// Parse results are kept inside ParsingOfData and read back in onPostExecute through
			// getStoreAddressObject.
			boolean isParsed = ParsingOfData.parseData(location_url);

			return isParsed;
		}

		protected void onPostExecute(Boolean isParsed) {
			super.onPostExecute(isParsed);
			if (ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			
			if( !TheBarHomeScreen.theBarHomeScreen.isFinishing() ){
			if (isParsed) {
				address = ParsingOfData.getStoreAddressObject();
				// The parallel lists are passed on as returned; ShowAddress receives them with the
				// chosen type name and the "findbar" tag.
				ArrayList<String> names = address.getName();
				ArrayList<String> latitude = address.getLatitude();
				ArrayList<String> longtitude = address.getLongtitude();
				ArrayList<String> address_ret = address.getAddress();
				ArrayList<String> city = address.getCity();
				ArrayList<String> id = address.getId();
				ArrayList<String> phone = address.getPhone();
				ArrayList<String> state = address.getState();
				ArrayList<String> zip = address.getZip();

				BuyScreen.mBuySubLayout.setVisibility(View.GONE);
				BuyScreen.mBuySubLayout3.removeAllViews();
				// Marks the current-location mode as active before the results view is shown.
				isCurrentLoc = true;
				BuyScreen.mBuySubLayout3.addView(new ShowAddress(TheBarHomeScreen.theBarHomeScreen, names,
								latitude, longtitude, address_ret, city, id,
								phone, state, zip, selected_item, "findbar"));
				BuyScreen.mBuySubLayout3.setVisibility(View.VISIBLE);

			} else {
				NetWork_Information.showToast(TheBarHomeScreen.theBarHomeScreen);
			}
		}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The updates asked for by findCurrentLocation end with this screen.
		((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	/**
	 * Left empty: the registered updates are ignored, and positions come only from the last-known
	 * lookups at click time.
	 */
	@Override
	public void onLocationChanged(Location loc) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
