/*
 * Receives share callbacks for a talk in the list. A completed share raises the item's string
 * share count, redraws the list and reports a "1" result for shareInfo, while start, error and
 * cancel are ignored.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class TalkShareListener implements UMShareListener {

	private final MicunTalkActivity activity;
	private final TalkItem item;
	private final MessageInfo shareInfo;

	TalkShareListener(MicunTalkActivity activity, TalkItem item,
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
		// Example: "0" becomes "1". A null or non-numeric count throws here, so neither the redraw
		// nor the report happens.
		item.setShare_count(String.valueOf(Integer.valueOf(item.getShare_count()) + 1));
		// The redraw makes the list row show the new count immediately.
		activity.adapter.notifyDataSetChanged();
    	PopupShare.submitShareResult(activity, shareInfo, "1");
	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {

	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {

	}

}
