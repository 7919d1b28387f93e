/*
 * Opens the work detail screen for one job row on the company home page. The bundle carries the
 * job's id under job_id, or an empty string if it is missing, plus the page's companyId and
 * companyName.
 */
package com.iss.yimi.activity.work;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

class JobDetailClickListener implements View.OnClickListener {
	final CompanyHomePageActivity activity;
	final JSONObject job;

	JobDetailClickListener(CompanyHomePageActivity activity, JSONObject jsonObject) {
		this.activity = activity;
		this.job = jsonObject;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("job_id", this.job.optString("id"));
		bundle.putString("company_id", this.activity.companyId);
		bundle.putString("company_name", this.activity.companyName);
		this.activity.openActivityWithBundle(WorkDetailActivityV6.class, bundle);
	}
}
