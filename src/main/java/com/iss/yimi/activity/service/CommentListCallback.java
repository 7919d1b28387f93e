/*
 * Operation callback for the comment list request: a non-null result is posted to the article
 * activity's handler as message 10005, the same handler that gets message 10006 from the article
 * callback.
 */
package com.iss.yimi.activity.service;

import android.util.Log;

import com.iss.yimi.activity.service.request.CommentListRequest2;
import com.iss.yimi.response.BaseOperate;

class CommentListCallback implements BaseOperate.OperateCallback {
	final ArticleJsBridge holder;
	final CommentListRequest2 response;

	CommentListCallback(ArticleJsBridge holder, CommentListRequest2 response) {
		this.holder = holder;
		this.response = response;
	}

	@Override
	public void doingCallBack() {
		Log.i("test", "test getCommentList doingCallBack");
		if (response != null) {
			holder.activity.getHandler().sendMessage(
					holder.activity.getHandler().obtainMessage(
							10005, response
					)
			);
		}
	}
}
