/*
 * Checks FontUtils.getTypeface. Asking twice for one font id returns the same cached Typeface,
 * another id also loads from the assets, and an id outside the known set, 5 here, throws
 * IllegalArgumentException.
 */
package com.pelrorex.cricket.ipl2014.common.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void loadsEachFontFromTheAssetsOnce() {
		assertSame(FontUtils.getTypeface(context, FontUtils.ENGLISH_FONT_BOLD),
				FontUtils.getTypeface(context, FontUtils.ENGLISH_FONT_BOLD));
		assertNotNull(FontUtils.getTypeface(context, FontUtils.NON_ENGLISH_FONT_REGULAR));
	}

	@Test(expected = IllegalArgumentException.class)
	public void anUnknownIdThrows() {
		FontUtils.getTypeface(context, 5);
	}
}
