/*
 * Deferred action that calls performClick on the stored view. This re-dispatches the click to the
 * view's listener, such as LongArticlePraiseClickListener, as if the view were tapped again.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction;

class ViewClickAction implements CommentAction {

    final LongArticlePraiseClickListener owner;
    final View view;

    ViewClickAction(LongArticlePraiseClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void execute() {
        this.view.performClick();
    }
}
