/*
 * Reacts to the company intro text collapsing. Only a view whose Integer tag equals introKey is
 * handled: it records false under introKey in expandedStates and relabels the toggle as 展开.
 */
package com.iss.yimi.activity.work;

import com.iss.yimi.widget.ExpandableTextView;

class CompanyCollapseListener implements com.iss.yimi.widget.ExpandableTextView.OnCollapseListener {
	final CompanyHomePageActivity activity;

	CompanyCollapseListener(CompanyHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCollapse(ExpandableTextView view) {
		if (((Integer) view.getTag()).intValue() != this.activity.introKey)
			return;

		this.activity.expandedStates.put(this.activity.introKey, false);
		this.activity.introAllView.setText("展开");
	}
}
