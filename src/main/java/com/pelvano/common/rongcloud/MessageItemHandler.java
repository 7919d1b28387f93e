/*
 * Adapter item handler for MyConversationFragment. Read-receipt taps go to the fragment, and a tap
 * on the warning icon deletes the stored message, after which DeleteMessageCallback resends it.
 */
package com.pelvano.common.rongcloud;

import android.view.View;

import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class MessageItemHandler implements MessageListAdapter.OnItemHandlerListener {
    final MyConversationFragment fragment;

    MessageItemHandler(MyConversationFragment myConversationFragment) {
        this.fragment = myConversationFragment;
    }

    public void onReadReceiptStateClick(Message message) {
        this.fragment.onReadReceiptStateClick(message);
    }

    public boolean onWarningViewClick(int i, Message message, View view) {
        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, new DeleteMessageCallback(this, message));
        // Returns true as soon as the delete is requested, before its result arrives.
        return true;
    }
}
