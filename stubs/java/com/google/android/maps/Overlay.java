/*
 * Stand-in for Google Maps' overlay (see MapView): something a map view shows on its map.
 */
package com.google.android.maps;

/**
 * This stub is empty, where the real class has draw and tap methods.
 */
public abstract class Overlay {
}
