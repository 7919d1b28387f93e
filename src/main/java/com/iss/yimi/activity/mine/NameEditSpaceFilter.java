/*
 * Input filter that drops an insertion consisting of exactly one half-width or full-width space
 * and returns every other insertion unchanged.
 */
package com.iss.yimi.activity.mine;

import android.text.InputFilter;
import android.text.Spanned;

	// 过滤半角和全角空格
	class NameEditSpaceFilter implements InputFilter {
		final NameEditActivity activity;

		NameEditSpaceFilter(NameEditActivity activity) {
			this.activity = activity;
		};

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			if (" ".equals(source) || "　".equals(source)) {
				return "";
			}
			return source;
		}
	}
