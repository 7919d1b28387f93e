/*
 * Validation rule for FanxianApplyActivity that passes when at least one of its four payroll photo
 * fields is set; it ignores the view it receives and fails when all four are null.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.validation.ValidatedView;

class FanxianApplyReadyChecker implements ValidatedView.ValidationRule {
    final FanxianApplyActivity activity;

    FanxianApplyReadyChecker(FanxianApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(View data) {
        return activity.payrollPhoto != null
                || activity.payroll2Photo != null
                || activity.payroll3Photo != null
                || activity.payroll4Photo != null;
    }
}
