/*
 * Drops an insertion that is exactly one ASCII space or one full-width space. Any other source,
 * including longer text, is returned unchanged and accepted.
 */
package com.pelvano.common.mine;

import android.text.InputFilter;
import android.text.Spanned;

 class WhitespaceInputFilter implements InputFilter {
    final  MineModifyTextActivity activity;

    WhitespaceInputFilter(MineModifyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (" ".equals(source) || "　".equals(source)) {
            return "";
        }
        return source;
    }
}
