/*
 * Long-pressing a message row hands the UIMessage to the fragment's setMoreActionState and returns
 * true, which marks the long press as handled.
 */
package com.pelvano.common.rongcloud;

import android.content.Context;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;

class MessageLongClickListener implements MessageItemLongClickAction.MessageItemLongClickListener {
    final MyConversationFragment fragment;

    MessageLongClickListener(MyConversationFragment myConversationFragment) {
        this.fragment = myConversationFragment;
    }

    public boolean onMessageItemLongClick(Context context, UIMessage uiMessage) {
        this.fragment.setMoreActionState(uiMessage);
        return true;
    }
}
