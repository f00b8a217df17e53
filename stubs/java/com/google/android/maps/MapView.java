/*
 * Stand-in for Google Maps' map view (a renderer, which can't be had here): it draws no map but
 * keeps its overlays, and its controller keeps the center and zoom it is given.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();

	/**
	 * This stub needs no apiKey attribute, where the real view throws without one.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}
}
