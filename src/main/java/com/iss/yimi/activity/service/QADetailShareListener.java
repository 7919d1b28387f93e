/*
 * Receives share callbacks for a Q&A talk. Only a completed share has an effect: it raises the
 * item's share count and submits a "1" result for shareInfo. Start, error and cancel are ignored.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class QADetailShareListener implements UMShareListener {

	private final QADetailActivity activity;
	private final TalkItem item;
	private final MessageInfo shareInfo;

	QADetailShareListener(QADetailActivity activity, TalkItem item,
			MessageInfo shareInfo) {
		this.activity = activity;
		this.item = item;
		this.shareInfo = shareInfo;
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {

	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {
		// The count is stored as a string, so it is parsed, incremented and written back: "4"
		// becomes "5". A null or non-numeric count throws here, before the result is submitted.
		item.setShare_count(String.valueOf(Integer.valueOf(item.getShare_count()) + 1));
    	PopupShare.submitShareResult(activity.mContext, shareInfo, "1");
	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {

	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {

	}

}
