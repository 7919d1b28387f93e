/*
 * Requests the ask list and parses each data_list entry into a TalkItem, using the current user's
 * account as the city argument. hasNextPage is overwritten from exist_next_page on each response,
 * and talks accumulate across every response this instance parses.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.activity.service.utils.TalkJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlazaTalkListRequest extends BaseOperate {
	private String city = "";

	public int hasNextPage;

	public int getHasNextPage() {
		return hasNextPage;
	}

	private List<TalkItem> talks = new ArrayList<TalkItem>();

	public List<TalkItem> getTalks() {
		return talks;
	}

	/**
	 * Held for callers through the getter and setter; load and parseJson do not read it.
	 */
	private int page;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void load(Context context, Bundle param, OperateCallback callback) {
		// The request is started before city is read from the user's account.
		super.execute(context, ApiUrls.askListUrl(), param, callback);

		try {
			city = UserManager.getInstance().loadUser(context).getAccount();
		} catch (NullPointerException npe) {
			// Covers a missing user or account during the lookup.
			city = "";
		}

	}

	@Override
	public void parseJson(JSONObject json) {
		// Set before the array checks, so an empty page still reports whether another page
		// follows.
		hasNextPage = json.optInt("exist_next_page");
		JSONArray jsonArray = json.optJSONArray("data_list");
		if (jsonArray == null) {
			return;
		}
		int length = jsonArray.length();
		if (length <= 0) {
			return;
		}
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			TalkItem talk = TalkJsonParser.parseTalk(jsonObject, city);
			talks.add(talk);
		}

	}

}
