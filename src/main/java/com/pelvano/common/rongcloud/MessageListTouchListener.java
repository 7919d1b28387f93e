package com.pelvano.common.rongcloud;

import android.view.MotionEvent;
import android.view.View;

import io.rong.imkit.widget.AutoRefreshListView;

class MessageListTouchListener implements View.OnTouchListener {
    final MyConversationFragment fragment;

    MessageListTouchListener(MyConversationFragment myConversationFragment) {
        this.fragment = myConversationFragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On ACTION_MOVE with no message rows, a drag starts a history load and the
        // event is consumed. A remote load is skipped while a refresh is running.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.fragment.messageListView.getCount() - this.fragment.messageListView.getHeaderViewsCount() - this.fragment.messageListView.getFooterViewsCount() == 0) {
            if (this.fragment.hasMoreLocalMessages) {
                this.fragment.getHistoryMessage(this.fragment.conversationType, this.fragment.targetId, 10, AutoRefreshListView.Mode.START, 1, -1);
            } else if (this.fragment.messageListView.getRefreshState() != AutoRefreshListView.State.REFRESHING) {
                this.fragment.getRemoteHistoryMessages(this.fragment.conversationType, this.fragment.targetId, 10);
            }
            return true;
        }
        // On ACTION_UP a tap folds an open extension panel. The event is not consumed,
        // so the list still gets it.
        if (!(motionEvent.getAction() != MotionEvent.ACTION_UP || this.fragment.rongExtension == null || !this.fragment.rongExtension.isExtensionExpanded())) {
            this.fragment.rongExtension.collapseExtension();
        }
        return false;
    }
}
