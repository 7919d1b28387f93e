/*
 * Input filter that drops an insertion equal to a single ASCII space or a single ideographic space
 * (U+3000); any other text, such as "a b", passes through unchanged.
 */
package com.iss.yimi.activity.account;

import android.text.InputFilter;
import android.text.Spanned;

class BaseInfoSpaceInputFilter implements InputFilter {
    final FirstUpdateBaseInfoActivity activity;

    BaseInfoSpaceInputFilter(FirstUpdateBaseInfoActivity activity) {
        this.activity = activity;
    }

    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        if (" ".equals(source) || "\u3000".equals(source)) {
            return "";
        }

        return source;

    }
}
