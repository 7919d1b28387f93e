/*
 * Validation rule for a text view: it passes only non-empty text of at most 10 characters.
 */
package com.iss.yimi.activity.service;

import android.widget.TextView;

import com.pelvano.common.util.StringUtils;
import android.view.View;

import com.iss.yimi.validation.ValidatedView;

class TuijianUserLengthChecker implements ValidatedView.ValidationRule {

    final TuijianUserActivity activity;

    TuijianUserLengthChecker(TuijianUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check(View view) {
        TextView tv = (TextView) view;
        // A null view fails instead of throwing.
        if (tv == null) {
            return false;
        }

        CharSequence data = tv.getText();
        if (StringUtils.isEmpty(data)) {
            return false;
        }
        // For example, length 10 passes and length 11 fails.
        if (data.length() <= 10) {
            return true;
        }
        return false;
    }

}
