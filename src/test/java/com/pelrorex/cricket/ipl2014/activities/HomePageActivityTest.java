/*
 * Drives HomePageActivity under Robolectric against rows written straight through the DAOs. The
 * first test seeds two categories whose viewOrder runs opposite to their pk. It then checks the
 * list order, the first category's items, the swap after tapping another category and the intent
 * sent for a tapped item. The second test checks that an empty database leaves both lists empty.
 */
package com.pelrorex.cricket.ipl2014.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrorex.cricket.ipl2014.R;
import com.pelrorex.cricket.ipl2014.common.utils.FontUtils;
import com.pelrorex.cricket.ipl2014.db.CategoryDAO;
import com.pelrorex.cricket.ipl2014.db.ItemDAO;
import com.pelrorex.cricket.ipl2014.db.pojo.Category;
import com.pelrorex.cricket.ipl2014.db.pojo.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

	/**
	 * Leaves action and parentId at 0, since the tests rely only on pk, title and viewOrder.
	 */
	private static Category category(int pk, String title, int viewOrder) {
		Category category = new Category();
		category.setPk(pk);
		category.setTitle(title);
		category.setViewOrder(viewOrder);
		return category;
	}

	private static Item item(int catPk, String title, String url) {
		Item item = new Item();
		item.setCatPk(catPk);
		item.setTitle(title);
		item.setUrl(url);
		return item;
	}

	/** The titles the list's rows show, checking that each uses the English font. */
	private static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<String>();
		// Asks the adapter for a fresh view of each row, so the check covers what getView builds.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView row = list.getAdapter().getView(i, null, list)
					.findViewById(R.id.itemTitle);
			// Uses assertSame, not assertEquals, because the row must use the very Typeface that
			// FontUtils caches.
			assertSame(FontUtils.getTypeface(list.getContext(), FontUtils.ENGLISH_FONT_REGULAR),
					row.getTypeface());
			titles.add(row.getText().toString());
		}
		return titles;
	}

	@Test
	public void listsCategoriesInViewOrderAndOpensTheTappedItemInThePlayer() {
		Context app = RuntimeEnvironment.getApplication();
		// Highlights has pk 1 and viewOrder 2, while Live TV has pk 2 and viewOrder 1, so a list
		// sorted by pk fails the order check below.
		new CategoryDAO(app).insertCategories(Arrays.asList(category(1, "Highlights", 2),
				category(2, "Live TV", 1)));
		new ItemDAO(app).insertItems(Arrays.asList(item(2, "Channel One", "http://s.example/one"),
				item(1, "Final Over", "http://s.example/final")));

		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		ListView categories = home.findViewById(R.id.categoryList);
		ListView items = home.findViewById(R.id.itemList);
		// Live TV is listed first and opened at start, so only its item, Channel One with catPk 2,
		// shows.
		assertEquals(Arrays.asList("Live TV", "Highlights"), rows(categories));
		assertEquals(Arrays.asList("Channel One"), rows(items));

		// Row 1 is Highlights, pk 1, whose only item is Final Over.
		shadowOf(categories).performItemClick(1);
		assertEquals(Arrays.asList("Final Over"), rows(items));
		shadowOf(items).performItemClick(0);
		Intent player = shadowOf(home).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
		// The key is spelled out here, so Constants.BUNDLE_TV_LINK must keep the value "TV_LINK".
		assertEquals("http://s.example/final", player.getStringExtra("TV_LINK"));
	}

	@Test
	public void anEmptyDatabaseGivesEmptyLists() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		assertEquals(0, ((ListView) home.findViewById(R.id.categoryList)).getAdapter().getCount());
		assertEquals(0, ((ListView) home.findViewById(R.id.itemList)).getAdapter().getCount());
	}
}
