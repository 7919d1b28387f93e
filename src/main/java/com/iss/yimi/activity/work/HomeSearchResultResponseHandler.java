/*
 * Handles a page of search results for HomeSearchResultActivity. It replaces the items on page 1
 * and appends them on later pages, then updates pageNum and the load-more switch. If no results
 * remain at all, the list is swapped for the empty-data layout.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ConvertUtils;

class HomeSearchResultResponseHandler extends AbstractJsonResponseListener {
    final HomeSearchResultActivity activity;

    HomeSearchResultResponseHandler(HomeSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject respObj, String reqUrl, int statusCode) {
        // The body runs only when reqUrl equals "200"; for any other value nothing changes,
        // including the refresh indicator.
        if ("200".equals(reqUrl)) {
            try {
                JSONArray arr = respObj.optJSONArray("data");
                if (arr != null) {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.nullDataLayout.setVisibility(View.GONE);
                    // Page 1 means a fresh search, so the earlier results are cleared before the
                    // new ones are added.
                    if (activity.pageNum == 1) {
                        activity.items.clear();
                    }
                    List<JSONObject> list = ConvertUtils.toJsonObjectList(arr);
                    activity.items.addAll(list);
                    if (activity.items.size() > 0) {
                        // Pages hold 30 items. With pageNum 1 and 30 items in the adapter, pageNum
                        // moves to 2 and load-more stays on. With 12 items, 12 < 30 sets pageNum
                        // to -1, which turns load-more off.
                        if (activity.adapter.getCount() < (activity.pageNum * 30)) {
                            activity.pageNum = -1;
                        } else {
                            activity.pageNum++;
                        }
                        activity.adapter.notifyDataSetChanged();
                        activity.finishRefresh();
                        if (activity.pageNum < 0) {
                            activity.listView.setPullLoadEnable(false);
                        } else {
                            activity.listView.setPullLoadEnable(true);
                        }
                    } else {
                        activity.listView.setVisibility(View.GONE);
                        activity.nullDataLayout.setVisibility(View.VISIBLE);
                        activity.finishRefresh();
                    }
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.nullDataLayout.setVisibility(View.VISIBLE);
                    activity.finishRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
