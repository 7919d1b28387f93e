/*
 * Opens the job detail screen for a job listed on a company page, passing the job id with the
 * company id and name held by the activity.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.iss.yimi.model.JobDetail;

class CompanyJobClickListener implements View.OnClickListener {

	private final MicunAssociateCompanyActivity activity;
	private final JobDetail job;

	CompanyJobClickListener(MicunAssociateCompanyActivity activity, JobDetail job) {
		this.activity = activity;
		this.job = job;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("job_id", job.getJob_id());
		// The company fields are read from the activity when the click happens, not captured when
		// the listener is built.
		bundle.putString("company_id", activity.companyId);
		bundle.putString("company_name", activity.companyName);
		activity.openActivityWithBundle(WorkDetailActivityV6.class, bundle);
	}

}
