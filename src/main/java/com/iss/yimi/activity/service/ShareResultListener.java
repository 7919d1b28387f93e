/*
 * Reacts to a share made through the Umeng share SDK on PlazaActivityV6. Only a successful result
 * does anything; the cancel, error and start callbacks are empty.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享结果监听
 */
class ShareResultListener implements UMShareListener {
    final PlazaActivityV6 activity;
    final TalkItem talk;
    final MessageInfo shareInfo;

    ShareResultListener(PlazaActivityV6 activity, TalkItem talk, MessageInfo shareInfo) {
        this.activity = activity;
        this.talk = talk;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable error) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The share count is stored as a string, so it is parsed, raised by one and turned back
        // into text; for example, "7" becomes "8". A non-numeric value throws
        // NumberFormatException.
        talk.setShare_count((Integer.valueOf(talk.getShare_count()) + 1) + "");
        activity.adapter.notifyDataSetChanged();
        // After the list is refreshed, the share is reported with the status "1".
        PopupShare.submitShareResult(activity, shareInfo, "1");

    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }
}
