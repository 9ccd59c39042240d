/*
 * Shows two lists on one screen: the categories from CategoryDAO and the items of one category
 * from ItemDAO. The first category's items show at start, tapping a category swaps in a new
 * ListAdapter for its items, and tapping an item starts PlayerActivity with that item's URL. Both
 * lists read through DAOs, so the database that GlobalAppData opens must already be open.
 */
package com.pelrorex.cricket.ipl2014.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrorex.cricket.ipl2014.R;
import com.pelrorex.cricket.ipl2014.activities.adapters.CategoryListAdapter;
import com.pelrorex.cricket.ipl2014.activities.adapters.ListAdapter;
import com.pelrorex.cricket.ipl2014.common.constants.Constants;
import com.pelrorex.cricket.ipl2014.common.utils.GAnalytics;
import com.pelrorex.cricket.ipl2014.db.CategoryDAO;
import com.pelrorex.cricket.ipl2014.db.ItemDAO;
import com.pelrorex.cricket.ipl2014.db.pojo.Category;
import com.pelrorex.cricket.ipl2014.db.pojo.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the categories and the items of the selected one; an item opens the player.
 */
public class HomePageActivity extends Activity {

	/**
	 * Kept as a field because both onCreate and showItems replace its adapter.
	 */
	private ListView mItemList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Held final so the click listener can map a tapped position back to its Category. This
		// works only while CategoryListAdapter shows the rows in this list's order.
		final List<Category> categories = new CategoryDAO(this).getAllCategories();
		ListView categoryList = findViewById(R.id.categoryList);
		categoryList.setAdapter(new CategoryListAdapter(this, categories));
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showItems(categories.get(position));
			}
		});

		mItemList = findViewById(R.id.itemList);
		mItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter, not from a list kept here, so this cast needs
				// ListAdapter.getItem to return Item objects.
				Item item = (Item) parent.getItemAtPosition(position);
				Intent intent = new Intent(HomePageActivity.this, PlayerActivity.class);
				intent.putExtra(Constants.BUNDLE_TV_LINK, item.getUrl());
				startActivity(intent);
			}
		});
		// With an empty category table this is null, and showItems then shows an empty list.
		showItems(new CategoryDAO(this).getFirstCategory());
	}

	private void showItems(Category category) {
		// Items are looked up by the category's pk, which each item holds as catPk.
		List<Item> items = category == null ? new ArrayList<Item>()
				: new ItemDAO(this).getItemByPk(category.getPk());
		mItemList.setAdapter(new ListAdapter(this, items));
	}

	@Override
	protected void onResume() {
		super.onResume();
		GAnalytics.Log(this, getString(R.string.app_name) + GAnalytics.PAGE_HOME);
	}

	@Override
	protected void onDestroy() {
		// Stopped before super, so closing this screen always ends the analytics session.
		GAnalytics.stopSession();
		super.onDestroy();
	}
}
