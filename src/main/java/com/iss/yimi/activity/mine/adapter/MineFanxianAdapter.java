/*
 * Binds cashback JSON records to list rows. Each row shows a time, the company name (followed by
 * the dispatch nickname in parentheses when present), a job name and a total. It then rebuilds one
 * sub-row for each entry of "flow_list". Each entry's "status" picks which button view is shown
 * and its colour. A shown button carries the entry's "flow_id" as its tag and sends clicks to the
 * hosting FanxianActivity. Child views are cached in an ItemView stored as the convertView's tag,
 * so recycled rows skip the lookups.
 */
package com.iss.yimi.activity.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.FanxianActivity;
import com.iss.yimi.activity.work.util.FontLengthHelp;
import com.pelvano.common.util.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的返现
 */
public class MineFanxianAdapter extends ArrayAdapter<JSONObject>
{

	/**
	 * The context must be a FanxianActivity, because getView casts it to register button clicks;
	 * resource id 0 is passed since getView inflates its own layouts.
	 */
	public MineFanxianAdapter(Activity context, List<JSONObject> objects)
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
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.mine_fanxian_item, null);
			view = new ItemView();
			view.showTime = (TextView) convertView.findViewById(R.id.fanxian_item_time);
			view.qiyeName = (TextView) convertView.findViewById(R.id.qiye_name);
			view.dispatch_nick = (TextView) convertView.findViewById(R.id.dispatch_nick);
			view.jobName = (TextView) convertView.findViewById(R.id.job_name);
			view.fanli_header_number = (TextView) convertView.findViewById(R.id.fanli_header_number);
			view.table = (LinearLayout) convertView.findViewById(R.id.item_container);
			convertView.setTag(view);
		} else
		{
			view = (ItemView) convertView.getTag();
		}
		JSONObject json = getItem(position);
		view.showTime.setText(json.optString("show_time"));
		
		// Example: company "A" and nick "B" show as "A(B)", each after passing through getShowfont
		// with its own field key; a missing nick reads as "" and adds nothing.
		String company_name = FontLengthHelp.getShowfont(json.optString("company_name"), "COMPANY_NAME");
		if(!StringUtils.isBlank(json.optString("dispatch_nick"))){
			company_name = company_name + "("+ FontLengthHelp.getShowfont(json.optString("dispatch_nick"), "RECRUITMENT_NAME") + ")";
		}
		view.qiyeName.setText(company_name);
		
		view.jobName.setText(FontLengthHelp.getShowfont(json.optString("job_name"), "JOB_NAME"));
		view.fanli_header_number.setText(json.optString("total"));

		// 装配list
		JSONArray flowList = json.optJSONArray("flow_list");
		// Old sub-rows are cleared first, then rebuilt when flow_list has entries.
		view.table.removeAllViews();
		if (flowList != null && flowList.length() > 0)
		{
			int len = flowList.length();
			for (int i = 0; i < len; i++)
			{
				JSONObject sub = flowList.optJSONObject(i);
				LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.mine_fanxian_item_sub, null);
				((TextView) layout.findViewById(R.id.item_money)).setText(sub.optString("amount"));
				((TextView) layout.findViewById(R.id.item_money_title)).setText(sub.optString("type"));
				((TextView) layout.findViewById(R.id.item_money_desc)).setText(sub.optString("explain"));
				TextView btn = null;
				// optInt gives 0 when "status" is missing, so such entries take the grey status-0
				// branch.
				int status = sub.optInt("status");
				// Statuses 1 and 0 use the normal button, and 2 uses the apply button with its
				// layout text. Statuses 3 and 6 use the view button in red, and 4, 5 and 7 use it
				// in black. Status 8 and any other value show no button.
				if (status == 1)
				{
					btn = (TextView) layout.findViewById(R.id.item_button_normal);
					btn.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
					btn.setText(sub.optString("status_content"));
				} else if (status == 2)
				{
					btn = (TextView) layout.findViewById(R.id.item_button_apply);

				} else if (status == 3)
				{
					btn = (TextView) layout.findViewById(R.id.item_button_normal_view);
					btn.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_red));
					btn.setText(sub.optString("status_content"));
				} else if (status == 4)
				{
					btn = (TextView) layout.findViewById(R.id.item_button_normal_view);
					btn.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
					btn.setText(sub.optString("status_content"));
				} else if (status == 5)
				{
					btn = (TextView) layout.findViewById(R.id.item_button_normal_view);
					btn.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
					btn.setText(sub.optString("status_content"));
				} else if (status == 6)
				{
					btn = (TextView) layout.findViewById(R.id.item_button_normal_view);
					btn.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_red));
					btn.setText(sub.optString("status_content"));
				} else if (status == 7)
				{
					btn = (TextView) layout.findViewById(R.id.item_button_normal_view);
					btn.setText(sub.optString("status_content"));
					btn.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
				} else if (status == 8)
				{
					// 不显示按钮
				} else if (status == 0)
				{
					// Status 0 also greys the amount text, not just the button.
					btn = (TextView) layout.findViewById(R.id.item_button_normal);
					btn.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_gray_deep));
					btn.setText(sub.optString("status_content"));
					((TextView) layout.findViewById(R.id.item_money)).setTextColor(parent.getContext().getResources()
							.getColor(R.color.v5_fanxian_gray_deep));
				}

				// Only the chosen button is made visible; its flow_id tag lets the one activity
				// listener tell entries apart.
				if (null != btn)
				{
					btn.setVisibility(View.VISIBLE);
					btn.setOnClickListener((FanxianActivity) getContext());
					btn.setTag(sub.optString("flow_id"));
				}

				// Inserting at index i keeps the sub-rows in flow_list order.
				view.table.addView(layout, i);
			}
		}

		return convertView;
	}

	private class ItemView
	{
		TextView showTime;
		TextView qiyeName;
		TextView dispatch_nick;
		TextView jobName;
		TextView fanli_header_number;
		LinearLayout table;
	}

	private void init()
	{

	}

}
