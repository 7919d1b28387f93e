/*
 * Runs the same steps as NewApplyWorkListResponse: hide loading, accept only code "200", stop if
 * handleSessionCode returns true, then render the "data" array in MineApplyWorkNewFragment.
 */
package com.iss.yimi.activity.mine.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class NewApplyWorkListRetryResponse extends AbstractJsonResponseListener {

    final MineApplyWorkNewFragment fragment;

    NewApplyWorkListRetryResponse(MineApplyWorkNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String code, int method) {
        // The loading indicator is hidden whatever the code; a non-200 code then returns early.
        fragment.showLoading(false);
        if (!"200".equals(code)) {
            return;
        }
        // A true result from the session check ends handling before anything is rendered.
        boolean isLimitRequest = ApiHelper.handleSessionCode(fragment.getContext(), response);
        if (isLimitRequest) {
            return;
        }
        // A missing or non-array "data" value reaches renderList as null.
        JSONArray dataArray = response.optJSONArray("data");
        fragment.renderList(dataArray);
    }
}
