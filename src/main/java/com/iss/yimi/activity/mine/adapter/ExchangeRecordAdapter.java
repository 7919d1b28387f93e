/*
 * Binds exchange-record JSON objects to list rows, one per item, showing name, status text, money
 * text and a date. A row's views are looked up once when its layout is inflated and kept in a
 * holder stored as the view tag, so recycled rows skip the lookups.
 */
package com.iss.yimi.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.util.FormatUtils;

import java.util.List;

import org.json.JSONObject;

public class ExchangeRecordAdapter extends ArrayAdapter<JSONObject> {

	public ExchangeRecordAdapter(Context context, List<JSONObject> data) {
		super(context, 0, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExchangeRecordViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.v7_mine_money_exchange_record_item, null);
			viewHolder = new ExchangeRecordViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.stateView = (TextView) convertView
					.findViewById(R.id.state);
			viewHolder.moneyView = (TextView) convertView
					.findViewById(R.id.need_work_money);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ExchangeRecordViewHolder) convertView.getTag();
		}

		// optString yields an empty string for a missing key, so a record lacking a field shows a
		// blank label rather than failing.
		JSONObject item = getItem(position);
		viewHolder.nameView.setText(item.optString("name"));
		viewHolder.stateView.setText(item.optString("status_content"));
		viewHolder.moneyView.setText(item.optString("money_info"));
		// create_time is handed to FormatUtils with a date-and-time source pattern and a date-only
		// target pattern, so only the day part is meant to be shown.
		String date = FormatUtils.reformatDate(item.optString("create_time"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") ;
		viewHolder.dateView.setText(date);
		return convertView;
	}

	private class ExchangeRecordViewHolder {
		TextView nameView;
		TextView stateView;
		TextView moneyView;
		TextView dateView;
	}
}
