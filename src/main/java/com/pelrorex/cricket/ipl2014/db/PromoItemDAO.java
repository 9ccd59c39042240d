/*
 * Holds promoted apps in tv_promo_items, each with a premium flag, an installed flag stored as "Y"
 * or "N" text, and a popup counter. Lookups and updates find rows by exact URL. insertPromoItems
 * replaces the table wholesale, so stored install flags and counts survive only if
 * updateOldInstallAppStatus has first copied them into the incoming objects. getPremiumApp picks
 * one premium app that is not installed and has been shown fewer than three times. Both readers
 * skip entries whose URL contains a given package name.
 */
package com.pelrorex.cricket.ipl2014.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrorex.cricket.ipl2014.db.pojo.PromoObj;

import java.util.ArrayList;
import java.util.List;

public class PromoItemDAO extends BaseDAO {

	// Database fields
	private String[] allColumns = { DBSQLiteHelper.COLUMN_ID, DBSQLiteHelper.COLUMN_TITLE,
			DBSQLiteHelper.COLUMN_URL, DBSQLiteHelper.COLUMN_IMG,
			DBSQLiteHelper.COLUMN_PREMIUM,
			DBSQLiteHelper.COLUMN_DESCRIPTION,
			DBSQLiteHelper.COLUMN_INSTALL_STATUS,DBSQLiteHelper.COLUMN_PROMO_POPUP_COUNT  };

	public PromoItemDAO(Context context) {
		super(context);
	}

	public void insertPromoItems(List<PromoObj> promo) {
		// The delete and the inserts form one transaction. A throw from any bind or execute, such
		// as bindString on a null field, rolls the delete back and keeps the old rows.
		database.beginTransaction();
		database.execSQL("delete from "+ DBSQLiteHelper.TABLE_PROMO_ITEMS);

		String sql = "INSERT INTO " + DBSQLiteHelper.TABLE_PROMO_ITEMS
				+ "(" + DBSQLiteHelper.COLUMN_TITLE + "," + DBSQLiteHelper.COLUMN_URL
				+ "," + DBSQLiteHelper.COLUMN_IMG + ","
				+ DBSQLiteHelper.COLUMN_PREMIUM + ","
				+ DBSQLiteHelper.COLUMN_DESCRIPTION + ","
				+ DBSQLiteHelper.COLUMN_INSTALL_STATUS +"," 
				+ DBSQLiteHelper.COLUMN_PROMO_POPUP_COUNT + ")"
				+ " VALUES (? , ? , ? , ? ,? ,? , ?);";

		SQLiteStatement statement = database.compileStatement(sql);

		try {
			for (PromoObj promoObj : promo) {
				statement.clearBindings();
				statement.bindString(1, promoObj.getTitle());
				statement.bindString(2, promoObj.getUrl());
				statement.bindString(3, promoObj.getImg());
				statement.bindString(4, promoObj.getPremium());
				statement.bindString(5, promoObj.getDescription());
				statement.bindString(6, promoObj.getInstallStatus());
				statement.bindLong(7, promoObj.getPopupCount());
				statement.execute();
			}
			database.setTransactionSuccessful();
		} finally {
			statement.close();
			database.endTransaction();
		}
		
	}

	public List<PromoObj> getAllPromoObj(String packageName) {
		List<PromoObj> promoItems = new ArrayList<PromoObj>();

		Cursor cursor = database.query(DBSQLiteHelper.TABLE_PROMO_ITEMS, allColumns,
				null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PromoObj promo = cursorToPromo(cursor);
			// This is a substring test: an entry is left out when packageName appears anywhere in
			// its URL.
			if (promo.getUrl().indexOf(packageName) == -1) {
				promoItems.add(promo);
			}
			cursor.moveToNext();
		}
		cursor.close();
		return promoItems;
	}
	
	
	/**
	 * Changes only objects whose trimmed URL matches a stored row marked installed "Y"; all other
	 * objects keep their own status and popup count. The stored counter survives only for
	 * installed rows. A stored popup_count of 2 on an uninstalled row is replaced by the incoming
	 * value on the next insertPromoItems.
	 */
	public void updateOldInstallAppStatus(List<PromoObj> allPromoObj) {
		
		for(PromoObj obj : allPromoObj){
			// The URL is trimmed before the exact-match query, so spaces around the incoming value
			// don't prevent a match.
			getAppInstallStatus(obj , obj.getUrl().trim());
		}
	}
	
	
	
	public PromoObj getPremiumApp(String packageName){
		List<PromoObj> promoItems = new ArrayList<PromoObj>();

		// A row qualifies only with premium "Y", installed "N" and popup_count below 3. A count of
		// 2 still qualifies, but once updatePopUpCount sets it to 3 the app is never picked again.
		Cursor cursor = database.query(DBSQLiteHelper.TABLE_PROMO_ITEMS,allColumns,
				DBSQLiteHelper.COLUMN_PREMIUM + " = ? AND "+ DBSQLiteHelper.COLUMN_INSTALL_STATUS + " = ? AND "+
				DBSQLiteHelper.COLUMN_PROMO_POPUP_COUNT + " < 3",
				new String[] {"Y","N"}, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PromoObj promo = cursorToPromo(cursor);
			if (promo.getUrl().indexOf(packageName) == -1) {
				promoItems.add(promo);
			}
			cursor.moveToNext();
		}
		cursor.close();
		
		// With no ORDER BY, SQLite decides which qualifying row comes first. The result is null
		// when nothing qualifies or every match contains packageName.
		return (!promoItems.isEmpty()) ? promoItems.get(0) : null;
	}
	
	/**
	 * Returns nothing and writes into obj instead. When a row with exactly this URL is marked "Y",
	 * obj takes that row's status and popup count; otherwise obj is left unchanged.
	 */
	public void getAppInstallStatus(PromoObj obj , String appUrl){
		Cursor cursor = database.query(DBSQLiteHelper.TABLE_PROMO_ITEMS,allColumns,
				DBSQLiteHelper.COLUMN_URL + " = ? AND "+DBSQLiteHelper.COLUMN_INSTALL_STATUS + " = ?",
				new String[] {appUrl , "Y"}, null, null,
				null);

		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			PromoObj promo = cursorToPromo(cursor);
			obj.setInstallStatus(promo.getInstallStatus());
			obj.setPopupCount(promo.getPopupCount());
			cursor.moveToNext();
		}
		cursor.close();
		
	}
		
	
	public void updateAppInstallStatus(String appUrl){
		ContentValues data = new ContentValues();
        // Marks every row with this exact URL as installed, which drops it from getPremiumApp's
        // results.
        data.put(DBSQLiteHelper.COLUMN_INSTALL_STATUS, "Y");  
        int updateCount = database.update(DBSQLiteHelper.TABLE_PROMO_ITEMS, 
        		data, DBSQLiteHelper.COLUMN_URL+" = ?", 
                new String[] {appUrl});
        // updateCount is the number of matched rows, so 0 means no stored promotion has that URL.
        System.out.println(updateCount);
	}
	
	public void updatePopUpCount(String appUrl , int popUpCount){
		ContentValues data = new ContentValues();
        // Overwrites the stored count rather than adding to it, so callers pass the new total.
        data.put(DBSQLiteHelper.COLUMN_PROMO_POPUP_COUNT, popUpCount);  
        int updateCount = database.update(DBSQLiteHelper.TABLE_PROMO_ITEMS, 
        		data, DBSQLiteHelper.COLUMN_URL+" = ?", 
                new String[] {appUrl});
        System.out.println(updateCount);
	}

	/**
	 * Column indexes follow the order of allColumns.
	 */
	private PromoObj cursorToPromo(Cursor cursor) {
		PromoObj promo = new PromoObj();
		promo.setPk(cursor.getInt(0));
		promo.setTitle(cursor.getString(1));
		promo.setUrl(cursor.getString(2));
		promo.setImg(cursor.getString(3));
		promo.setPremium(cursor.getString(4));
		promo.setDescription(cursor.getString(5));
		promo.setInstallStatus(cursor.getString(6));
		promo.setPopupCount(cursor.getInt(7));
		return promo;
	}

}
