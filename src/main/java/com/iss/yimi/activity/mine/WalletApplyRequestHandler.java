/*
 * Maps the outcome of the wallet apply request to activity.onApplyResult. Success passes 1; no
 * network or failure passes 0, after the base ApiCallback handling for those cases. onStart only
 * defers to the base class.
 */
package com.iss.yimi.activity.mine;

import app.common.net.ApiCallback;

class WalletApplyRequestHandler extends ApiCallback {
    final WalletApplyActivity activity;

    WalletApplyRequestHandler(WalletApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        activity.onApplyResult(0);
    }

    @Override
    public void onSuccess2(Object data) {
        activity.onApplyResult(1);
    }

    @Override
    public void onFailure(Throwable error, int code, String message) {
        super.onFailure(error, code, message);
        activity.onApplyResult(0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
