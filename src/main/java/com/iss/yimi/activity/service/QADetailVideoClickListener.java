/*
 * Video tap on a Q&A detail page: plays the talk's first video path through the activity, so the
 * video list needs at least one entry.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class QADetailVideoClickListener implements View.OnClickListener {
	final QADetailActivity activity;
	final TalkItem model;

	QADetailVideoClickListener(QADetailActivity activity, TalkItem model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		String path = model.getVideo_list().get(0);
		activity.onVideoClick(path);
	}

}
