package com.iss.yimi.activity.work;

import com.iss.yimi.widget.ExpandableTextView;

class WorkDetailExpandListener implements com.iss.yimi.widget.ExpandableTextView.OnExpandListener {
	final WorkDetailActivityV6 activity;

	WorkDetailExpandListener(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public void onExpand(ExpandableTextView view) {
		// The view must carry an Integer tag; only the intro tagged introPosition updates state.
		if (((Integer) view.getTag()).intValue() != this.activity.introPosition)
			return;

		// Records the expanded state under introPosition, then relabels the toggle as 收缩.
		this.activity.expandedStates.put(this.activity.introPosition, true);
		this.activity.companyPageIntroAll.setText("收缩");
	}
}
