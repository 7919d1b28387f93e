/*
 * Validation rule that passes only once FanxianApplyActivity holds a card-front photo, which
 * FanxianApplyImageCallback sets; the checked view itself is ignored.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.validation.ValidatedView;

class FanxianCardFrontValidator implements ValidatedView.ValidationRule {
    FanxianCardFrontValidator(FanxianApplyActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean check(View v) {
        return activity.cardFrontPhoto != null;
    }

    final FanxianApplyActivity activity;
}
