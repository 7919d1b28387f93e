/*
 * Opens the job detail screen for a tapped list row, passing the job id, company id and company
 * name read from the adapter's JSON item.
 */
package com.iss.yimi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.work.WorkDetailActivityV6;

import org.json.JSONObject;

class WorkItemClickListener implements AdapterView.OnItemClickListener {
    final WorkFragmentV4 owner;

    WorkItemClickListener(WorkFragmentV4 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // List positions count header views, so these are subtracted first: with one header,
            // tapping position 3 reads adapter item 2.
            JSONObject data = owner.jobAdapter.getItem(position - owner.listView.getHeaderViewsCount());
            Bundle b = new Bundle();
            b.putString("job_id", data.optString("id"));
            b.putString("company_id", data.optString("auth_company_id"));
            b.putString("company_name", data.optString("qiye_nick_name"));

            owner.openActivity(WorkDetailActivityV6.class, b);
        } catch (Exception e) {
            // A failure in the lookup or the reads is printed, and the tap opens nothing.
            e.printStackTrace();
        }


    }
}
