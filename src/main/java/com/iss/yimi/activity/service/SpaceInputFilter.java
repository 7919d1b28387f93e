/*
 * Input filter that blocks a single typed half-width or full-width space.
 */
package com.iss.yimi.activity.service;

import android.text.InputFilter;
import android.text.Spanned;

class SpaceInputFilter implements InputFilter {

    final TuijianUserActivity activity;

    SpaceInputFilter(TuijianUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // String.equals matches only a source that is a String holding exactly that one
            // character, so pasted multi-character text containing spaces passes through.
            if (" ".equals(source) || "\u3000".equals(source)) {              //禁止输入空格和全角的空格
                return "";
            }
            return source;

    }
}
