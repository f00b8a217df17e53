/*
 * Indeterminate spinner view inflated from layouts; changing its visibility alone starts and stops
 * it.
 */
package com.app.thebar.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The busy indicator placed in layouts: a spinning wheel that startAnimation shows and dismiss
 * stops and hides.
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In indeterminate mode the wheel spins without any progress value being set.
		setIndeterminate(true);
	}

	public void startAnimation() {
		setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		// GONE also frees the space the view took in the layout.
		setVisibility(View.GONE);
	}
}
