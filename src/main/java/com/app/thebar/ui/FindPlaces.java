/*
 * Lets the user pick a brand, then a flavor, from XML lists loaded over HTTP, and then search for
 * stores that carry it, near a typed zip code or near the device's position. Button handlers start
 * AsyncTasks that show ProgressActivity, parse on a background thread into this view's array
 * fields, and on the UI thread open a pick dialog or swap panels in BuyScreen. The order is fixed:
 * the brand list fills category and id, a brand pick sets appendedUrl and which_index, and the
 * flavor lookup reads both. selected_id and selected_item are the state the search buttons need
 * before they continue.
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
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Inflates find_places into itself and also registers as the LocationListener passed to
 * LocationManager for the current-location search.
 */
public class FindPlaces extends RelativeLayout implements LocationListener{

	/**
	 * Cached instance returned by getView; it is only set there, never by the constructor.
	 */
	public static FindPlaces ref;
	Button brand,flavor,zipButton,currentLocation;
	String brandUrl="http://api.spiritsfinder.example/RestService.svc/GetCategories";
	/**
	 * appendedUrl holds the subcategory URL for the last brand picked; latu and lang hold the
	 * coordinate strings put into the store query.
	 */
	String appendedUrl, lang, latu;
	LayoutInflater mInflator;
	View convertView;
	/**
	 * Parallel arrays: id[i] is the ID of category[i] and sub_id[i] is the ID of subcategory[i];
	 * each pair is rebuilt together by parseData or parseSubData.
	 */
	CharSequence[] category,subcategory, id, sub_id;
	/**
	 * Indexes of the last brand and flavor picked in the dialogs; which_index is read again by
	 * ShowSimpleDialog after the flavor lookup ends.
	 */
	int which_index, sub_which_index;
	CharSequence append_str;
	/**
	 * The ID and label sent to the store search; selected_id stays null until a flavor is picked
	 * or the brand has no flavors.
	 */
	String selected_id, selected_item; 
	AlertDialog.Builder builder;
	Context context;
	Double latitude,Latitude;
	Double longitude,Longitude;
	ZoomControls mZoom;
	Drawable drawable;
	String location_url;
	StoreAddress address;
	int count_items;
	/**
	 * Set when no last known location exists and fixed fallback coordinates are used; nothing here
	 * clears it.
	 */
	boolean currentLocationNotFound;
	GoogleAnalyticsTracker tracker;


	public FindPlaces(Context context) 
	{
		super(context);
		this.context=context;

		// The layout is inflated without a parent and then added, so this RelativeLayout is the
		// only container of find_places.
		mInflator=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.find_places, null);
		addView(convertView);

		tracker=GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", TheBarHomeScreen.theBarHomeScreen);

		// Marks the buy area as showing store search rather than bar search, for code that reads
		// these static flags.
		BuyScreen.isFindStoresScreen=true;
		BuyScreen.isFindBarsScreen=false;

		// One shared builder for the validation messages; each click replaces its message and
		// shows a new dialog, and OK only dismisses it.
		builder=new AlertDialog.Builder(TheBarHomeScreen.theBarHomeScreen);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		
		TextView tv1=(TextView)convertView.findViewById(R.id.textView1);
		tv1.setText("Got a favorite brand?\nFind a store that carries it.");
				
		TextView tv2=(TextView)convertView.findViewById(R.id.textView2);
		tv2.setText(Html.fromHtml("The liquor retailer finder is currently only\n available for the following states:\n(CA, DE, FL, HI, IL, KS, LA, MA, MN, MO,\n MT, NE, NH, NM, NV, NY, SD, VT)"));

		brand=(Button)convertView.findViewById(R.id.spin1);
		brand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tracker.trackEvent("Stores GPS clicked",  // Category
						"Action Stores GPS clicked",  // Action
						"",   // Label
						1);       // Value
				tracker.dispatch();
				// The brand list is fetched on every click, so category and id always come from
				// the latest response.
				if (NetWork_Information.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen))
					new GetParseData().execute("Execute");
				else
					NetWork_Information.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
			}
		});


		flavor=(Button)convertView.findViewById(R.id.spin2);
		flavor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// Fetches the flavors again from appendedUrl, the URL set by the last brand pick;
				// before any pick it is null and the fetch fails.
				if (NetWork_Information.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen))
					new GetParseSubData().execute("SubCategory");
				else
					NetWork_Information.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);

			}
		});

		//TO enter zip code

		zipButton = (Button) convertView.findViewById(R.id.zipButton);
		zipButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				tracker.trackEvent("Find places:Entered zip code",  // Category
						"Action Find places:Entered zip code",  // Action
						"",   // Label
						1);       // Value
				tracker.dispatch();

				FindBar.isZipLoc=true;
				FindBar.isCurrentLoc=false;
				
				// Compares against the button's starting text, which GetParseSubData also restores
				// on failure, to detect that no brand is chosen yet.
				if(brand.getText().equals("Select a Brand"))
				{
					builder.setMessage("Please select brand");
					builder.show();
				}
				else if(selected_id==null){
					builder.setMessage("Please select Flavor.");
					builder.show();
				}
				else {
					BuyScreen.mBuySubLayout.setVisibility(View.GONE);
					BuyScreen.mBuySubLayout2.removeAllViews();
					// Hides the search form and shows the zip entry panel, handing it the chosen
					// ID and label; the "findplaces" tag goes with them.
					BuyScreen.mBuySubLayout4.addView(new GetAddress(context, selected_id,selected_item,"findplaces"));

					BuyScreen.mBuySubLayout4.setVisibility(View.VISIBLE);
				}

			}
		});

		currentLocation=(Button)convertView.findViewById(R.id.currentLocation);
		currentLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				tracker.trackEvent("Find places:Current Location",  // Category
						"Action Find places:Current Location",  // Action
						"",   // Label
						1);       // Value
				tracker.dispatch();
				
				FindBar.isZipLoc=false;
				FindBar.isCurrentLoc=true;
				
				if(brand.getText().equals("Select a Brand"))
				{
					builder.setMessage("Please select brand");
					builder.show();
				}
				else if(selected_id==null)
				{
					builder.setMessage("Please select flavor.");
					builder.show();
				}
				else
				{
					// Must run before the task starts, because its background step builds the URL
					// from latu and lang, which this call sets.
					findCurrentLocation(selected_id);
					if (NetWork_Information.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen))
						new ShowCurrentLocationDialog().execute(selected_id);
					else
						NetWork_Information.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
				}

			}
		});

		// Replaces the shared top back button's handler: it shows the buy tabs again, hides and
		// empties the sub-panel that holds this view, and hides itself.
		TheBarHomeScreen.mTopBackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				TheBarHomeScreen.mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
				BuyScreen.mBuyMainTabLayout.setVisibility(View.VISIBLE);
				BuyScreen.mBuySubLayout.setVisibility(View.GONE);	
				BuyScreen.mBuySubLayout.removeAllViews();
				BuyScreen.isBuyBarChildDisplay=false;
				TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * Returns the cached ref, creating it with the given context the first time; later calls only
	 * update this object's context field.
	 */
	public FindPlaces getView(Context context)
	{
		if(null==ref)
		{
			ref = new FindPlaces(context);
		}
		this.context=context;
		return ref;
	}

	/** calls when user clicks on Current location */
	public void findCurrentLocation(final String selected_id)
	{
		// Asks for the best enabled provider with fine accuracy and low power; getBestProvider
		// returns null when no enabled provider matches, and that case skips the first request.
		LocationManager locationManager=(LocationManager)TheBarHomeScreen.theBarHomeScreen.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider=locationManager.getBestProvider(criteria, true);
		if(provider!=null){
			// Updates at most once a minute or every 100 meters; onLocationChanged is empty, so
			// only the last known location below feeds the query.
			locationManager.requestLocationUpdates(provider, 60000, 100, this);
			Log.i(">>...>>>", ""+provider);
		}
		try{
			// With no provider, or no cached fix from it, it falls back to the network provider's
			// last known location.
			Location location=provider==null ? null : locationManager.getLastKnownLocation(provider);
			if(location==null){
				LocationManager lmNetwork=(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
				lmNetwork.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
				location=lmNetwork.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if(location!=null){
				Log.i(">>>>>>>>>>>>>>>","location found");
				Latitude=location.getLatitude();
				Longitude=location.getLongitude();
				// Scales degrees by one million, so a latitude of 12.345678 becomes 12345678.0.
				latitude=Latitude*1E6;
				longitude=Longitude*1E6;
				Log.i("Longitude", ""+Longitude);
				
				latu = Latitude.toString();
				lang = Longitude.toString();
				Log.i("latu>>", ""+latu);
			}
			else{
				currentLocationNotFound=true;
				Toast.makeText(TheBarHomeScreen.theBarHomeScreen, "Current Position not Found", Toast.LENGTH_LONG).show();
				// When no fix exists at all the query still runs, using these fixed coordinate
				// strings.
				latu = "41.5666";
				lang = "-81.4442";
			}
		}
		catch(Exception e){
			e.printStackTrace();
			if(ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The updates asked for by findCurrentLocation end with this screen.
		((LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	/**
	 * Location callbacks are left empty; the registration only keeps the providers active until
	 * onDetachedFromWindow removes it.
	 */
	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	private class ShowCurrentLocationDialog extends AsyncTask<String, Void, Boolean>
	{
		/**
		 * Copies selected_id when the task object is built, at click time, so a later flavor pick
		 * cannot change the query in flight.
		 */
		String idSelect=selected_id;
		@Override
		protected void onPreExecute()
		{
			Intent intent=new Intent(TheBarHomeScreen.theBarHomeScreen,ProgressActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			TheBarHomeScreen.theBarHomeScreen.startActivity(intent);
		}
		@Override
		protected Boolean doInBackground(String... arg0) 
		{
			        // Asks for at most five stores within 25 miles, first page, for the chosen
			        // subcategory and the latu,lang position.
			        location_url = "http://api.spiritsfinder.example/RestService.svc/GetLocationsBySubCategory?" +
					"radiusInMiles=25&page=1&numToReturn=5&sortBy=2&subCategoryID="
					+idSelect+"&location="+latu+","+lang+"";
			return ParsingOfData.parseData(location_url);	
		}
		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			if(ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
			// Builds no views or dialogs once the host activity is finishing.
			if(!TheBarHomeScreen.theBarHomeScreen.isFinishing())
			{
				if(result){
					address=ParsingOfData.getStoreAddressObject();
					if(null!=address){
						ArrayList<String>storeName=address.getName();
						ArrayList<String>latitude=address.getLatitude();
						ArrayList<String>longtitude=address.getLongtitude();
						ArrayList<String>storeAddress=address.getAddress();
						ArrayList<String>storeCity=address.getCity();
						ArrayList<String>storeId=address.getId();
						ArrayList<String>storePhone=address.getPhone();
						ArrayList<String>storeState=address.getState();
						ArrayList<String>storeZip=address.getZip();		

						// An empty result shows a "No Results Found." dialog; otherwise the result
						// panel is cleared and a ShowAddress with the parallel store lists
						// replaces it.
						if(storeName.size()>0){
							BuyScreen.mBuySubLayout.setVisibility(View.GONE);
							BuyScreen.mBuySubLayout3.removeAllViews();
							BuyScreen.mBuySubLayout3.addView(new ShowAddress(TheBarHomeScreen.theBarHomeScreen, storeName, latitude, longtitude, storeAddress, storeCity, storeId, storePhone, storeState, storeZip,selected_item,
									"findplaces"));
							BuyScreen.mBuySubLayout3.setVisibility(View.VISIBLE);
						}
						else{
							AlertDialog.Builder builder=new AlertDialog.Builder(TheBarHomeScreen.theBarHomeScreen);
							builder.setTitle("No Results Found.");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {

								}
							});
							builder.show();
						}	
					}
				}
				else{
					NetWork_Information.showToast(TheBarHomeScreen.theBarHomeScreen);
				}
			}
		}
	}

	/**
	 * Loads the brand list in the background, then opens the brand dialog, or shows the network
	 * toast when parsing failed.
	 */
	private class GetParseData extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			Intent intent=new Intent(TheBarHomeScreen.theBarHomeScreen,ProgressActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			TheBarHomeScreen.theBarHomeScreen.startActivity(intent);
		}
		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			if(ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
			if(!TheBarHomeScreen.theBarHomeScreen.isFinishing())
			{
				if(result)
					showDialogWithParseData();
				else
					NetWork_Information.showToast(TheBarHomeScreen.theBarHomeScreen);}
		}
		@Override
		protected Boolean doInBackground(String... arg0)
		{
			return parseData();
		}
	}

	/**
	 * Reads each Category element's first ID text and first Name text into id and category at the
	 * same index. A missing element or text node throws, and the catch returns false. Zero
	 * categories gives empty arrays and true.
	 */
	public boolean parseData()
	{
		boolean flag=false;
		try 
		{
			GetDocumentForParsing xmlParser=new GetDocumentForParsing(brandUrl);
			Document doc=xmlParser.getDocument();
			NodeList nlist = doc.getElementsByTagName("Category");
			category=new String[nlist.getLength()];
			id=new String[nlist.getLength()];
			for(int i=0;i<nlist.getLength();i++)
			{
				Node category_id=nlist.item(i);
				Element ele=(Element)category_id;
				NodeList idList=ele.getElementsByTagName("ID");
				Node id_val=idList.item(0);
				Element ele2=(Element)id_val;
				idList=ele2.getChildNodes();
				id[i]=idList.item(0).getNodeValue();
				Node node=ele.getElementsByTagName("Name").item(0);
				Element element=(Element)node;
				NodeList list=element.getChildNodes();
				// A Name equal to "J", ignoring case, is shown with a fixed longer label; any
				// other name is kept as is.
				if(list.item(0).getNodeValue().equalsIgnoreCase("J"))
					category[i]="J&B";
				else
					category[i]=list.item(0).getNodeValue();
			}
			flag=true;
		} 
		catch (Exception e) 
		{
			if(ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
		}
		return flag;
	}

	private class GetParseSubData extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			Intent intent=new Intent(TheBarHomeScreen.theBarHomeScreen,ProgressActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			TheBarHomeScreen.theBarHomeScreen.startActivity(intent);
		}
		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			if(ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
			if(!TheBarHomeScreen.theBarHomeScreen.isFinishing())
			{
				if(result)
					showDialogWithSubParseData();
				else{
					brand.setText("Select a Brand");
					NetWork_Information.showToast(TheBarHomeScreen.theBarHomeScreen);
				}}
		}
		@Override
		protected Boolean doInBackground(String... arg0)
		{

			return parseSubData();
		}
	}

	/**
	 * Reads TotalItemCount from the first CollectionOfSubCategory into count_items, then fills
	 * sub_id and subcategory from each SubCategory element. A missing element, an empty node or a
	 * non-numeric count returns false.
	 */
	public boolean parseSubData()
	{
		boolean flag=false;
		try{
			GetDocumentForParsing parser=new GetDocumentForParsing(appendedUrl);
			Document doc1=parser.getDocument();
			NodeList li = doc1.getElementsByTagName("CollectionOfSubCategory");
			Node n=li.item(0);
			Element e=(Element) n;
			li=e.getElementsByTagName("TotalItemCount");
			n=li.item(0);
			e=(Element) n;
			li=e.getChildNodes();
			// count_items is read later by ShowSimpleDialog to decide whether the brand has
			// flavors at all.
			count_items=Integer.parseInt(li.item(0).getNodeValue());
			NodeList list = doc1.getElementsByTagName("SubCategory");
			subcategory=new String[list.getLength()];
			sub_id=new String[list.getLength()];
			System.out.println("Length"+list.getLength());
			for(int i=0;i<list.getLength();i++)
			{
				Node sub_category=list.item(i);
				Element ele1=(Element)sub_category;
				NodeList subIdList=ele1.getElementsByTagName("ID");
				Node id_val=subIdList.item(0);
				Element ele2=(Element)id_val;
				subIdList=ele2.getChildNodes();
				sub_id[i]=subIdList.item(0).getNodeValue();

				subIdList=ele1.getElementsByTagName("Name");
				Node node=subIdList.item(0);
				Element ele=(Element)node;
				subIdList=ele.getChildNodes();
				subcategory[i]=subIdList.item(0).getNodeValue();
			}
			flag=true;
		}
		catch(Exception e){
			if(ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
		}
		return flag;
	}

	/**
	 * Runs after a brand pick to load its flavors and decide whether the flavor button is needed.
	 */
	private class ShowSimpleDialog extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			Intent intent=new Intent(TheBarHomeScreen.theBarHomeScreen,ProgressActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			TheBarHomeScreen.theBarHomeScreen.startActivity(intent);
		}
		@Override
		protected Boolean doInBackground(String... arg0) 
		{
			return parseSubData();	
		}
		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);
			if(ProgressActivity.pAct!=null)
				ProgressActivity.pAct.finish();
			if(!TheBarHomeScreen.theBarHomeScreen.isFinishing())
			{
				if(result){
					// Zero flavors: the brand's own ID and name become the selection, so the
					// search can go ahead without a flavor. For a brand at index 2 this sets
					// selected_id to id[2].
					if(count_items==0){
						selected_id=(String)id[which_index];
						selected_item=(String)category[which_index];
						flavor.setText("Select a Flavor");
						flavor.setEnabled(false);
					}
					else if(count_items>0){
						flavor.setEnabled(true);
						flavor.setText("Select a Flavor");
						selected_id=null;
					}
				}
				else{
					flavor.setText("Select a Flavor");
					flavor.setEnabled(false);
					NetWork_Information.showToast(TheBarHomeScreen.theBarHomeScreen);
				}}
		}
	}

	//method to display brand
	public void showDialogWithParseData()
	{
		// Shows category as the dialog items, so item i there matches id[i].
		AlertDialog.Builder builder = new AlertDialog.Builder(TheBarHomeScreen.theBarHomeScreen);
		builder.setTitle("Pick an option");
		builder.setItems(category, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				which_index=item;
				// Labels over 25 characters are cut to 23 plus "...", so a 30-character name shows
				// as 26 characters.
				if(category[which_index].length()>25){
					CharSequence charSeq=category[which_index].subSequence(0,23);
					charSeq=charSeq+"...";
					brand.setText(charSeq);
				}
				else
					brand.setText(category[which_index]);
				// Builds the subcategory URL from the picked ID; both flavor tasks read it from
				// appendedUrl.
				append_str=id[which_index];
				appendedUrl="http://api.spiritsfinder.example/RestService.svc/GetSubCategories?categoryID="+append_str;
				if (NetWork_Information.isNetworkAvailable(TheBarHomeScreen.theBarHomeScreen))
					new ShowSimpleDialog().execute("Parsings");
				else
					NetWork_Information.noNetworkConnectiondialog(TheBarHomeScreen.theBarHomeScreen);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	//method to display Flavor
	public void showDialogWithSubParseData() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(TheBarHomeScreen.theBarHomeScreen);
		builder.setTitle("Pick an option");
		// Item positions match sub_id, so the pick becomes the selection the search buttons check.
		builder.setItems(subcategory, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) 
			{
				sub_which_index=item;
				selected_id=(String)sub_id[sub_which_index];
				selected_item=(String)subcategory[sub_which_index];
				if(subcategory[sub_which_index].length()>25){
					CharSequence charSeq=subcategory[sub_which_index].subSequence(0,23);
					charSeq=charSeq+"...";
					flavor.setText(charSeq);
				}
				else
					flavor.setText(subcategory[sub_which_index]);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
