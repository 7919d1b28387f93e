/*
 * Requests an application-record detail from the applyDetail endpoint through BaseOperate, passing
 * the caller's Bundle and callback. handleMessage reads resultData.data from the reply and appends
 * each element to mArrayList. The list is created once in the constructor and grows across replies
 * unless the caller swaps it through setArrayList.
 */
package com.iss.yimi.activity.work.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *@file WorkApplyDetailOperate.java
 *@brief 
 * 申请记录详情
 * 
 * 
 */
public class WorkApplyDetailOperate extends BaseOperate {

	public ArrayList<JSONObject> getArrayList() {
		return mArrayList;
	}

	public void setArrayList(ArrayList<JSONObject> mArrayList) {
		this.mArrayList = mArrayList;
	}

	private ArrayList<JSONObject> mArrayList = null;

	public WorkApplyDetailOperate() {
		super();
		mArrayList = new ArrayList<JSONObject>();
	}

	public void request(final Context context, Bundle b,
			final IRequestCallBack callBack) {
		String url = ApiConfig.applyDetail();
		super.request(context, url, b, callBack);
	}

	@Override
	public void handleMessage(JSONObject data) {
		JSONArray array = data.optJSONObject("resultData").optJSONArray("data");
		// A missing or empty array leaves the list as it was.
		if (null == array || 0 == array.length()) {
			return;
		}
		int len = array.length();
		for (int i = 0; i < len; i++) {
			mArrayList.add(array.optJSONObject(i));
		}
	}
}
