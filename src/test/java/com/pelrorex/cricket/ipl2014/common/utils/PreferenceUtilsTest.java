/*
 * Checks the counters and flags that PreferenceUtils keeps, with each test starting from an empty
 * store.
 */
package com.pelrorex.cricket.ipl2014.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void countsLaunchesAndKeepsTheTwoDaysApart() {
		// updateAppLaunch returns the count from before it adds one: 0, then 1, leaving 2 stored.
		assertEquals(0, PreferenceUtils.updateAppLaunch(context));
		assertEquals(1, PreferenceUtils.updateAppLaunch(context));
		assertEquals(2, PreferenceUtils.getNumberOfTimesAppLaunched(context));

		PreferenceUtils.commitPromoDataUpdatedDay(context, 5);
		// The promo day and the data day use separate keys, and a day never written reads as -1.
		assertEquals(-1, PreferenceUtils.getDataUpdatedDay(context));
		PreferenceUtils.commitDataUpdatedDay(context, 7);
		assertEquals(5, PreferenceUtils.getPromoDataUpdatedDay(context));
		assertEquals(7, PreferenceUtils.getDataUpdatedDay(context));
	}

	@Test
	public void keepsTheRatedAndSharedFlags() {
		assertFalse(PreferenceUtils.isRatingDone(context));
		// The rated flag can only be set, while the share flag takes a value and can be cleared
		// again.
		PreferenceUtils.commitRatingDone(context);
		assertTrue(PreferenceUtils.isRatingDone(context));

		assertFalse(PreferenceUtils.isShareDone(context));
		PreferenceUtils.commitShare(context, true);
		assertTrue(PreferenceUtils.isShareDone(context));
		PreferenceUtils.commitShare(context, false);
		assertFalse(PreferenceUtils.isShareDone(context));
	}
}
