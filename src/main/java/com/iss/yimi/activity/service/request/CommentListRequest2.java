/*
 * Requests comments from ApiUrls.commentListUrl() and, in parseJson, turns each entry of the
 * response's "comment_list" array into a TalkComment with parseComment, appending it to the list
 * that getComments returns. While parsing, it also latches foundAccount when a comment's account
 * equals the account passed to setTargetAccount, so that setter has to be called before the
 * response is parsed. Nothing clears the list, so reusing one instance appends each new response
 * after the earlier ones.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.utils.TextResolver;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListRequest2 extends BaseOperate {
	/**
	 * Filled only by parseJson and never cleared, so the list grows across responses.
	 */
	private List<TalkComment> comments = new ArrayList<TalkComment>();
	/**
	 * Latches to true on the first comment whose account matches targetAccount and is never reset.
	 */
	private boolean foundAccount = false;
	private String targetAccount = null;

	/**
	 * The reply_* fields stay null when absent rather than "", so a null reply_account means the
	 * comment is not a reply. Content passes through TextResolver.mask before it is stored.
	 */
	public static TalkComment parseComment(JSONObject json) {
		TalkComment comment = new TalkComment();
		comment.setComment_id(json.optString("comment_id"));
		comment.setAccount(json.optString("account"));
		comment.setComment_user(json.optString("comment_user"));
		comment.setContent(TextResolver.mask(json.optString("content")));
		comment.setAccount_grade_type(json.optString("account_grade_type"));
		comment.setReply_account(json.optString("reply_account", null));
		comment.setReply_user(json.optString("reply_user", null));
		comment.setReply_commentid(json.optString("reply_commentid", null));
		comment.setReply_account_grade_type(json.optString("reply_account_grade_type"));
		// optInt yields 0 when a key is missing or not numeric, so best_answer, praise_count and
		// praise_status all read 0 for such entries.
		comment.setBest_answer(json.optInt("best_answer"));
		comment.setPraise_count(json.optInt("praise_count"));
		comment.setPraise_status(json.optInt("praise_status"));
		comment.setComment_show_date(json.optString("comment_show_date"));
		comment.setComment_head_portrait(json.optString("comment_head_portrait"));
		comment.setComment_member_level(json.optInt("comment_member_level"));
		comment.setComment_member_name(json.optString("comment_member_name"));
		comment.setComment_reward(json.optString("comment_reward"));
		return comment;
	}

	public void send(Context context, Bundle bundle,
			OperateCallback callback) {
		super.execute(context,  ApiUrls.commentListUrl(),
				bundle, callback);
	}

	public List<TalkComment> getComments() {
		return comments;
	}

	@Override
	public void parseJson(JSONObject json) {
		LogUtil.debug("MicunCommentView",
				"MicunMoreCommentOperate handleMessage start");
		// A missing or non-array "comment_list" yields null, and the list is left unchanged.
		JSONArray jsonArray = json.optJSONArray("comment_list");
		if (jsonArray != null) {
			int i = jsonArray.length();
			for (int j = 0; j < i; j++) {
				TalkComment comment = parseComment(jsonArray
						.optJSONObject(j));
				this.comments.add(comment);
				// The match test is skipped once a match is found or when no target account is
				// set.
				if (!this.foundAccount
						&& this.targetAccount != null
						&& comment.getAccount().equals(this.targetAccount)) {
					this.foundAccount = true;
				}
			}
		}
		LogUtil.debug("MicunCommentView", "MicunMoreCommentOperate handleMessage end");
	}

	/**
	 * Matching happens only inside parseJson, so a target set after the response arrives is never
	 * checked.
	 */
	public void setTargetAccount(String account) {
		this.targetAccount = account;
	}
}
