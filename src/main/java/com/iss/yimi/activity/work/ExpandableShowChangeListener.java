package com.iss.yimi.activity.work;

import android.util.Log;

import com.iss.yimi.widget.ExpandableTextView;

class ExpandableShowChangeListener implements com.iss.yimi.widget.ExpandableTextView.OnShowChangeListener {
	final CompanyHomePageActivity activity;

	ExpandableShowChangeListener(CompanyHomePageActivity paramCompanyHomePageActivity) {
		this.activity = paramCompanyHomePageActivity;
	}

	@Override
	public void onChange(boolean paramBoolean1, boolean paramBoolean2, int paramInt) {
		Log.i("test", "ExpandableTextView onChange isChange:" + paramBoolean1 + "  isExpanded:" + paramBoolean2
				+ "  p:" + paramInt);
		// Events from other expandable views are ignored; only the one keyed introKey drives the
		// label.
		if (this.activity.introKey != paramInt)
			return;

		if (paramBoolean2)
			this.activity.introAllView.setText("收缩");
		else
			this.activity.introAllView.setText("展开");

		// The first flag decides whether the label shows at all (0 is VISIBLE, 8 is GONE).
		if (paramBoolean1)
			this.activity.introAllView.setVisibility(0);
		else
			this.activity.introAllView.setVisibility(8);
	}
}
