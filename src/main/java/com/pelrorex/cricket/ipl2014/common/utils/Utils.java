/*
 * Static helpers shared by the activities: a connectivity check and the dialog shown when it
 * fails, the day number used to stamp refreshes, a download that Base64-decodes a feed, and a
 * blank-text test.
 */
package com.pelrorex.cricket.ipl2014.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class Utils {

	public static boolean isNetworkAvailable(Context context) {
		// While the debug flag is set, the check always passes, so the offline dialog never
		// appears.
		if (MyLog.disableConnectionCheckForDebug) {
			return true;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * Its only button closes the given activity.
	 */
	public static void showConnectivityErrorDialog(final Activity activity) {
		// Not cancelable, so Back and outside taps can't dismiss it; the button is the only way
		// out.
		new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setMessage("No internet connection. Please connect to the internet and try again.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).show();
	}

	/**
	 * The day of the year, as stored for the promo and data days.
	 */
	public static int getCurrentDay() {
		// Runs from 1 to 365 or 366 and restarts each January, so a value stored on Dec 31 (365)
		// still differs from Jan 1 (1).
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Downloads a Base64 encoded file and returns it decoded as UTF-8 text, or null when the
	 * download fails.
	 */
	public static String getEncodedJsonFile(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			// Copies the body in 8 KB chunks until read returns -1, so the whole file is in memory
			// before decoding starts.
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			return new String(Base64.decode(body.toByteArray(), Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			MyLog.Log("Download failed: " + url + " " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static boolean isEmpty(String text) {
		// Whitespace-only text counts as empty, so "  " gives true.
		return text == null || text.trim().length() == 0;
	}
}
