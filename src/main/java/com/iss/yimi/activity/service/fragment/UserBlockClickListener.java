/*
 * Handles a tap on the block-user control for one talk item. A logged-in user gets a confirmation
 * dialog: its confirm button gets a BlacklistClickListener built around this listener, so it can
 * reach the fragment and the item, and its cancel button gets an EmptyClickListener. A user who is
 * not logged in is sent to login instead. Exceptions are printed, not rethrown.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class UserBlockClickListener implements View.OnClickListener{

     UserBlockClickListener(TopicsFragment topicsFragment, TalkItem talkItem){
        this.fragment=topicsFragment;
        this.item=talkItem;
    }

    final TopicsFragment fragment;
    final TalkItem item;
    @Override
    public void onClick(View v) {
        try {
            if (UserManager.getInstance().isLoggedIn(fragment.getActivity())) {
                DialogUtils.showPublicityDialog(
                        fragment.getActivity(),
                                "确定拉黑该用户吗？",
                                "拉黑后你将看不到该用户的所有发帖。你可以在我-设置-黑名单中解除。",
                                fragment.getActivity().getResources().getColor(
                                        R.color.v6_gray_666),
                                "确定",
                                "取消",
                                new BlacklistClickListener(UserBlockClickListener.this),
               new EmptyClickListener(UserBlockClickListener.this));

            } else {
                // The result comes back under TopicsFragment.REQUEST_LOGIN_COMMENT.
                fragment.startActivityForResultWithBundle(LoginActivity.class, null, TopicsFragment.REQUEST_LOGIN_COMMENT ) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
