/*
 * Asks for confirmation before deleting a talk in MicunTalkDetailActivity. The talk is kept here
 * so that the confirm handler, MicunTalkClickListener, can reach it through this listener.
 */
package com.iss.yimi.activity.service;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;

/**
 * 删除说说点击事件
 */
class DeleteTalkClickListener implements OnClickListener {
    final TalkItem talk;
    final MicunTalkDetailActivity activity;

    DeleteTalkClickListener(MicunTalkDetailActivity activity, TalkItem talk) {
        this.activity = activity;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        Activity context = activity;
        // Only the OK button is given a listener; the cancel button is given null.
        DialogUtils.showDoubleButtonDialog(context, 0, context.getString(R.string.prompt), activity.getString(R.string.prompt_delete_micun_shuoshuo), activity.getString(R.string.ok), activity.getString(R.string.cancel), new MicunTalkClickListener(this), null);
    }
}
