/*
 * Connects the plaza list's pull-to-refresh and load-more gestures to the plaza fragment's
 * loading.
 */
package com.iss.yimi.fragment;

import com.iss.yimi.widget.xlistview.XPinnedSectionListView;

class PlazaLoadListener implements XPinnedSectionListView.IXListViewListener {
    final PlazaFragmentV4 plazaFragment;

    PlazaLoadListener(PlazaFragmentV4 plazaFragment) {
        this.plazaFragment = plazaFragment;
    }

    @Override
    public void onRefresh() {
        // 加载首页数据
        plazaFragment.currentPage = 1;
        // A refresh resets to page 1 and reloads the header data as well as the list page.
        plazaFragment.loadHeadData();
        plazaFragment.loadPage(plazaFragment.currentPage, false);
    }

    @Override
    public void onLoadMore() {
        // Load-more requests whatever page currentPage holds, because this listener never advances
        // it.
        plazaFragment.loadPage(plazaFragment.currentPage, false);
    }

    @Override
    public void refreshOther() {

    }
}
