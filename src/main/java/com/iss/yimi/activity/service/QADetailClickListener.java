/*
 * Comment tap on a Q&A detail page. If the login, profile and verification checks all pass, it
 * opens the comment action on the comment counter. The checks also receive a
 * QADetailVerifyCallback built from this listener.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class QADetailClickListener implements View.OnClickListener {
	final QADetailActivity activity;
	final TalkItem model;

	QADetailClickListener(QADetailActivity activity,TalkItem model){
		this.activity=activity;
		this.model=model;
	}

	@Override
	public void onClick(View v) {
		QADetailVerifyCallback callback = new QADetailVerifyCallback(this);
		if (activity.checkLoginAndProfile(callback) && activity.checkVerified(callback)) {
			activity.onContentClick(activity.commentCountView,
					model, null, 0, 2);
		}

	}

}
