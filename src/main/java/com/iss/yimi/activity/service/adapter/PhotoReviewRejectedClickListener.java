/*
 * Shows a fixed toast in the adapter's context when the view is tapped.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.util.DialogUtils;

class PhotoReviewRejectedClickListener implements View.OnClickListener {
    final MicunListAdapter          itemView;

    PhotoReviewRejectedClickListener(MicunListAdapter adapter) {
        this.itemView = adapter;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showToast(this.itemView.getContext(), "审核未通过");
    }
}
