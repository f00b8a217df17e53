/*
 * Full-screen page that loads one of two bundled HTML files from the assets into a WebView and
 * closes when its back button is pressed.
 */
package com.app.thebar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Shows the Terms & Conditions (extra "type" = "terms") or the Privacy & Cookies Notice
 * ("privacy") from the assets; the back button closes it.
 */
public class TermsAndPrivacy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.terms_privacy);

		WebView webView = (WebView) findViewById(R.id.firstWebView);
		// Any "type" other than "terms", or no type at all, shows the privacy page.
		if ("terms".equals(getIntent().getStringExtra("type")))
			webView.loadUrl("file:///android_asset/terms_conditions.html");
		else
			webView.loadUrl("file:///android_asset/privacy_statement.html");

		Button back = (Button) findViewById(R.id.firstBackButton);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
