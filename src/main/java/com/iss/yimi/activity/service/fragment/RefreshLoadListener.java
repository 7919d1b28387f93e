/*
 * Routes the XListView's pull gestures to the fragment. Pull-to-refresh resets pageIndex to 1 and
 * reloads the topic, while load-more asks for talks at the current pageIndex.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.widget.xlistview.XListView;

class RefreshLoadListener implements XListView.IXListViewListener {

     RefreshLoadListener(TopicsFragment topicsFragment){
          fragment=topicsFragment;
     }
    final TopicsFragment fragment;
    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadTopicData(fragment.pageIndex, false);
    }

    @Override
    public void onLoadMore() {
        fragment.loadTalkList(fragment.pageIndex, false);
    }

}
