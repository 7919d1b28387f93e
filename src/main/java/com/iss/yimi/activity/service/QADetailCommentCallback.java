/*
 * Finishes a comment send on a Q&A detail screen. On success, the returned comments get local
 * defaults and are inserted at the top of the visible list and appended to allComments, and
 * MSG_COMMENT_SUCCESS is posted with the talk item. Otherwise MSG_RESULT_CALLBACK carries the raw
 * result, including null.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.CommentListRequest;
import com.iss.yimi.response.BaseOperate;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.CommentSend;

import java.util.List;

class QADetailCommentCallback implements CommentSend.ICommentSendCallBack {

	private final QADetailActivity activity;
	private final TalkItem item;

	QADetailCommentCallback(QADetailActivity activity, TalkItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void doBack(BaseOperate result) {
		if (null != result && result.isSuccess()) {
			// A successful result is assumed to be a CommentListRequest; any other subtype throws
			// ClassCastException here.
			CommentListRequest request = (CommentListRequest) result;
			if (null != request.getComments() && request.getComments().size() > 0) {
				List<TalkComment> list = request.getComments();
				for (int i = 0; i < list.size(); i++) {
					// Fresh comments start with no praise and are not the best answer. Their
					// display date is set to "1分钟前", meaning one minute ago, instead of a server
					// value.
					list.get(i).setPraise_count(0);
					list.get(i).setPraise_status(0);
					list.get(i).setBest_answer(0);
					list.get(i).setComment_show_date("1分钟前");

					// The user's stored avatar replaces the comment's head portrait only when it
					// is non-empty; otherwise the returned portrait stays.
					if (!StringUtils.isEmpty(UserManager.getInstance().loadUser(activity).getAvatar())) {
						list.get(i).setComment_head_portrait(UserManager.getInstance().loadUser(activity).getAvatar());
					}
				}

				// keep the best answer on top
				if (activity.comments.size() > 0
						&& activity.comments.get(0).getBest_answer() == 1) {
					// Example: with comments [best, a, b] and new [n], the result is [best, n, a,
					// b]. Without a best answer at index 0 it would be [n, a, b].
					activity.comments.addAll(1, list);
				} else {
					activity.comments.addAll(0, list);
				}

				// allComments receives the new comments at its end, not its start, so its order
				// differs from the visible list.
				activity.allComments.addAll(list);

			}

			activity.getHandler().sendMessage(activity.getHandler().obtainMessage(QADetailActivity.MSG_COMMENT_SUCCESS, item));
		} else {
			activity.getHandler().sendMessage(activity.getHandler().obtainMessage(QADetailActivity.MSG_RESULT_CALLBACK, result));
		}
		// MSG_COMMENT_ENABLE always follows MSG_COMMENT_SUCCESS or MSG_RESULT_CALLBACK, even for a
		// null result.
		activity.getHandler().sendMessage(activity.getHandler().obtainMessage(QADetailActivity.MSG_COMMENT_ENABLE, item));
	}
}
