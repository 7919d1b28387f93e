/*
 * Click listener for the new-message badge of MyConversationFragment; it changes only that
 * fragment's list, badge views and counter.
 */
package com.pelvano.common.rongcloud;

import android.view.View;

class NewMessageClickListener implements View.OnClickListener {
    final MyConversationFragment fragment;

    NewMessageClickListener(MyConversationFragment myConversationFragment) {
        this.fragment = myConversationFragment;
    }

    /**
     * Scrolls to the bottom, hides the new-message badge and resets its count.
     */
    public void onClick(View view) {
        this.fragment.messageListView.setSelection(this.fragment.messageListView.getCount());
        this.fragment.newMessageLayout.setVisibility(View.GONE);
        this.fragment.newMessageCountText.setVisibility(View.GONE);
        this.fragment.newMessageCount = 0;
    }
}
