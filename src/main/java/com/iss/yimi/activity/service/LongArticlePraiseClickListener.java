/*
 * Toggles a praise on a talk item after a login check. It calls sendPraise when the item has no
 * praise and deletePraise otherwise.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction;

class LongArticlePraiseClickListener implements View.OnClickListener {

    final com.iss.yimi.activity.service.model.TalkItem talk;

    final LongArticleDetailActivity activity;

    LongArticlePraiseClickListener(
            LongArticleDetailActivity activity,
            com.iss.yimi.activity.service.model.TalkItem talk) {
        this.activity = activity;
        this.talk = talk;
    }

    @Override
    public void onClick(View view) {
        // The deferred action re-clicks this same view, so if the check runs it later, the whole
        // onClick repeats, including the toggle choice.
        CommentAction script = new ViewClickAction(this, view);
        if (!this.activity.checkLoginAndInfo(script)) {
            return;
        }
        if (talk.getPraise() == null) {
            this.activity.sendPraise(talk);
        } else {
            this.activity.deletePraise(talk);
        }
    }
}
