/*
 * Holds only its activity reference and ignores which view was clicked, so every click starts a
 * new submitFeedback call.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.view.View.OnClickListener;

class FeedbackClickListener implements OnClickListener {

    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * The send button delegates to FeedbackActivity.submitFeedback.
     */
    @Override
    public void onClick(View v) {

        activity.submitFeedback();

    }

}
