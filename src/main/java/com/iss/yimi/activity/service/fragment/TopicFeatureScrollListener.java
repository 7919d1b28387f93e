/*
 * Pauses the adapter's image loading while TopicFeatureFragment's list is dragged or flung. When
 * scrolling stops it resumes loading and loads cached images for the rows now on screen.
 */
package com.iss.yimi.activity.service.fragment;

import android.widget.AbsListView;

class TopicFeatureScrollListener implements AbsListView.OnScrollListener {

    final TopicFeatureFragment fragment;

    TopicFeatureScrollListener(TopicFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                int first = fragment.listView.getFirstVisiblePosition();
                int count = fragment.listView.getLastVisiblePosition();

                // The last visible position is clamped to the final row; for example, with
                // getCount() of 10 a last position of 10 becomes 9.
                if (count >= fragment.listView.getCount()) {
                    count = fragment.listView.getCount() - 1;

                }
                fragment.adapter.resumeLoading();
                fragment.adapter.loadCachedImages(first,
                        count);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.adapter.pauseLoading();
                break;
            case SCROLL_STATE_FLING:
                fragment.adapter.pauseLoading();

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

}
