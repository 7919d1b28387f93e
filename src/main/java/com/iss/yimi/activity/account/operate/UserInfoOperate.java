/*
 * Requests user info from ApiUrls.userInfoUrl() through BaseOperate.execute, and parseJson turns
 * the reply's "list" array into the two lists the getters return. userInfos collects the entry
 * objects and accountNames holds each entry's "account" string.
 */
package com.iss.yimi.activity.account.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoOperate extends BaseOperate {
	/**
	 * When true (the default), every listed entry goes into userInfos; when false, only entries
	 * whose is_friend is 0 or missing are kept.
	 */
	private boolean onlyNonFriends = true;

	private ArrayList<JSONObject> userInfos = null;

	private ArrayList<String> accountNames = new ArrayList<String>();

	public UserInfoOperate() {
		super();
		userInfos = new ArrayList<JSONObject>();
	}

	public UserInfoOperate(boolean onlyNonFriends) {
		super();
		this.onlyNonFriends = onlyNonFriends;
		userInfos = new ArrayList<JSONObject>();
	}

	public void loadUserInfo(Context context, Bundle bundle, OperateCallback callback) {
		super.execute(context, ApiUrls.userInfoUrl(), bundle, callback);
		LogUtil.log("UserInfoOperate", "url:" + ApiUrls.userInfoUrl());
	}

	public ArrayList<JSONObject> getUserInfos() {
		return userInfos;
	}

	public ArrayList<String> getAccountNames() {
		return accountNames;
	}

	@Override
	public void parseJson(JSONObject json) {
		LogUtil.log("UserInfoOperate", "json:" + json.toString());
		JSONArray resps = json.optJSONArray("list");
		// A missing or empty list returns before either list is touched, so both lists keep their
		// earlier contents.
		if (resps == null || resps.length() == 0) {
			return;
		}
		if (accountNames == null) {
			accountNames = new ArrayList<String>();
		}
		// accountNames is cleared on each non-empty parse, while userInfos is not cleared and
		// keeps entries from earlier parses.
		if (accountNames != null) {
			accountNames.clear();
		}

		int length = resps.length();
		JSONObject resp;
		for (int i = 0; i < length; i++) {
			resp = resps.optJSONObject(i);
			if (onlyNonFriends || resp.optInt("is_friend", 0) == 0) {
				userInfos.add(resp);
			}
			accountNames.add(resp.optString("account"));
		}
	}

}
