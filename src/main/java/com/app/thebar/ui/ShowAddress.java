/*
 * Shows a list of stores (name, address and phone) and puts a BuyTopSubBarView titled with the
 * selected item into the home screen's top sub-bar. It also takes over the home screen's shared
 * back button so that back presses step through the BuyScreen panes. Store data arrives as
 * parallel ArrayLists that share one index. The constructor flattens them into the sName, sAddress
 * and sPhone arrays, which each list row then reads by its position. Tapping a row opens
 * ShowTotalBarsOnMap for that store, and tapping a row's phone number offers to call it. One
 * instance is cached in the static ref and handed out by getView, and all navigation works through
 * static views and flags on TheBarHomeScreen, BuyScreen, FindBar and GetAddress.
 */
package com.app.thebar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.thebar.utils.BuyTopSubBarView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class ShowAddress extends RelativeLayout {
	/**
	 * Per-store display strings, filled by index in the constructor. Each list row reads them by
	 * its position, so all three arrays have storeName.size() entries.
	 */
	String[] sAddress;
	String[] sName;
	String[] sPhone;
	LayoutInflater mInflator;
	ArrayList<String> storeName;
	ArrayList<String> latitude;
	ArrayList<String> longtitude;
	ArrayList<String> storeAddress;
	ArrayList<String> storeCity;
	ArrayList<String> storeId;
	ArrayList<String> storePhone;
	ArrayList<String> storeState;
	ArrayList<String> storeZip;
	View convertView;
	 GoogleAnalyticsTracker tracker;
	 Context context;
	 /**
	  * Shared instance returned by getView. Only the find-bars, current-location branch of the
	  * back handler sets it back to null.
	  */
	 public static  ShowAddress ref;
	 
	  /**
	   * Only the first call builds the view. Later calls return the cached ref with its original
	   * store data and ignore the passed lists, selected_item and activity, until a back press
	   * empties that pane and the next call builds it anew.
	   */
	  public ShowAddress getView(Context context,ArrayList<String> storeName,
				ArrayList<String> latitude,ArrayList<String> longtitude,ArrayList<String> storeAddress,ArrayList<String> storeCity,
				ArrayList<String> storeId,ArrayList<String> storePhone,ArrayList<String> storeState,ArrayList<String> storeZip,String selected_item,String activity)
	  {
		  if(ref == null)
		  {
			  ref = new ShowAddress(context, storeName, latitude, longtitude, storeAddress, 
						  storeCity, storeId, storePhone, storeState, storeZip, selected_item,activity);
		  }
		  
		  // This sets context on the instance getView is called on, not on the returned ref.
		  this.context = context;
		  return ref;
	  }
	
		
	
	
	/**
	 * The steps run in this order: inflate and attach show_address, start analytics, install the
	 * back handler, keep the lists, build the top sub-bar, flatten the store data, then attach the
	 * adapter. An empty storeName list still gets an empty adapter after the no-results dialog.
	 */
	public ShowAddress(final Context context,final ArrayList<String> storeName,
			final ArrayList<String> latitude,final ArrayList<String> longtitude,final ArrayList<String> storeAddress,final ArrayList<String> storeCity,
			final ArrayList<String> storeId,final ArrayList<String> storePhone,final ArrayList<String> storeState,final ArrayList<String> storeZip,String selected_item,String activity) {
		super(context);
		
		mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView =mInflator.inflate(R.layout.show_address, null);
		this.addView(convertView);
		tracker = GoogleAnalyticsTracker.getInstance();
        // The tracker is started against the home activity, and the row click listener below uses
        // it to send its events.
        tracker.start("UA-XXXXXXXX-X",TheBarHomeScreen.theBarHomeScreen);
     
		
		// setOnClickListener replaces whatever listener the shared back button had before. The
		// handler first branches on which BuyScreen flag is set (bars or stores), then on
		// FindBar.isZipLoc, then on which sub-pane is visible. It hides and empties the top-most
		// pane and shows the one beneath it.
		TheBarHomeScreen.mTopBackBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {

				System.out.println("**************");
				
				
				if(BuyScreen.isFindBarsScreen)
				{
					
					if(FindBar.isZipLoc)
					{
						
						// The first visible pane in the order mBuySubLayout, then mBuySubLayout3,
						// decides the step. For example, with mBuySubLayout3 showing, it and the
						// sub-bar are cleared and mBuySubLayout2 comes back.
						if (BuyScreen.mBuySubLayout.getVisibility() == RelativeLayout.VISIBLE) {
							Log.v(
									"BuyScreen.mBuySubLayout.getVisibility() == RelativeLayout.VISIBLE",						 
									"check");
		
							TheBarHomeScreen.mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
		
							BuyScreen.mBuySubLayout.setVisibility(RelativeLayout.GONE);
							BuyScreen.mBuySubLayout.removeAllViews();
		
							BuyScreen.mBuyMainTabLayout.setVisibility(RelativeLayout.VISIBLE);
							// Back at the main tabs there is no level left to return to, so the
							// button is hidden.
							TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
						}else if(BuyScreen.mBuySubLayout3.getVisibility() == RelativeLayout.VISIBLE)
						{
							System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%DDDDD");
							
							TheBarHomeScreen.sub_tpBarLt.setVisibility(RelativeLayout.GONE);
							TheBarHomeScreen.sub_tpBarLt.removeAllViews();
							
							BuyScreen.mBuySubLayout3.setVisibility(RelativeLayout.GONE);
							BuyScreen.mBuySubLayout3.removeAllViews();
		
							BuyScreen.mBuySubLayout2.setVisibility(RelativeLayout.VISIBLE);
							TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
						}
						else
						{
							// If neither pane checked above is visible, mBuySubLayout2 is treated
							// as the top pane. It steps back to mBuySubLayout and clears
							// GetAddress.isGetaddress.
							System.out.println("GGGGGGGGGG");
							BuyScreen.mBuySubLayout2.setVisibility(RelativeLayout.GONE);
							BuyScreen.mBuySubLayout2.removeAllViews();		
							BuyScreen.mBuySubLayout.setVisibility(RelativeLayout.VISIBLE);
							TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
							GetAddress.isGetaddress = false;
						}
					}
					else
					{
						
						// For a search that is neither by zip nor by current location, one press
						// goes straight back to the main tabs.
						if (!FindBar.isCurrentLoc) {
							
							System.out.println("!!!!!!!!!!");
							
							BuyScreen.isBuyBarChildDisplay = false;
		
							TheBarHomeScreen.sub_tpBarLt.setVisibility(RelativeLayout.GONE);
							TheBarHomeScreen.sub_tpBarLt.removeAllViews();
							
							TheBarHomeScreen.mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
		
							BuyScreen.mBuyMainTabLayout.setVisibility(RelativeLayout.VISIBLE);
		
							BuyScreen.mBuySubLayout.setVisibility(RelativeLayout.GONE);
							BuyScreen.mBuySubLayout.removeAllViews();
		
							TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
		
						}else
						{
							System.out.println("EEELELELEE");
							// Clearing the flag means the next back press takes the branch above
							// and returns to the main tabs.
							FindBar.isCurrentLoc = false;
							
							TheBarHomeScreen.sub_tpBarLt.setVisibility(RelativeLayout.GONE);
							TheBarHomeScreen.sub_tpBarLt.removeAllViews();
		
							// Remove the ShowAddress view and show the result pane
							ShowAddress.this.setVisibility(ShowAddress.this.GONE);
							BuyScreen.mBuySubLayout.setVisibility(RelativeLayout.VISIBLE);
		
							ShowAddress.this.removeAllViews();
							// The emptied pane is not handed out again by getView.
							ref = null;
		
						}
					}
					}//FIND BAR
				else if(BuyScreen.isFindStoresScreen)
				{
					if(FindBar.isZipLoc)
					{
						// Each press peels one level in this order: mBuySubLayout3 goes to
						// mBuySubLayout4, mBuySubLayout4 goes to mBuySubLayout, and mBuySubLayout
						// goes to the main tabs. If none of these panes is visible, the press does
						// nothing.
						if(BuyScreen.mBuySubLayout3.getVisibility() == RelativeLayout.VISIBLE)
						{
							System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%");
							
							TheBarHomeScreen.sub_tpBarLt.setVisibility(RelativeLayout.GONE);
							TheBarHomeScreen.sub_tpBarLt.removeAllViews();
							BuyScreen.mBuySubLayout3.setVisibility(RelativeLayout.GONE);
							BuyScreen.mBuySubLayout3.removeAllViews();
		
							BuyScreen.mBuySubLayout4.setVisibility(RelativeLayout.VISIBLE);
							TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
						}
						else if(BuyScreen.mBuySubLayout4.getVisibility() == RelativeLayout.VISIBLE)
						{
							System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPP");
							TheBarHomeScreen.sub_tpBarLt.setVisibility(RelativeLayout.GONE);
							TheBarHomeScreen.sub_tpBarLt.removeAllViews();
							BuyScreen.mBuySubLayout4.setVisibility(RelativeLayout.GONE);
							BuyScreen.mBuySubLayout4.removeAllViews();
		
							BuyScreen.mBuySubLayout.setVisibility(RelativeLayout.VISIBLE);
							TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
							
							
						}
						else if(BuyScreen.mBuySubLayout.getVisibility() == RelativeLayout.VISIBLE)
						{
							System.out.println("TTTTTTTTTTTTTTTTTTTT");
							TheBarHomeScreen.sub_tpBarLt.setVisibility(RelativeLayout.GONE);
							TheBarHomeScreen.sub_tpBarLt.removeAllViews();
							TheBarHomeScreen.mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
		
							BuyScreen.mBuyMainTabLayout.setVisibility(RelativeLayout.VISIBLE);
		
							BuyScreen.mBuySubLayout.setVisibility(RelativeLayout.GONE);
							BuyScreen.mBuySubLayout.removeAllViews();
		
							TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
						}
					}
					else
					{
						// This works the same as the matching find-bars branch: it leaves the
						// store list for the main tabs.
						if (!FindBar.isCurrentLoc) {
							
							System.out.println("TTTTTTTTTTTTTTTTTTTT");
							
							BuyScreen.isBuyBarChildDisplay = false;
		
							TheBarHomeScreen.sub_tpBarLt.setVisibility(RelativeLayout.GONE);
							TheBarHomeScreen.sub_tpBarLt.removeAllViews();
							
							TheBarHomeScreen.mThebarMainLayout.setBackgroundResource(R.drawable.bg3);
		
							BuyScreen.mBuyMainTabLayout.setVisibility(RelativeLayout.VISIBLE);
		
							BuyScreen.mBuySubLayout.setVisibility(RelativeLayout.GONE);
							BuyScreen.mBuySubLayout.removeAllViews();
		
							TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
		
						}else
						{
							System.out.println("EEELELELEE");
							// Unlike the find-bars branch, this path leaves ref set.
							FindBar.isCurrentLoc = false;
							
							TheBarHomeScreen.sub_tpBarLt.setVisibility(RelativeLayout.GONE);
							TheBarHomeScreen.sub_tpBarLt.removeAllViews();
		
							// Remove the ShowAddress view and show the result pane
							ShowAddress.this.setVisibility(ShowAddress.this.GONE);
							BuyScreen.mBuySubLayout.setVisibility(RelativeLayout.VISIBLE);
		
							ShowAddress.this.removeAllViews();
		
						}
					}
				}
				
			}
		});
		
		
		this.storeName = storeName;
		this.latitude = latitude;
		this.longtitude = longtitude;
		this.storeAddress = storeAddress;
		this.storeCity = storeCity;
		this.storeId = storeId;
		this.storePhone = storePhone;
		this.storeState = storeState;
		this.storeZip = storeZip;
		
		// Long titles are cut for the sub-bar. A 25-character name becomes its first 20 characters
		// plus "...", which is 23 characters. A null title is passed through unchanged.
		if(selected_item !=null && selected_item.length()>20)
		{
			selected_item = selected_item.substring(0,20)+"...";
		}
		
		
		
		TheBarHomeScreen.sub_tpBarLt.addView(new BuyTopSubBarView(context, selected_item,storeName ,latitude, longtitude, storeAddress, storeCity, storeState, storeZip, storePhone, activity));
		
		TheBarHomeScreen.sub_tpBarLt.setVisibility(RelativeLayout.VISIBLE);
		
		// The static viewBtn is touched only after the BuyTopSubBarView above has been created and
		// added.
		BuyTopSubBarView.viewBtn.setClickable(true);
		BuyTopSubBarView.viewBtn.refreshDrawableState();
		BuyTopSubBarView.viewBtn.requestFocus();
		
		
		LayoutInflater inflater=TheBarHomeScreen.theBarHomeScreen.getLayoutInflater();

		View layout=inflater.inflate(R.layout.show_address_custom_list, null);

		TextView tv1=(TextView)layout.findViewById(R.id.showAddressTextView2);

		// The arrays are sized by storeName, and the loop below indexes every list with the same
		// i. Each of those lists must therefore hold at least storeName.size() entries, or get
		// throws IndexOutOfBoundsException.
		sAddress = new String[storeName.size()];
		sName = new String[storeName.size()];
		sPhone = new String[storeName.size()];

		final ListView addressList = (ListView) convertView.findViewById(R.id.addressList);
		
		
		
		addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, final int pos, long arg3) {

				// activity must be non-null. Any value other than "findbar" (ignoring case) is
				// tracked as a places event.
				if(activity.equalsIgnoreCase("findbar"))
				{
				
				tracker.trackEvent("Find bars:View map from store list", "Action Find bars:View map from store list",
						"", 1);
				}
				else
				{
					tracker.trackEvent("Find places:View map from store list", "Action Find places:View map from store list",
							"", 1);
				}
				
				// dispatch sends the queued event now instead of waiting for a later send.
				tracker.dispatch();

				// The full lists go to the map together with the tapped position, so the map
				// screen can tell which store was chosen.
				Intent intent = new Intent(TheBarHomeScreen.theBarHomeScreen,
						ShowTotalBarsOnMap.class);
				intent.putStringArrayListExtra("latitude", latitude);
				intent.putStringArrayListExtra("longtitude", longtitude);
				intent.putStringArrayListExtra("storeName", storeName);
				intent.putStringArrayListExtra("storeAddress", storeAddress);
				intent.putStringArrayListExtra("storeCity", storeCity);
				intent.putStringArrayListExtra("storePhone", storePhone);
				intent.putStringArrayListExtra("storeState", storeState);
				intent.putStringArrayListExtra("storeZip", storeZip);
				intent.putExtra("position", pos);
				intent.putExtra("activity", "single");
				TheBarHomeScreen.theBarHomeScreen.startActivity(intent);

			}
		});

		// With no stores, the dialog's OK button only dismisses it, and the list stays empty.
		if(storeName.size() == 0)
		{
			AlertDialog.Builder builder=new AlertDialog.Builder(TheBarHomeScreen.theBarHomeScreen);
			builder.setTitle("No Results Found.");
			
			 
		       
		    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           
		           public void onClick(DialogInterface arg0, int arg1) {
		           }  
		         }); 
		    
		    builder.show();
		}

		for (int i = 0; i < storeName.size(); i++) {

			// For example, "12 Main St", "Austin", "TX" and "78701" give "12 Main St\nAustin,   TX
			// 78701\n", which is three lines with an empty last one.
			sAddress[i] = storeAddress.get(i) + "\n" + storeCity.get(i) + ",   "
					+ storeState.get(i) + "  " + storeZip.get(i) + "\n";
			sName[i]=storeName.get(i);
			// The empty-string concatenation turns each phone entry into a String, so a null entry
			// shows as the text null.
			sPhone[i] = "" + storePhone.get(i);

		}

		// The adapter is backed by storeName, so the row count is storeName.size(). Row content
		// comes from the arrays built above, not from the adapter's text view id.
		ListHandler listHandler = new ListHandler(TheBarHomeScreen.theBarHomeScreen,
				R.layout.show_address_custom_list,
				R.id.showAddressTextView, storeName);

		addressList.setAdapter(listHandler);

	}

	/**
	 * Shows a dialog titled with the number. Call starts ACTION_CALL with a tel: URI, which
	 * Android allows only with the CALL_PHONE permission, and Cancel just closes the dialog.
	 */
	public void callTheNumber(String phnoString) {

		AlertDialog.Builder aDialog = new AlertDialog.Builder(
				TheBarHomeScreen.theBarHomeScreen);
		aDialog.setTitle(phnoString);
		aDialog.setPositiveButton("Call", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				TheBarHomeScreen.theBarHomeScreen.startActivity(new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + phnoString)));

			}
		});

		aDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		aDialog.create();

		aDialog.show();
	}

	private class ListHandler extends ArrayAdapter<String> {
		Context ct;

		public ListHandler(Context context, int resource, int textViewResourceId,
				ArrayList<String> list) {
			super(context, resource, textViewResourceId, list);
			ct = context;

		}

		/**
		 * A new row view is built on every call, and the passed convertView is never reused.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			view = new CustomArrayAdapter(ct, position);

			return view;
		}

		/**
		 * A vertical LinearLayout that wraps one inflated show_address_custom_list row and fills
		 * its name, address and phone text from the arrays at the given position.
		 */
		class CustomArrayAdapter extends LinearLayout {

			public CustomArrayAdapter(Context context, int position) {
				super(context);
				this.setOrientation(VERTICAL);

				LayoutInflater inflater = TheBarHomeScreen.theBarHomeScreen
						.getLayoutInflater();
				View view = inflater.inflate(R.layout.show_address_custom_list, null);

				TextView label = (TextView) view.findViewById(R.id.showAddressTextView);
				label.setText(sName[position]);

				TextView label1 = (TextView) view
						.findViewById(R.id.showAddressTextView1);
				label1.setText(sAddress[position]);

				final TextView label2 = (TextView) view
						.findViewById(R.id.showAddressTextView2);
				label2.setText(sPhone[position]);
				this.addView(view);

				// Tapping the phone number offers to call it
				label2.setOnClickListener(new OnClickListener() {

					public void onClick(View view) {
						// The number is read from the label at tap time, which is the sPhone
						// string set above.
						String label2Number = label2.getText().toString();
						ShowAddress.this.callTheNumber(label2Number);
					}
				});
			}
		}
	}
}// SHOW ADDRESS
