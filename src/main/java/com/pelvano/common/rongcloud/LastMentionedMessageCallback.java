/*
 * Handles the lookup of the last message that mentioned the user. It scrolls the fragment's list
 * to that message when the message is already loaded. On both success and error it clears the
 * conversation's unread status.
 */
package com.pelvano.common.rongcloud;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

class LastMentionedMessageCallback extends RongIMClient.ResultCallback<List<Message>> {
    final MyConversationFragment fragment;

    LastMentionedMessageCallback(MyConversationFragment myConversationFragment) {
        this.fragment = myConversationFragment;
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
        RongIM.getInstance().clearMessagesUnreadStatus(this.fragment.conversationType, this.fragment.targetId, null);
    }

    public void onSuccess(List<Message> list) {
        if (list != null && list.size() > 0) {
            // Only the first returned message is used.
            this.fragment.lastMentionedMessageId = list.get(0).getMessageId();
            int findPosition = this.fragment.messageAdapter.findPosition(this.fragment.lastMentionedMessageId);
            RLog.i("MyConversationFragment", "getLastMentionedMessageId " + this.fragment.lastMentionedMessageId + " " + findPosition);
            // The id is reset to 0 only after a successful scroll; if the row is not loaded yet,
            // the id stays in the fragment.
            if (this.fragment.lastMentionedMessageId > 0 && findPosition >= 0) {
                this.fragment.messageListView.setSelection(findPosition);
                this.fragment.lastMentionedMessageId = 0;
            }
        }
        RongIM.getInstance().clearMessagesUnreadStatus(this.fragment.conversationType, this.fragment.targetId, null);
    }
}
