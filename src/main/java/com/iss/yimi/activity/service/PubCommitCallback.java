/*
 * Network callback for committing a post that reports the outcome to the publish activity as a
 * code: -1 on success, 1 when the server returned failure data, and 0 when there is no network or
 * the request failed. Each override calls the base class before doing its own work.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.util.LogUtil;
import app.common.net.ApiCallback;

class PubCommitCallback extends ApiCallback {
	final MicunPubActivity activity;

	PubCommitCallback(MicunPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoNetwork() {
		super.onNoNetwork();
		LogUtil.log("test", "doCommit onNoNetError");
		activity.onCommitResult(0);
	}

	@Override
	public void onFailureData(Object data) {
		super.onFailureData(data);
		activity.onCommitResult(1);
		LogUtil.error("SUCCESS!");
	}

	@Override
	public void onFailure(Throwable throwable, int errorNo, String strMsg) {
		super.onFailure(throwable, errorNo, strMsg);
		LogUtil.log("test", "doCommit onFailure strMsg:" + strMsg);
		activity.onCommitResult(0);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(Object data) {
		super.onSuccess(data);
		LogUtil.log("test", "doCommit onSuccess");
		activity.onCommitResult(-1);
	}
}
