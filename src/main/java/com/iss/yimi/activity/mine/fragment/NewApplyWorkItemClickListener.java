/*
 * Opens WorkDetailActivityV6 for a tapped row of MineApplyWorkNewFragment's JSON-backed list,
 * copying the job id, company id and company name into the bundle.
 */
package com.iss.yimi.activity.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.work.WorkDetailActivityV6;

import org.json.JSONObject;

class NewApplyWorkItemClickListener implements AdapterView.OnItemClickListener {
    final MineApplyWorkNewFragment fragment;

    NewApplyWorkItemClickListener(MineApplyWorkNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted from the position to reach the adapter index.
        JSONObject info = fragment.adapter.getItem(position - fragment.listView.getHeaderViewsCount());
        // optString never returns null for a missing key, so the equals call cannot fail on null;
        // rows of type "group" open nothing.
        String jobType = info.optString("type");
        if (jobType.equals("group")) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("job_id", info.optString("id"));
        data.putString("company_id", info.optString("auth_company_id"));
        data.putString("company_name", info.optString("qiye_nick_name"));
        fragment.openActivity(WorkDetailActivityV6.class, data);
    }
}
