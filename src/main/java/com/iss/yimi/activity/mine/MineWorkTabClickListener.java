/*
 * Switches MineWorkNewActivity's pager to the page whose index equals the tapped tab's id, so tab
 * ids must match pager positions.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.view.SelectButton;

class MineWorkTabClickListener implements SelectButton.IOnClickListener{
	
	final MineWorkNewActivity activity;
	
	MineWorkTabClickListener(final MineWorkNewActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v, SelectButton.KeyLinearBean bean) {
		activity.pager.setCurrentItem(bean.getId());
	}

}
