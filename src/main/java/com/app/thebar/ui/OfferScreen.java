/*
 * Shows the offers page in a WebView, with a progress animation on top until a page finishes
 * loading. The constructor inflates the layout, hides the home screen's back button, starts the
 * animation and loads the page. HelloWebViewClient keeps link navigation inside the same WebView
 * and dismisses the animation when loading ends. getView hands out one shared instance held in
 * ref.
 */
package com.app.thebar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.app.thebar.ui.views.MyProgressBar;

public class OfferScreen extends RelativeLayout {

	LayoutInflater mInflator;
	View convertView;
	private static final String TAG = "Main";
	public static WebView webView_offers;
	public static OfferScreen ref;
	Context context;
	private MyProgressBar pBar;

	public OfferScreen getView(Context context) {
		if (ref == null)
			ref = new OfferScreen(context);
		this.context = context;
		return ref;
	}

	public OfferScreen(Context context) {
		super(context);
		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.offer_custom_loader, null);
		addView(convertView);
		if (TheBarHomeScreen.mTopBackBtn != null)
			TheBarHomeScreen.mTopBackBtn.setVisibility(View.GONE);
		pBar = (MyProgressBar) convertView.findViewById(R.id.progressBar);
		pBar.startAnimation();
		webView_offers = (WebView) convertView
				.findViewById(R.id.webView_offers);
		webView_offers.bringToFront();
		// Taking focus on touch down and up lets input fields in the page get the keyboard;
		// returning false leaves the event for the WebView itself.
		webView_offers.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		webView_offers.setWebViewClient(new HelloWebViewClient());
		// JavaScript is enabled before loadUrl so the page's scripts run on the first load.
		webView_offers.getSettings().setJavaScriptEnabled(true);

		webView_offers
				.loadUrl("http://m.sample-host.example/offers.aspx?bpMobgtw=1");

	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		} 

		@Override
		public void onPageFinished(WebView view, String url) {
			// The isShown check means later page loads, after the bar is gone, skip the dismiss.
			if (pBar.isShown())
				pBar.dismiss();
		} 

	}

}
