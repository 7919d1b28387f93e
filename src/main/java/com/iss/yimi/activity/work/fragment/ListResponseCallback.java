/*
 * Applies a job list response to HotWordFragment. It replaces or appends jobs, updates paging and
 * the empty state, and counts the response.
 */
package com.iss.yimi.activity.work.fragment;

import android.content.Context;
import android.view.View;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ConvertUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ListResponseCallback extends AbstractJsonResponseListener {
    final HotWordFragment fragment;

    ListResponseCallback(HotWordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String status, int time) {

        // Only status "200" changes anything here.
        if ("200".equals(status)) {
            JSONArray jobArray = response.optJSONArray("data");
            fragment.onRefreshFinished();

            // Page 1 replaces the list; later pages are appended to it.
            if (fragment.page == 1) {
                fragment.jobs.clear();
            }

            // An empty or missing data array ends paging, since page -1 makes loadNextPage return
            // at once. For example, page 3 returning 10 jobs becomes page 4 and load-more stays
            // on.
            if (jobArray == null || jobArray.length() == 0) {
                fragment.page = -1;
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.page++;
                fragment.listView.setPullLoadEnable(true);
            }

            List<JSONObject> jsonObjectList = ConvertUtils
                    .toJsonObjectList(jobArray);
            fragment.jobs.addAll(jsonObjectList);
            // The empty state is judged on the whole list, so an empty later page keeps the
            // earlier jobs visible.
            if (fragment.jobs.size() == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyPrompt
                        .setText("没有找到合适的职位\n换个条件试试吧！");
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }

            fragment.adapter.notifyDataSetChanged();
            // Counted last, so loadNextPage and the timer poll treat the request as finished only
            // after the list is updated.
            fragment.responseCount++;
        }
    }
}
