/*
 * Requests one ask detail from ApiConfig.plazaAskDetail() and converts its data_list object into a
 * TalkItem through TalkUtils, together with the logged-in account.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.UserManager;

import org.json.JSONObject;

/**
 * 获取手机秘存问答详情
 * 
 * 
 */
public class MicunPlazaAskDetailOperate extends BaseOperate {
	private String account = "";
	/**
	 * Starts as an empty TalkItem so getTalkDetail returns an object before any response;
	 * handleMessage replaces it rather than filling it.
	 */
	private TalkItem result = new TalkItem();

	public TalkItem getTalkDetail() {
		return result;
	}

	public void request(Context context, Bundle data,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.plazaAskDetail(), data, callBack);
		try {
			// Falls back to an empty account when the user lookup throws NullPointerException.
			account = UserManager.getInitialize().getUser(context).getAccount();
		} catch (NullPointerException e) {
			account = "";
		}
	}

	@Override
	public void handleMessage(JSONObject jobject) {
		result = TalkUtils.JsonToMiCunItemModel(
				jobject.optJSONObject("data_list"), account);
	};

}
