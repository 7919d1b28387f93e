/*
 * Forwards the message list's selection-limit-exceeded event to the conversation fragment's
 * messageSelectedCountDidExceed handler.
 */
package com.pelvano.common.rongcloud;

import io.rong.imkit.widget.adapter.MessageListAdapter;

class SelectedCountListener implements MessageListAdapter.OnSelectedCountDidExceed {

    final MyConversationFragment fragment;

    SelectedCountListener(MyConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedCountDidExceed() {
        fragment.messageSelectedCountDidExceed();
    }

}
