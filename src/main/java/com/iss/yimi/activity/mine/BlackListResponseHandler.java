/*
 * Handles the blacklist fetch reply for BlackListActivity. On code "200" it appends each object in
 * data.data to the activity's blacklist. It then shows the tip, the list and a refreshed adapter,
 * or the empty layout when the list has no entries.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.view.View;

import com.iss.yimi.R;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

class BlackListResponseHandler extends AbstractJsonResponseListener {

    final BlackListActivity activity;

    BlackListResponseHandler(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject response, String errorCode, int requestCode) {
        if ("200".equals(errorCode)) {
            // The outer data object must be present, since its optJSONArray result is read
            // directly; a missing inner array just adds nothing.
            JSONArray datas = response.optJSONObject("data").optJSONArray("data");
            if (datas != null) {
                for (int i = 0; i < datas.length(); i++) {
                    activity.blacklist.add(datas.optJSONObject(i));
                }
            }
            // Entries are appended rather than replaced, so visibility depends on the whole list:
            // earlier entries keep the list shown even when this reply adds none.
            if (activity.blacklist.size() > 0) {
                activity.findViewById(R.id.tip).setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.findViewById(R.id.tip).setVisibility(View.GONE);
                activity.listView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
