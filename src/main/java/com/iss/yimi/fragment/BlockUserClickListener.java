/*
 * Click handler that asks a signed-in user to confirm blocking the author of a talk item, and
 * sends a signed-out user to the login screen instead.
 */
package com.iss.yimi.fragment;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class BlockUserClickListener implements View.OnClickListener {
    final PlazaFragmentV4 fragment;
    final TalkItem plazaItem;

    BlockUserClickListener(PlazaFragmentV4 fragment, TalkItem talkItem) {
        this.fragment = fragment;
        this.plazaItem = talkItem;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            // Blocking needs a signed-in user; otherwise the login screen opens with request code
            // REQUEST_LOGIN and nothing is blocked.
            if (UserManager.getInstance().isLoggedIn(this.fragment.getActivity())) {
                // Both dialog listeners are given this instance, so they can reach the fragment
                // and the talk item; the message text uses the v6_gray_666 color.
                DialogUtils.showPublicityDialog(this.fragment.getActivity(), "确定拉黑该用户吗？", "拉黑后你将看不到该用户的所有发帖。你可以在我-设置-黑名单中解除。", this.fragment.getActivity().getResources().getColor(R.color.v6_gray_666), "确定", "取消", new BlacklistClickListener(this), new CancelBlockListener(this));
            } else {
                this.fragment.startActivityForResultWithBundle(LoginActivity.class, null, PlazaFragmentV4.REQUEST_LOGIN);
            }
        } catch (Exception e) {
            // Any exception from the login check, the dialog or the login launch is printed and
            // swallowed.
            e.printStackTrace();
        }
    }
}
