/*
 * Passes the video URL bound to one play button to the adapter's PicClickListener when clicked,
 * and ignores clicks while none is set.
 */
package com.iss.yimi.activity.work.adapter;

import android.view.View;

class WorkPicClickListener implements View.OnClickListener {
    final WorkPicAdapter picAdapter;
    final String url;

    WorkPicClickListener(WorkPicAdapter picAdapter, String url) {
        this.picAdapter = picAdapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Read on each click rather than at construction, so a listener set later is still
        // reached.
        WorkPicAdapter.PicClickListener listener = picAdapter.picClickListener;
        if (listener != null) {
            listener.onVideoPlayClick(url);
        }
    }
}
