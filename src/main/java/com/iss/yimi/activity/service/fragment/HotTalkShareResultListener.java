/*
 * Reacts to the outcome of sharing one talk. Only success has an effect: it raises the talk's
 * share count by one, redraws the list adapter and reports the share through PopupShare with
 * status "1". Cancel, error and start do nothing.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

// updates the share count and reports the share after a successful share
class HotTalkShareResultListener implements UMShareListener {
	final HotTalkFragment fragment;
	final TalkItem talk;
	final MessageInfo shareInfo;

	HotTalkShareResultListener(HotTalkFragment fragment,TalkItem talk,MessageInfo shareInfo) {
		this.fragment=fragment;
		this.talk=talk;
		this.shareInfo=shareInfo;
	}

	@Override
	public void onCancel(SHARE_MEDIA media) {

	}

	@Override
	public void onError(SHARE_MEDIA media, Throwable error) {

	}

	@Override
	public void onResult(SHARE_MEDIA media) {
		// The count is kept as a string, so it is parsed, incremented and written back; "4"
		// becomes "5". A null or non-numeric count throws here.
		talk.setShare_count(String.valueOf(Integer.valueOf(talk.getShare_count()) + 1));
		this.fragment.talkAdapter.notifyDataSetChanged();
		PopupShare.submitShareResult(this.fragment.context, this.shareInfo, "1");

	}

	@Override
	public void onStart(SHARE_MEDIA media) {
	}
}
