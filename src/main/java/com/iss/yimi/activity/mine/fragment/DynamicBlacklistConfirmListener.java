/*
 * Asks a logged-in user to confirm blacklisting the author of a TalkItem in MineDynamicFragment,
 * wiring the dialog's confirm button to DynamicBlacklistClickListener and its cancel button to
 * DynamicBlacklistCancelListener; both receive this listener to reach the fragment and the item.
 */
package com.iss.yimi.activity.mine.fragment;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;

class DynamicBlacklistConfirmListener implements View.OnClickListener {
    final MineDynamicFragment fragment;
    final TalkItem talkItem;

    DynamicBlacklistConfirmListener(MineDynamicFragment fragment, TalkItem talkItem) {
        this.fragment = fragment;
        this.talkItem = talkItem;
    }

    @Override
    public void onClick(View view) {
        try {
            // Logged-out users get no dialog; any exception is printed and swallowed.
            if (UserManager.getInstance().isLoggedIn(fragment.getActivity())) {
                DialogUtils.showPublicityDialog(fragment.getActivity(), "确定拉黑该用户吗？", "拉黑后你将看不到该用户的所有发帖。你可以在我-设置-黑名单中解除。", fragment.getActivity().getResources().getColor(R.color.v6_gray_666), "确定", "取消", new DynamicBlacklistClickListener(this), new DynamicBlacklistCancelListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
