/*
 * Input filter that drops an insertion equal to a single ASCII space or a single ideographic space
 * (U+3000); other text, such as "a b", is returned unchanged.
 */
package com.iss.yimi.activity.account;

import android.text.InputFilter;
import android.text.Spanned;

class InfoSpaceInputFilter implements InputFilter {
    final FirstUpdateInfoActivity activity;

    InfoSpaceInputFilter(FirstUpdateInfoActivity activity) {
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
