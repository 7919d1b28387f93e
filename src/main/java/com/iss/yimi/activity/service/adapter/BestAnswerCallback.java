/*
 * Completes a best-answer request for one comment. On success it switches the whole comment
 * adapter into best-answer mode and stores the flag and reward on the comment. Either way it posts
 * message 10002 with the request to the adapter's handler.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.request.CommentRewardRequest;
import com.iss.yimi.response.BaseOperate;

class BestAnswerCallback implements BaseOperate.OperateCallback {
    final CommentListAdapter        adapter;
    final CommentRewardRequest     request;
    final TalkComment              comment;

    BestAnswerCallback(CommentListAdapter adapter, CommentRewardRequest request,
            TalkComment comment) {
        this.adapter = adapter;
        this.request = request;
        this.comment = comment;
    }

    @Override
    public void doingCallBack() {
        // With a null request nothing is changed and no message is posted.
        if (this.request != null) {

            if (this.request.isSuccess()) {
                // This flag is adapter-wide, so on the next bind every row hides its set-best
                // button.
                this.adapter.bestAnswerMode = true;
                this.comment.setBest_answer(1);
                this.comment.setComment_reward(this.request.getCommentReward());
            }

            // 10002 matches bestWhat in CommentListAdapter, and failures are posted too.
            this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(
                    10002, this.request));
        }
    }
}
