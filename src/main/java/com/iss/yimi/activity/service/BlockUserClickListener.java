/*
 * Handles the "block this user" tap on a Q&A detail screen. A signed-in user gets a confirmation
 * dialog that hands both choices to listeners holding this object. A signed-out user is sent to
 * login.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

class BlockUserClickListener implements View.OnClickListener {


	final TalkItem talk;
	final QADetailActivity activity;

	BlockUserClickListener(QADetailActivity activity, TalkItem talk) {
		this.activity = activity;
		this.talk = talk;
	}


	@Override
	public void onClick(View redo) {
		try {
			if (UserManager.getInstance().isLoggedIn(activity)) {
				{
					// The two listeners are passed in the same order as the confirm and cancel
					// labels. Both receive this listener, so they can reach its talk and activity.
					DialogUtils
							.showPublicityDialog(
									activity, "确定拉黑该用户吗？",
									"拉黑后你将看不到该用户的所有发帖。你可以在我-设置-黑名单中解除。",
									activity.getResources().getColor(R.color.v6_gray_666),
									"确定", "取消",
									new BlacklistClickListener(BlockUserClickListener.this),
									new HostClickListener(BlockUserClickListener.this));
				}
			} else {
				// Request code 20000 is the code the activity's result callback sees when login
				// returns.
				activity.openActivityForResult(LoginActivity.class, null,
                        20000);
			}

		} catch (Exception e) {
			// Any exception is only printed, so a failed tap does nothing visible.
			e.printStackTrace();
		}

	}
}
