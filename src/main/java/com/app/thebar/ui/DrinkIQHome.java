/*
 * Shows the drink-information section: a WebView that starts on the bundled what.html asset, and
 * six buttons that each load a different bundled HTML page into it. Links tapped inside a page are
 * loaded in the same WebView instead of being handed to another app. Leaving through the back key
 * or the back button first calls setSearchFunction on the shared TheBarHomeScreen instance and
 * then finishes the activity.
 */
package com.app.thebar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class DrinkIQHome extends Activity {
	WebView webView_drinkiq_home;
	Button btn_whtisalcohol, btn_processalcohol, btn_effectalcohol, btn_drinkinpattern,
			btn_whnnotdrink, btn_drinkingresp, back_btn_drinkiq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		setContentView(R.layout.drinkiq_home_layout);
		initDrinkIQHome();

	}

	@Override
	public boolean onKeyDown(int keyValue, KeyEvent event) {
		// Only the back key is acted on; the method returns false for every key, so none is
		// reported as consumed.
		if (keyValue == KeyEvent.KEYCODE_BACK) {

			// Runs before finish, so the home screen restores its search setup while this activity
			// closes.
			TheBarHomeScreen.theBarHomeScreen.setSearchFunction();

			finish();

		}

		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * Loading home screen.
	 */
	private void initDrinkIQHome() {
		// The addresses are joined with no separator and loaded as HTML text, but the loadUrl call
		// right after it replaces this as the page being loaded, so the asset is what appears.
		String summary = "";
		summary += "http://www.drinkiq.com";
		summary += "http://pubs.niaaa.nih.gov/publications/children.pdf";
		summary += "http://www.drinkiq.com/en-US/Pages/laws-and-regulations.aspx";
		summary += "http://www.niaaa.nih.gov/Publications/AlcoholResearch/default.htm";
		summary += "http://pubs.niaaa.nih.gov/publications/brochurewomen/women.htm";
		summary += "http://www.niaaa.nih.gov";
		summary += "http://www.health.gov/dietaryguidelines/dga2005/document/pdf/Chapter9.pdf";
		webView_drinkiq_home = (WebView) findViewById(R.id.webView_drinkiq_home);
		WebSettings settings = webView_drinkiq_home.getSettings();
		settings.setJavaScriptEnabled(true);
		webView_drinkiq_home.getSettings().setJavaScriptEnabled(true);

		webView_drinkiq_home.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebSettings ws = view.getSettings();
				ws.setJavaScriptEnabled(true);
				view.getZoomControls();
				// Each tapped URL reaches loadUrl in this WebView: the first test passes for every
				// string except the bare host text, and for that one string the second test
				// passes.
				if (!url.equals("www.DRINKiQ.com")) {
					System.out.println("Loading URL :" + url);
					view.loadUrl(url);
				} else if (!url.equals("http://pubs.niaaa.nih.gov/publications/children.pdf")) {
					view.loadUrl(url);
				} else if (!url.equals("http://www.drinkiq.com/en-US/Pages/laws-and-regulations.aspx")) {
					System.out.println("Loading URL :" + url);
					view.loadUrl(url);
				} else if (!url.equals("http://www.niaaa.nih.gov/Publications/AlcoholResearch/default.htm")) {
					view.loadUrl(url);
				} else if (!url.equals("http://pubs.niaaa.nih.gov/publications/brochurewomen/women.htm")) {
					view.loadUrl(url);
				} else if (!url.equals("http://www.niaaa.nih.gov")) {
					view.loadUrl(url);
				} else if (!url.equals("http://www.health.gov/dietaryguidelines/dga2005/document/pdf/Chapter9.pdf")) {
					view.loadUrl(url);
				}

				// Returning true tells the WebView the URL was handled here, since it was already
				// loaded above.
				return true;
			}

		});

		webView_drinkiq_home.loadData(summary, "text/html", "UTF-8");
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// The same page the first button loads, so the section opens on it.
		webView_drinkiq_home.loadUrl("file:///android_asset/what.html");

		btn_whtisalcohol = (Button) findViewById(R.id.btn_whtisalcohol);
		btn_whtisalcohol.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				webView_drinkiq_home.loadUrl("file:///android_asset/what.html");
			}
		});

		btn_processalcohol = (Button) findViewById(R.id.btn_processalcohol);
		btn_processalcohol.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				webView_drinkiq_home.loadUrl("file:///android_asset/processing.html");
			}
		});

		btn_effectalcohol = (Button) findViewById(R.id.btn_effectalcohol);
		btn_effectalcohol.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				webView_drinkiq_home.loadUrl("file:///android_asset/effects.html");
			}
		});

		btn_drinkinpattern = (Button) findViewById(R.id.btn_drinkinpattern);
		btn_drinkinpattern.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				webView_drinkiq_home.loadUrl("file:///android_asset/patterns.html");
			}
		});

		btn_whnnotdrink = (Button) findViewById(R.id.btn_whnnotdrink);
		btn_whnnotdrink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				webView_drinkiq_home.loadUrl("file:///android_asset/whennotto.html");
			}
		});

		btn_drinkingresp = (Button) findViewById(R.id.btn_drinkingresp);
		btn_drinkingresp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				webView_drinkiq_home.loadUrl("file:///android_asset/responsibility.html");
			}
		});

		back_btn_drinkiq = (Button) findViewById(R.id.back_btn);
		back_btn_drinkiq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Mirrors the back-key path in onKeyDown, so both ways out leave the home screen
				// set up the same way.
				TheBarHomeScreen.theBarHomeScreen.setSearchFunction();
				finish();
			}
		});
	}

}
