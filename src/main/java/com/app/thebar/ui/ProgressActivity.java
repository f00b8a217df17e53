/*
 * A full-screen, title-less activity that shows an animated progress bar while the My Bar tasks
 * run. It publishes itself in the static pAct so those tasks can finish it from outside, and isDis
 * tracks whether it is displaying. It finishes itself as soon as it pauses or stops, so it never
 * stays in the background. Key presses bypass the default Activity handling.
 */
package com.app.thebar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.app.thebar.ui.views.MyProgressBar;

public class ProgressActivity extends Activity {
	private MyProgressBar myProgressBar;
	public static boolean isDis = false;
	public static ProgressActivity pAct;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // call the super implementation
		// Assigned first so outside callers can finish this instance as soon as it exists.
		pAct = this;
		// Must come before setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the window title.
		setContentView(R.layout.dialog_activity);
		myProgressBar = (MyProgressBar) findViewById(R.id.progressBar);
		// Any running animation is dismissed before it is started again.
		if (myProgressBar.isEnabled())
			myProgressBar.dismiss();
		myProgressBar.startAnimation();
		isDis = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (myProgressBar.isShown())
			myProgressBar.dismiss();
		isDis = false;
		pAct.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myProgressBar.isShown())
			myProgressBar.dismiss();
		pAct.finish();
		isDis = false;
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (myProgressBar.isShown())
			myProgressBar.dismiss();
		// Finishing on pause ends the activity whenever another window takes the foreground.
		pAct.finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		// Closes at once if the home screen instance is gone, or if the home screen flagged a My
		// Bar error; that flag is cleared so it applies only once.
		if (TheBarHomeScreen.theBarHomeScreen != null) {
			if (TheBarHomeScreen.isMayBarException) {
				TheBarHomeScreen.isMayBarException = false;
			if(pAct !=null)	pAct.finish();
			}
		} else {
			pAct.finish();
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
