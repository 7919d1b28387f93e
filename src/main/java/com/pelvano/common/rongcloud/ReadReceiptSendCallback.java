/*
 * Send callback for a read-receipt message that keeps the fragment's stored send status in step
 * with the outcome. Success clears the stored status. Failure logs the error code and stores a
 * true flag together with the failed message's sent time. onAttached does nothing.
 */
package com.pelvano.common.rongcloud;

import io.rong.common.RLog;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class ReadReceiptSendCallback implements IRongCallback.ISendMessageCallback {
    private final MyConversationFragment f;

    ReadReceiptSendCallback(MyConversationFragment f) {
        this.f = f;
    }

    public void onAttached(Message message) {
    }

    public void onSuccess(Message message) {
        f.removeSendReadReceiptStatusToSp();


    }

    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        RLog.e("MyConversationFragment", "sendReadReceiptMessage errorCode = " + errorCode.getValue());
        f.saveSendReadReceiptStatusToSp(true, message.getSentTime());


    }
}
