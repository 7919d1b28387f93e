/*
 * Finishes the delete started from a message's warning icon. On a true result it removes that
 * message's row from the fragment's adapter and hands the same Message to the fragment's resend
 * path. Errors change nothing.
 */
package com.pelvano.common.rongcloud;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class DeleteMessageCallback extends RongIMClient.ResultCallback<Boolean> {
    final MessageItemHandler listener;
    final Message message;

    DeleteMessageCallback(MessageItemHandler messageItemHandler, Message message) {
        this.listener = messageItemHandler;
        this.message = message;
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
    }

    public void onSuccess(Boolean bool) {
        if (bool.booleanValue() && this.message != null) {
            int findPosition = this.listener.fragment.messageAdapter.findPosition(this.message.getMessageId());
            if (findPosition >= 0) {
                this.listener.fragment.messageAdapter.remove(findPosition);
            }
            // The id is set to 0 before resending because the stored message it named has just
            // been deleted.
            this.message.setMessageId(0);
            this.listener.fragment.onResendItemClick(this.message);
        }
    }
}
