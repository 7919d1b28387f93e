/*
 * Receives the result of the RongIM.connect call started by CheatTokenCallback. Errors and success
 * are both logged, and only success goes on to set the RongCloudManager's user info provider.
 */
package com.pelvano.common.rongcloud;

import com.iss.yimi.util.LogUtil;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {
    final CheatTokenCallback tokenCallback;

    RongConnectCallback(CheatTokenCallback cheatTokenCallback) {
        this.tokenCallback = cheatTokenCallback;
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
        LogUtil.warn("test", " RongIM.connect onError" + errorCode.getMessage());
    }

    public void onSuccess(String str) {
        LogUtil.warn("test", " RongIM.connect onSuccess userid:" + str);
        this.tokenCallback.host.setUserInfoProvider();
    }

    /**
     * An incorrect token is ignored.
     */
    public void onTokenIncorrect() {
    }
}
