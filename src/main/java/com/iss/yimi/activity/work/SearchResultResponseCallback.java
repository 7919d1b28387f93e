/*
 * Merges one page of search results into the search screen's list on a 200 reply. It shows the
 * list, clears items on page 1, appends the data array, and then advances pageNum or sets it to -1
 * to stop further loading. A null response or an empty item list shows the empty view instead.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.view.View;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ConvertUtils;

import java.util.List;

import org.json.JSONObject;

import com.iss.yimi.util.LogUtil;

class SearchResultResponseCallback extends AbstractJsonResponseListener {
	final HomeSearchActivity activity;

	SearchResultResponseCallback(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return this.activity.context;
	}

	@Override
	public void onResponse(JSONObject response, String code, int type) {
		if ("200".equals(code))
			try {
				if (response != null) {
					this.activity.listView.setVisibility(View.VISIBLE);
					this.activity.nullDataView.setVisibility(View.GONE);
					// Page 1 means a fresh search or a refresh, so earlier rows are dropped before
					// the new page is appended.
					if (this.activity.pageNum == 1) {
						this.activity.items.clear();
						this.activity.adapter.notifyDataSetChanged();
					}
					// A missing data array adds no rows, so a first page without data ends up in
					// the empty view below.
					List<JSONObject> tempArray = ConvertUtils.toJsonObjectList(response.optJSONArray("data"));
					this.activity.items.addAll(tempArray);
					LogUtil.warn("test", "mArray.size" + this.activity.items.size());
					// Example at 30 rows per page: on page 2 with 45 rows in the adapter, 45 < 60,
					// so pageNum becomes -1; with 60 rows it becomes 3.
					if (this.activity.items.size() > 0) {
						// a short page means there is nothing more to load
						if (activity.adapter.getCount() < this.activity.pageNum * 30)
							this.activity.pageNum = -1;
						else
							this.activity.pageNum += 1;
						this.activity.adapter.notifyDataSetChanged();
						this.activity.finishRefresh();
						// A pageNum of -1 turns off pull-to-load, so onLoadMore is not offered
						// again until a refresh resets the page.
						if (this.activity.pageNum < 0)
							this.activity.listView.setPullLoadEnable(false);
						else
							this.activity.listView.setPullLoadEnable(true);
					} else {
						// No rows at all: the empty view replaces the list.
						activity.listView.setVisibility(View.GONE);
						this.activity.nullDataView.setVisibility(View.VISIBLE);
					}
				} else {
					activity.listView.setVisibility(View.GONE);
					this.activity.nullDataView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
