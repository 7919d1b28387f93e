package com.pelvano.common;

import android.widget.AbsListView;

class AlbumScrollListener implements android.widget.AbsListView.OnScrollListener {
	final AlbumImageActivity activity;

	AlbumScrollListener(final AlbumImageActivity albumimageactivity) {
        activity = albumimageactivity;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
	{
		// Loading pauses while moving and resumes on idle.
		switch (i) {
			case SCROLL_STATE_IDLE:
                int j = activity.gridView.getFirstVisiblePosition();

                int k = activity.gridView.getLastVisiblePosition();

                // Clamps to the last valid index, e.g. count 20 and k 20 gives 19.
                if (k >= activity.gridView.getCount()) {
                    k = activity.gridView.getCount() - 1;
                }

                activity.adapter.resumeLoading();
                activity.adapter.loadCachedViews(j, k);
            break;

			case SCROLL_STATE_TOUCH_SCROLL:
				activity.adapter.pauseLoading();
				break;

			case SCROLL_STATE_FLING:
				activity.adapter.pauseLoading();
				break;
		}

	}

	public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}
}
