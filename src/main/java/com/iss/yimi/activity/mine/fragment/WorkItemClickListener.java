/*
 * Opens WorkDetailActivityV6 for a tapped job in MineWorkFragment and waits for a result under
 * request code 20100, the fragment's REQUEST_WORK_DETAIL.
 */
package com.iss.yimi.activity.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.iss.yimi.model.NearbyJob;

class WorkItemClickListener implements AdapterView.OnItemClickListener {
    final MineWorkFragment fragment;

    WorkItemClickListener(MineWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index removes header views, but the raw list position is what goes into the
        // "position" extra.
        NearbyJob nearbyJob = fragment.adapter.getItem(position - fragment.listView.getHeaderViewsCount());
        Bundle data = new Bundle();
        // The job id comes from the nested job object; the company id and name come from the
        // NearbyJob itself.
        data.putString("job_id", nearbyJob.getJob().getJob_id());
        data.putString("company_id", nearbyJob.getQiye_id());
        data.putString("company_name", nearbyJob.getQiye_nick());
        data.putInt("position", position);
        fragment.startActivityForResultWithBundle(WorkDetailActivityV6.class, data,
                20100);
    }
}
