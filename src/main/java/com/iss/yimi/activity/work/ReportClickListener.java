/*
 * Report item of the company bottom menu; it reaches the company page through its menu listener
 * and calls openReport.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
	final CompanyShareMenuClickListener holder;

	ReportClickListener(CompanyShareMenuClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		this.holder.activity.openReport();
	}
}
