/*
 * Adapter that shows each JSON item's "value" and marks the one whose "key" equals selectedKey
 * with a select icon.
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

public class SimpleJsonAdapter extends ArrayAdapter<JSONObject> {
	/**
	 * Compared with each item's key as rows are drawn; setting it does not redraw rows by itself,
	 * so notifyDataSetChanged is needed afterward.
	 */
	private String selectedKey = null;

	public SimpleJsonAdapter(Context context, List<JSONObject> objects) {
		super(context, 0, objects);
	}

	private class JsonItemHolder {
        private TextView textView;
        private ImageView selectIcon;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		JsonItemHolder holder;
		// A new row is inflated and its views cached in a holder tag; a recycled row reuses that
		// holder.
		if (convertView == null) {
			holder = new JsonItemHolder();
			view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_simple, null);
			holder.textView = (TextView) view.findViewById(R.id.text);
			holder.selectIcon = (ImageView) view.findViewById(R.id.select);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (JsonItemHolder) view.getTag();
		}
		JSONObject json = getItem(position);
		holder.textView.setText(json.optString("value"));
		// Example: selectedKey "3" marks {"key":"3","value":"C"}, while an item without "key"
		// yields "" and never matches.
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
