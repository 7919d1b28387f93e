/*
 * Binds NearbyJob items to item_work rows through an ItemView holder kept in the view's tag. Each
 * bind hides the month header and shows the job container. It then writes the company-prefixed job
 * name, the company nick, salary, location and a tag line joined from each tag's "content".
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.model.JobDetail;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.util.FormatDataUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Row adapter for NearbyJob lists using item_work. The month header is never shown here.
 */
public class WorkNewAdapter extends ArrayAdapter<NearbyJob> {

	private LinearLayout.LayoutParams imgParmas = null;

	public WorkNewAdapter(Context context, ArrayList<NearbyJob> objects) {
		super(context, 0, objects);
	}

	private class ItemView {
		TextView month;
		LinearLayout job_container;

		TextView job_name;
		TextView job_pay;
		TextView job_distance;
		TextView tag;
		TextView company_info;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ItemView itemView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.item_work, null);
			itemView = new ItemView();

			itemView.month = (TextView) view.findViewById(R.id.tv_month);
			itemView.job_container = (LinearLayout) view
					.findViewById(R.id.job_container);
			itemView.job_name = (TextView) view.findViewById(R.id.job_name);

			itemView.job_pay = (TextView) view.findViewById(R.id.job_pay);

			itemView.job_distance = (TextView) view
					.findViewById(R.id.job_distance);
			itemView.tag = (TextView) view.findViewById(R.id.job_tag_text_info);
			itemView.company_info = (TextView) view
					.findViewById(R.id.company_info);

			view.setTag(itemView);
		} else {
			itemView = (ItemView) view.getTag();
		}

		// 获取当前Job对象
		NearbyJob item = getItem(position);
		JobDetail job = item.getJob();
		// Set on every bind so a recycled row never keeps a visible header.
		itemView.month.setVisibility(View.GONE);
		itemView.job_container.setVisibility(View.VISIBLE);
		// Company nick and job name are concatenated with no separator, so "AB" and "CD" give
		// "ABCD".
		itemView.job_name.setText(item.getQiye_nick() + job.getJob_name());

		itemView.company_info.setText(item.getQiye_nick());
		// Salary is inserted into the v3_salary_yuan_placeholder string resource as its format
		// argument.
		itemView.job_pay.setText(getContext().getResources().getString(
				R.string.v3_salary_yuan_placeholder, job.getSalary()));
		itemView.job_distance.setText(FormatDataUtils.provinceDistrict(
				job.getCity(),job.getDistrict() ));

		// 设置标签文字：

		JSONArray tags = item.getTags();
		// A null or empty array hides the tag line; otherwise it is made visible again in case the
		// recycled row had hidden it.
		if (tags != null && tags.length() > 0) {
			itemView.tag.setVisibility(View.VISIBLE);
			// 如果Array不为空
			StringBuilder sb = new StringBuilder();
			// Only the first tag goes in without a prefix, so entries with content A and B produce
			// "A  |  B".
			sb.append(tags.optJSONObject(0).optString("content"));
			int size = tags.length();
			for (int i = 1; i < size; i++) {
				sb.append("  |  ").append(
						tags.optJSONObject(i).optString("content"));
			}
			itemView.tag.setText(sb.toString());
		} else {
			itemView.tag.setVisibility(View.GONE);
		}

		return view;
	}
}
