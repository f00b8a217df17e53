/*
 * Entry page of the drink-information section: a WebView showing the bundled drinkiq.html asset,
 * an enter button that opens DrinkIQHome on top of this activity, and a back path that calls
 * setSearchFunction on TheBarHomeScreen before finishing.
 */
package com.app.thebar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class DrinkIQScreen extends Activity {
	WebView mwebView;
	Button drinkiq_enter_btn, drinkiq_back_btn;


	/**Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		setContentView(R.layout.drinkiq_main_layout);
		initDrinkIQ();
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
	 * Loading initial screen.
	 */
	private void initDrinkIQ() {
		String summary = "";
		summary += "http://www.drinkiq.com";
		mwebView = (WebView) findViewById(R.id.webView_DrinkIQ_main);
		mwebView.getSettings().setJavaScriptEnabled(true);

		mwebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebSettings ws = view.getSettings();
				ws.setJavaScriptEnabled(true);
				// Every tapped URL is loaded here except the exact bare host text, which is
				// dropped; true is returned either way, so the WebView never hands a link to
				// another app.
				if (!url.equals("www.DRINKiQ.com")) {
					System.out.println("Loading URL :" + url);
					view.loadUrl(url);
				}
				return true;
			}

		});

		// The loadUrl call right after this replaces the text as the page being loaded.
		mwebView.loadData(summary, "text/html", "UTF-8");
		mwebView.loadUrl("file:///android_asset/drinkiq.html");

		drinkiq_enter_btn = (Button) findViewById(R.id.drinkiq_enter_btn);
		drinkiq_enter_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// This activity is not finished here, so it stays on the back stack and backing
				// out of DrinkIQHome returns to it.
				startActivity(new Intent(DrinkIQScreen.this,
						DrinkIQHome.class));
			}
		});

		drinkiq_back_btn = (Button) findViewById(R.id.DrinkIq_back_btn);
		drinkiq_back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				TheBarHomeScreen.theBarHomeScreen.setSearchFunction();
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyValue, KeyEvent event) {
		if (keyValue == KeyEvent.KEYCODE_BACK) {

			TheBarHomeScreen.theBarHomeScreen.setSearchFunction();
			finish();

		}
		// False is returned for every key, so none is reported as consumed.
		return false;
	}
}
