/*
 * Loads a further batch of comments from ApiConfig.micunMoreComment(), converts each comment_list
 * entry with JsonToComment and appends it to a list that grows across responses. When setAccount
 * has supplied the login account beforehand, hasComment records whether any received comment
 * belongs to that account.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.Comment;
import com.iss.yimi.activity.service.utils.WordsFilterUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MicunMoreCommentOperate extends BaseOperate {

	private List<Comment> commentList = new ArrayList<Comment>();

	/**
	 * Once true it stays true, and later comments are no longer compared.
	 */
	private boolean hasComment = false;

	private String loginAccount = null;

	public void request(Context context, Bundle data,
			IRequestCallBack callBack) {
		super.request(context, ApiConfig.micunMoreComment(), data, callBack);
	}

	@Override
	public void handleMessage(JSONObject jobject) {
		LogUtil.e("MicunCommentView", "MicunMoreCommentOperate handleMessage start");
		JSONArray jsonArray = jobject.optJSONArray("comment_list");
		if (jsonArray != null) {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				Comment comment = JsonToComment(jsonArray.optJSONObject(i));
				commentList.add(comment);

				// Without a prior setAccount call the login account is null and no comment is
				// compared.
				if (!hasComment && loginAccount != null
						&& comment.getAccount().equals(loginAccount)) {
					hasComment = true;
				}
			}
		}
		LogUtil.e("MicunCommentView", "MicunMoreCommentOperate handleMessage end");
	}

	/**
	 * Must be called before the response is handled for the account match to take place.
	 */
	public void setAccount(String account) {
		loginAccount = account;
	}

	public List<Comment> getMoreComment() {
		return commentList;
	}

	/**
	 * Static and stateless: the result depends only on the given object. Text fields default to an
	 * empty string when missing, except reply_account, reply_user and reply_commentid, which
	 * default to null. Int fields default to 0, and content passes through WordsFilterUtils.filter
	 * before it is stored.
	 */
	public static Comment JsonToComment(JSONObject jsonObject) {
		Comment result = new Comment();
		result.setComment_id(jsonObject.optString("comment_id"));
		result.setAccount(jsonObject.optString("account"));
		result.setComment_user(jsonObject.optString("comment_user"));

		String content = jsonObject.optString("content");
		content = WordsFilterUtils.filter(content);
		result.setContent(content);

		result.setAccount_grade_type(jsonObject.optString("account_grade_type"));
		result.setReply_account(jsonObject.optString("reply_account", null));
		result.setReply_user(jsonObject.optString("reply_user", null));
		result.setReply_commentid(jsonObject.optString("reply_commentid", null));
		result.setReply_account_grade_type(jsonObject
				.optString("reply_account_grade_type"));
		result.setBest_answer(jsonObject.optInt("best_answer"));
		result.setPraise_count(jsonObject.optInt("praise_count"));
		result.setPraise_status(jsonObject.optInt("praise_status"));
		result.setComment_show_date(jsonObject.optString("comment_show_date"));
		result.setComment_head_portrait(jsonObject
				.optString("comment_head_portrait"));
		result.setComment_member_level(jsonObject
				.optInt("comment_member_level"));
		result.setComment_member_name(jsonObject.optString("comment_member_name"));
		result.setComment_reward(jsonObject.optString("comment_reward"));
		return result;
	}

}
