/*
 * Checks what the analytics wrapper sends, read back from the log under the tracker's tag.
 * StartAnalytics opens the session and records a view of the app name by itself. Each Log call
 * records a form-encoded page under a fixed prefix, with "/" becoming %2F and a space "+". A null
 * page records the prefix alone.
 */
package com.pelrorex.cricket.ipl2014.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GAnalyticsTest {

	@Test
	public void tracksTheSessionAndEncodedPageViews() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		GAnalytics.StartAnalytics(activity);
		GAnalytics.Log(activity, "Cricket TV" + GAnalytics.PAGE_HOME);
		GAnalytics.Log(activity, null);
		GAnalytics.stopSession();

		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GoogleAnalyticsTracker.LOG_TAG)) {
			logged.add(item.msg);
		}
		assertEquals(Arrays.asList("session started: UA-XXXXXXXX-X",
				"page view: android_Entertainment%2FCricket+TV",
				"page view: android_Entertainment%2FCricket+TV%2FHome",
				"page view: android_Entertainment",
				"session stopped: UA-XXXXXXXX-X"), logged);
	}
}
