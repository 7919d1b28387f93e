/*
 * Binds NearbyJob rows to a recycled list item that shows the employer, salary, welfare icons,
 * location and up to two interview-time slots. getView inflates the layout only for new rows and
 * caches the children in HotJobViewHolder through the view tag. On every bind it resets and
 * refills each child. Across binds it keeps selectedPosition, a position that rows with an open
 * slot raise, and shows a top spacer on the row directly after it. resetSelection clears that
 * position before a fresh pass.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.model.JobDetail;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.model.WelcomeInfo;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 快速找工作岗位列表Adapter
 * 
 */
public class HotJobAdapter extends ArrayAdapter<NearbyJob> {

	/**
	 * 福利列表params
	 */
	private LinearLayout.LayoutParams welfareParams = null;
	/**
	 * Position of a bound row that has an open interview slot; INVALID_POSITION means none yet. It
	 * only rises on open rows and drops to 0 when a closed row above it is bound, so its value
	 * depends on bind order.
	 */
	private int selectedPosition = AbsListView.INVALID_POSITION;

	public HotJobAdapter(Context context, ArrayList<NearbyJob> items) {
		// Resource id 0 is passed because getView inflates its own layout instead of using
		// ArrayAdapter's default view creation.
		super(context, 0, items);
	}

	/**
	 * Clears the open-slot tracking so the next binding pass starts with no spacer anchor.
	 */
	public void resetSelection() {
		this.selectedPosition = AbsListView.INVALID_POSITION;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotJobViewHolder holder = null;

		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children are looked up once and cached on the view tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.v4_work_kuai_item, null);

			holder = new HotJobViewHolder();
			holder.topInterval = (LinearLayout) convertView
					.findViewById(R.id.interval1);

			holder.jobName = (TextView) convertView
					.findViewById(R.id.hot_job_name);
			holder.jobPay = (TextView) convertView
					.findViewById(R.id.hot_job_pay);
			holder.jobCompany = (TextView) convertView
					.findViewById(R.id.hot_job_company);
			holder.welfareContainer = (LinearLayout) convertView
					.findViewById(R.id.hot_job_fuli);
			holder.jobDistance = (TextView) convertView
					.findViewById(R.id.hot_job_distance);
			holder.interviewSlot1 = (TextView) convertView
					.findViewById(R.id.interview1);
			holder.interviewLine = convertView
					.findViewById(R.id.interview_line);
			holder.interviewSlot2 = (TextView) convertView
					.findViewById(R.id.interview2);
			holder.bottomInterval = (LinearLayout) convertView
					.findViewById(R.id.interval2);
			// AbsListView layout params are set explicitly because the layout was inflated without
			// a parent and so carries no list params.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			convertView.setTag(holder);

		} else {

			holder = (HotJobViewHolder) convertView.getTag();
		}

		// Both spacers start hidden on each bind so a recycled row keeps no spacer from its
		// previous position; the top one may be shown again at the end.
		holder.topInterval.setVisibility(View.GONE);
		holder.bottomInterval.setVisibility(View.GONE);

		// 获取JobDetail对象
		NearbyJob nearbyJob = getItem(position);
		JobDetail jobDetail = nearbyJob.getJob();

		// The view held as jobCompany shows the job name, and jobName shows the employer nickname.
		holder.jobCompany.setText(jobDetail.getJob_name());
		holder.jobPay.setText(getContext().getResources().getString(
				R.string.v3_salary_yuan_placeholder, jobDetail.getSalary()));
		holder.jobName.setText(nearbyJob.getQiye_nick());

		// Only an is_charge of exactly "1" puts the youyuan icon to the right of the name; any
		// other value, including null, clears the icon so recycled rows lose a stale one.
		// setBounds is needed because setCompoundDrawables draws with the drawable's existing
		// bounds.
		if ("1".equals(jobDetail.getIs_charge())) {
			Drawable offer = getContext().getResources().getDrawable(
					R.drawable.youyuan);
			offer.setBounds(0, 0, offer.getMinimumWidth(),
					offer.getMinimumHeight());
			holder.jobName.setCompoundDrawables(null, null, offer, null);
		} else {
			holder.jobName.setCompoundDrawables(null, null, null, null);
		}

		ArrayList<WelcomeInfo> wels = jobDetail.getWels();
		int welsSize = wels.size();

		// Old icons are removed first because recycled rows keep their previous children; then one
		// ImageView is added for each welfare entry and loaded asynchronously from its image URL.
		holder.welfareContainer.removeAllViews();
		for (int i = 0; i < welsSize; i++) {

			// The icon size and the 1dp side margins are resolved once, and this single params
			// object is shared by every icon the adapter creates.
			if (welfareParams == null) {

				welfareParams = new LinearLayout.LayoutParams(getContext().getResources()
						.getDimensionPixelSize(
								R.dimen.work_item_welfs_width_height),
						getContext()
								.getResources()
								.getDimensionPixelSize(
										R.dimen.work_item_welfs_width_height));

				welfareParams.leftMargin = getContext().getResources()
						.getDimensionPixelSize(R.dimen.one_dp);
				welfareParams.rightMargin = getContext().getResources()
						.getDimensionPixelSize(R.dimen.one_dp);

			}
			ImageView welsImage = new ImageView(getContext());

			welsImage.setAdjustViewBounds(true);
			welsImage.setLayoutParams(welfareParams);
			welsImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

			AsyncImageLoader.getInstance().display(getContext(), welsImage,
					wels.get(i).getWef_img());

			holder.welfareContainer.addView(welsImage);
		}

		// 距离
		Rect bounds = new Rect();
		// The location view gets the measured pixel width of the salary text so the two line up;
		// for example, a salary string measuring 90px gives the distance view a width of 90px.
		String text = holder.jobPay.getText().toString();
		holder.jobPay.getPaint().getTextBounds(text, 0, text.length(), bounds);
		int width = bounds.width();
		LinearLayout.LayoutParams jobDistanceParams = new LinearLayout.LayoutParams(width,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.jobDistance.setLayoutParams(jobDistanceParams);
		holder.jobDistance.setText(FormatUtils.joinNameWithDot(
				jobDetail.getCity(), jobDetail.getDistrict()));

		// 面试的slot
		boolean open1 = false, open2 = false, isShrink1 = false;;
		// A non-empty first slot is shown. Unless it equals the expired marker, it is orange and
		// counts as open. An expired slot turns gray and shows AuditionTime3 when that is
		// non-empty, otherwise the marker itself, and it sets isShrink1.
		if ((jobDetail.getAuditionTime1() != null)
				&& (!jobDetail.getAuditionTime1().equals(""))) {
			holder.interviewSlot1.setVisibility(View.VISIBLE);
			if (!jobDetail.getAuditionTime1().equals("已过期")) {
				open1 = true;
				holder.interviewSlot1.setText(jobDetail.getAuditionTime1());
				ColorStateList stateList =  getContext().getResources().getColorStateList(R.color.app_orange);
				holder.interviewSlot1.setTextColor(stateList);
			} else {
				isShrink1 = true;
				if((jobDetail.getAuditionTime3() != null)&&(!jobDetail.getAuditionTime3().equals(""))){
					holder.interviewSlot1.setText(jobDetail.getAuditionTime3());
				}else{
					holder.interviewSlot1.setText(jobDetail.getAuditionTime1());
				}
				ColorStateList stateList =  getContext().getResources().getColorStateList(R.color.v4_gray_invalid);
				holder.interviewSlot1.setTextColor(stateList);
			}
		} else {
			holder.interviewSlot1.setVisibility(View.GONE);
		}

		// The second slot follows the same rule, with AuditionTime4 as the replacement text when
		// expired; it never sets isShrink1.
		if (jobDetail.getAuditionTime2() != null
				&& !jobDetail.getAuditionTime2().equals("")) {
			holder.interviewSlot2.setVisibility(View.VISIBLE);

			holder.interviewSlot2.setText(jobDetail.getAuditionTime2());
			if (jobDetail.getAuditionTime2().equals("已过期")) {
				if((jobDetail.getAuditionTime4() != null)&&(!jobDetail.getAuditionTime4().equals(""))){
					holder.interviewSlot2.setText(jobDetail.getAuditionTime4());
				}else{
					holder.interviewSlot2.setText(jobDetail.getAuditionTime2());
				}
				ColorStateList stateList =  getContext().getResources().getColorStateList(R.color.v4_gray_invalid);
				holder.interviewSlot2.setTextColor(stateList);
			} else {
				open2 = true;
				holder.interviewSlot2.setText(jobDetail.getAuditionTime2());
				ColorStateList stateList =  getContext().getResources().getColorStateList(R.color.app_orange);
				holder.interviewSlot2.setTextColor(stateList);
			}
		} else {
			holder.interviewSlot2.setVisibility(View.GONE);
		}

		// The divider between the slots appears only when both are visible, whether open or
		// expired.
		if (holder.interviewSlot1.getVisibility() != View.GONE
				&& holder.interviewSlot2.getVisibility() != View.GONE) {
			holder.interviewLine.setVisibility(View.VISIBLE);
		} else {
			holder.interviewLine.setVisibility(View.GONE);
		}


		// Example: rows 0 to 2 each have an open slot and row 3 has none. Binding 0, 1 and 2
		// raises selectedPosition to 2. Binding 3 leaves it at 2, and because 3 - 2 == 1, row 3
		// gets the top spacer. If a closed row is bound while selectedPosition is larger (say row
		// 1 while it is 2), the value drops to 0 and the list is asked to rebind.
		if (open1 || open2) {
			if (this.selectedPosition < position) {
				this.selectedPosition = position;
			}
		} else if (isShrink1 || !open2) {
			if (this.selectedPosition > position) {
				this.selectedPosition = 0;
				this.notifyDataSetChanged();
			}
		}
		// 设置间隔
		if (this.selectedPosition != AbsListView.INVALID_POSITION
				&& this.selectedPosition != position) {
			// Only the row immediately after selectedPosition gets the top spacer.
			if (position - this.selectedPosition == 1) {
				holder.topInterval.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * 快速兼职Item View Holder
	 * 
	 */
	private class HotJobViewHolder {

		LinearLayout topInterval;
		TextView jobName;
		TextView jobPay;
		TextView jobCompany;
		LinearLayout welfareContainer;
		TextView jobDistance;
		TextView interviewSlot1;
		TextView interviewSlot2;
		View interviewLine;
		LinearLayout bottomInterval;
	}

}
