/*
 * Fetches a single talk from ApiUrls.detailUrl() and replaces the held TalkItem with the one
 * TalkJsonParser.parseTalk builds from the response's "data_list" object, using the user token
 * that send loads.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.UserManager;

import org.json.JSONObject;

public class DetailRequest extends BaseOperate {

	private String token = "";
	/**
	 * Starts as an empty TalkItem, so getDetail is non-null before any response has been parsed.
	 */
	private TalkItem detail = null;

	public DetailRequest() {
		detail = new TalkItem();
	}

	/**
	 * 将参数放到Bundle中后，调用该方法即可请求服务器。
	 */
	public void send(Context context, Bundle bundle,
			OperateCallback callback) {
		super.execute(context,  ApiUrls.detailUrl(),
				bundle, callback);

		// A null user makes the chain throw NullPointerException, which leaves an empty token.
		try {
			token = UserManager.getInstance().loadUser(context).getUserToken();
		} catch (NullPointerException ex) {
			token = "";
		}
	}

	/**
	 * 获得详情数据。
	 */
	public TalkItem getDetail() {
		return detail;
	}

	/**
	 * 解析服务器返回的信息。
	 */
	@Override
	public void parseJson(JSONObject json) {
		// Here "data_list" is read as an object, not an array; if it is missing, null is passed
		// straight to parseTalk.
		JSONObject jsonObject = json.optJSONObject("data_list");
		this.detail = TalkJsonParser.parseTalk(jsonObject, this.token);
	}
}
