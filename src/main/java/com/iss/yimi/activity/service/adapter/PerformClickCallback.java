/*
 * Replays a click on the stored view once the deferred action is executed.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

class PerformClickCallback implements MicunListAdapter.CommentAction {
    final CommentPraiseClickListener     clickListener;
    final View                     view;

    PerformClickCallback(CommentPraiseClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void execute() {
        // performClick runs the view's click listener again, including its login check, so a
        // still-missing login defers the action once more.
        this.view.performClick();
    }
}
