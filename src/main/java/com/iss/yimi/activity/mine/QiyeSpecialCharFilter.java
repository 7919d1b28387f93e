package com.iss.yimi.activity.mine;

import android.text.InputFilter;
import android.text.Spanned;

import com.iss.yimi.util.DialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input filter that rejects inserted text containing any character outside an allowed set. The set
 * covers letters, digits, CJK ideographs from U+4E00 to U+9FA5, and the listed ASCII and
 * full-width punctuation. A rejected insertion shows a toast and is replaced by empty text.
 * Otherwise the filter returns null, so the text is kept as typed.
 */
class QiyeSpecialCharFilter implements InputFilter {
    final QiyeEditActivity activity;
    Pattern pattern;

    QiyeSpecialCharFilter(QiyeEditActivity activity) {
        this.activity = activity;
        this.pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]");
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        Matcher matcher = this.pattern.matcher(src);
        if (!matcher.find()) {
            return null;
        } else {
            DialogUtils.showToast(activity, "不支持该字符！");
            return "";
        }
    }
}
