/*
 * Reports a successful blacklist request. On code "200" it shows a toast confirming the user was
 * blocked, using the plaza activity reached through the owning confirm listener's holder.
 */
package com.iss.yimi.activity.service;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class UnblockResponseHandler extends AbstractJsonResponseListener {


	final BlacklistConfirmListener owner;

	UnblockResponseHandler(BlacklistConfirmListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public Context getContext() {
		// The same plaza activity serves as context for the request and for the toast.
		return owner.blacklistHolder.plazaActivity;
	}

	@Override
	public void onResponse(JSONObject response, String code, int type) {
		// Other codes produce no message.
		if ("200".equals(code)) {
			ToastUtil.show(owner.blacklistHolder.plazaActivity, "拉黑成功");
		}
	}
}
