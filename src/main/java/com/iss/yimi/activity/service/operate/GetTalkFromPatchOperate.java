/*
 * Fetches talk items from ApiConfig.talkFrompatch(), appends them to a list kept across calls, and
 * reports completion through the caller's Handler with this object as the message payload.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTalkFromPatchOperate extends BaseOperate{
	private ArrayList<TalkItem> mArrayTalk = new ArrayList<TalkItem>();

	/**
	 * Stays -1 until a response supplies total_count.
	 */
	private int talk_total_count = -1;
	/**获取总页数**/
	private int talk_page_count = -1;
	
	/**
	 * The handler must be non-null, since the callback sends to it unconditionally with the given
	 * what code.
	 */
	public void request(Context context, Bundle data, final Handler handler,
			final int what) {
		super.request(context, ApiConfig.talkFrompatch(), data, new IRequestCallBack() {
			
			@Override
			public void doingCallBack() {
				handler.sendMessage(handler.obtainMessage(what,
						GetTalkFromPatchOperate.this));
			}
		});
	}
	@Override
	public void handleMessage(JSONObject jobject) {
		try {
			// getInt and getJSONArray throw when a key is missing; the catch then leaves the
			// counts and list as far as they got, for example total_count set but page_count still
			// -1.
			talk_total_count = jobject.getInt("total_count");
			talk_page_count = jobject.getInt("page_count");
			JSONArray jsonArray = jobject.getJSONArray("talk_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject oj = jsonArray.getJSONObject(i);
				TalkItem relatedTopicsItemModel = new TalkItem();
				relatedTopicsItemModel.setContent(oj.optString("content"));
				relatedTopicsItemModel.setTalk_id(oj.optString("talk_id"));
				relatedTopicsItemModel.setUsername(oj.optString("username"));
				relatedTopicsItemModel.setHead_portrait(oj.optString("avatar"));
				relatedTopicsItemModel.setShow_date(oj.optString("show_date"));
				relatedTopicsItemModel.setType(oj.optInt("type"));
				mArrayTalk.add(relatedTopicsItemModel);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public ArrayList<TalkItem> getTalkList() {
		return mArrayTalk;
	}
	
	public int getTalkTotalCount() {
		return talk_total_count;
	}
	public int getTalkPageCount() {
		return talk_page_count;
	}
}
