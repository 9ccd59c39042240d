/*
 * Gives every DAO subclass a SQLiteDatabase handle taken from GlobalAppData.getDB() instead of
 * opening its own. It also supplies two table-wide helpers: one drops the three app tables and the
 * other checks whether a table holds any rows.
 */
package com.pelrorex.cricket.ipl2014.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrorex.cricket.ipl2014.application.GlobalAppData;
import com.pelrorex.cricket.ipl2014.common.utils.MyLog;

public class BaseDAO {

	/**
	 * Subclasses run all their queries and transactions on this handle.
	 */
	protected SQLiteDatabase database;

	public BaseDAO(Context context) {
		database = GlobalAppData.getDB();
	}

	public void deleteAllTables(){
		try {
			// A failed drop is only logged, and the drops after it are skipped.
			database.execSQL("DROP TABLE IF EXISTS "+ DBSQLiteHelper.TABLE_ITEMS);
			database.execSQL("DROP TABLE IF EXISTS "+ DBSQLiteHelper.TABLE_PROMO_ITEMS);
			database.execSQL("DROP TABLE IF EXISTS "+ DBSQLiteHelper.TABLE_CATEGORY);
			} catch (Exception e) {
				MyLog.Log("Inside DropAll Tables" + e);
			}
	}

	public boolean isTableDataExists(String tableName){
		boolean status =  false;
		// A null name or a null or closed database gives false without running a query.
		if(tableName == null || database == null || !database.isOpen()){
			return status;
		}

		Cursor res = database.rawQuery( "SELECT count(*) FROM " + tableName, null );

		if  (res.moveToFirst()) {
			int count = res.getInt(0);
			res.close();
			// A count of 3 gives true, and a count of 0 leaves status false.
			if(count > 0 ){
				status =  true;
			}
		}

		return status;
	}

}
