/*
 * Stand-in for Google Maps' map activity (the maps library, a renderer, can't be had here): a
 * plain activity.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
