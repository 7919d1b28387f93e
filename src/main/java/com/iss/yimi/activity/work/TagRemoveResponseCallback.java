/*
 * On a 200 reply to a history-tag deletion, adjusts the history section to the number of tags
 * left. With none, the section and both show-all and collapse controls are hidden; with one to
 * three, just those two controls are hidden. updateHistoryVisibility then runs in every 200 case.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.view.View;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

final class TagRemoveResponseCallback extends AbstractJsonResponseListener {
	final TagRemoveClickListener holder;

	TagRemoveResponseCallback(TagRemoveClickListener holder) {
		this.holder = holder;
	}

	@Override
	public Context getContext() {
		return holder.activity.context;
	}

	@Override
	public void onResponse(JSONObject response, String s, int i) {
		if ("200".equals(s)) {
			if (holder.activity.historyContent.getChildCount() <= 0) {
				holder.activity.historyLayout.setVisibility(View.GONE);
				holder.activity.showAllHistoryView.setVisibility(View.GONE);
				holder.activity.collapseHistoryView.setVisibility(View.GONE);
			} else if (holder.activity.historyContent.getChildCount() <= 3) {
				holder.activity.showAllHistoryView.setVisibility(View.GONE);
				holder.activity.collapseHistoryView.setVisibility(View.GONE);
			}
			holder.activity.updateHistoryVisibility();
		}
	}
}
