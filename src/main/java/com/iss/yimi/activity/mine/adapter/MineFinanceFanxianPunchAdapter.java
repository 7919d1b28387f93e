/*
 * Binds check-in JSON records to list rows that toggle between two view groups. A record whose
 * "type" is 1 shows only the company name in the first group. Any other record shows its check
 * date, time and address in the second group. That group carries the record's JSON text as its tag
 * and sends clicks to the hosting context, which must implement View.OnClickListener. Child views
 * are cached in an ItemView tag for recycled rows.
 */
package com.iss.yimi.activity.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 返现卡签到
 */
public class MineFinanceFanxianPunchAdapter extends ArrayAdapter<JSONObject>
{

	public MineFinanceFanxianPunchAdapter(Activity context, List<JSONObject> objects)
	{
		super(context, 0, objects);
		init();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemView view = null;
		if (null == convertView)
		{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.mine_money_punch2, null);
			view = new ItemView();
			view.name = (TextView) convertView.findViewById(R.id.money_item_name);
			view.amount = (TextView) convertView.findViewById(R.id.moeney_item_amount);
			view.reason = (TextView) convertView.findViewById(R.id.moeney_item_reason);
			view.address = (TextView) convertView.findViewById(R.id.moeney_item_address);
			view.goup1 = (ViewGroup) convertView.findViewById(R.id.item_group1);
			view.goup2 = (ViewGroup) convertView.findViewById(R.id.item_group2);
			convertView.setTag(view);
		} else
		{
			view = (ItemView) convertView.getTag();
		}
		JSONObject json = getItem(position);

		// optInt gives 0 when "type" is missing, so such records take the check-in branch; each
		// branch sets both visibilities because a recycled row may still show the other group.
		if (json.optInt("type") == 1)
		{
			view.name.setText(json.optString("company"));
			view.goup1.setVisibility(View.VISIBLE);
			view.goup2.setVisibility(View.GONE);
		} else
		{
			view.goup1.setVisibility(View.GONE);
			view.goup2.setVisibility(View.VISIBLE);

			view.amount.setText(json.optString("check_date"));
			view.reason.setText(json.optString("check_time"));
			view.address.setText(json.optString("check_address"));
			view.goup2.setTag(json.toString());
			view.goup2.setOnClickListener((View.OnClickListener) getContext());
		}

		return convertView;
	}

	private class ItemView
	{
		TextView name;
		TextView amount;
		TextView reason;
		TextView address;
		ViewGroup goup1;
		ViewGroup goup2;
	}

	private void init()
	{

	}

}
