/*
 * Routes the list's gestures to the activity: load-more calls requestData as it stands, while
 * refresh first sets page back to 1.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.widget.xlistview.XListView;

class FanxianRefreshListener implements XListView.IXListViewListener {
   final FanxianActivity activity;

   FanxianRefreshListener(FanxianActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLoadMore() {
      this.activity.requestData();
   }

   @Override
   public void onRefresh() {
      this.activity.page = 1;
      this.activity.requestData();
   }
}
