/*
 * Handles the block button on one talk in the question-and-answer list. It keeps the fragment and
 * the talk so the dialog's confirm listener can reach both through this object.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

/**
 * Asks for confirmation before blocking the talk's author. A logged-out user goes to login with
 * REQUEST_LOGIN.
 */
class BlueQuestionBlacklistClickListener implements View.OnClickListener {
    final BlueQuestionAndAnswerFragment fragment;
    final TalkItem talk;

    BlueQuestionBlacklistClickListener(BlueQuestionAndAnswerFragment owner,
                            TalkItem talk) {
        fragment = owner;
        this.talk=talk;
    }

    @Override
    public void onClick(View v) {
        try {
            // Login is checked on each tap, so after logging in the user must tap again to reach
            // the dialog.
            if (UserManager.getInstance().isLoggedIn(fragment.getActivity())) {
                // Confirm runs BlueQuestionBlacklistConfirm, which stores and sends the block.
                // Cancel runs BlacklistCancelClickListener, which does nothing. Both get this
                // listener as owner to reach fragment and talk.
                DialogUtils.showPublicityDialog(fragment.getActivity(), "确定拉黑该用户吗？",
                        "拉黑后你将看不到该用户的所有发帖。你可以在我-设置-黑名单中解除。",
                        fragment.getActivity().getResources().getColor(R.color.v6_gray_666), "确定", "取消",
                        new BlueQuestionBlacklistConfirm(this),
                        new BlacklistCancelClickListener(this));
            } else {
                fragment.startActivityForResultWithBundle(LoginActivity.class, null, BlueQuestionAndAnswerFragment.REQUEST_LOGIN);
            }
        } catch (Exception e) {
            // Any exception, including a null activity from a detached fragment, is only printed.
            e.printStackTrace();
        }
    }
}
