/*
 * Requests a page of ask items from ApiConfig.plazaAskList() and appends a TalkItem for each
 * data_list entry, converted by TalkUtils with the logged-in account; results persist across
 * responses.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取手机秘存问答列表
 * 
 */
public class MicunPlazaAskListOperate extends BaseOperate {
	private String account = "";
	/**
	 * Held for callers through setType and getType; request does not send it.
	 */
	private int type;
	public int existNextPage;

	private List<TalkItem> results = new ArrayList<TalkItem>();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getExistNextPage() {
		return existNextPage;
	}

	public List<TalkItem> getTalkList() {
		return results;
	}

	public void request(Context context, Bundle data,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.plazaAskList(), data, callBack);
		try {
			// An empty account is used when the user lookup throws NullPointerException.
			account = UserManager.getInitialize().getUser(context).getAccount();
		} catch (NullPointerException e) {
			account = "";
		}
	}

	@Override
	public void handleMessage(JSONObject jobject) {
		// Set before the list checks, so even a response without data_list updates it, defaulting
		// to 0.
		existNextPage = jobject.optInt("exist_next_page");
		JSONArray jsonArray = jobject.optJSONArray("data_list");
		if (jsonArray == null) {
			return;
		}
		int length = jsonArray.length();
		if (length <= 0) {
			return;
		}

		for (int i = 0; i < length; i++) {
			TalkItem model = TalkUtils.JsonToMiCunItemModel(
					jsonArray.optJSONObject(i), account);
			results.add(model);
		}
	};

}
