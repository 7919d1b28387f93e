package com.iss.yimi.activity.service.fragment;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

// class used to block other user
class BlockUserClickListener implements View.OnClickListener {

	final TalkItem talk;

	final HotTalkFragment fragment;

	BlockUserClickListener(HotTalkFragment hotTalkFragment, TalkItem talk) {
		this.fragment = hotTalkFragment;
		this.talk = talk;
	}

	/**
	 * Guests go to login with REQUEST_LOGIN_COMMENT, the same code the uninterested action uses.
	 * Logged-in users must confirm first, and both dialog listeners get this listener so they can
	 * reach the talk and fragment.
	 */
	@Override
	public void onClick(View v) {
		try {
			if (!UserManager.getInstance().isLoggedIn(this.fragment.getActivity())) {
				this.fragment.startActivityForResultWithBundle(LoginActivity.class, null, HotTalkFragment.REQUEST_LOGIN_COMMENT);
			} else {
				DialogUtils.showPublicityDialog(this.fragment.getActivity(), "确定拉黑该用户吗？", "拉黑后你将看不到该用户的所有发帖。你可以在我-设置-黑名单中解除。",
						this.fragment.getActivity().getResources().getColor(R.color.v6_gray_666), "确定", "取消", new HotTalkBlacklistConfirm(
								BlockUserClickListener.this),new HotTalkBlacklistCancelClickListener(BlockUserClickListener.this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
