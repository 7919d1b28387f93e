/*
 * Response listener for the work list request. On a "200" code it hides the no-network content,
 * ends the refresh, merges the data array into jobItems, shows or hides the empty-list view and
 * may cache the raw JSON. Paging state lives on the fragment in pageNum, which this handler clears
 * on page 1, moves up by one or sets to -1.
 */
package com.iss.yimi.fragment;

import android.content.Context;
import android.view.View;

import com.iss.yimi.R;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ConvertUtils;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WorkResponseHandler extends AbstractJsonResponseListener {
    final WorkFragmentV4 fragment;

    WorkResponseHandler(WorkFragmentV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        return this.fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject json, String code, int type) {
        // Only a code of "200" is processed; any other response leaves the list, page and cache
        // untouched.
        if ("200".equals(code)) {
            JSONArray jsonArray = json.optJSONArray("data");
            this.fragment.noNetView.findViewById(R.id.no_net_content).setVisibility(View.GONE);
            this.fragment.finishRefresh();
            // Page 1 replaces the list and later pages add to it; the clear runs before the empty
            // check, so an empty page 1 leaves an empty list and shows the no-item view.
            if (this.fragment.pageNum == 1) {
                this.fragment.jobItems.clear();
            }
            // A missing or empty data array sets pageNum to -1 and turns off pull-to-load;
            // otherwise pageNum moves up by one, for example from 1 to 2.
            if (jsonArray == null || jsonArray.length() == 0) {
                this.fragment.pageNum = -1;
                this.fragment.listView.setPullLoadEnable(false);
            } else {
                this.fragment.pageNum++;
                this.fragment.listView.setPullLoadEnable(true);
            }
            List<JSONObject> result = ConvertUtils.toJsonObjectList(jsonArray);
            this.fragment.jobItems.addAll(result);
            if (this.fragment.jobItems.size() == 0) {
                this.fragment.noItemHeaderView.findViewById(R.id.no_item_content).setVisibility(View.VISIBLE);
            } else {
                this.fragment.noItemHeaderView.findViewById(R.id.no_item_content).setVisibility(View.GONE);
            }
            this.fragment.jobAdapter.notifyDataSetChanged();
            // The whole response is URL-encoded and stored under home_words in the work_Info
            // preferences only when needSaveCache is set. The flag is cleared after every "200"
            // response, so later pages are not cached unless it is set again.
            if (this.fragment.needSaveCache) {
                this.fragment.getContext().getSharedPreferences("work_Info", Context.MODE_PRIVATE).edit().putString("home_words", URLEncoder.encode(json.toString())).commit();
            }
            this.fragment.needSaveCache = false;
            // lastRequestId goes up once for each "200" response handled here.
            this.fragment.lastRequestId++;
        }
    }
}
