/*
 * Binds job JSON objects to item_work rows with a name, salary, location, hot badge, keyword tags
 * and an optional company line. getView reuses rows through a JobViewHolder on the view tag and
 * sets or hides each child on every bind, so recycled rows carry no stale state. showDistrict
 * chooses which pair of address names is shown. Each company line gets an ItemClickListener built
 * from this adapter and two fields of its item.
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
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兼职列表 Adapter
 */
public class WorkJobAdapter extends ArrayAdapter<JSONObject> {

	private LinearLayout.LayoutParams layoutParams = null;
	/**
	 * Listener registered through setClickListener; it is package-visible, so classes in the same
	 * package can read it.
	 */
	CompanyClickListener clickListener = null;

	/**
	 * When true, the row shows city and district; when false, province and city. It is read on
	 * each bind, so a change applies to rows bound afterwards.
	 */
	private boolean showDistrict = true;

	public void setShowDistrict(boolean showDistrict) {
		this.showDistrict = showDistrict;
	}

	public WorkJobAdapter(Context context, ArrayList<JSONObject> items) {
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		JobViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_work, null);

			holder = new JobViewHolder();

			holder.tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
			holder.jobContainer = (LinearLayout) convertView
					.findViewById(R.id.job_container);
			holder.hotPreSale = (TextView) convertView
					.findViewById(R.id.hot_pre_sale);
			holder.jobName = (TextView) convertView.findViewById(R.id.job_name);
			holder.jobPay = (TextView) convertView.findViewById(R.id.job_pay);
			holder.jobDistance = (TextView) convertView
					.findViewById(R.id.job_distance);
			holder.jobTagTextInfo = (TextView) convertView
					.findViewById(R.id.job_tag_text_info);
			holder.companyInfo = (TextView) convertView
					.findViewById(R.id.company_info);
			convertView.setTag(holder);
		} else
			holder = (JobViewHolder) convertView.getTag();

		JSONObject jsonObject = getItem(position);

		// tab ui
		holder.tvMonth.setVisibility(View.GONE);
		// For these rows the month header is always hidden and the job body always shown.
		holder.jobContainer.setVisibility(View.VISIBLE);

		holder.jobName.setText(jsonObject.optString("job_name"));
		// The company line appears only when qiye_full_name is non-empty; optString yields "" for
		// a missing key, which also hides the line.
		if (!StringUtils.isEmpty(jsonObject.optString("qiye_full_name"))) {
			holder.companyInfo.setVisibility(View.VISIBLE);
			holder.companyInfo.setText(jsonObject.optString("qiye_full_name"));
		} else {
			holder.companyInfo.setVisibility(View.GONE);
		}
		holder.jobPay.setText(jsonObject.optString("job_salary_str"));
		// Both pairs of address names are joined by FormatUtils.joinNameWithDot: city with
		// district when showDistrict is set, otherwise province with city.
		if (showDistrict) {
			holder.jobDistance.setText(FormatUtils.joinNameWithDot(
					jsonObject.optString("job_address_city_name"),
					jsonObject.optString("job_address_district_name")));
		} else {
			holder.jobDistance.setText(FormatUtils.joinNameWithDot(
					jsonObject.optString("job_address_province_name"),
					jsonObject.optString("job_address_city_name")));
		}
		// Only an is_hot of exactly "1" shows the hot badge.
		if (!StringUtils.isEmpty(jsonObject.optString("is_hot"))
				&& jsonObject.optString("is_hot").equals("1")) {
			holder.hotPreSale.setVisibility(View.VISIBLE);
		} else {
			holder.hotPreSale.setVisibility(View.GONE);
		}

		// 关键词标签，以 "  |  " 分隔
		JSONArray tagArray = jsonObject.optJSONArray("keywords");
		// Tags are joined with a spaced pipe separator, so names A, B, C become "A  |  B  |  C"; a
		// missing or empty keywords array hides the tag line.
		if (tagArray != null && tagArray.length() > 0) {
			holder.jobTagTextInfo.setVisibility(View.VISIBLE);
			StringBuilder builderTags = new StringBuilder();

			builderTags.append(tagArray.optJSONObject(0).optString("name"));
			int tagLength = tagArray.length();
			for (int i = 1; i < tagLength; i++) {
				builderTags.append("  |  ").append(
						tagArray.optJSONObject(i).optString("name"));
			}
			holder.jobTagTextInfo.setText(builderTags.toString());
		} else {
			holder.jobTagTextInfo.setVisibility(View.GONE);
		}
		// auth_company_id is passed as the listener's first string and qiye_nick_name as its
		// second. A new listener is attached on each bind, so a recycled row points at its current
		// item.
		final String qiyeNickName = jsonObject.optString("auth_company_id");
		final String qiyeId = jsonObject.optString("qiye_nick_name");
		holder.companyInfo.setOnClickListener(new ItemClickListener(this,
				qiyeNickName, qiyeId));
		return convertView;
	}

	public void setClickListener(CompanyClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Callback contract for company clicks, receiving a company id and a company name.
	 */
	public interface CompanyClickListener {
		public void onCompanyClick(String companyId, String commpanyName);
	}

	private class JobViewHolder {
		TextView tvMonth;
		LinearLayout jobContainer;
		TextView hotPreSale;
		TextView jobName;
		TextView jobPay;
		TextView jobDistance;
		TextView jobTagTextInfo;
		TextView companyInfo;
	}

}
