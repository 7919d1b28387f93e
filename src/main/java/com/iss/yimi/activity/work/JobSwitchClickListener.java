/*
 * Switches the work detail screen to another job in place. It takes the job's id, clears the
 * cached sex text and age limits, reloads the detail, and then scrolls back to the top and reports
 * offset 0 through onScroll.
 */
package com.iss.yimi.activity.work;

import android.view.View;

import org.json.JSONObject;

class JobSwitchClickListener implements View.OnClickListener {
	final WorkDetailActivityV6 activity;
	final JSONObject job;

	JobSwitchClickListener(WorkDetailActivityV6 holder, JSONObject job) {
		this.activity = holder;
		this.job = job;
	}

	@Override
	public void onClick(View v) {
		// jobId is assigned first because the reload call below reads it back from the field.
		this.activity.jobId = this.job.optString("id");
		this.activity.maleAgeMax = null;
		this.activity.sexText = null;
		this.activity.maleAgeMin = null;
		this.activity.maleAgeMax = null;
		this.activity.femaleAgeMin = null;
		this.activity.femaleAgeMax = null;
		this.activity.loadJobDetail(this.activity.jobId);
		this.activity.scrollView.scrollTo(0, 0);
		this.activity.onScroll(0);
	}
}
