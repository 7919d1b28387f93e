/*
 * Passes failed request outcomes to FanxianApplyActivity.onApplyResult. No network or a transport
 * failure passes code 0, after the base handling runs. Failure data passes code 1, and here the
 * base method is not called.
 */
package com.iss.yimi.activity.mine;

import app.common.net.ApiCallback;

class FanxianApplyHttpHandler extends ApiCallback {

	final FanxianApplyActivity activity;
	
	FanxianApplyHttpHandler(FanxianApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoNetwork() {
		super.onNoNetwork();
		activity.onApplyResult(0);
	}

	@Override
	public void onFailureData(Object data) {
		activity.onApplyResult(1);
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String data) {
		super.onFailure(error, statusCode, data);
		activity.onApplyResult(0);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
