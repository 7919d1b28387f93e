/*
 * Binds each NearbyJob in the list to a v4_work_item row, reusing row views through an ItemView
 * holder stored as the view's tag. The screen width, read once in the constructor, picks between
 * FontLengthHelp and FontLengthHelpHigh for shortening names, with 720 pixels as the split. An
 * expired item shows only the pastJob block. Any other item fills in salary, the charge badge,
 * benefit chips built from getCashInfo, location and a joined tag line.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.util.FontLengthHelp;
import com.iss.yimi.activity.work.util.FontLengthHelpHigh;
import com.iss.yimi.model.JobDetail;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.util.FormatDataUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row adapter for NearbyJob lists. Expired items show only the pastJob view; all others fill in the
 * job fields.
 */
public class WorkAdapterV4 extends ArrayAdapter<NearbyJob> {

	/**
	 * Display width in pixels, fixed at construction; getView compares it with 720, so the choice
	 * of font helper does not change if the width changes later.
	 */
	private int width;
	private LinearLayout.LayoutParams imgParmas = null;

	public WorkAdapterV4(Context context, ArrayList<NearbyJob> objects) {
		super(context, 0, objects);
		Log.i("test","test WorkAdapterV4");
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		Log.i("test","test WorkAdapterV4:"+ width);
	}

	/**
	 * Holds the row's child views so a recycled row skips findViewById; one is created per
	 * inflated row and read back from the view's tag.
	 */
	private class ItemView {
		TextView job;
		TextView pay;
		TextView company;
		LinearLayout fuli;
		TextView distance;
		TextView tag;
		View tagContainer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		NearbyJob item = getItem(position);
		ItemView itemView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.v4_work_item, null);
			itemView = new ItemView();
			itemView.job = (TextView) view.findViewById(R.id.hot_job_name);
			itemView.pay = (TextView) view.findViewById(R.id.hot_job_pay);
			itemView.company = (TextView) view
					.findViewById(R.id.hot_job_company);
			itemView.fuli = (LinearLayout) view
					.findViewById(R.id.hot_job_fuli);
			itemView.distance = (TextView) view
					.findViewById(R.id.hot_job_distance);
			itemView.tag = (TextView) view
					.findViewById(R.id.hot_job_tag_text_info);
			itemView.tagContainer = view.findViewById(R.id.hot_job_tag_info);
			// The row is inflated with no parent, so it is given AbsListView layout params here
			// before the list uses it.
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT));
			view.setTag(itemView);
		} else {
			itemView = (ItemView) view.getTag();
		}
		// Visibility is set in both branches because a recycled row may last have shown the other
		// state.
		if (item.isPast()) {
			view.findViewById(R.id.pastJob).setVisibility(View.VISIBLE);
			view.findViewById(R.id.job_container).setVisibility(View.GONE);
			view.findViewById(R.id.youxuancon).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.pastJob).setVisibility(View.GONE);
			view.findViewById(R.id.job_container).setVisibility(View.VISIBLE);
			JobDetail job = item.getJob();
			// Widths below 720 pixels, such as 480 or 540, use FontLengthHelp, and 720 and above
			// use FontLengthHelpHigh; each call passes a key that names which field's length rule
			// applies.
			if(width<720){
			String showjob_Name= FontLengthHelp.getShowfont(job.getJob_name(), "JOB_NAME");
			itemView.company.setText(showjob_Name);
			String showCompny_Name= FontLengthHelp.getShowfont(item.getQiye_nick(), "COMPANY_NAME");
			itemView.job.setText(showCompny_Name);
			}else{
				String showjob_Name= FontLengthHelpHigh.getShowfont(job.getJob_name(), "JOB_NAME");
				itemView.company.setText(showjob_Name);
				String showCompny_Name= FontLengthHelpHigh.getShowfont(item.getQiye_nick(), "COMPANY_NAME");
				itemView.job.setText(showCompny_Name);
			}
			
			itemView.pay.setText(getContext().getResources().getString(
					R.string.v3_salary_yuan_placeholder, job.getSalary()));
			// Only the exact string "1" shows the charge badge; null or any other value hides it,
			// and calling equals on the literal avoids a null check.
			if ("1".equals(job.getIs_charge())) {
				view.findViewById(R.id.youxuancon).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.youxuancon).setVisibility(View.GONE);
			}
			JSONArray jsonarray = item.getCashInfo();
			int size = jsonarray == null ? 0 : jsonarray.length();
			// Clears chips left from the row's previous item before adding one chip per cash-info
			// entry; a null array gives size 0 and leaves the strip empty.
			itemView.fuli.removeAllViews();
			for (int i = 0; i < size; i++) {
				if (imgParmas == null) {
					imgParmas = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				}
				View viewFuli = LayoutInflater.from(getContext()).inflate(
						R.layout.v6_jobitem_yellow, null);
				TextView tvImg = (TextView) viewFuli
						.findViewById(R.id.category_txt);
				JSONObject jsonobject = jsonarray.optJSONObject(i);
				tvImg.setText(jsonobject.optString("content"));
				itemView.fuli.addView(viewFuli);
			}
			itemView.distance.setText(FormatDataUtils.provinceDistrict(
					job.getCity(), job.getDistrict()));
			JSONArray tags = item.getTags();
			if (tags != null && tags.length() > 0) {
				itemView.tagContainer.setVisibility(View.VISIBLE);
				StringBuilder sb = new StringBuilder();
				// The first tag is appended bare and later ones get a prefix, so tags A, B, C
				// become "A  |  B  |  C" with no trailing separator.
				sb.append(tags.optJSONObject(0).optString("content"));
				size = tags.length();
				for (int i = 1; i < size; i++) {
					sb.append("  |  ").append(
							tags.optJSONObject(i).optString("content"));
				}
				itemView.tag.setText(sb.toString());
			} else {
				itemView.tagContainer.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
