/*
 * Stand-in for the ad service's banner view (an ad service is not rebuilt here): a plain,
 * empty view.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.view.View;

public class MMAdView extends View {

	/**
	 * This stub ignores its ad arguments and requests no ads.
	 */
	public MMAdView(Context context, String appId, String adType, int refreshInterval) {
		super(context);
	}
}
