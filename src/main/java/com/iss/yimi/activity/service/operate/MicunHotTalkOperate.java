/*
 * Requests hot talk items from ApiConfig.plazaHotTalk() and turns each data_list entry into a
 * TalkItem through TalkUtils, passing the logged-in account along.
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
 * 获取热门讨论话题
 * 
 */
public class MicunHotTalkOperate extends BaseOperate {
	private String account = "";
	private int existNextPage;
	private List<TalkItem> results = null;

	public MicunHotTalkOperate() {
		results = new ArrayList<TalkItem>();
	}

	public int getExistNextPage() {
		return existNextPage;
	}

	public List<TalkItem> getTalkList() {
		return results;
	}

	public void request(Context context, Bundle data,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.plazaHotTalk(), data, callBack);
		try {
			// The account is looked up after the request is started; when the user lookup throws
			// NullPointerException an empty account is used.
			account = UserManager.getInitialize().getUser(context).getAccount();
		} catch (NullPointerException e) {
			account = "";
		}
	}

	@Override
	public void handleMessage(JSONObject jobject) {
		// exist_next_page defaults to 0; a missing or empty data_list leaves results unchanged,
		// otherwise items are appended, so reusing this object accumulates pages.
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
