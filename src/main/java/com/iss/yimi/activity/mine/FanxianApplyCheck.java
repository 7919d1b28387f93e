/*
 * Validation rule that passes once at least one of the activity's four payroll photo fields is
 * non-null.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.validation.ValidatedView;

/**
 * 返现校验
 */
class FanxianApplyCheck implements ValidatedView.ValidationRule {

    final FanxianApplyActivity activity;

    FanxianApplyCheck(FanxianApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(View v) {

        // The view argument is ignored. With only the second photo set, the check still returns
        // true.
        return activity.payrollPhoto != null
                || activity.payroll2Photo != null
                || activity.payroll3Photo != null
                || activity.payroll4Photo != null;
    }

}
