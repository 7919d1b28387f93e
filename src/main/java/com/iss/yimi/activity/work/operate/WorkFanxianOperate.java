/*
 * Loads the user's cashback list from the workMyFanxian endpoint. request wraps the caller's
 * Handler in a callback that posts a message with the given what and this operate as its obj, so
 * the receiver reads the list, the next page and the explanation text from it. handleMessage
 * appends the cashback_list entries to one list that keeps growing across pages.
 */
package com.iss.yimi.activity.work.operate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *@file WorkFanxianOperate.java
 *@brief 
 * 我的返现列表
 * 
 * 
 */
public class WorkFanxianOperate extends BaseOperate {


	public int getNextPage() {
		return nextPage;
	}
	public String getExplain_api() {
		return explain_api;
	}
	int nextPage = 0;
	String explain_api;
	private ArrayList<JSONObject> mArray = null;
	
	/**
	 * getArrayList and getmArray return the same list.
	 */
	public ArrayList<JSONObject> getArrayList() {
		return mArray;
	}
	public ArrayList<JSONObject> getmArray() {
		return mArray;
	}
	
	public WorkFanxianOperate() {
		super();
		mArray = new ArrayList<JSONObject>();
	}
	
	
	public void request(final Context context, Bundle b,final Handler handler,final int what) {
		String url = ApiConfig.workMyFanxian();
		super.request(context, url, b, new IRequestCallBack() {
			
			@Override
			public void doingCallBack() {
				handler.sendMessage(
						handler.obtainMessage(what, WorkFanxianOperate.this)); 
			}
		});
	}

	@Override
	public void handleMessage(JSONObject data) {
		// next_page defaults to -1 when absent, and the empty-list case below replaces it with 0.
		nextPage = data.optInt("next_page", -1);
		explain_api = data.optString("cashback_instruction", "");
		JSONArray array = data.optJSONArray("cashback_list");
		if (null == array || 0 == array.length()) {
			//没有返现列表-nextpage = 0
			nextPage = 0;
			return;
		}
		int len = array.length();
		for (int i = 0; i < len; i++) {
			mArray.add(array.optJSONObject(i));
		}
	}
	
}
