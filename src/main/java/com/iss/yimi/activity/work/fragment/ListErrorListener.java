package com.iss.yimi.activity.work.fragment;

import com.android.volley.VolleyError;
import com.pelvano.common.net.DefaultErrorListener;

class ListErrorListener extends DefaultErrorListener {
    final HotWordFragment fragment;

    ListErrorListener(HotWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request is answered too: counting it releases a queued load waiting in
        // handleMessage, and ending the pull gestures lets the user pull down again.
        fragment.responseCount++;
        fragment.finishLoadingNoMore();
        super.onErrorResponse(error);
    }
}
