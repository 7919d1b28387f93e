/*
 * Pull controls for the working-hardship list. Refresh resets the fragment's page to 1 and
 * reloads. Load-more requests the current page, which is -1 after the last page, so nothing then
 * loads.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.widget.xlistview.XListView;

class XListRefreshListener implements XListView.IXListViewListener {
    final WorkingHardshipFragment fragment;

    XListRefreshListener(WorkingHardshipFragment owner) {
        fragment = owner;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadPage(fragment.page, false);
    }

    @Override
    public void onLoadMore() {
        fragment.loadPage(fragment.page, false);
    }


}
