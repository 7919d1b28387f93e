/*
 * Input filter that replaces an insertion equal to one ASCII space or one full-width space with
 * empty text; any other insertion passes unchanged.
 */
package com.iss.yimi.activity.mine;

import android.text.InputFilter;
import android.text.Spanned;

class QiyeSpaceFilter implements InputFilter {
    final QiyeEditActivity activity;

    QiyeSpaceFilter(QiyeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        if (" ".equals(src) || "　".equals(src)) {
            return "";
        }
        return src;
    }
}
