/*
 * Publishes a comment on a talk and collects the comments the reply returns. Each comment's
 * content goes through the words filter before it is stored.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.Comment;
import com.iss.yimi.activity.service.utils.TalkUtils;
import com.iss.yimi.activity.service.utils.WordsFilterUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版发表评论
 * 
 */
public class NewPubCommentsOperate extends BaseOperate {
	private List<Comment> mList = null;

	public NewPubCommentsOperate() {
		mList = new ArrayList<Comment>();
	}

	public List<Comment> getComments() {
		return mList;
	}

	public void request(Context context, Bundle param, IRequestCallBack callback) {
		super.request(context, ApiConfig.newPubComments(), param, callback);
	}

	@Override
	public void handleMessage(JSONObject json) {
		// The analytics events fire on success even when the reply has no comment_list.
		if (isSuccess()) {
			MobclickAgent.onEvent(getContext(), "micun_talk_comment");
			TCAgent.onEvent(getContext(), "micun_talk_comment");
		}
		if (json.has("comment_list")) {
			JSONArray array = json.optJSONArray("comment_list");
			for (int i = 0; i < array.length(); i++) {
				try {
					// An entry that is not a JSON object makes getJSONObject throw; the empty
					// catch skips it and moves on to the next.
					Comment temp = TalkUtils.JsonToComment(array.getJSONObject(i));
					// Filtering happens before the comment is added, so callers of getComments see
					// only filtered text.
					temp.setContent(WordsFilterUtils.filter(temp.getContent()));
					mList.add(temp);
				} catch (JSONException e) {
				}
			}
		}

	}

}
