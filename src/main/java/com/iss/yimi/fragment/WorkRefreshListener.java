/*
 * Connects the job list's pull gestures to WorkFragmentV4: pulling down reloads from scratch
 * through resetData, pulling up fetches more through refreshWorks, and refreshOther does nothing.
 */
package com.iss.yimi.fragment;

import android.util.Log;

import com.iss.yimi.widget.xlistview.XPinnedSectionListView;

class WorkRefreshListener implements XPinnedSectionListView.IXListViewListener {
    final WorkFragmentV4 owner;

    WorkRefreshListener(WorkFragmentV4 owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        Log.i("test", "gonRefresh");
        Log.i("test", "gonRefresh resetDate");
        owner.resetData();
    }

    @Override
    public void refreshOther() {
    }

    @Override
    public void onLoadMore() {
        Log.i("test", "onLoadMore getHomeWorks");
        owner.refreshWorks();
    }
}
