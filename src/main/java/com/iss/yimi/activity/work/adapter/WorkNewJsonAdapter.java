/*
 * Binds raw job JSON objects to item_work rows, reading fields by key with optString so that a
 * missing key yields an empty string. The isCity flag picks whether the location shows city and
 * district or province and city. An is_hot value of "1" reveals the hot label, and keywords are
 * joined by their "name". Tapping the company line passes auth_company_id and qiye_nick_name to an
 * IWorkItemOperate listener when one is set.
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
import com.iss.yimi.util.FormatDataUtils;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkNewJsonAdapter extends ArrayAdapter<JSONObject> {

	private LinearLayout.LayoutParams imgParmas = null;

	public WorkNewJsonAdapter(Context context, ArrayList<JSONObject> objects) {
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
		TextView hot_pre_sale;

	}

	/**
	 * Defaults to true; getView reads it at bind time, so a change shows only in rows bound
	 * afterwards.
	 */
	private boolean isCity = true;

	public void setCity(boolean isCity) {
		this.isCity = isCity;
	}

	public interface IWorkItemOperate {
		/**
		 * Called with the company id and nick name taken from the tapped row's item.
		 */
		public void goToCOmpanyHomePage(String company_id, String company_name);
	}

	private IWorkItemOperate mIWorkItemOperate = null;

	public void setmIWorkItemOperate(IWorkItemOperate mIWorkItemOperate) {
		this.mIWorkItemOperate = mIWorkItemOperate;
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

			itemView.hot_pre_sale = (TextView) view
					.findViewById(R.id.hot_pre_sale);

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
		JSONObject item = getItem(position);

		itemView.month.setVisibility(View.GONE);
		itemView.job_container.setVisibility(View.VISIBLE);
		itemView.job_name.setText(item.optString("job_name"));

		// A blank full name hides the company line entirely, so it takes no space and cannot be
		// tapped.
		if (!StringUtils.isBlank(item.optString("qiye_full_name"))) {
			itemView.company_info.setVisibility(View.VISIBLE);
			itemView.company_info.setText(item.optString("qiye_full_name"));
		} else {
			itemView.company_info.setVisibility(View.GONE);

		}
		itemView.job_pay.setText(item.optString("job_salary_str"));
		// In city mode a city "C" and district "D" are passed as (C, D) to provinceDistrict;
		// otherwise the pair is (province, city).
		if (isCity) {
			itemView.job_distance.setText(FormatDataUtils.provinceDistrict(
					item.optString("job_address_city_name"),
					item.optString("job_address_district_name")));
		} else {
			itemView.job_distance.setText(FormatDataUtils.provinceDistrict(
					item.optString("job_address_province_name"),
					item.optString("job_address_city_name")));
		}
		// Only the exact value "1" shows the hot label; blank or other values hide it.
		if (!StringUtils.isBlank(item.optString("is_hot"))
				&& item.optString("is_hot").equals("1")) {
			itemView.hot_pre_sale.setVisibility(View.VISIBLE);
		} else {
			itemView.hot_pre_sale.setVisibility(View.GONE);
		}
		// 设置标签文字：

		JSONArray tags = item.optJSONArray("keywords");
		// Keywords use the "name" field, unlike NearbyJob tags, and join as "A  |  B" with no
		// trailing separator.
		if (tags != null && tags.length() > 0) {
			itemView.tag.setVisibility(View.VISIBLE);
			// 如果Array不为空
			StringBuilder sb = new StringBuilder();
			sb.append(tags.optJSONObject(0).optString("name"));
			int size = tags.length();
			for (int i = 1; i < size; i++) {
				sb.append("  |  ").append(
						tags.optJSONObject(i).optString("name"));
			}
			itemView.tag.setText(sb.toString());
		} else {
			itemView.tag.setVisibility(View.GONE);
		}

		// Values are captured per bind and a new listener replaces the old one, so a recycled row
		// opens the company of its current item; the id and nick come from other keys than the
		// full name on display.
		final String company_id = item.optString("auth_company_id");
		final String company_name = item.optString("qiye_nick_name");
		itemView.company_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIWorkItemOperate != null) {
					mIWorkItemOperate.goToCOmpanyHomePage(company_id,
							company_name);
				}

			}
		});

		return view;
	}
}
