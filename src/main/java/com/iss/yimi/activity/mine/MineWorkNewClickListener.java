/*
 * Click handler that opens MineWorkActivityV4 through the owning MineWorkNewActivity, whatever
 * view was clicked.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.view.View.OnClickListener;

class MineWorkNewClickListener implements OnClickListener {

	final MineWorkNewActivity activity;

	MineWorkNewClickListener(MineWorkNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(MineWorkActivityV4.class);
	}

}
