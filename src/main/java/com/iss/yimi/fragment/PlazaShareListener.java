/*
 * Reacts to the result of sharing one plaza talk item. Only a successful share does anything: it
 * raises the item's share count, redraws the list and reports the share with result "1". Errors,
 * cancels and starts are ignored.
 */
package com.iss.yimi.fragment;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class PlazaShareListener implements UMShareListener {

    final TalkItem talkItem;
    final MessageInfo shareRecord;
    final PlazaFragmentV4 plazaFragment;

    PlazaShareListener(PlazaFragmentV4 plazaFragment, TalkItem item, MessageInfo msg) {
        this.plazaFragment=plazaFragment;
        this.talkItem=item;
        this.shareRecord=msg;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The count is kept as a string, so it is parsed, incremented and stored back; for example
        // "5" becomes "6". A value that is not a decimal integer throws NumberFormatException
        // before the list refresh and the report.
        this.talkItem
                .setShare_count(String
                        .valueOf(Integer
                                .valueOf(talkItem.getShare_count())
                                + 1));
        // Redraws the list so the new count shows.
        plazaFragment.adapter.notifyDataSetChanged();
        // 提交分享结果
        PopupShare.submitShareResult(plazaFragment.context,
                shareRecord, "1");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }
}
