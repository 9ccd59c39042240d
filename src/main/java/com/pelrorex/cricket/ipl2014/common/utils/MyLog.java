package com.pelrorex.cricket.ipl2014.common.utils;

import android.util.Log;

public class MyLog {
	
	/**
	 * Compile-time constant. When it is false, the compiler drops the Log.i call entirely.
	 */
	public static final boolean enableLog = true;
	private static final String LOG_TAG = "TV";

	public static final boolean disableBannerAds = false;
	/**
	 * used for debugging even if the internet is not available
	 */
	public static final boolean disableConnectionCheckForDebug = false;

	public static void Log(final String msg) {
		if (enableLog) {
			Log.i(LOG_TAG, msg);
		}
	}

}
