/*
 * Map screen for stores. onCreate reads parallel string lists from the intent, picks which store
 * indexes to show, and hands them to StoreOverlay, which builds one pinned marker per index from
 * the latitude and longitude strings. Tapping a marker calls showStore with the store's index in
 * the lists, not the marker's. The lists must share indexes, since every lookup uses one index
 * across all of them.
 */
package com.app.thebar.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.app.thebar.utils.BuyTopSubBarView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Shows stores as markers on a map: the one at "position" when "activity" is "single", all of
 * them when it is "total". Tapping a marker shows that store with a way to call it.
 */
public class ShowTotalBarsOnMap extends MapActivity {

	/**
	 * Parallel lists: index i in each one belongs to the same store.
	 */
	ArrayList<String> latitude, longtitude, storeName, storeAddress, storeCity, storePhone,
			storeState, storeZip;
	MapView mapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_on_map);

		// The wait dialog the View map button shows is closed once the map is up.
		if (BuyTopSubBarView.dialog != null)
			BuyTopSubBarView.dialog.dismiss();

		Intent intent = getIntent();
		latitude = intent.getStringArrayListExtra("latitude");
		longtitude = intent.getStringArrayListExtra("longtitude");
		storeName = intent.getStringArrayListExtra("storeName");
		storeAddress = intent.getStringArrayListExtra("storeAddress");
		storeCity = intent.getStringArrayListExtra("storeCity");
		storePhone = intent.getStringArrayListExtra("storePhone");
		storeState = intent.getStringArrayListExtra("storeState");
		storeZip = intent.getStringArrayListExtra("storeZip");

		Button back = (Button) findViewById(R.id.back_button);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView barName = (TextView) findViewById(R.id.barName);
		StoreOverlay overlay = new StoreOverlay();
		if ("single".equals(intent.getStringExtra("activity"))) {
			// Without a "position" extra the first store is shown.
			int position = intent.getIntExtra("position", 0);
			overlay.stores.add(position);
			barName.setText(storeName.get(position));
		} else {
			for (int i = 0; i < storeName.size(); i++)
				overlay.stores.add(i);
			// For example, three stores give "3 Locations".
			barName.setText(storeName.size() + " Locations");
		}
		// populate must run after stores is filled: it asks size and createItem for every marker,
		// and the overlay has no markers until then.
		overlay.show();

		mapView = (MapView) findViewById(R.id.mapview);
		mapView.getOverlays().add(overlay);
		// Centres on the first marker; a single marker gets the close zoom 16 and several get the
		// wider 12. An empty list leaves the map at its default view.
		if (overlay.size() > 0) {
			MapController controller = mapView.getController();
			controller.setCenter(overlay.getItem(0).getPoint());
			controller.setZoom(overlay.size() == 1 ? 16 : 12);
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/** The store's name, address and phone, with Call and Cancel. */
	void showStore(final int i) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.address_dialog);
		((TextView) dialog.findViewById(R.id.titleOfStore)).setText(storeName.get(i));
		((TextView) dialog.findViewById(R.id.addressTextView)).setText(storeAddress.get(i) + "\n"
				+ storeCity.get(i) + ", " + storeState.get(i) + " " + storeZip.get(i));
		((TextView) dialog.findViewById(R.id.phoneTextView)).setText(storePhone.get(i));

		Button call = (Button) dialog.findViewById(R.id.clickToCall);
		// An empty phone hides Call, so no call is started with a bare "tel:" URI.
		if (storePhone.get(i).length() == 0)
			call.setVisibility(View.GONE);
		call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// ACTION_CALL dials straight away rather than opening the dialer.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + storePhone.get(i))));
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** One marker per store index in stores. */
	class StoreOverlay extends ItemizedOverlay<OverlayItem> {
		ArrayList<Integer> stores = new ArrayList<Integer>();

		StoreOverlay() {
			super(getResources().getDrawable(R.drawable.mappin));
		}

		void show() {
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			int store = stores.get(i);
			// Coordinates are parsed from strings and scaled to microdegrees, so "40.5" becomes
			// 40500000. A string that is not a number throws NumberFormatException.
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(latitude.get(store)) * 1E6),
					(int) (Double.parseDouble(longtitude.get(store)) * 1E6));
			return new OverlayItem(point, storeName.get(store), storeAddress.get(store));
		}

		@Override
		public int size() {
			return stores.size();
		}

		@Override
		protected boolean onTap(int index) {
			// index is the marker's position; stores maps it back to the store index used by the
			// lists.
			showStore(stores.get(index));
			// Returning true marks the tap as handled.
			return true;
		}
	}
}
