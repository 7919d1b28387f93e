/*
 * Input filter for the recommend-user field. It rejects any insertion whose text has a character
 * outside an allowed set, and shows a toast when it does. The pattern is compiled once in the
 * constructor, and filter reuses it on each edit.
 */
package com.iss.yimi.activity.service;

import android.text.InputFilter;
import android.text.Spanned;

import com.iss.yimi.util.DialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TuijianUserInputFilter implements InputFilter {
    final TuijianUserActivity tuijianActivity;
    /**
     * Holds the compiled pattern the constructor sets; filter reads it on every keystroke or
     * paste.
     */
    Pattern pattern;

    /**
     * The whole source text is matched, not just the range from start to end. Returning null keeps the
     * input; returning "" drops the entire insertion and shows a toast.
     */
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // find succeeds as soon as one character outside the set appears anywhere. Typing "ab"
        // finds none and is kept; pasting text with one disallowed character in it drops the whole
        // paste.
        Matcher matcher = pattern.matcher(source);
        if (!matcher.find()) {
            return null;
        } else {
            DialogUtils.showToast(tuijianActivity, "\u4e0d\u652f\u6301\u8be5\u5b57\u7b26\uff01");
            return "";
        }
    }

    TuijianUserInputFilter(TuijianUserActivity activity) {
        tuijianActivity = activity;
        pattern =
                Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]");
    }
}
