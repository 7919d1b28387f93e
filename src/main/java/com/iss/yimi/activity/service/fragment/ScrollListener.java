/*
 * Listens to scroll events of the fragment's list, reacting only to scroll-state changes and never
 * to per-frame scroll updates.
 */
package com.iss.yimi.activity.service.fragment;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener{

     ScrollListener(TopicsFragment topicsFragment){
        fragment=topicsFragment;
    }

    final TopicsFragment fragment;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Idle means the list has stopped moving, whether after a drag or a fling has settled.
        if (scrollState == SCROLL_STATE_IDLE) {
            fragment.listView.getLastVisiblePosition();
            fragment.listView.getCount();
            fragment.listView.getFirstVisiblePosition();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
