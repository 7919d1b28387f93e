package com.iss.yimi.util.count;

import android.widget.TextView;

/**
 * Shows a count after a view's text, as "title(3)"; a count of 0 or less shows the text alone.
 */
public class CountViewHelper {

	public static void setCount(int count, TextView view) {
		if (view == null) {
			return;
		}
		String text = view.getText().toString();
		int open = text.lastIndexOf('(');
		if (open >= 0 && text.endsWith(")")) {
			text = text.substring(0, open);
		}
		view.setText(count > 0 ? text + "(" + count + ")" : text);
	}
}
