/*
 * Keeps the company intro's label in step with the ExpandableTextView for the position equal to
 * introKey. The label reads 收缩 when expanded and 展开 when collapsed.
 */
package com.iss.yimi.activity.work;

import android.util.Log;
import android.view.View;

import com.iss.yimi.widget.ExpandableTextView;

class ExpandableShowChangeListener implements com.iss.yimi.widget.ExpandableTextView.OnShowChangeListener {
	final CompanyHomePageActivity activity;

	ExpandableShowChangeListener(CompanyHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean hasShow, boolean isExpand, int position) {
		Log.i("test", "ExpandableTextView onChange isChange:" + hasShow + "  isExpanded:" + isExpand
				+ "  p:" + position);
		// Changes for any other position are logged and then dropped.
		if (this.activity.introKey != position)
			return;

		if (isExpand)
			this.activity.introAllView.setText("收缩");
		else
			this.activity.introAllView.setText("展开");

		// The first flag decides whether the label shows at all.
		if (hasShow)
			this.activity.introAllView.setVisibility(View.VISIBLE);
		else
			this.activity.introAllView.setVisibility(View.GONE);
	}
}
