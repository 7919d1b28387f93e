/*
 * Binds wallet detail JSON objects to rows showing name, amount and create time as raw strings.
 * Each row's click goes to the hosting activity, and the holder in the view tag keeps the row's
 * JSON so a click can be traced back to its item.
 */
package com.iss.yimi.activity.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.WalletDetailActivity;

import java.util.List;

import org.json.JSONObject;

public class WalletDetailAdapter extends ArrayAdapter<JSONObject> {

	public WalletDetailAdapter(Activity context, List<JSONObject> objects) {
		super(context, 0, objects);
		initialize();
	}

	private void initialize() {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.mine_wallet_detail_item, null);
			WalletDetailViewHolder holder = new WalletDetailViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.red_name);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.red_money);
			holder.timeView = (TextView) convertView.findViewById(R.id.red_time);
			convertView.setTag(holder);
		}
		WalletDetailViewHolder holder = (WalletDetailViewHolder) convertView
				.getTag();
		JSONObject item = getItem(position);
		// The context must be a WalletDetailActivity, as it is cast to one and set as every row's
		// click listener; another context throws ClassCastException here.
		convertView.setOnClickListener((WalletDetailActivity)getContext());
		// Refreshed on each bind so a recycled view's tag points at its current item.
		holder.item = item;
		
		holder.nameView.setText(item.optString("name"));
		holder.moneyView.setText(item.optString("amount"));
		holder.timeView.setText(item.optString("create_time"));
		
		return convertView;
	}

	public static class WalletDetailViewHolder {
		public JSONObject item;
		TextView nameView;
		TextView timeView;
		TextView moneyView;

	}
}
