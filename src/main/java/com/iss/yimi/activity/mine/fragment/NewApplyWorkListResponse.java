/*
 * Handles the list reply for MineApplyWorkNewFragment: after the code and session checks, it hands
 * the "data" array to the fragment's renderList.
 */
package com.iss.yimi.activity.mine.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class NewApplyWorkListResponse extends AbstractJsonResponseListener {

    final MineApplyWorkNewFragment fragment;

    NewApplyWorkListResponse(MineApplyWorkNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String code, int method) {
        // The loading indicator is hidden whatever the code; a non-200 code then returns.
        fragment.showLoading(false);
        if (!"200".equals(code)) {
            return;
        }
        // When handleSessionCode returns true, the method stops here and renderList is skipped.
        boolean isLimitRequest = ApiHelper.handleSessionCode(fragment.getContext(), response);
        if (isLimitRequest) {
            return;
        }
        // optJSONArray yields null when "data" is missing or not an array, and renderList then
        // receives that null.
        JSONArray dataArray = response.optJSONArray("data");
        fragment.renderList(dataArray);
    }
}
