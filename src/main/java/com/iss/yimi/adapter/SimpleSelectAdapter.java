/*
 * Adapter over map items that shows each item's "name" and marks the item whose "id" equals
 * selectedId, which only the three-argument constructor sets.
 */
package com.iss.yimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class SimpleSelectAdapter extends ArrayAdapter<HashMap<String, Object>> {
	/**
	 * Set only by the three-argument constructor and never changed afterward, since the class has
	 * no setter.
	 */
	private String selectedId;

	public SimpleSelectAdapter(Context context, List<HashMap<String, Object>> objects) {
		super(context, 0, objects);
	}

	public SimpleSelectAdapter(Context context, List<HashMap<String, Object>> objects, String id) {
		super(context, 0, objects);
		this.selectedId = id;
	}

	private class SimpleItemHolder {
		private TextView textView;

		private ImageView selectIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		SimpleItemHolder holder;
		// Views are inflated once per row and cached in a holder tag for recycled rows.
		if (convertView == null) {
			holder = new SimpleItemHolder();
			view = LayoutInflater.from(getContext()).inflate(R.layout.list_simple_item, null);
			holder.textView = (TextView) view.findViewById(R.id.text);
			holder.selectIcon = (ImageView) view.findViewById(R.id.select);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SimpleItemHolder) view.getTag();
		}
		HashMap<String, Object> item = getItem(position);
		// The "name" value must be a String, or the cast throws.
		String text = (String) item.get("name");
		holder.textView.setText(text);
		// String.equals needs an id stored as a String: an Integer 5 never matches selectedId "5".
		if (!StringUtils.isEmpty(selectedId) && selectedId.equals(item.get("id"))) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectIcon.setVisibility(View.GONE);
		}
		return view;
	}
}
