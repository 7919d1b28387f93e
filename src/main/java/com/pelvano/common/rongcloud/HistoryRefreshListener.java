/*
 * Loads older or newer messages, ten at a time, when the fragment's message list is pulled.
 */
package com.pelvano.common.rongcloud;

import io.rong.imkit.widget.AutoRefreshListView;

class HistoryRefreshListener implements AutoRefreshListView.OnRefreshListener {
    final MyConversationFragment fragment;

    HistoryRefreshListener(MyConversationFragment myConversationFragment) {
        this.fragment = myConversationFragment;
    }

    public void onRefreshFromEnd() {
        // A pull at the end loads only when more messages exist there and the end anchor is
        // positive; otherwise the refresh is closed at once.
        if (!this.fragment.hasMoreMessagesAtEnd || this.fragment.endMessageAnchor <= 0) {
            this.fragment.messageListView.onRefreshComplete(0, 0, false);
        } else {
            this.fragment.getHistoryMessage(this.fragment.conversationType, this.fragment.targetId, 10, AutoRefreshListView.Mode.END, 1, -1);
        }
    }

    public void onRefreshFromStart() {
        // A pull at the start reads local history first and switches to remote history once no
        // local messages remain.
        if (this.fragment.hasMoreLocalMessages) {
            this.fragment.getHistoryMessage(this.fragment.conversationType, this.fragment.targetId, 10, AutoRefreshListView.Mode.START, 1, -1);
        } else {
            this.fragment.getRemoteHistoryMessages(this.fragment.conversationType, this.fragment.targetId, 10);
        }
    }
}
