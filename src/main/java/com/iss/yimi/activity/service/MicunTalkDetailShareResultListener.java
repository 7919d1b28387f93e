/*
 * Reacts to share results for a talk item. A reported success increments the item's share count
 * and submits the share with result flag 1. Errors, cancels and starts are ignored.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果回调
 */
class MicunTalkDetailShareResultListener implements UMShareListener {

	final MicunTalkDetailActivity activity;
	final TalkItem item;
	final MessageInfo shareData;
	MicunTalkDetailShareResultListener(MicunTalkDetailActivity activity, TalkItem item, MessageInfo shareData){
		this.activity=activity;
		this.item=item;
		this.shareData=shareData;
	}
	@Override
	public void onResult(SHARE_MEDIA platform) {
		// share_count is stored as a string, so it is parsed, incremented and stored back ("4"
		// becomes "5"); a non-numeric value throws NumberFormatException.
		item.setShare_count(String
				.valueOf(Integer.valueOf(item.getShare_count()) + 1));
		PopupShare.submitShareResult(activity.mContext, shareData, "1");
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {

	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {

	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}
}
