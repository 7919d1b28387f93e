/*
 * Click handler that turns off the static MicunListAdapter.isEnabled flag, which every adapter
 * instance shares.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

/**
 * 重置观察开关结果
 */
class ResetVaFlagClickListener implements android.view.View.OnClickListener {
	final MicunTalkDetailActivity activity;
	ResetVaFlagClickListener(MicunTalkDetailActivity activity){
		this.activity=activity;
	
	}
	@Override
	public void onClick(View v) {
		MicunListAdapter.isEnabled = false;
	}
}
