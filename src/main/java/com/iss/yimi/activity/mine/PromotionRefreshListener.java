/*
 * Connects PromotionActivity's pull-to-refresh list to paging. Load-more requests whatever page
 * currentPage holds. Refresh first resets currentPage to 1, so the first page is fetched again.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.widget.xlistview.XListView;

class PromotionRefreshListener implements XListView.IXListViewListener{
	
	final PromotionActivity activity;
	
	PromotionRefreshListener(final PromotionActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.requestPage();
	}

	@Override
	public void onRefresh() {
		activity.currentPage = 1;
		activity.requestPage();
	}

}
