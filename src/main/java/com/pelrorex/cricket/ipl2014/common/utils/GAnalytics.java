/*
 * Sends page-view hits through the Google Analytics tracker singleton. StartAnalytics opens a
 * session and logs the app name, Log records one page path and dispatches it right away, and
 * stopSession ends the session.
 */
package com.pelrorex.cricket.ipl2014.common.utils;

import android.app.Activity;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.pelrorex.cricket.ipl2014.R;

import java.net.URLEncoder;

public class GAnalytics {
	private static final String APP_CATEGORY = "android_Entertainment";

	public static final String PAGE_HOME = "/Home";
	public static final String PAGE_MORE_APPS = "/MoreApps";
	public static final String PAGE_EXIT_PAGE = "/Exit";
	public static final String PAGE_SUB_LIST = "/SubList";
	public static final String PAGE_ENGLISH = "/English";
	public static final String PAGE_DESCRIPTION = "/Description";
	public static final String PAGE_AUDIO = "/Audio";

	public static void StartAnalytics(Activity context) {
		try {
			GoogleAnalyticsTracker.getInstance().startNewSession(
					"UA-XXXXXXXX-X", context);
			Log(context, context.getString(R.string.app_name));
		} catch (Exception e) {
		}
	}

	public static void Log(Activity context, String details) {
		try {

			// For example, details "/Home" yields "android_Entertainment//Home", which UTF-8 URL
			// encoding turns into "android_Entertainment%2F%2FHome". Null details leave just the
			// category.
			String analyticsParam = APP_CATEGORY;
			if (details != null)
				analyticsParam += ("/" + details);

			// If encoding throws, the unencoded string is tracked instead.
			try {
				analyticsParam = URLEncoder.encode(analyticsParam, "utf-8");
			} catch (Exception e) {
			}

			GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker
					.getInstance();
			tracker.trackPageView(analyticsParam);
			tracker.dispatch();

		} catch (Exception e) {
		}
	}

	/**
	 * Unlike the other two methods, this one lets exceptions from the tracker reach the caller.
	 */
	public static void stopSession() {
		GoogleAnalyticsTracker.getInstance().stopSession();
	}
}
