package com.pelvano.common.rongcloud;

import app.common.Logger;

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
        // Failures are only logged; nothing is retried.
        Logger.warn("test", "onError:" + message.getContent() + "  errorCode:" + errorCode.getMessage());
    }

    public void onSuccess(Message message) {
        Logger.warn("test", "onSuccess");
        if (message.getContent() != null) {
            // Content is cast to JobMessage, so any other content type throws ClassCastException
            // here.
            Logger.warn("test", "onSuccess getContent:" + ((JobMessage) message.getContent()).getContent().toString());
        }
    }
}
