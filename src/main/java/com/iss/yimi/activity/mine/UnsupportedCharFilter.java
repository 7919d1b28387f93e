/*
 * Input filter that rejects a whole insert, with a toast, when any character falls outside the
 * allowed letters, digits, CJK ideographs and listed punctuation. Otherwise it returns null, which
 * keeps the text as typed.
 */
package com.iss.yimi.activity.mine;

import android.text.InputFilter;
import android.text.Spanned;

import com.iss.yimi.util.DialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UnsupportedCharFilter implements InputFilter {
	
	Pattern pattern;
	final NickEditActivity activity;
	
	UnsupportedCharFilter(NickEditActivity activity){
		this.activity=activity;
		// Negated character class: a single find() hit means at least one character is not in the
		// allowed set.
		pattern=Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]");
	}
	
	@Override
	public CharSequence filter(CharSequence src, int start, int end, Spanned dst,
			int dstart, int dend) {
		Matcher m = pattern.matcher(src);
		if (m.find()) {
			DialogUtils.showToast(activity, "不支持该字符！");
			return "";
		}
		return null;
	}

}
