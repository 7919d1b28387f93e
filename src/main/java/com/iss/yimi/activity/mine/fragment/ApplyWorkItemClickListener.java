/*
 * Opens ApplyWorkDetailActivity for a tapped row of MineApplyWorkFragment's list, passing the
 * row's JobInfo as a serializable extra.
 */
package com.iss.yimi.activity.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.mine.ApplyWorkDetailActivity;
import com.iss.yimi.model.JobInfo;

class ApplyWorkItemClickListener implements AdapterView.OnItemClickListener {
    final MineApplyWorkFragment fragment;

    ApplyWorkItemClickListener(MineApplyWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts header views, so subtracting the header count gives the adapter
        // index; position 3 with one header reads item 2.
        JobInfo info = fragment.adapter.getItem(position - fragment.listView.getHeaderViewsCount());
        // Items of type 0 open no detail screen.
        if (info.getType() == 0) {
            return;
        }
        Bundle data = new Bundle();
        data.putSerializable("apply_work_item", info);
        fragment.openActivity(ApplyWorkDetailActivity.class, data);
    }
}
