/*
 * Shows lottery winners as a looping list of name and prize rows. With more than five entries,
 * getCount reports Integer.MAX_VALUE and getItem maps each position back with a modulo, so the
 * list repeats its items without end. With five or fewer entries it acts as a plain list. Names
 * are URL-decoded and cut to eight characters, and an empty name falls back to a masked phone
 * number.
 */
package com.iss.yimi.activity.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class LotteryUserAdapter extends ArrayAdapter<JSONObject> {

	private final int maxDisplayCount = 5;
    
    private ArrayList<JSONObject> items = null;
    
	public LotteryUserAdapter(Context context, ArrayList<JSONObject> items) {
		super(context, 0, items);
		this.items = items;
	}

	private class ViewHolder {
		TextView nameView;
		TextView lotteryView;
	}

	/**
	 * A name over 8 characters keeps its first 8 plus "...", so 10 characters become 11.
	 */
	private String truncateName(String name) {
		if (name.length() <= 8)
			return name;
		return name.substring(0, 8) + "...";
	}

	/**
	 * Keeps the first 3 and last 4 characters around "****", so an 11-digit number becomes 3 + 4 +
	 * 4 characters; input under 6 characters, including empty, is returned unchanged.
	 */
	private String maskMobile(String mobile) {
		if (mobile.length() < 6)
			return mobile;
		StringBuffer sb = new StringBuffer();
		sb.append(mobile.substring(0, 3));
		sb.append("****");
		sb.append(mobile.substring(mobile.length() - 4));
		return sb.toString();
	}

	@Override
	public int getCount() {
		// Example: 7 entries report Integer.MAX_VALUE rows, while 5 entries report 5.
		if (super.getCount() > maxDisplayCount) {
			return Integer.MAX_VALUE;
		}
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.lottery_user_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.lotteryView = (TextView) view.findViewById(R.id.lottery);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		JSONObject info = getItem(position);
		if (info != null) {
			// The one-argument decode uses the platform default charset.
			String name = truncateName(URLDecoder.decode(info
					.optString("nick_name")));
			if (StringUtils.isEmpty(name))
				name = maskMobile(info.optString("mobile"));
			holder.nameView.setText(name);
			holder.lotteryView.setText(info.optString("trophy_name"));
		}

		return view;
	}

	@Override
	public JSONObject getItem(int position) {
		try {
			if (null == items || items.size() == 0) {
				return null;
			} else {
				// With 7 items, position 9 maps to item 2 (9 % 7).
				return items.get(position % items.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
}
