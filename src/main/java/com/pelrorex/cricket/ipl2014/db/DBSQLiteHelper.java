/*
 * Defines the three-table schema and the SQLiteOpenHelper hooks that build it. SQLite calls
 * onCreate when the database has no schema and onUpgrade when the constructor's version is higher
 * than the stored one. Both paths end in a drop and recreate, so an upgrade discards every stored
 * item, promotion and category. The DAOs build their SQL from the table and column constants here.
 */
package com.pelrorex.cricket.ipl2014.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrorex.cricket.ipl2014.common.utils.MyLog;

public class DBSQLiteHelper extends SQLiteOpenHelper  {

	// Database table
	public static final String TABLE_ITEMS = "tv_items";
	public static final String TABLE_CATEGORY = "tv_category";
	public static final String TABLE_PROMO_ITEMS = "tv_promo_items";

	//Columns
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_IMG = "img";
	public static final String COLUMN_PARENT_ID = "parent_id";
	public static final String COLUMN_VIEW_ORDER = "view_order";
	public static final String COLUMN_CAT_PK = "cat_pk";
	public static final String COLUMN_PREMIUM = "premium";
	public static final String COLUMN_ACTION = "action";
	public static final String COLUMN_INSTALL_STATUS = "installed";
	public static final String COLUMN_PROMO_POPUP_COUNT = "popup_count";




	
	/**
	 * Items and promotions get autoincrement ids, so their inserts leave _id out and SQLite
	 * assigns it.
	 */
	private static final String CREATE_TABLE_ITEMS = "create table "
			+ TABLE_ITEMS + "(" + COLUMN_ID  +" integer primary key autoincrement, "
			+ COLUMN_TITLE + " text not null , "
			+ COLUMN_URL + " text , " + COLUMN_CAT_PK + " integer);";

	private static final String CREATE_TABLE_PROMO_ITEMS = "create table "
			+ TABLE_PROMO_ITEMS + "(" + COLUMN_ID  +" integer primary key autoincrement, "
			+ COLUMN_TITLE + " text not null , "
			+ COLUMN_URL + " text , "
			+ COLUMN_IMG + " text , "
			+ COLUMN_PREMIUM + " text , "
			+ COLUMN_DESCRIPTION + " text , "
			+ COLUMN_INSTALL_STATUS + " text , "
			+ COLUMN_PROMO_POPUP_COUNT + " integer);";

	/**
	 * The category _id is a plain integer primary key because CategoryDAO inserts the ids it
	 * receives from its callers.
	 */
	private static final String CREATE_TABLE_CATEGORY = "create table "
			+ TABLE_CATEGORY + "(" + COLUMN_ID  + " integer primary key , "
			+ COLUMN_TITLE + " text not null , "
			+ COLUMN_ACTION + " integer , "
			+ COLUMN_PARENT_ID + " integer , "
			+ COLUMN_VIEW_ORDER + " integer);";

	public DBSQLiteHelper(Context context, String databaseName , int databaseVersion) {
		super(context, databaseName , null , databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		MyLog.Log("Inside onCreate Tables");
		try {
			// Dropping first lets this run on a database that already holds these tables, which is
			// what happens when onUpgrade calls it.
			dropAllTables(database);
			database.execSQL(CREATE_TABLE_ITEMS);
			database.execSQL(CREATE_TABLE_PROMO_ITEMS);
			database.execSQL(CREATE_TABLE_CATEGORY);
			} catch (Exception e) {
				MyLog.Log("Inside onCreate Tables" + e);
			}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		MyLog.Log("Inside onUpgrade Tables");
		// oldVersion and newVersion are never compared, so any upgrade, from any version, leaves
		// all three tables rebuilt and empty.
		dropAllTables(db);
		onCreate(db);
		
	}
	
	public void dropAllTables(SQLiteDatabase database){
		
		MyLog.Log("Inside DropAll Tables");
		try {
			database.execSQL("DROP TABLE IF EXISTS "+TABLE_ITEMS);
			database.execSQL("DROP TABLE IF EXISTS "+TABLE_PROMO_ITEMS);
			database.execSQL("DROP TABLE IF EXISTS "+TABLE_CATEGORY);
			} catch (Exception e) {
				MyLog.Log("Inside DropAll Tables" + e);
			}
	}
}
