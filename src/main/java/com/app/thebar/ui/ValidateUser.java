/*
 * Decides whether the user may enter the app. If a previous passing check was remembered, the home
 * screen opens at once and this activity finishes. Otherwise a residence dialog opens first, and
 * its OK button reveals the date picker. The Enter button turns the picked date into text and
 * compares it with the moment 21 years before now. A pass stores the remember choice and opens the
 * home screen, while a fail shows an error dialog. Analytics events are recorded and dispatched at
 * each decision, and links in the bottom text open the terms or privacy screen.
 */
package com.app.thebar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;

import com.app.thebar.utils.LinkEnabledTextView;
import com.app.thebar.utils.TextLinkClickListener;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class asks the user to confirm residence in the United States and
 * checks that the entered birth date meets the legal drinking age.
 */

public class ValidateUser extends Activity implements View.OnClickListener 
{
	/**
	 * Set to the running instance at the start of every onCreate, so other code can reach the live
	 * activity.
	 */
	public static ValidateUser valid;
	static String userDate;
	LinkEnabledTextView bottomText;
	Button enterbtn;
	CheckBox remember_me;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog's switch.
	 */
	final int DIALOG_OK = 1;
	final int DIALOG_ERROR = 2;
	final int rem = 3;
	int current_day = 0;
	int current_month = 0;
	int current_year = 0;
	/**
	 * Filled from the date picker only when Enter is clicked, then joined into Birth_date.
	 */
	int Birth_day = 0;
	int Birth_month = 0;
	int Birth_year = 0;
	static int count = 1;
	Dialog dialog;
	/**
	 * Day, month and year joined with slashes and no zero padding, for example "5/3/1990". The
	 * parser still reads it because numeric fields accept fewer digits than the pattern letters.
	 */
	static String Birth_date = null;
	public GoogleAnalyticsTracker tracker;
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Assigned before the remember check, so valid points at this instance even when it
		// finishes immediately.
		ValidateUser.valid = this;

		// After a birth date passed with Remember me ticked, the age check is skipped and the
		// home screen opens at once.
		if (UserSession.getAgeRemembered(this)) {
			// The return below skips all layout and dialog setup for an activity that is already
			// finishing.
			startActivity(new Intent(this, TheBarHomeScreen.class));
			finish();
			return;
		}

		// Must run before setContentView; Android rejects window feature requests after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		
		setContentView(R.layout.next);
		tracker = GoogleAnalyticsTracker.getInstance();

		// Start the tracker in manual dispatch mode...
		tracker.start("UA-XXXXXXXX-X", this);
		bottomText = (LinkEnabledTextView) findViewById(R.id.bottomText);
		String txt = getResources().getString(R.string.validateUser);
		bottomText
				.setOnTextLinkClickListener(new TextLinkClickListener() {

					@Override
					public void onTextLinkClick(View textView, String clickedString) {
						Log.v("Hyperlink clicked is :: " + clickedString,
								"Hyperlink clicked is :: " + clickedString);
						// The clicked text must match a link label exactly. Each branch closes any
						// showing progress screen, then opens TermsAndPrivacy with type "terms" or
						// "privacy".
						if (clickedString.equals("Terms & Conditions")) 
						{
							
							if(ProgressActivity.pAct != null)
								ProgressActivity.pAct.finish();
							
								Intent intent = new Intent(ValidateUser.this,TermsAndPrivacy.class);
								intent.putExtra("type","terms");
								startActivity(intent);
							
						} 
						if (clickedString.equals("Privacy & Cookies Notice")) 
						{
							
							if(ProgressActivity.pAct != null)
								ProgressActivity.pAct.finish();
							
								Intent intent = new Intent(ValidateUser.this,TermsAndPrivacy.class);
								intent.putExtra("type","privacy");
								startActivity(intent);
						}
					}
				});
		// The listener is attached first, so the links gathered here report their clicks to it.
		bottomText.gatherLinksForText(txt);
		bottomText.setTextColor(Color.WHITE);

		bottomText.setLinkTextColor(Color.WHITE);
		MovementMethod m = bottomText.getMovementMethod();
		// Installs LinkMovementMethod only when it isn't already set and links are clickable.
		// Without it, taps on link spans do nothing.
		if ((m == null || !(m instanceof LinkMovementMethod))) {
			if (bottomText.getLinksClickable()) {
				bottomText.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}

		mydatepicker = (DatePicker) findViewById(R.id.datePicker1);

		enterbtn = (Button) findViewById(R.id.Enter);
		enterbtn.setOnClickListener(this);

		remember_me = (CheckBox) findViewById(R.id.checkBox1);
		remember_me.setOnClickListener(this);
		
		// Opens the residence dialog first. The date picker becomes visible only after OK is
		// pressed there.
		showDialog(DIALOG_OK);
	}

	DatePicker mydatepicker;

	// check the date

	private void check_Birthdate() 
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Date now = new Date();
		System.out.println("Cuttent Date = " + now);
		try 
		{
			
			Date birthDay = sdf.parse(Birth_date);
			
			System.out.println("Parsed birthdate = " + birthDay);
			
			Calendar c1 = Calendar.getInstance();
			
			c1.setTime(now);
			
			// The cutoff keeps today's day, month and time of day, moved back 21 years.
			c1.add(Calendar.YEAR,-21);           //  21 years before today
			
			// Compares milliseconds. A parsed birth date is midnight of that day, so someone born
			// exactly 21 years ago today is at or before the cutoff and passes.
			if( c1.getTime().getTime() >= birthDay.getTime())
			{
				// The age-remembered flag is written only on a pass. onCreate reads it on later
				// launches to skip this screen.
				UserSession.setAgeRemembered(this, remember_me.isChecked());
				if(ProgressActivity.pAct != null)
					ProgressActivity.pAct.finish();
			
				tracker
				.trackEvent(
						"User is of U.S. legal drinking age to use application.",
						"Action User is of U.S. legal drinking age to use application.", "", 1);
				tracker.dispatch();
				Intent intent = new Intent(this, TheBarHomeScreen.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {

				tracker
						.trackEvent(
								"User is not of U.S. legal drinking age to use application.",
								"Action User is not of U.S. legal drinking age to use application.",
								"", 1);
				tracker.dispatch();
				System.out.println("++++++++++++++++ not Applicable");
				// OK in the error dialog leaves the user here to pick another date; Exit finishes
				// the activity.
				showDialog(DIALOG_ERROR);
			}
		} catch (ParseException e) {
			
			// On a parse error or any other exception, only the progress screen is closed. No
			// dialog appears and the user stays on this screen.
			if(ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			
			System.out.println("Error parsing date");
		}
		catch (Exception exc) {
			
			if(ProgressActivity.pAct != null)
				ProgressActivity.pAct.finish();
			
			exc.printStackTrace();
		
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		AlertDialog.Builder builder = null;

		// Any id other than the two dialog ids leaves dialog null, and null is returned.
		switch (id) {
		case DIALOG_OK:
			builder = new AlertDialog.Builder(this);
			builder.setMessage("To enter drinksapp.example app you must reside in the United States.");

			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Fetches and starts the shared tracker again before logging, then
							// shows the date picker.
							tracker = GoogleAnalyticsTracker.getInstance();
							// Start the tracker in manual dispatch mode...
							tracker.start("UA-XXXXXXXX-X",
									ValidateUser.this);
							tracker.trackEvent("User is from U.S.",
									"Action User is from U.S.", "", 1);
							tracker.dispatch();
							mydatepicker.setVisibility(View.VISIBLE);

							dialog.dismiss();
						}
					});
			
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							tracker = GoogleAnalyticsTracker.getInstance();
							// Start the tracker in manual dispatch mode...
							tracker.start("UA-XXXXXXXX-X",
									ValidateUser.this);
							tracker.trackEvent("User is not from U.S.",
									"Action User is not from U.S.", "", 1);
							tracker.dispatch();
							// Cancel finishes the activity, so a user who declines residence
							// cannot continue.
							finish();
						}
					});
			dialog = builder.create();

			break;

		case DIALOG_ERROR:
			builder = new AlertDialog.Builder(this);
			builder.setMessage("You are not of U.S. legal drinking age to use this application.");

			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						// Left empty; pressing an AlertDialog button dismisses the dialog anyway.
						public void onClick(DialogInterface dialog, int which) 
						{
							
						}
					});
			
			builder.setNegativeButton("Exit",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							finish();
						}
					});
			dialog = builder.create();
			break;

		}
		return dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {

		// Swaps the checkbox drawable to match its new state and stores setRememberMe. The
		// age-remembered flag is stored separately, and only after a passing check.
		if (v == remember_me) {
			
			if(remember_me.isChecked())
			{
				remember_me.setButtonDrawable(R.drawable.ckbox_ck);
				UserSession.setRememberMe(this, true) ;
			}
			else
			{
				remember_me.setButtonDrawable(R.drawable.ckbox_unck);
				UserSession.setRememberMe(this, false) ;
			}
			
			
		}

		if (v == enterbtn) {

			mydatepicker.clearChildFocus(getCurrentFocus());
			Birth_day = mydatepicker.getDayOfMonth();
			// DatePicker months count from zero, so adding one matches the MM field of the parser.
			Birth_month = mydatepicker.getMonth() + 1;
			Birth_year = mydatepicker.getYear();
			// Example: day 5, picker month 2 and year 1990 become "5/3/1990", which is then
			// checked against the 21-year cutoff.
			Birth_date = Birth_day + "/" + Birth_month + "/" + Birth_year;
			check_Birthdate();

		}

	}
}
