/*
 * Stand-in for Google Maps' map controller (see MapView): it keeps the center and zoom level.
 */
package com.google.android.maps;

public class MapController {

	GeoPoint center;
	int zoom = 1;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	/**
	 * The zoom is not clamped here, unlike the real controller.
	 */
	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		return zoom;
	}
}
