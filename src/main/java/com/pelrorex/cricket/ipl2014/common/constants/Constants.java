/*
 * Collects the shared string keys, asset paths, package names and remote endpoints used across the
 * app as compile-time constants. Both sides of a bundle, preference or intent exchange then use
 * the same spelling.
 */
package com.pelrorex.cricket.ipl2014.common.constants;

public class Constants {

	public static final String BUNDLE_CT_PK = "CT_PK";
	public static final String BUNDLE_TV_LINK = "TV_LINK";

	public static final String PREFS_DEVICE_ID = "device_id";

	public static final String EXTRAS_TITLE = "title";
	public static final String EXTRAS_GENRE_ID = "genre_id";
	public static final String EXTRAS_GENRE_NAME = "genre_name";

	public static final String NON_ENGLISH_PATH = "data/hindi/";

	public static final String MX_PLAYER_PACKAGE_NAME_FREE = "com.mxtech.videoplayer.ad";
	public static final String MX_PLAYER_PACKAGE_NAME_PAID = "com.mxtech.videoplayer.pro";

	/**
	 * This format pattern has four positional slots for String.format: the first follows
	 * "Android", the fourth follows "Build/", and the other two sit between the semicolons.
	 */
	public static final String USER_AGENT_PATTERN = "Mozilla/5.0 (Linux; U; Android %1$s; %2$s; %3$s Build/%4$s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

	public static final String LANGUAGE_ENGLISH_PATH = "data/english/";
	public static final String IPL_2014 = "http://www.iplt20.com";
	public static final String TV_BASE_LINK_URL = "http://www.streams.example/tv/cricket/cricket-sports.html";
	public static final String TV_CRICKET_LINK_URL = "http://www.streams.example/tv/cricket/cricket-sports.html?mylist";
	public static final String UPGRADE_URL = "http://www.streams.example/tv/cricket/cricket.encodedjson";
	public static final String PROMO_ITEMS_URL = "http://promos.example/promoitems/cricket/cricket.encodedjson";

	public static final String VIDEO_ID = "video_id";

}
