/*
 * Loads fonts from the app's assets and hands them out by small integer keys, caching each
 * Typeface in a static SparseArray so repeat calls for a key reuse the first object built.
 * getTypeface checks the cache, and only on a miss does it call createTypeface, which maps the key
 * to a folder and file name.
 */
package com.pelrorex.cricket.ipl2014.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

public class FontUtils {

	private static final String FOLDER_ENGLISH = "fonts/english/";
	private static final String FOLDER_NON_ENGLISH = "fonts/nonenglish/";

	private static final String ENGLISH_FONT_NAME_REGULAR = "Ubuntu-R.ttf";
	private static final String ENGLISH_FONT_NAME_BOLD = "Ubuntu-R.ttf";
	private static final String NON_ENGLISH_FONT_NAME_REGULAR = "surekh_normal.ttf";
	private static final String NON_ENGLISH_FONT_NAME_BOLD = "surekh_normal.ttf";

	/**
	 * The keys are not contiguous: 0 and 1 select the English folder and 10 and 11 the non-English
	 * one, and any other value is rejected.
	 */
	public static final int ENGLISH_FONT_REGULAR = 0;
	public static final int ENGLISH_FONT_BOLD = 1;
	public static final int NON_ENGLISH_FONT_REGULAR = 10;
	public static final int NON_ENGLISH_FONT_BOLD = 11;

	/**
	 * The initial capacity of 2 is only a hint, and the array grows as more keys are cached.
	 */
	private static final SparseArray<Typeface> mTypefaces = new SparseArray<Typeface>(
			2);

	/**
	 * Returns a {@link android.graphics.Typeface} that utilizes the specified
	 * typeface attribute value.
	 */
	public static Typeface getTypeface(Context context, int typefaceValue)
			throws IllegalArgumentException {

		Typeface typeface = mTypefaces.get(typefaceValue);
		if (typeface == null) {
			typeface = createTypeface(context, typefaceValue);
			// For example, the first call with 0 loads fonts/english/Ubuntu-R.ttf and stores it
			// under 0, and later calls return that same object. An invalid key throws from
			// createTypeface before anything is stored.
			mTypefaces.put(typefaceValue, typeface);
		}

		return typeface;
	}

	/** Picks the correct {@link Typeface} constant based on the given value. */
	private static Typeface createTypeface(Context context, int typefaceValue)
			throws IllegalArgumentException {

		Typeface typeface;
		switch (typefaceValue) {
		case ENGLISH_FONT_REGULAR:
			typeface = Typeface.createFromAsset(context.getAssets(),
					FOLDER_ENGLISH + ENGLISH_FONT_NAME_REGULAR);
			break;
		case ENGLISH_FONT_BOLD:
			typeface = Typeface.createFromAsset(context.getAssets(),
					FOLDER_ENGLISH + ENGLISH_FONT_NAME_BOLD);
			break;
		case NON_ENGLISH_FONT_REGULAR:
			typeface = Typeface.createFromAsset(context.getAssets(),
					FOLDER_NON_ENGLISH + NON_ENGLISH_FONT_NAME_REGULAR);
			break;
		case NON_ENGLISH_FONT_BOLD:
			typeface = Typeface.createFromAsset(context.getAssets(),
					FOLDER_NON_ENGLISH + NON_ENGLISH_FONT_NAME_BOLD);
			break;
		default:
			throw new IllegalArgumentException(
					"Unknown `typeface` attribute value " + typefaceValue);
		}
		return typeface;
	}
}
