/*
 * Completion callback for a read-receipt response about one message. Success marks that message's
 * receipt info as responded. Failure only logs the error code and leaves the flag unchanged.
 */
package com.pelvano.common.rongcloud;

import io.rong.common.RLog;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;

class ReadReceiptResponseCallback extends RongIMClient.OperationCallback {
    private final UIMessage message;
    private final MyConversationFragment f;

    ReadReceiptResponseCallback(MyConversationFragment f, UIMessage message) {
        this.f = f;
        this.message = message;
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
        RLog.e("MyConversationFragment", "sendReadReceiptResponse failed, errorCode = " + errorCode);
    }

    public void onSuccess() {
        message.getReadReceiptInfo().setHasRespond(true);


    }
}
