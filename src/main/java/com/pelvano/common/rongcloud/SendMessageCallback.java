/*
 * Send callback used by ConversationActivity that only logs: errors with the content and error
 * code, and successes with the message's JSON.
 */
package com.pelvano.common.rongcloud;

import com.iss.yimi.util.LogUtil;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class SendMessageCallback implements IRongCallback.ISendMessageCallback {
    final ConversationActivity activity;

    SendMessageCallback(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    public void onAttached(Message message) {
    }

    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        LogUtil.warn("test", "onError:" + message.getContent() + "  errorCode:" + errorCode.getMessage());
    }

    public void onSuccess(Message message) {
        LogUtil.warn("test", "onSuccess");
        if (message.getContent() != null) {
            // Expects only JobMessage content to be sent through this callback, because the cast
            // requires it.
            LogUtil.warn("test", "onSuccess getContent:" + ((JobMessage) message.getContent()).getContent().toString());
        }
    }
}
