package com.app.thebar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * The Buy tab view. Its sub-layouts are static, so they always refer to the views of the most
 * recently constructed BuyScreen.
 */
public class BuyScreen extends RelativeLayout {
	public static RelativeLayout mBuyMainTabLayout;
	public static RelativeLayout mBuySubLayout;
	public static RelativeLayout mBuySubLayout2;
	public static RelativeLayout mBuySubLayout3;
	public static RelativeLayout mBuySubLayout4;
	/**
	 * The shared instance handed out by getView. It is built once and then reused.
	 */
	public static BuyScreen ref;
	Button findbar;
	Button findplace;

	View convertView;
	LayoutInflater mInflator;
	Context context;
	// to check the displayed view is BuyBar or not
	public static boolean isBuyBarChildDisplay = false;
	public static boolean isFindBarsScreen = false;
	public static boolean isFindStoresScreen = false;

	GoogleAnalyticsTracker tracker;

	String NETWORK_PROBLEM = "No NetWork";

	public BuyScreen(Context context) {
		super(context);
		this.context = context;

		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.buy_screen_layout, null);
		addView(convertView);
		tracker = GoogleAnalyticsTracker.getInstance();
		// Start the tracker in manual dispatch mode...
		tracker.start("UA-XXXXXXXX-X", TheBarHomeScreen.theBarHomeScreen);

		mBuyMainTabLayout = (RelativeLayout) convertView
				.findViewById(R.id.buy_tab_main_layout);
		mBuySubLayout = (RelativeLayout) convertView
				.findViewById(R.id.buy_tab_internal_tab2);
		mBuySubLayout2 = (RelativeLayout) convertView
				.findViewById(R.id.buy_tab_internal_tab3);
		mBuySubLayout3 = (RelativeLayout) convertView
				.findViewById(R.id.buy_tab_internal_tab4);
		mBuySubLayout4 = (RelativeLayout) convertView
				.findViewById(R.id.buy_tab_internal_tab5);

		findbar = (Button) convertView.findViewById(R.id.findBar);
		// This is to go to FindBars view
		findbar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				isBuyBarChildDisplay = true;

				tracker.trackEvent("Find Bars clicked", // Category
						"Action Find Bars clicked", // Action
						"", // Label
						1); // Value

				// In manual dispatch mode, events stay queued until dispatch is called, so this
				// sends the click now.
				tracker.dispatch();

				isBuyBarChildDisplay = true;
				TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
				TheBarHomeScreen.mThebarMainLayout
						.setBackgroundResource(R.drawable.bg);
				mBuyMainTabLayout.setVisibility(RelativeLayout.GONE);
				// Each click adds a new FindBar and swaps the main tab out for it. Here, context
				// is the constructor argument, not the field.
				mBuySubLayout.addView(new FindBar(context));

				mBuySubLayout.setVisibility(RelativeLayout.VISIBLE);

			}
		});

		findplace = (Button) convertView.findViewById(R.id.findPlaces);
		findplace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isBuyBarChildDisplay = true;

				tracker.trackEvent("Find Places clicked", // Category
						"Action Find Places clicked", // Action
						"", // Label
						1); // Value

				tracker.dispatch();
				isBuyBarChildDisplay = true;
				TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
				TheBarHomeScreen.mThebarMainLayout
						.setBackgroundResource(R.drawable.bg);
				mBuyMainTabLayout.setVisibility(RelativeLayout.GONE);
				// Same steps as the Find Bars button, but with a FindPlaces view.
				mBuySubLayout.addView(new FindPlaces(context));
				mBuySubLayout.setVisibility(RelativeLayout.VISIBLE);

			}
		});
	}

	/**
	 * Returns the shared ref and creates it on the first call. ref keeps the context it was built
	 * with; the one given here is stored on the instance this is called on, which may not be ref.
	 */
	public BuyScreen getView(Context context) {
		if (ref == null) {
			ref = new BuyScreen(context);
		}
		this.context = context;
		return ref;
	}

	// Checks for network availability
	public boolean networkCheck() {
		return NetWork_Information.isNetworkAvailable(context
				.getApplicationContext());
	}

}
