/*
 * Records that the intro text at the activity's introPosition has collapsed, and resets its toggle
 * label.
 */
package com.iss.yimi.activity.work;

import com.iss.yimi.widget.ExpandableTextView;

class WorkDetailCollapseListener implements ExpandableTextView.OnCollapseListener {
	final WorkDetailActivityV6 activity;

	WorkDetailCollapseListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onCollapse(ExpandableTextView expandableTextView) {
		// Each view stores its position in its tag, and collapses of views at any other position
		// are ignored.
		final int p = (Integer) expandableTextView.getTag();
		if (p!=activity.introPosition) {
			return;
		}
		activity.expandedStates.put(activity.introPosition, false);
		
		activity.companyPageIntroAll.setText("展开");
    }}
