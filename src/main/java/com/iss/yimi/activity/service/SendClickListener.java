/*
 * Handles the publish button of MicunPubActivity. It disables the button, then posts when the
 * stored user has an account, and otherwise shows a one-button bind dialog whose click goes to
 * BindMobileClickListener.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;

class SendClickListener implements View.OnClickListener {
	/*
	 * 发布按钮点击
	 */
	final MicunPubActivity owner;
	SendClickListener(MicunPubActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		LogUtil.debug("test", "test send");
		// Disabled first to block repeat taps; the bind path enables it again.
		owner.setRightTextEnabled(false);
		if (StringUtils.isEmpty(UserManager.getInstance().loadUser(
				owner.getApplicationContext()).getAccount())) {
			DialogUtils.showOneButtonDialog(owner,
					0,false,owner.getResources().getString(R.string.prompt),owner.getString(R.string.prompt_identity_renzhen),owner.getResources().getString(R.string.bind),
					new BindMobileClickListener(this),
					null);
		} else {
			owner.commitPost();
		}
	}
}
