/*
 * Fills search-suggestion rows from JSON objects, each showing a keyword and its result count
 * through the work_search_key_result string. Objects that carry a qiye_id key are shown as
 * companies by qiye_nick, and all others by job_name. Inflated rows keep their TextViews in a tag
 * holder so that recycled rows skip the lookups.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *@file WorkSearchKeyAdapter.java
 *@brief 
 * 搜索关键字界面适配器
 * 
 * 
 */
public class WorkSearchKeyAdapter extends ArrayAdapter<JSONObject> {

	/**
	 * 自定义adapter试图
	 */
	private class ItemView {
		/**
		 * 搜索关键字
		 */
		TextView key;
		/**
		 * 对应关键字搜索到的结果
		 */
		TextView result;
	}

	/**
	 * 自定义适配其
	 * 
	 * @param context
	 * @param objects
	 */
	public WorkSearchKeyAdapter(Context context, ArrayList<JSONObject> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.work_search_key_item, null);
			holder = new ItemView();
			holder.key = (TextView) convertView.findViewById(R.id.key);
			holder.result = (TextView) convertView.findViewById(R.id.result);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		JSONObject jbo = getItem(position);
		// The presence of the key, not its value, picks the branch, and optString yields an empty
		// string for absent fields.
		if (jbo.has("qiye_id")) {
			holder.key.setText(jbo.optString("qiye_nick"));
			holder.result.setText(getContext().getString(
							R.string.work_search_key_result,
							jbo.optString("result_counts")));
		} else {
			holder.key.setText(jbo.optString("job_name"));
			holder.result.setText(getContext().getString(
							R.string.work_search_key_result,
							jbo.optString("result_counts")));
		}

		return convertView;
	}
}
