/*
 * Binds one page of hot-word jobs into the activity's list. The page counter and the load-more
 * switch are updated from the number of rows received, and the empty-result prompt is shown when
 * no items are left.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ConvertUtils;

class HotWordsResponseHandler extends AbstractJsonResponseListener {
    final HotWordsActivity activity;

    HotWordsResponseHandler(HotWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onResponse(JSONObject respObj, String reqUrl, int statusCode) {
        // Nothing is done unless reqUrl equals "200", and the refresh time is updated only in that
        // case.
        if ("200".equals(reqUrl)) {
            JSONArray arr = respObj.optJSONArray("data");
            activity.refreshListTime();
            if (activity.page == 1) {
                activity.items.clear();
            }
            // Pages hold 30 rows, so a missing or short page marks the end: 30 rows move the page
            // from 1 to 2, while 12 rows set it to -1 and turn load-more off.
            if (arr == null || arr.length() == 0 || arr.length() < 30) {
                activity.page = -1;
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.page++;
                activity.listView.setPullLoadEnable(true);
            }
            List<JSONObject> list = ConvertUtils.toJsonObjectList(arr);
            activity.items.addAll(list);
            // The check uses the whole list, so an empty later page keeps the earlier rows on
            // screen.
            if (activity.items.size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.noResultLayout.setVisibility(View.VISIBLE);
                activity.noResultPrompt.setText("没有找到合适的职位\n换个条件试试吧！");
            } else {
                activity.noResultLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
