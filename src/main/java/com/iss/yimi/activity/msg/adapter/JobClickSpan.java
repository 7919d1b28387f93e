/*
 * Clickable span over a job name inside a notice. A tap passes the item's job_id to the adapter's
 * listener, and does nothing while no listener is set.
 */
package com.iss.yimi.activity.msg.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import org.json.JSONObject;

/**
 * 岗位名称点击事件
 * 
 */
class JobClickSpan extends ClickableSpan {
	final SystemMessageAdapter adapter;

	final JSONObject item;

	JobClickSpan(SystemMessageAdapter adapter, JSONObject item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View widget) {
		if (adapter.listener != null) {
			adapter.listener.showJobDetail(item.optString("job_id"));
		}
	}
}
