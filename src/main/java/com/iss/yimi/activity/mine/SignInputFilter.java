package com.iss.yimi.activity.mine;

import android.text.InputFilter;
import android.text.Spanned;

class SignInputFilter implements InputFilter

 {
    final MineSingEditActivity activity;

    SignInputFilter(MineSingEditActivity signActivity) {
        activity = signActivity;
    }

    /**
     * Drops newlines, pasted ones too, and rejects input once the field holds 30 or more characters.
     * The limit reads the text before the change, so a paste at 29 is accepted whole.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if ("\n".equals(source)) {
            return "";
        } else {
            String text = activity.contentEdit.getText().toString();
            int length = text.length();
            String input = source.subSequence(start, end).toString();
            if (length >= 30) {
                return "";
            } else if (input.indexOf('\n') >= 0 || input.indexOf('\r') >= 0) {
                return input.replace("\r", "").replace("\n", "");
            } else {
                return source;
            }
        }
    }
}
