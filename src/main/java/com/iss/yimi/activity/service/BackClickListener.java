/*
 * Closes the long-article detail screen by finishing its activity when the attached view is
 * clicked.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LongArticleDetailActivity activity;

    BackClickListener(LongArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
