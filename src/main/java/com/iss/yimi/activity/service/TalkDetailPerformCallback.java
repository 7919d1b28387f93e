/*
 * Deferred comment action for a talk's detail page. It opens the comment input only after the
 * login-and-profile check and the comment-login check both pass.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

class TalkDetailPerformCallback implements MicunListAdapter.CommentAction {
    final MicunTalkDetailCommentClickListener holder;

    TalkDetailPerformCallback(MicunTalkDetailCommentClickListener listener) {
        holder = listener;
    }

    @Override
    public void execute() {
        // Passes itself to both checks. The second check runs only if the first returned true.
        if (holder.activity.checkLoginWithProfile(this) && holder.activity.checkCommentLogin(this)) {
            // Opens the input on the activity's commentView for holder.talk, with null and the
            // values 0 and 1 as the remaining arguments.
            holder.activity.onContentClick(holder.activity.commentView, holder.talk, null, 0 ,1);
        }
    }
}
