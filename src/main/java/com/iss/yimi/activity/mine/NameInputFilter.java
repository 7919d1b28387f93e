/*
 * Input filter for NameEditActivity that rejects inserted text containing any character outside an
 * allowed set of letters, digits, CJK ideographs and listed punctuation and symbols.
 */
package com.iss.yimi.activity.mine;

import android.text.InputFilter;
import android.text.Spanned;

import com.iss.yimi.util.DialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NameInputFilter implements InputFilter {
    final NameEditActivity activity;
    Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|" + "\\/" + "♀♂#¥£¢€\"^`" + " ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]");

    NameInputFilter(NameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher m = pattern.matcher(source);
        // The whole source is searched. Returning "" drops the entire insertion and shows a toast,
        // so pasting "ab☆" inserts nothing. Returning null keeps the input as typed.
        if (m.find()) {
            DialogUtils.showToast(activity, "不支持该字符！");
            return "";
        } else {
            return null;
        }
    }
}
