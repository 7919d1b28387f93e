/*
 * Passes the pull-down list's gestures to the activity: load-more calls loadMore and refresh calls
 * loadList, so all paging state stays in the activity.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.widget.xlistview.XListViewOnlyDown;

class WordPointsRefreshListener implements XListViewOnlyDown.IXListViewListener {
   final MyWordPointsOrMoneyActivity activity;

   WordPointsRefreshListener(MyWordPointsOrMoneyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadMore() {
      this.activity.loadMore();
   }

   @Override
   public void onRefresh() {
      this.activity.loadList();
   }
}
