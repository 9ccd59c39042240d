/*
 * Checks DBSQLiteHelper and the DAOs. A version change drops and recreates the three tables, and
 * BaseDAO reports whether a table has rows and can drop every table. A batch insert that fails
 * midway ends its transaction without touching the rows already stored.
 */
package com.pelrorex.cricket.ipl2014.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.pelrorex.cricket.ipl2014.application.GlobalAppData;
import com.pelrorex.cricket.ipl2014.db.pojo.Category;
import com.pelrorex.cricket.ipl2014.db.pojo.Item;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static long tables(SQLiteDatabase db) {
		// In LIKE the underscore matches any single character, so this counts tables whose names
		// start with "tv" followed by at least one more character.
		return DatabaseUtils.longForQuery(db,
				"SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name LIKE 'tv_%'", null);
	}

	@Test
	public void aVersionChangeRebuildsTheTablesEmpty() {
		// A separate file keeps the app's own database out of the upgrade check.
		SQLiteDatabase db = new DBSQLiteHelper(context, "upgrade.db", 1).getWritableDatabase();
		// One stored row, so an empty table after the upgrade shows the data was dropped.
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
		// A null table name gives false.
		assertFalse(dao.isTableDataExists(null));
		GlobalAppData.getDB().execSQL("INSERT INTO tv_items (title, url, cat_pk) VALUES ('a', 'b', 1)");
		assertTrue(dao.isTableDataExists(DBSQLiteHelper.TABLE_ITEMS));

		dao.deleteAllTables();
		assertEquals(0, tables(GlobalAppData.getDB()));
	}

	@Test
	public void aFailedReplaceEndsItsTransactionAndKeepsTheStoredRows() {
		Category category = new Category();
		category.setPk(1);
		category.setTitle("Live TV");
		CategoryDAO categories = new CategoryDAO(context);
		categories.insertCategories(Arrays.asList(category));
		try {
			// The same pk twice in one batch breaks the key, and the row stored earlier must
			// survive the failed call.
			categories.insertCategories(Arrays.asList(category, category));
			fail("a duplicate pk must not insert");
		} catch (SQLiteConstraintException expected) {
		}
		assertFalse(GlobalAppData.getDB().inTransaction());
		assertEquals(1, categories.getAllCategories().size());

		Item item = new Item();
		item.setTitle("Channel One");
		item.setUrl("http://s.example/one");
		item.setCatPk(1);
		ItemDAO items = new ItemDAO(context);
		items.insertItems(Arrays.asList(item));
		try {
			// A new Item has a null title, which fails the insert with IllegalArgumentException
			// instead of a SQLite exception.
			items.insertItems(Arrays.asList(item, new Item()));
			fail("a null title must not insert");
		} catch (IllegalArgumentException expected) {
		}
		assertFalse(GlobalAppData.getDB().inTransaction());
		// getItemByPk takes a category pk, here 1, the catPk of Channel One.
		assertEquals(1, items.getItemByPk(1).size());
	}
}
