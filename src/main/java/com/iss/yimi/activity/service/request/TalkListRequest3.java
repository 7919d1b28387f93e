/*
 * Requests talks from ApiUrls.talkListUrl() and reports completion through MessageCallback, which
 * posts this object to the caller's Handler under the given what code. parseJson reads the totals,
 * then maps each "talk_list" entry to a TalkItem2 that is appended to a list nothing clears.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.iss.yimi.activity.service.model.TalkItem2;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalkListRequest3 extends BaseOperate {
	private ArrayList<TalkItem2> talks = new ArrayList<TalkItem2>();
	/**
	 * Both stay -1 until the matching key is parsed, so -1 marks a reply that was missing or
	 * malformed.
	 */
	private int totalCount = -1;
	private int pageCount = -1;

	public void requestTalks(Context context, Bundle bundle,
			Handler handler, int what) {
		super.execute(context, ApiUrls.talkListUrl(), bundle,
				new MessageCallback(this, handler, what));
	}

	public ArrayList<TalkItem2> getTalks() {
		return talks;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	@Override
	public void parseJson(JSONObject json) {
		try {
			// getInt and getJSONArray throw on a missing or mistyped key; the catch then leaves
			// any fields read so far set and adds no talks, for example totalCount set and
			// pageCount still -1.
			totalCount = json.getInt("total_count");
			pageCount = json.getInt("page_count");
			JSONArray jsonArray = json.getJSONArray("talk_list");
			for (int i = 0;; i++){
				if (i >= jsonArray.length()) {
					return;
				}
				// A non-object entry throws and stops the loop, while the talks added before it
				// stay in the list.
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				TalkItem2 talk = new TalkItem2();
				talk.setContent(jsonObject.optString("content"));
				talk.setTalk_id(jsonObject.optString("talk_id"));
				talk.setUsername(jsonObject.optString("username"));
				// The reply's "avatar" field is stored as the head portrait.
				talk.setHead_portrait(jsonObject.optString("avatar"));
				talk.setShow_date(jsonObject.optString("show_date"));
				talk.setType(jsonObject.optInt("type"));
				this.talks.add(talk);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
