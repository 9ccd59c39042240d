/*
 * Stores and reads categories in the tv_category table. insertCategories swaps the whole table for
 * a new list inside one transaction. The read methods return rows sorted by view_order ascending,
 * and each row becomes a Category through cursorToCategory, which reads columns by position in
 * allColumns order.
 */
package com.pelrorex.cricket.ipl2014.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrorex.cricket.ipl2014.db.pojo.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDAO extends BaseDAO {

	// Database fields
	private String[] allColumns = { DBSQLiteHelper.COLUMN_ID , DBSQLiteHelper.COLUMN_TITLE ,
			DBSQLiteHelper.COLUMN_ACTION , DBSQLiteHelper.COLUMN_PARENT_ID ,
			DBSQLiteHelper.COLUMN_VIEW_ORDER };

	public CategoryDAO(Context context) {
		super(context);
	}

	public void insertCategories(List<Category> category) {
		// The table is emptied first, so the list replaces every stored category; an empty list
		// leaves the table empty. A failed insert rolls the delete back, so the stored rows stay.
		database.beginTransaction();
		database.execSQL("delete from "+ DBSQLiteHelper.TABLE_CATEGORY);
		// The positional VALUES has no column list, so the five bindings must follow the create
		// statement's column order: _id, title, action, parent_id, view_order. The caller's pk is
		// stored as _id, so two categories with the same pk make execute throw, and the whole
		// replacement rolls back.
		String sql = "INSERT INTO "
				+ DBSQLiteHelper.TABLE_CATEGORY
				+ " VALUES (? , ? , ? , ? , ?);";
		SQLiteStatement statement = database.compileStatement(sql);
		try {
			for (Category cat : category) {
				statement.clearBindings();
				statement.bindLong(1, cat.getPk());
				// bindString throws on a null title, which also ends in a rollback.
				statement.bindString(2, cat.getTitle());
				statement.bindLong(3, cat.getAction());
				statement.bindLong(4, cat.getParentId());
				statement.bindLong(5, cat.getViewOrder());
				statement.execute();
			}
			database.setTransactionSuccessful();
		} finally {
			statement.close();
			database.endTransaction();
		}
	}

	public List<Category> getAllCategories() {
		List<Category> categories = new ArrayList<Category>();

		Cursor cursor = database.query(DBSQLiteHelper.TABLE_CATEGORY,
				allColumns, null, null, null, null, DBSQLiteHelper.COLUMN_VIEW_ORDER + " ASC");

		// On an empty table moveToFirst fails and isAfterLast is true, so the loop never runs and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Category category = cursorToCategory(cursor);
			categories.add(category);
			cursor.moveToNext();
		}
		cursor.close();
		return categories;
	}

	/**
	 * Reads by index, so the order of allColumns must match the order of these getters.
	 */
	private Category cursorToCategory(Cursor cursor) {
		Category category = new Category();
		category.setPk(cursor.getInt(0));
		category.setTitle(cursor.getString(1));
		category.setAction(cursor.getInt(2));
		category.setParentId(cursor.getInt(3));
		category.setViewOrder(cursor.getInt(4));
		return category;
	}

	/**
	 * Runs the same sorted query as getAllCategories but maps only the first row, the one with the
	 * lowest view_order. It returns null when the table is empty, and rows that tie on view_order
	 * have no defined winner.
	 */
	public Category getFirstCategory(){
		Category category = null;
		Cursor cursor = database.query(DBSQLiteHelper.TABLE_CATEGORY,
				allColumns, null, null, null, null, DBSQLiteHelper.COLUMN_VIEW_ORDER + " ASC");

		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			category = cursorToCategory(cursor);
			cursor.moveToNext();
		}
		cursor.close();
		return category;
	}

}
