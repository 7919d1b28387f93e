/*
 * Validation rule: null views and empty text fail, and any other text is judged by
 * InputValidator.isValid.
 */
package com.iss.yimi.activity.service;

import android.widget.TextView;

import com.iss.yimi.util.InputValidator;
import com.pelvano.common.util.StringUtils;
import android.view.View;

import com.iss.yimi.validation.ValidatedView;

class TuijianUserTextChecker implements ValidatedView.ValidationRule {

    final TuijianUserActivity activity;

    TuijianUserTextChecker(TuijianUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(View view) {
        TextView tv = (TextView) view;
        if (tv == null) {
            return false;
        }

        CharSequence data = tv.getText();
        if (StringUtils.isEmpty(data)) {
            return false;
        }
        // The CharSequence is converted to a String first, so styled text is validated on its
        // plain characters.
        return InputValidator.isValid(data.toString());
    }
}
