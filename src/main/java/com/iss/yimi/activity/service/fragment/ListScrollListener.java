/*
 * Controls image loading in the working-hardship list as scrolling changes. Touch scrolling and
 * flinging pause the adapter's loading. When the list comes to rest, loading resumes and cached
 * images load for the rows now on screen.
 */
package com.iss.yimi.activity.service.fragment;

import android.widget.AbsListView;

import com.iss.yimi.util.LogUtil;

class ListScrollListener implements AbsListView.OnScrollListener {
    final WorkingHardshipFragment fragment;

    ListScrollListener(WorkingHardshipFragment owner) {
        fragment = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                int start = fragment.listView.getFirstVisiblePosition();
                int end = fragment.listView.getLastVisiblePosition();
                // Clamps end to the last valid index. For example, with a count of 10 and a
                // reported last position of 10, end becomes 9.
                if (end >= fragment.listView.getCount()) {
                    end = fragment.listView.getCount() - 1;
                }

                LogUtil.d("MicunAllGoodListActivity", "SCROLL_STATE_IDLE" + "  start:" + start + "  end:" + end);
                // start and end are list positions, header rows included, and they reach the
                // adapter without subtracting headers.
                fragment.adapter.resumeLoading();
                fragment.adapter.loadCachedImages(start, end);
                break;
            // Both moving states pause loading, so images load only after the list comes to rest.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                LogUtil.d("MicunAllGoodListActivity", "SCROLL_STATE_TOUCH_SCROLL lock");
                fragment.adapter.pauseLoading();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                LogUtil.d("MicunAllGoodListActivity", "SCROLL_STATE_FLING lock");
                fragment.adapter.pauseLoading();
                break;

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
