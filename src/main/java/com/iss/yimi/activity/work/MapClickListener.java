/*
 * Opens a map for the job's full address on tap, after logging the same click event to two
 * analytics agents.
 */
package com.iss.yimi.activity.work;

import android.view.View;

import com.iss.yimi.activity.msg.map.MapUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class MapClickListener implements View.OnClickListener {
	final JSONObject job;
	final WorkDetailActivityV6 activity;

	MapClickListener(WorkDetailActivityV6 activity, JSONObject job) {
		this.activity = activity;
		this.job = job;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "work_detail_map"); // 友盟统计
		TCAgent.onEvent(activity, "work_detail_map"); // 统计
		// The job's job_full_address value is passed as both address arguments.
		MapUtil.openMapByAddress(activity, job.optString("job_full_address"),
				job.optString("job_full_address"));
	}}
