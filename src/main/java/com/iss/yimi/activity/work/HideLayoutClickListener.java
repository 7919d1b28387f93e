/*
 * Retry handler for the work detail screen's overlay layout. It hides that layout, reruns
 * initViews and reloads the job with the current jobId, or does nothing when the network type is
 * 0.
 */
package com.iss.yimi.activity.work;

import android.view.View;
import android.widget.LinearLayout;

import com.iss.yimi.util.DeviceInfoUtil;

class HideLayoutClickListener implements View.OnClickListener {
	final LinearLayout layout;
	final WorkDetailActivityV6 activity;

	HideLayoutClickListener(WorkDetailActivityV6 activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// retry only when a network is available
		if (DeviceInfoUtil.getNetworkType(activity) != 0) {
			this.layout.setVisibility(View.GONE);
			this.activity.initViews();
			this.activity.loadJobDetail(this.activity.jobId);
		}
	}
}
