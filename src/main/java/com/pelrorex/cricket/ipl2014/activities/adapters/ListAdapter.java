/*
 * Renders Item objects as item_row rows that show each item's title in the regular English font.
 * The layout, font and title lookup match the category adapter, and only the element type differs.
 */
package com.pelrorex.cricket.ipl2014.activities.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrorex.cricket.ipl2014.R;
import com.pelrorex.cricket.ipl2014.common.utils.FontUtils;
import com.pelrorex.cricket.ipl2014.db.pojo.Item;

import java.util.List;

public class ListAdapter extends ArrayAdapter<Item> {
	private final Activity context;
	private final List<Item> items;

	public ListAdapter(Activity context, List<Item> objects) {
		super(context, R.layout.item_row, objects);
		this.context = context;
		this.items = objects;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View rowView = context.getLayoutInflater().inflate(R.layout.item_row,
				null, true);
		TextView txtTitle = rowView.findViewById(R.id.itemTitle);

		txtTitle.setTypeface(FontUtils.getTypeface(context,
				FontUtils.ENGLISH_FONT_REGULAR));

		// The position indexes the list given to the constructor, so it must stay in step with
		// what ArrayAdapter counts, and an index past its end throws.
		txtTitle.setText(items.get(position).getTitle());

		return rowView;
	}
}
