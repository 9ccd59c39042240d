/*
 * Stand-in for the InMobi banner SDK's IMAdView, which can't be had here: a plain View that
 * fetches and shows no ad. Only the members the app calls.
 */
package com.inmobi.androidsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IMAdView extends View {

	public IMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request here; the real view keeps it for later ad loads.
	 */
	public void setIMAdRequest(IMAdRequest adRequest) {
	}

	public void loadNewAd(IMAdRequest adRequest) {
	}
}
