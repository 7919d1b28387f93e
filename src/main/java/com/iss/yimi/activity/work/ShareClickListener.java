package com.iss.yimi.activity.work;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final CompanyShareMenuClickListener holder;

	ShareClickListener(CompanyShareMenuClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Share item of the company bottom menu; passes the clicked view to showSharePopup.
		this.holder.activity.showSharePopup(v);
	}
}
