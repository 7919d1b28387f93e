package com.iss.yimi.activity.work;

import com.iss.yimi.widget.ExpandableTextView;

class CompanyExpandListener implements com.iss.yimi.widget.ExpandableTextView.OnExpandListener {
	final CompanyHomePageActivity activity;

	CompanyExpandListener(CompanyHomePageActivity paramCompanyHomePageActivity) {
		this.activity = paramCompanyHomePageActivity;
	}

	@Override
	public void onExpand(ExpandableTextView paramExpandableTextView) {
		// The view must carry an Integer tag; only the intro tagged introKey updates state.
		if (((Integer) paramExpandableTextView.getTag()).intValue() != this.activity.introKey)
			return;

		// Records the expanded state under introKey, then relabels the toggle as 收缩.
		this.activity.expandedStates.put(this.activity.introKey, true);
		this.activity.introAllView.setText("收缩");
	}
}
