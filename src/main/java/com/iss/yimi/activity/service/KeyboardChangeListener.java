/*
 * Keyboard state listener for MicunPubActivity; onKeyBoardStateChange ignores every state, so
 * keyboard changes have no effect here.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.view.KeyboardLinearLayout;

class KeyboardChangeListener implements
		KeyboardLinearLayout.OnKeyBoardChangeListener {
	final MicunPubActivity activity;
	KeyboardChangeListener(MicunPubActivity activity){
		this.activity=activity;
	}
	@Override
	public void onKeyBoardStateChange(int state) {

	}
}
