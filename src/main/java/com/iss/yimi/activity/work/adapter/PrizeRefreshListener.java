/*
 * Links XListView gestures to HotWordPrizeFragment.requestData; a pull-down refresh first clears
 * lastCreateTime, while load-more keeps it.
 */
package com.iss.yimi.activity.work.adapter;

import com.iss.yimi.widget.xlistview.XListView;

/**
 * 热词抽奖 下拉刷新 上拉加载
 * 
 */
class PrizeRefreshListener implements XListView.IXListViewListener{
    
    final HotWordPrizeFragment instance;
    
    PrizeRefreshListener(HotWordPrizeFragment fagment){
        this.instance = fagment;
    }

    @Override
    public void onLoadMore() {
        instance.requestData();
    }

    @Override
    public void onRefresh() {
        instance.lastCreateTime = "";
        instance.requestData();
    }
}
