/*
 * Requests the topic list and copies each data_list entry's title, pic_url, topic_id, talk_count
 * and readtime into a TopicItem. hasNextPage is overwritten on each response, while topics
 * accumulate across responses on the same instance.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicListRequest extends BaseOperate {

	/**
	 * Filled from the user's account by load, but parseJson does not read it when building topics.
	 */
	private String city = "";

	public int hasNextPage;

	private List<TopicItem> topics = new ArrayList<TopicItem>();

	public TopicListRequest() {

	}

	public int getHasNextPage() {
		return hasNextPage;
	}

	public List<TopicItem> getTopics() {
		return topics;
	}

	public void load(Context context, Bundle param, OperateCallback callback) {
		// The request is started before city is read from the user's account.
		super.execute(context, ApiUrls.topicListUrl(), param, callback);

		try {
			city = UserManager.getInstance().loadUser(context).getAccount();
		} catch (NullPointerException npe) {
			city = "";
		}

	}

	@Override
	public void parseJson(JSONObject json) {
		// Read before the array checks, so it updates even for an empty list.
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

			TopicItem topic = new TopicItem();
			topic.setTitle(jsonObject.optString("title"));
			topic.setPic_url(jsonObject.optString("pic_url"));
			topic.setTopic_id(jsonObject.optString("topic_id"));
			// A missing or non-numeric talk_count becomes 0.
			topic.setTalk_count(jsonObject.optInt("talk_count", 0));
			// readtime is kept as the raw string from the response, or the empty string if it is
			// missing.
			topic.setReadtime(jsonObject.optString("readtime"));

			topics.add(topic);
		}

	}
}
