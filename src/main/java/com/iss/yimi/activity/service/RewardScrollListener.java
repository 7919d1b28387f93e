/*
 * Pauses the reward list adapter's loading while the list is dragged or flung. When scrolling
 * stops, it resumes loading and preloads avatars for the rows then visible.
 */
package com.iss.yimi.activity.service;

import android.widget.AbsListView;

import com.iss.yimi.util.LogUtil;

class RewardScrollListener implements AbsListView.OnScrollListener
{
	final MicunAllRewardListActivity activity;
	RewardScrollListener(MicunAllRewardListActivity myclient){
		this.activity = myclient;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState)
		{
		case SCROLL_STATE_IDLE:
		{
			int start = activity.listView.getFirstVisiblePosition();
			int end = activity.listView.getLastVisiblePosition();
			
			// Clamps the last index to the final row, e.g. with 10 rows a last position of 10
			// becomes 9.
			if(end >= activity.listView.getCount()){
				end = activity.listView.getCount() -1;
		    }
			
			LogUtil.debug("MicunAllGoodListActivity", "SCROLL_STATE_IDLE  start:" + start + "  end:" + end);
			activity.adapter.resumeLoading();
			activity.adapter.preloadAvatars(start, end);
		}
			break;
		case SCROLL_STATE_FLING:
			
			
			LogUtil.debug("MicunAllGoodListActivity", "SCROLL_STATE_FLING lock");
			// Touch scroll is handled the same way below, so loading stays paused for any movement
			// until the list is idle.
			activity.adapter.pauseLoading();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			
			
			LogUtil.debug("MicunAllGoodListActivity", "SCROLL_STATE_TOUCH_SCROLL lock");
			activity.adapter.pauseLoading();
			break;
		default:
			
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		
	}
  }
