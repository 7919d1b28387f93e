/*
 * Deferred action that replays a like click. execute calls performClick on the stored view, so the
 * view's listener runs its login check and toggle again.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

class TalkLikeClickCallback implements MicunListAdapter.CommentAction {
    final TalkLikeToggleListener talkHolder;
    final View view;

    TalkLikeClickCallback(TalkLikeToggleListener toggleListener, View view) {
        talkHolder = toggleListener;
        this.view = view;
    }

    @Override
    public void execute() {
        view.performClick();
    }
}
