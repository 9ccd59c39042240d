package com.pelrorex.cricket.ipl2014.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.pelrorex.cricket.ipl2014.application.GlobalAppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static long tables(SQLiteDatabase db) {
		return DatabaseUtils.longForQuery(db,
				"SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name LIKE 'tv_%'", null);
	}

	@Test
	public void aVersionChangeRebuildsTheTablesEmpty() {
		SQLiteDatabase db = new DBSQLiteHelper(context, "upgrade.db", 1).getWritableDatabase();
		db.execSQL("INSERT INTO tv_category VALUES (1, 'Live TV', 0, 0, 1)");
		db.close();

		db = new DBSQLiteHelper(context, "upgrade.db", 2).getWritableDatabase();
		assertEquals(3, tables(db));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, DBSQLiteHelper.TABLE_CATEGORY));
		db.close();
	}

	@Test
	public void tellsWhetherATableHoldsDataAndDropsAllTables() {
		BaseDAO dao = new BaseDAO(context);
		assertFalse(dao.isTableDataExists(DBSQLiteHelper.TABLE_ITEMS));
		assertFalse(dao.isTableDataExists(null));
		GlobalAppData.getDB().execSQL("INSERT INTO tv_items (title, url, cat_pk) VALUES ('a', 'b', 1)");
		assertTrue(dao.isTableDataExists(DBSQLiteHelper.TABLE_ITEMS));

		dao.deleteAllTables();
		assertEquals(0, tables(GlobalAppData.getDB()));
	}
}
