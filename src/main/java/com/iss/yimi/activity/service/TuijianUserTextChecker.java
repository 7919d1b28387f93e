package com.iss.yimi.activity.service;

import android.widget.TextView;

import com.iss.yimi.util.InputValidator;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.validate.FormValidator.TextValidationRule;

/**
 * The rule fails on a null view or empty text. Otherwise InputValidator decides on the text.
 */
class TuijianUserTextChecker implements TextValidationRule<TextView> {

    final TuijianUserActivity activity;

    TuijianUserTextChecker(TuijianUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(TextView tv) {
        // A missing view counts as invalid and does not throw.
        if (tv == null) {
            return false;
        }

        CharSequence data = tv.getText();
        if (StringUtils.isEmpty(data)) {
            return false;
        }
        return InputValidator.isValid(data.toString());
    }
}
