/*
 * Retry action for opening the article comment box: it passes itself to both login checks and
 * calls onContentClick on the title view with the article only when both checks return true.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction;

/**
 * 重试操作
 */
class ArticleRetryCallback implements CommentAction {

    final ArticleActionClickListener owner;

    ArticleRetryCallback(ArticleActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        if (this.owner.activity.checkLoginAndInfo(this)) {
            if (this.owner.activity.checkLoginAndMobile(this)) {
                this.owner.activity.onContentClick(this.owner.activity.titleView,
                        this.owner.activity.article,
                        null, 0, 1);
            }
        }
    }

}
