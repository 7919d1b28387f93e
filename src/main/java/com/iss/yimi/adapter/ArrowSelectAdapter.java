/*
 * List adapter for JSON items with "key" and "value": each row shows the value, an arrow when the
 * item has a key, and a select icon when its key matches selectedKey.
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

import java.util.List;

import org.json.JSONObject;

public class ArrowSelectAdapter extends ArrayAdapter<JSONObject> {

	/**
	 * Compared with each item's key as rows are drawn; set it before the list shows or call
	 * notifyDataSetChanged after, since setting it alone does not redraw rows.
	 */
	private String selectedKey = null;

	public ArrowSelectAdapter(Context context, List<JSONObject> objects) {
		super(context, 0, objects);
	}

	private class ArrowItemHolder {
		private TextView textView;
		private ImageView selectIcon;
		private ImageView arrowIcon;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		ArrowItemHolder holder;
		// Recycled rows reuse the holder stored in the tag, so both icons are set on every pass to
		// clear a previous row's state.
		if (convertView == null) {
			holder = new ArrowItemHolder();
			view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_simple_arrow, null);
			holder.textView = (TextView) view.findViewById(R.id.text);
			holder.selectIcon = (ImageView) view.findViewById(R.id.select);
			holder.arrowIcon = (ImageView) view.findViewById(R.id.arrow);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ArrowItemHolder) view.getTag();
		}

		JSONObject json = getItem(position);
		holder.textView.setText(json.optString("value"));
		// optString returns "" rather than null for a missing key, so the emptiness check covers
		// items without one.
		if (!StringUtils.isEmptyOrNull(json.optString("key"))) {
			holder.arrowIcon.setVisibility(View.VISIBLE);
		} else {
			holder.arrowIcon.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmptyOrNull(selectedKey) && selectedKey.equals(json.optString("key"))) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectIcon.setVisibility(View.GONE);
		}
		return view;
	}

	public String getSelectedKey() {
		return selectedKey;
	}

	public void setSelectedKey(String selectedKey) {
		this.selectedKey = selectedKey;
	}

}
