/*
 * Pull-to-refresh resets pageIndex to 1 and loads that first page. Load-more loads the current
 * pageIndex, which is left unchanged here.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.widget.xlistview.XListView;

class MicunLoadListener implements  XListView.IXListViewListener
  {

	  final MicunTalkActivity activity;
      
	  MicunLoadListener(MicunTalkActivity activity){
		  this.activity = activity;
      }


	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loadList(activity.pageIndex, false);
	}
    
	@Override
	public void onLoadMore() {
		activity.loadList(activity.pageIndex,false);
	}
  }
