/*
 * Shows a top bar with a title and a button that opens a map of stores. The constructor receives
 * store names, coordinates and address parts as separate lists. The button's click handler shows a
 * translucent dialog with an animated progress bar and passes every list to ShowTotalBarsOnMap in
 * an Intent. It then records an analytics event whose label depends on the activity argument.
 * getView hands back one cached instance.
 */
package com.app.thebar.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.thebar.ui.R;
import com.app.thebar.ui.ShowTotalBarsOnMap;
import com.app.thebar.ui.TheBarHomeScreen;
import com.app.thebar.ui.views.MyProgressBar;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class BuyTopSubBarView  extends RelativeLayout {

	/**
	 * ref is an instance field, so getView caches only on the object it is called on.
	 */
	public BuyTopSubBarView ref;
	View convertView;

	LayoutInflater mInflator;
	private TextView cTv;
	public  static Button viewBtn ;
	/**
	 * Static, so the dialog shown on click can be reached outside this view; nothing here
	 * dismisses it.
	 */
	public static Dialog dialog;
	GoogleAnalyticsTracker tracker ;

	public BuyTopSubBarView getView(Context context, String name , ArrayList<String> storeName , ArrayList<String> latitude, ArrayList<String> longtitude ,ArrayList<String> storeAddress,ArrayList<String> storeCity ,ArrayList<String> storeState , ArrayList<String> storeZip , ArrayList<String> storePhone , String activity){
		if(ref == null){
			ref = new BuyTopSubBarView(context ,  name , storeName , latitude , longtitude , storeAddress,storeCity,storeState,storeZip,storePhone , activity);			
		}
		return ref;

	}

	public BuyTopSubBarView(final Context context, String name , final ArrayList<String> storeName  , final ArrayList<String> latitude, final ArrayList<String> longtitude , final ArrayList<String> storeAddress,final ArrayList<String> storeCity ,
			final ArrayList<String> storeState , final ArrayList<String> storeZip , final ArrayList<String> storePhone , final String activity) {
		super(context);
		// Construction sets the home screen's shared isMoreTabClick flag.
		TheBarHomeScreen.isMoreTabClick = true; 

		mInflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.buy_top_sub_bar, null);
		addView(convertView);		
		cTv = (TextView)convertView.findViewById(R.id.bar_text);

		cTv.setText(name);	
		
		viewBtn = (Button)convertView.findViewById(R.id.view_mapButton);		
		viewBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {					
					dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
					dialog.setContentView(R.layout.custom_dialog);

					MyProgressBar mBar = (MyProgressBar)dialog.findViewById(R.id.myprogressBar);
					
					mBar.startAnimation();
					dialog.show();
					Intent intent = new Intent(TheBarHomeScreen.theBarHomeScreen, ShowTotalBarsOnMap.class);
					// Each list goes under its own key, and the receiving activity reads it back
					// by that key.
					intent.putStringArrayListExtra("latitude", latitude);
					intent.putStringArrayListExtra("longtitude", longtitude);
					intent.putStringArrayListExtra("storeName", storeName);
					intent.putStringArrayListExtra("storeAddress", storeAddress);
					intent.putStringArrayListExtra("storeCity", storeCity);
					intent.putStringArrayListExtra("storePhone", storePhone);
					intent.putStringArrayListExtra("storeState", storeState);
					intent.putStringArrayListExtra("storeZip", storeZip);
					// The extra is always "total" here; the activity argument only chooses the
					// analytics label below.
					intent.putExtra("activity", "total");
					TheBarHomeScreen.theBarHomeScreen.startActivity(intent);
					
					tracker = GoogleAnalyticsTracker.getInstance();
					tracker.start("UA-XXXXXXXX-X", context);
					// A case-insensitive match on "findbar" logs the bars event, and any other
					// value logs the places event. dispatch then sends the queued event.
					if(activity.equalsIgnoreCase("findbar")){
						tracker.trackEvent("Find bars:View map from store list", "Action Find bars:View map from store list", "", 1);
					}
					else{
						tracker.trackEvent("Find places: View map from store list", "Action Find places: View map from store list", "", 1);	
					}
					tracker.dispatch();	
			}
		});

	}

}
