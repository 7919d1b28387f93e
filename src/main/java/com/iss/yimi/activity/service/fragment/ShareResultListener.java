/*
 * Reacts to the outcome of sharing a talk from TopicsFragment. Only a successful result has an
 * effect; the start, error and cancel callbacks are empty.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final TopicsFragment fragment;
    final TalkItem talk;
    final MessageInfo shareParams;

    ShareResultListener(TopicsFragment owner, TalkItem talk, MessageInfo params) {
        fragment = owner;
        this.talk = talk;
        this.shareParams = params;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The share count is stored as a string. It is parsed, raised by one and stored back, so
        // "7" becomes "8". A non-numeric count throws NumberFormatException here.
        talk.setShare_count(String.valueOf(Integer.valueOf(talk.getShare_count()).intValue() + 1));
        fragment.adapter.notifyDataSetChanged();

        // The share is reported to the server with result "1" after the list is redrawn.
        PopupShare.submitShareResult(fragment.context, shareParams, "1");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }


}
