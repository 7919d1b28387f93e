package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class ItemDeleteClickListener implements View.OnClickListener {
    final MicunListAdapter          itemView;
    final TalkItem                 comment;

    ItemDeleteClickListener(MicunListAdapter adapter, TalkItem item) {
        this.itemView = adapter;
        this.comment = item;
    }

    @Override
    public void onClick(View view) {
        // A true static isEnabled suppresses the opening for one click. The flag is then reset to
        // false, so the next click opens the talk.
        if (this.itemView.listener != null && !MicunListAdapter.isEnabled) {
            this.itemView.listener.onTalkOpen(this.comment);
        }
        MicunListAdapter.isEnabled = false;
    }
}
