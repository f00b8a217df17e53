/*
 * Builds the slide-in animation for screens: the view starts one full parent width to the right
 * and moves left into its own place, with no vertical movement.
 */
package com.app.thebar.ui;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Animations shared by the screens.
 */
public class AnimationHelper {

	/** Slides a view in from its own width to the right of where it stands. */
	public static Animation inFromRightAnimation() {
		return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	}
}
