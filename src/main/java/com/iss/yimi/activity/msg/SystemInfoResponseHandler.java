/*
 * Applies a notification-list reply to SystemInfoActivity. It replaces or extends the messages,
 * updates pageNum for paging, and switches between the list and the empty-state layout. Replies
 * whose code is not "200" are ignored.
 */
package com.iss.yimi.activity.msg;

import android.content.Context;
import android.view.View;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.ConvertUtils;

import java.util.List;

import org.json.JSONObject;

class SystemInfoResponseHandler extends AbstractJsonResponseListener {
	final SystemInfoActivity activity;

	SystemInfoResponseHandler(SystemInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return activity.context;
	}


	@Override
	public void onResponse(JSONObject data, String code, int flag) {
		if ("200".equals(code)) {
			try {
				// When handleSessionCode returns true the reply is not applied to the list.
				if (ApiHelper.handleSessionCode(activity.context, data)) {
					return;
				}
				if (data != null) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.nullDataLayout.setVisibility(View.GONE);

					// Page 1 covers both the first load and a refresh, so old rows are dropped
					// before the reply is added.
					if (activity.pageNum == 1) {
						activity.messages.clear();
					}
					List<JSONObject> messageList = ConvertUtils
							.toJsonObjectList(data.optJSONArray("data"));
					activity.messages.addAll(messageList);

					// Paging uses the running total. With pageNum 2 and 45 messages, 45 < 60 marks
					// the end with -1; with exactly 60, pageNum becomes 3. A full final page
					// therefore needs one more reply that adds nothing before it reaches -1.
					if (activity.messages.size() > 0) {
						if (activity.messages.size() < activity.pageNum
								* 30) {
							activity.pageNum = -1;
						} else {
							activity.pageNum++;
						}
						activity.adapter.notifyDataSetChanged();
						activity.finishLoading();
						if (activity.pageNum < 0) {
							activity.listView.setPullLoadEnable(false);
						} else {
							activity.listView.setPullLoadEnable(true);
						}

					} else {
						activity.listView.setVisibility(View.GONE);
						activity.nullDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					activity.listView.setVisibility(View.GONE);
					activity.nullDataLayout.setVisibility(View.VISIBLE);

				}
			} catch (Exception e) {
				// Any exception while applying the reply is only printed, and the views are left
				// as they were.
				e.printStackTrace();
			}
		}

	}
}
