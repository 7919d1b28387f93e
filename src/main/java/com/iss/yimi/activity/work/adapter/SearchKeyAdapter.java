/*
 * Binds search-suggestion JSON objects to rows that show a suggested name and a result-count line
 * built from the work_search_key_result string. Rows are reused through a holder kept on the view
 * tag.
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
 * 联想词Adapter
 */
public class SearchKeyAdapter extends ArrayAdapter<JSONObject> {

	public SearchKeyAdapter(Context context, ArrayList<JSONObject> items) {
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SearchKeyViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.work_search_key_item, null);
			holder = new SearchKeyViewHolder();
			holder.keyText = (TextView) convertView.findViewById(R.id.key);
			holder.resultText = (TextView) convertView
					.findViewById(R.id.result);
			convertView.setTag(holder);
		} else {
			holder = (SearchKeyViewHolder) convertView.getTag();
		}

		JSONObject item = getItem(position);
		// Objects that contain a qiye_id key show qiye_nick, and all others show job_name. Both
		// fill the count line from result_counts, which optString turns into "" when the key is
		// absent.
		if (item.has("qiye_id")) {
			holder.keyText.setText(item.optString("qiye_nick"));
			holder.resultText.setText(getContext().getString(
					R.string.work_search_key_result,
					item.optString("result_counts")));
		} else {
			holder.keyText.setText(item.optString("job_name"));
			holder.resultText.setText(getContext().getString(
					R.string.work_search_key_result,
					item.optString("result_counts")));
		}
		return convertView;
	}

	private class SearchKeyViewHolder {

		TextView keyText;
		TextView resultText;

	}

}
