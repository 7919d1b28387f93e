/*
 * Reacts to the share SDK's callbacks for one TalkItem; only onResult has an effect, while the
 * start, error and cancel callbacks are empty.
 */
package com.iss.yimi.activity.mine.fragment;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class DynamicShareListener implements UMShareListener {
    final MineDynamicFragment fragment;
    final TalkItem talkItem;
    final MessageInfo shareInfo;

    DynamicShareListener(MineDynamicFragment fragment, TalkItem talkItem, MessageInfo shareInfo) {
        this.fragment = fragment;
        this.talkItem = talkItem;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // share_count is held as a string, so it is parsed, incremented and stored back: "4"
        // becomes "5". A non-numeric or null count throws before the adapter refresh.
        talkItem.setShare_count(String.valueOf(Integer.valueOf(talkItem.getShare_count()) + 1));
        fragment.adapter.notifyDataSetChanged();

        // This runs after the local count is updated, passing the item's shareInfo with the flag
        // "1".
        PopupShare.submitShareResult(fragment.getActivity(), shareInfo, "1");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
