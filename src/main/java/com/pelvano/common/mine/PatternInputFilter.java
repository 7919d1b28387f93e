/*
 * Rejects any insertion that contains a character outside ASCII letters, digits, underscore or
 * hyphen, and shows a toast when it does. Returning null keeps the insertion as typed, while ""
 * discards all of it. For example, pasting "ab c" inserts nothing because of the space.
 */
package com.pelvano.common.mine;

import android.text.InputFilter;
import android.text.Spanned;

import com.pelvano.common.util.ToastUtil;

import java.util.regex.Pattern;

 class PatternInputFilter implements InputFilter {
    final  MineModifyTextActivity activity;
    Pattern pattern;

    PatternInputFilter(MineModifyTextActivity activity) {
        this.activity = activity;
        pattern = Pattern.compile("[^a-zA-Z0-9_\\-]");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!pattern.matcher(source).find()) {
            return null;
        } else {
            ToastUtil.showToast(activity.context, "不支持该字符！");
            return "";
        }
    }
}
