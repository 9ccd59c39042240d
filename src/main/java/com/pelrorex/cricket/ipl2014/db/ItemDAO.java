/*
 * Keeps the tv_items table. insertItems replaces every row with a new list in one transaction. The
 * two readers return either all items or only those of one category, and both build their objects
 * with cursorToItem, whose column indexes follow allColumns.
 */
package com.pelrorex.cricket.ipl2014.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrorex.cricket.ipl2014.db.pojo.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemDAO extends BaseDAO {

	// Database fields
	private String[] allColumns = { DBSQLiteHelper.COLUMN_ID ,
			DBSQLiteHelper.COLUMN_TITLE , DBSQLiteHelper.COLUMN_URL ,
			DBSQLiteHelper.COLUMN_CAT_PK };

	public ItemDAO(Context context) {
		super(context);
	}

	public void insertItems(List<Item> item) {
		// The delete and the inserts share one transaction: if any insert throws, endTransaction
		// runs without setTransactionSuccessful and the earlier items stay.
		database.beginTransaction();
		database.execSQL("delete from "+ DBSQLiteHelper.TABLE_ITEMS);
		// _id is left out so SQLite assigns it; any pk the Item objects carry is not stored.
		String sql = "INSERT INTO "
				+ DBSQLiteHelper.TABLE_ITEMS
				+ " (" + DBSQLiteHelper.COLUMN_TITLE + "," +
						 DBSQLiteHelper.COLUMN_URL +"," +
						 DBSQLiteHelper.COLUMN_CAT_PK +")"
				+ " VALUES (? , ? , ? );";
		SQLiteStatement statement = database.compileStatement(sql);
		try {
			for (Item itemObj : item) {
				statement.clearBindings();
				// bindString throws on a null title or URL, which aborts the whole replacement.
				statement.bindString(1, itemObj.getTitle());
				statement.bindString(2, itemObj.getUrl());
				statement.bindLong(3, itemObj.getCatPk());
				statement.execute();
			}
			database.setTransactionSuccessful();
		} finally {
			statement.close();
			database.endTransaction();
		}
	}

	public List<Item> getAllItemObj() {
		List<Item> items = new ArrayList<Item>();

		// There is no order clause, so rows come back in whatever order SQLite returns them.
		Cursor cursor = database.query(DBSQLiteHelper.TABLE_ITEMS, allColumns,
				null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Item item = cursorToItem(cursor);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return items;
	}
	
	
	public List<Item> getItemByPk(int catPk) {
		List<Item> items = new ArrayList<Item>();

		// catPk is bound as text, and cat_pk's integer affinity converts it for comparison, so 4
		// matches rows saved with cat_pk 4. An unknown category gives an empty list.
		Cursor cursor = database.query(DBSQLiteHelper.TABLE_ITEMS, allColumns,
				DBSQLiteHelper.COLUMN_CAT_PK+"=?",
				new String[]{String.valueOf(catPk)}, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Item item = cursorToItem(cursor);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return items;
	}
	
	private Item cursorToItem(Cursor cursor) {
		Item item = new Item();
		item.setPk(cursor.getInt(0));
		item.setTitle(cursor.getString(1));
		item.setUrl(cursor.getString(2));
		item.setCatPk(cursor.getInt(3));
		return item;
	}
	

}
