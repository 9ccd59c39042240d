/*
 * Opens the writable database once in Application.onCreate and hands the same static handle to
 * every caller of getDB. Before onCreate runs, getDB returns null.
 */
package com.pelrorex.cricket.ipl2014.application;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.pelrorex.cricket.ipl2014.db.DBSQLiteHelper;

/**
 * Opens the app's database before any activity runs and keeps it for the DAOs.
 */
public class GlobalAppData extends Application {

	private static final String DATABASE_NAME = "cricket.db";
	/**
	 * Raising this rebuilds the tables empty on the next open, as DatabaseTest shows, so every
	 * stored row is lost.
	 */
	private static final int DATABASE_VERSION = 1;

	private static SQLiteDatabase database;

	@Override
	public void onCreate() {
		super.onCreate();
		database = new DBSQLiteHelper(this, DATABASE_NAME, DATABASE_VERSION)
				.getWritableDatabase();
	}

	public static SQLiteDatabase getDB() {
		return database;
	}
}
