/*
 * Forwards the message list's checked-state changes to the conversation's input extension, which
 * turns its more-actions panel on or off.
 */
package com.pelvano.common.rongcloud;

import io.rong.imkit.widget.adapter.MessageListAdapter;

class CheckedChangedListener implements MessageListAdapter.OnMessageCheckedChanged {

    final MyConversationFragment fragment;

    CheckedChangedListener(MyConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedEnable(boolean enable) {
        // The extension may not be created yet, so the call is skipped in that case.
        if (fragment.rongExtension != null) {
            fragment.rongExtension.setMoreActionEnable(enable);
        }
    }

}
