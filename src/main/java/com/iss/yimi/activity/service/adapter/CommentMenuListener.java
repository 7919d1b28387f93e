/*
 * Popup menu handler for one comment: choosing the menu item with id 1 asks the list adapter to
 * delete that comment from its talk item.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.view.PopupMenu;

class CommentMenuListener implements PopupMenu.IOnClickListener {
    final MicunListAdapter adapter;
    final TalkItem item;
    final TalkComment comment;

    CommentMenuListener(MicunListAdapter adapter, TalkItem item, TalkComment comment) {
        this.adapter = adapter;
        this.item = item;
        this.comment = comment;
    }

    @Override
    public void onClick(View view, PopupMenu.ItemBean menuItem) {
        // Any other menu id is ignored.
        if (menuItem.getId() == 1) {
            adapter.requestDeleteComment(item, comment);
        }
    }
}
