package com.iss.yimi.activity.work;

import com.iss.yimi.widget.ExpandableTextView;

class WorkDetailExpandListener implements com.iss.yimi.widget.ExpandableTextView.OnExpandListener {
	final WorkDetailActivityV6 activity;

	WorkDetailExpandListener(WorkDetailActivityV6 paramWorkDetailActivityV6) {
		this.activity = paramWorkDetailActivityV6;
	}

	@Override
	public void onExpand(ExpandableTextView paramExpandableTextView) {
		// The view must carry an Integer tag; only the intro tagged expandIndex updates state.
		if (((Integer) paramExpandableTextView.getTag()).intValue() != this.activity.introPosition)
			return;

		// Records the expanded state under expandIndex, then relabels the toggle as 收缩.
		this.activity.expandedStates.put(this.activity.introPosition, true);
		this.activity.companyPageIntroAll.setText("收缩");
	}
}
