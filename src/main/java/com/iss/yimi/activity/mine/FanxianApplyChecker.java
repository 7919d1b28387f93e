/*
 * Validation rule that passes only once the apply screen holds a badge photo; the view handed to
 * check is ignored.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.validation.ValidatedView;

class FanxianApplyChecker implements ValidatedView.ValidationRule {
    final FanxianApplyActivity activity;

    FanxianApplyChecker(FanxianApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(View v) {
        return activity.badgePhoto != null;
    }
}
