/*
 * Share listener for the lottery page. Only a successful share acts: it reports the activity's
 * current shareItem to the server and submits a share result of "1". Start, cancel and error are
 * ignored.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class LotteryShareListener implements UMShareListener {
    final LotteryDetailActivityV7 lotteryActivity;

    LotteryShareListener(LotteryDetailActivityV7 activity) {
        lotteryActivity = activity;
    }

    public void onCancel(SHARE_MEDIA share_media) {
    }

    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    public void onResult(SHARE_MEDIA share_media) {
        lotteryActivity.shareToServer(lotteryActivity.shareItem);
        PopupShare.submitShareResult(lotteryActivity, lotteryActivity.shareItem, "1");
    }

    public void onStart(SHARE_MEDIA share_media) {
    }
}
