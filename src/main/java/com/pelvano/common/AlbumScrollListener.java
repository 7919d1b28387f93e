/*
 * Pauses the grid adapter's loading while the user drags or flings. When scrolling goes idle, it
 * resumes loading and loads views for the visible positions.
 */
package com.pelvano.common;

import android.widget.AbsListView;

class AlbumScrollListener implements android.widget.AbsListView.OnScrollListener {
	final AlbumImageActivity activity;

	AlbumScrollListener(final AlbumImageActivity albumimageactivity) {
        activity = albumimageactivity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Loading pauses while moving and resumes on idle.
		switch (scrollState) {
			case SCROLL_STATE_IDLE:
                int first = activity.gridView.getFirstVisiblePosition();

                int last = activity.gridView.getLastVisiblePosition();

                // Clamps to the last valid index, e.g. count 20 and last 20 gives 19.
                if (last >= activity.gridView.getCount()) {
                    last = activity.gridView.getCount() - 1;
                }

                activity.adapter.resumeLoading();
                // Runs after resumeLoading and covers first through last inclusive; for example,
                // positions 4 to 19 on a 20-item grid.
                activity.adapter.loadCachedViews(first, last);
            break;

			case SCROLL_STATE_TOUCH_SCROLL:
				activity.adapter.pauseLoading();
				break;

			case SCROLL_STATE_FLING:
				activity.adapter.pauseLoading();
				break;
		}

	}

	/**
	 * Per-frame scroll updates are ignored, so only changes of scroll state drive loading.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
