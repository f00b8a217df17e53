/*
 * Shows a feedback screen whose button opens an email composer already addressed to support with a
 * fixed subject. The view is also the button's click listener. Setting isEmailActivity before
 * launching the composer makes every later window-focus change show the top back button again.
 */
package com.app.thebar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class Feedback extends RelativeLayout implements View.OnClickListener {
	LayoutInflater mInflator;
	View convertView;
	public static Feedback ref = null;
	Context context;
	Button reviewButton;
	Button feedbackButton;
	AlertDialog.Builder builder;
	boolean isEmailActivity = false;

	public Feedback getView(Context context) {
		if (ref == null) {
			ref = new Feedback(context);
		}
		this.context = context;
		return ref;
	}

	public Feedback(Context context) {
		super(context);

		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflator.inflate(R.layout.feedback_layoutnew, null);
		addView(convertView);
		
		TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
		
		// Looked up on this layout, which finds the button inside the inflated convertView added
		// just above.
		feedbackButton = (Button) findViewById(R.id.feedbackButton);
		feedbackButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View button) {
		if (button == feedbackButton) {
			// EXTRA_EMAIL takes a String array of recipients; the text/plain type limits the
			// chooser to apps that accept plain text.
			Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			String aEmailList[] = { "support@cocktail-guide.example" };
			                    
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Android App Feedback");
			emailIntent.setType("text/plain");
			isEmailActivity = true;
			TheBarHomeScreen.theBarHomeScreen.startActivity(emailIntent);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag is never cleared, so after the first email launch every focus change, gained or
		// lost, makes the back button visible again.
		if (isEmailActivity) {
			TheBarHomeScreen.mTopBackBtn.setVisibility(View.VISIBLE);
		}
	}
	

}
