/*
 * Checks the user's account and avatar status, stores the reply's fields, and copies the avatar
 * status onto the locally loaded user profile.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.UserManager;

import org.json.JSONObject;

/**
 *@ClassName: UserAvatarOperate
 *@Description:检查用户头像状态
 */
public class UserAvatarOperate extends BaseOperate {
	private Integer status;
	private String userName;
	/**
	 * 头像状态，缺省为 -1
	 */
	private Integer avatarStatus;
	/** 用户头像 */
	private String avatar;
	private Context context;

	public void requestUserAvatar(Context ctx, Bundle bundle, OperateCallback uiCallBack) {
		// parseJson reads this context to load the user, so requestUserAvatar must run before a
		// reply is parsed.
		this.context = ctx;
		super.execute(ctx, ApiUrls.checkUserStatusUrl(), bundle, uiCallBack);
	}

	public String getAvatar() {
		return avatar;
	}

	public Integer getAvatarStatus() {
		return avatarStatus;
	}

	public Integer getStatus() {
		return status;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public void parseJson(JSONObject json) {
		status = json.optInt("status");
		userName = json.optString("user_name", "");
		avatarStatus = json.optInt("avatar_status", -1);
		avatar = json.optString("avatar");
		// 同步头像状态到本地用户，状态为 3 时同时更新头像
		if (avatarStatus != -1) {
			UserProfile user = UserManager.getInstance().loadUser(context);
			user.setAvatarStatus(avatarStatus + "");
			if (user.getAvatarStatus().equals("3"))
				user.setAvatar(avatar);
		}
	}
}
