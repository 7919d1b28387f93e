/*
 * When the article operation returns a result, this callback posts it as message 10006 to the
 * article activity's handler, which it reaches through the bridge holder.
 */
package com.iss.yimi.activity.service;

import android.util.Log;

import com.iss.yimi.activity.service.request.SimpleActionRequest;
import com.iss.yimi.response.BaseOperate;

class ArticleCallback implements BaseOperate.OperateCallback {
	final ArticleJsBridge holder;
	final SimpleActionRequest response;

	ArticleCallback(ArticleJsBridge holder, SimpleActionRequest response) {
		this.holder = holder;
		this.response = response;
	}

	@Override
	public void doingCallBack() {
		Log.i("test", "test getArticle doingCallBack");
		// A null result posts nothing, so the handler gets no message for that request.
		if (response != null) {
			holder.activity.getHandler().sendMessage(holder.activity.getHandler().obtainMessage(10006, response));
		}
	}
}
