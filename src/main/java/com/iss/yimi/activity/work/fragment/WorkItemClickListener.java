/*
 * Opens the job detail screen for a tapped row of the fragment's job list, passing the job id, the
 * company id and the company name.
 */
package com.iss.yimi.activity.work.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.work.WorkDetailActivityV6;

import org.json.JSONObject;

class WorkItemClickListener implements AdapterView.OnItemClickListener {
    final HotWordFragment fragment;

    WorkItemClickListener(HotWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // List positions count header views, including the category header, so the header count is
        // subtracted to index the adapter. For example, with two headers, position 2 maps to job
        // 0.
        int position = i - fragment.listView.getHeaderViewsCount();
        JSONObject data = fragment.adapter
                .getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("job_id", data.optString("id"));
        bundle.putString("company_id", data.optString("auth_company_id"));//企业Id
        bundle.putString("company_name", data.optString("qiye_nick_name"));//企业名
        fragment.openActivity(WorkDetailActivityV6.class, bundle);
    }
}
