/*
 * Displays a list of Category objects as rows of the item_row layout, each showing the category
 * title in the cached regular English typeface from FontUtils. ArrayAdapter keeps the list for
 * counting rows, while getView reads titles from the same list reference.
 */
package com.pelrorex.cricket.ipl2014.activities.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrorex.cricket.ipl2014.R;
import com.pelrorex.cricket.ipl2014.common.utils.FontUtils;
import com.pelrorex.cricket.ipl2014.db.pojo.Category;

import java.util.List;

public class CategoryListAdapter extends ArrayAdapter<Category> {
	private final Activity context;
	private final List<Category> categories;

	public CategoryListAdapter(Activity context, List<Category> objects) {
		super(context, R.layout.item_row, objects);
		this.context = context;
		this.categories = objects;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// With a null root, inflate returns the layout's own top view, and that view becomes the
		// row.
		View rowView = context.getLayoutInflater().inflate(R.layout.item_row,
				null, true);
		TextView txtTitle = rowView.findViewById(R.id.itemTitle);

		txtTitle.setTypeface(FontUtils.getTypeface(context,
				FontUtils.ENGLISH_FONT_REGULAR));

		txtTitle.setText(categories.get(position).getTitle());

		return rowView;
	}
}
