/*
 * Removes a blacklist entry when its row is clicked. It reads black_account from the activity's
 * blacklist at the captured position, posts it to the remove endpoint, and passes the reply to
 * BlackListRemoveResponseHandler.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class BlackListItemClickListener implements View.OnClickListener {

    final BlackListActivity activity;
    final int position;

    BlackListItemClickListener(BlackListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Skips the request when the list is null or has fewer entries than position.
        if (activity.blacklist != null && activity.blacklist.size() > position) {
            Map<String, String> params = new HashMap<>();
            params.put("black_account", activity.blacklist.get(position).optString("black_account"));
            activity.requestWithParams(ApiUrls.BLANK_REMOVE_URL,
                    ApiHelper.createJsonListener(new BlackListRemoveResponseHandler(this)),
                    params);
        }
    }
}
