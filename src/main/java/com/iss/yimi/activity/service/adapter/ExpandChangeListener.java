/*
 * Updates a row's expand/collapse label when its ExpandableTextView reports a change. isShrink
 * chooses which of two label strings to show, and hasShrink chooses whether the label is visible.
 * The stored position filters out events meant for other rows.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.widget.ExpandableTextView;

class ExpandChangeListener implements ExpandableTextView.OnShowChangeListener {
    final int         position;
    final MicunListAdapter          itemView;
    final MicunListAdapter.ViewHolder holder;

    ExpandChangeListener(MicunListAdapter adapter, int pos, MicunListAdapter.ViewHolder holder) {
        this.itemView = adapter;
        this.position = pos;
        this.holder = holder;
    }

    @Override
    public void onChange(boolean hasShrink, boolean isShrink, int pos) {
        // The holder may be reused for another row, so only events whose position matches the one
        // captured at bind time are applied.
        if (this.position != pos) {
            return;
        }
        if (isShrink) {
            this.holder.contentAllText.setText(this.itemView.getContext()
                    .getResources()
                    .getString(R.string.micun_talk_content_constriction));
        } else {
            this.holder.contentAllText.setText(this.itemView.getContext()
                    .getResources()
                    .getString(R.string.micun_talk_content_expand));
        }
        // When the text never needed shrinking, the label is hidden whatever its wording.
        if (hasShrink) {
            this.holder.contentAllText.setVisibility(View.VISIBLE);
        } else {
            this.holder.contentAllText.setVisibility(View.GONE);
        }
    }
}
