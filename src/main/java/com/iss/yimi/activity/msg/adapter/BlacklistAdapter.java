/*
 * Renders blacklist entries, each held as a JSON object, one row per entry showing an avatar, a
 * nickname and a creation time. Rows are recycled through a holder kept in the view's tag, so each
 * call rebinds all three fields for the entry at that position.
 */
package com.iss.yimi.activity.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.view.RoundImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * 黑名单列表
 * 
 */
public class BlacklistAdapter extends ArrayAdapter<JSONObject> {

	public BlacklistAdapter(Context context, List<JSONObject> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 持有者模式刷新Item
		BlacklistViewHolder viewHolder = null;
		// A new row is inflated and its holder filled only when no recycled view is passed in;
		// otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			viewHolder = new BlacklistViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_blacklist, null);
			viewHolder.avatar = (RoundImageView) convertView
					.findViewById(R.id.item_avatar);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.item_time);
			// 设置持有者
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BlacklistViewHolder) convertView.getTag();
		}
		// A missing or non-numeric create_time makes Long.parseLong throw. Fields set before the
		// failure keep their new values, and the time text is left empty.
		try {
			JSONObject json = getItem(position);
			// The placeholder picture is set before the loader is asked for the new one, so a
			// recycled row does not keep the previous entry's picture.
			viewHolder.avatar.setImageResource(R.drawable.avatar_little);
			viewHolder.avatar.setTag(json.optString("avater"));
			AsyncImageLoader.getInstance().display(getContext(),
					viewHolder.avatar, json.optString("avatar"));
			viewHolder.name.setText(json.optString("nick_name"));
			viewHolder.time.setText("");
			// create_time is read as epoch milliseconds and printed with the year-month-day
			// hour:minute:second pattern.
			viewHolder.time.setText(FormatUtils.formatMillis(
					"yyyy-MM-dd HH:mm:ss", Long.parseLong(json
							.optString("create_time"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	// 持有者模式
	public class BlacklistViewHolder {
		/** 头像 */
		RoundImageView avatar;
		/** 名字 */
		TextView name;
		/** 创建时间 */
		TextView time;
	}

}
