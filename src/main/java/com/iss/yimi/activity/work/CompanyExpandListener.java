/*
 * Reacts to the company intro text expanding. Only a view whose Integer tag equals introKey is
 * handled: it records true under introKey in expandedStates and relabels the toggle as 收缩.
 */
package com.iss.yimi.activity.work;

import com.iss.yimi.widget.ExpandableTextView;

class CompanyExpandListener implements com.iss.yimi.widget.ExpandableTextView.OnExpandListener {
	final CompanyHomePageActivity activity;

	CompanyExpandListener(CompanyHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExpand(ExpandableTextView view) {
		if (((Integer) view.getTag()).intValue() != this.activity.introKey)
			return;

		this.activity.expandedStates.put(this.activity.introKey, true);
		this.activity.introAllView.setText("收缩");
	}
}
