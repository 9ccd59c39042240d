/*
 * Single-method callback through which other code asks for a full-screen ad.
 */
package com.pelrorex.cricket.ipl2014.common.utils;

public interface ShowFullScreenAdListener {
	public void showFullScreenAd();

}
