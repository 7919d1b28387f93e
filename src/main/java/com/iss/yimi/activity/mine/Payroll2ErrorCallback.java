/*
 * A validation rule that passes when any of the four payroll photos on FanxianApplyActivity is
 * set. The view argument is not consulted.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.validation.ValidatedView;

class Payroll2ErrorCallback implements ValidatedView.ValidationRule {
	final FanxianApplyActivity activity;

	Payroll2ErrorCallback(FanxianApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean check(View view) {
		return activity.payrollPhoto != null || activity.payroll2Photo != null || activity.payroll3Photo != null || activity.payroll4Photo != null;
	}
}
