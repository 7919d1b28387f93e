/*
 * Holds the apply screen it was created for; its onClick has an empty body, so clicks take no
 * action.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class FanxianApplyClickListener implements View.OnClickListener {

	final FanxianApplyActivity activity;
	
	FanxianApplyClickListener(FanxianApplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	}

}
