/*
 * Clickable span over a company name inside a notice. A tap passes the item's company_id and
 * company_name to the adapter's listener, and does nothing while no listener is set.
 */
package com.iss.yimi.activity.msg.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import org.json.JSONObject;

/**
 * 公司名称点击事件
 * 
 */
class CompanyClickSpan extends ClickableSpan {
	final SystemMessageAdapter adapter;

	final JSONObject item;

	CompanyClickSpan(SystemMessageAdapter adapter, JSONObject item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View widget) {
		if (adapter.listener != null) {
			adapter.listener.showCompany(item.optString("company_id"),
					item.optString("company_name"));
		}
	}
}
