/*
 * Reads and writes small app state in the default SharedPreferences: two day markers for data
 * refreshes, a launch counter, and share and rating flags. Each getter falls back to its default
 * when the key is absent or the read throws, for example when a key holds a different type. Each
 * write uses commit, which saves synchronously, and exceptions from writes are caught and ignored.
 */
package com.pelrorex.cricket.ipl2014.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

	private static final String KEY_APP_RATED = "key_app_rated";
	private static final String KEY_APP_SHARED = "key_app_shared";
	private static final String KEY_APP_LAUNCHES = "key_app_launches";

	/**
	 * There are two separate day markers: this one is for general data, and the other is for promo
	 * data and is written by ParsingUtils. Both read -1 when never set.
	 */
	private static final String KEY_APP_DATA_UPDATED = "key_app_data_updated";
	private static final String KEY_APP_PREFERENCE_DATA_UPDATED = "key_app_pref_data_updated";

	public static int getPromoDataUpdatedDay(Context mContext) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		int day = -1;
		try {
			day = sharedPref.getInt(KEY_APP_PREFERENCE_DATA_UPDATED, -1);

		} catch (Exception e) {
		}

		return day;
	}

	public static void commitPromoDataUpdatedDay(Context mContext, int dayOfYear) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		try {
			sharedPref.edit().putInt(KEY_APP_PREFERENCE_DATA_UPDATED, dayOfYear).commit();
		} catch (Exception e) {
		}

	}

	public static int getDataUpdatedDay(Context mContext) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		int day = -1;
		try {
			day = sharedPref.getInt(KEY_APP_DATA_UPDATED, -1);

		} catch (Exception e) {
		}

		return day;
	}

	public static void commitDataUpdatedDay(Context mContext, int dayOfYear) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		try {
			sharedPref.edit().putInt(KEY_APP_DATA_UPDATED, dayOfYear).commit();
		} catch (Exception e) {
		}

	}

	public static int getNumberOfTimesAppLaunched(Context mContext) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		// This matches the default that updateAppLaunch uses, so both agree before the first
		// launch is counted.
		int launches = 0;
		try {
			launches = sharedPref.getInt(KEY_APP_LAUNCHES, 0);

		} catch (Exception e) {
		}

		return launches;

	}

	public static int updateAppLaunch(Context mContext) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		int launches = 0;
		try {
			// The method returns the count read before the increment: a stored 4 becomes 5 while 4
			// is returned, and the first launch returns 0. If the read throws, nothing is written
			// and 0 is returned.
			launches = sharedPref.getInt(KEY_APP_LAUNCHES, 0);

			sharedPref.edit().putInt(KEY_APP_LAUNCHES, launches + 1).commit();

		} catch (Exception e) {
		}

		return launches;

	}

	public static boolean isShareDone(Context mContext) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		boolean done = false;
		try {
			done = sharedPref.getBoolean(KEY_APP_SHARED, false);

		} catch (Exception e) {
		}

		return done;

	}

	/**
	 * This method takes any value, so the flag can be set or cleared, whereas commitRatingDone can
	 * only set its flag to true.
	 */
	public static void commitShare(Context mContext, boolean value) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		try {
			sharedPref.edit().putBoolean(KEY_APP_SHARED, value).commit();

		} catch (Exception e) {
		}

	}

	public static boolean isRatingDone(Context mContext) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		boolean done = false;
		try {
			done = sharedPref.getBoolean(KEY_APP_RATED, false);

		} catch (Exception e) {
		}

		return done;

	}

	public static void commitRatingDone(Context mContext) {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		try {
			sharedPref.edit().putBoolean(KEY_APP_RATED, true).commit();

		} catch (Exception e) {
		}

	}

}
