/*
 * Pull-to-refresh reloads the hot-words list through reloadWithDefaults, while load-more calls
 * loadHotWords for the next page.
 */
package com.iss.yimi.activity.work;

import com.iss.yimi.widget.xlistview.XListView;

class HotWordsRefreshListener implements XListView.IXListViewListener {
    final HotWordsActivity activity;

    HotWordsRefreshListener(HotWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadWithDefaults();
    }

    @Override
    public void onLoadMore() {
        activity.loadHotWords();
    }
}
