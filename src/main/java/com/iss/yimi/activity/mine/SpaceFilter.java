/*
 * Input filter that drops an insert made of exactly one ASCII or full-width space; longer inserts,
 * such as pasted text containing spaces, pass through unchanged.
 */
package com.iss.yimi.activity.mine;

import android.text.InputFilter;
import android.text.Spanned;

class SpaceFilter implements InputFilter {

	final NickEditActivity activity;
	
	SpaceFilter(NickEditActivity activity){
		this.activity=activity;
	}
	@Override
	public CharSequence filter(CharSequence src, int start, int end,
			Spanned dst, int dstart, int dend) {
		if (" ".equals(src) || "　".equals(src)) {
			return "";
		} else {
			return src;
		}
	}
}
