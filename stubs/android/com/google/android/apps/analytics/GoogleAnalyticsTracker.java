/*
 * Stand-in for the Google Analytics tracker, which can't be had here: it logs each page view
 * with android.util.Log and sends nothing. Only the members the app calls.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	public static final String LOG_TAG = "GoogleAnalyticsTracker";

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
		Log.i(LOG_TAG, "session started: " + accountId);
	}

	public void trackPageView(String page) {
		Log.i(LOG_TAG, "page view: " + page);
	}

	/**
	 * Empty in this stub, so nothing is sent; the real tracker's dispatch sends its queued hits to
	 * Google Analytics.
	 */
	public void dispatch() {
	}

	public void stopSession() {
		Log.i(LOG_TAG, "session stopped: " + accountId);
		accountId = null;
	}
}
