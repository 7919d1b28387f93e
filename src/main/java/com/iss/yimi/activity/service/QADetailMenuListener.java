/*
 * Handles the popup menu shown for a comment on a Q&A detail screen. Menu item id 1 reports the
 * comment, passing the talk item and comment captured at construction; other ids are ignored.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.view.PopupMenu;

class QADetailMenuListener implements PopupMenu.IOnClickListener {

	private final QADetailActivity activity;
	private final TalkItem item;
	private final TalkComment comment;

	QADetailMenuListener(QADetailActivity activity, TalkItem item,
			TalkComment comment) {
		this.activity = activity;
		this.item = item;
		this.comment = comment;
	}

	@Override
	public void onClick(View view, PopupMenu.ItemBean beanCurrent) {
		if (beanCurrent.getId() == 1) {
			activity.reportComment(item, comment);
		}
	}

}
