/*
 * Stand-in for the analytics service's tracker (an outside service that is not rebuilt here):
 * it queues the events it is given and dispatch hands them to the log.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();
	private final List<String> queue = new ArrayList<String>();
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void start(String accountId, Context context) {
		this.accountId = accountId;
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		queue.add(category + " | " + action + " | " + label + " | " + value);
	}

	/**
	 * This stub only logs queued events and always returns true, where the real tracker sends them
	 * out.
	 */
	public synchronized boolean dispatch() {
		for (String event : queue)
			Log.i("GoogleAnalyticsTracker", accountId + ": " + event);
		queue.clear();
		return true;
	}
}
