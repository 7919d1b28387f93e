/*
 * A StyleListener that sets one of two fixed text colors on the target, depending on whether
 * validation failed or passed, then redraws it.
 */
package com.iss.yimi.validation.style;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.validation.ValidationWatcher.StyleListener;

final class TextColorStyle implements StyleListener {

	@Override
	public void onInvalid(View view) {
		// The cast means the target must be a TextView; any other view throws ClassCastException.
		TextView tv = (TextView) view;
		tv.setTextColor(Color.parseColor("#898989"));
		tv.invalidate();
	}

	@Override
	public void onValid(View view) {
		TextView tv = (TextView) view;
		tv.setTextColor(Color.parseColor("#28a000"));
		tv.invalidate();
	}

}
