/*
 * Queries the user status endpoint and stores status, user name, avatar status and avatar for the
 * getters. When the reply carries avatar_status, it also writes that status into the cached
 * UserProfile. When the status is 3, it also replaces the profile's avatar. request must run first
 * because it sets mContext, which the profile lookup uses.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.UserManager;

import org.json.JSONObject;

public class UserCheckUseStatusOperate extends BaseOperate {

	private Integer status;
	private String user_name;
	private Integer avatar_status;
	private String avatar;

	/**
	 * Saved by request so handleMessage can look up the current user.
	 */
	private Context mContext;

	public Integer getStatus() {
		return status;
	}

	public String getUser_name() {
		return user_name;
	}

	public Integer getAvatar_status() {
		return avatar_status;
	}

	public String getAvatar() {
		return avatar;
	}

	public void request(Context context, Bundle data,IRequestCallBack callback) {
		mContext = context;
		this.request(context, ApiConfig.userCheckUserStatus(), data, callback);
	}

	@Override
	public void handleMessage(JSONObject json) {
		status = json.optInt("status");
		user_name = json.optString("user_name", "");
		// -1 marks a missing field, in which case the cached profile is left alone.
		avatar_status = json.optInt("avatar_status", -1);
		avatar = json.optString("avatar");

		if(avatar_status!=-1) {
			UserProfile user =UserManager.getInitialize().getUser(mContext);
			user.setAvatarStatus(avatar_status + "");
			// Example: avatar_status 3 becomes "3" and the new avatar is copied; 1 only updates
			// the stored status.
			if(user.getAvatarStatus().equals("3"))
			{user.setAvatar(avatar);}
		}
	}

}
