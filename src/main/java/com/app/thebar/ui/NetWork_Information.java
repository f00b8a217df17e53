/*
 * Static helpers for connectivity. isNetworkAvailable asks the ConnectivityManager for the active
 * network, and the other two tell the user that there is no connection (by dialog) or that the
 * server failed (by long toast).
 */
package com.app.thebar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Tells whether the device has a network connection, and tells the user when it has none or a
 * request to the server failed.
 */
public class NetWork_Information {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline, so callers get false
		// rather than a null pointer.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void noNetworkConnectiondialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("No Network Connection")
				.setMessage("A network connection is required. Please check your connection and try again.")
				.setPositiveButton("Ok", null).show();
	}

	public static void showToast(Context context) {
		Toast.makeText(context, "Unable to connect to the server. Please try again later.",
				Toast.LENGTH_LONG).show();
	}
}
