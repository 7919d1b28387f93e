/*
 * Records that one row's ExpandableTextView has collapsed. It marks the row false in the adapter's
 * expandedStates map and sets that row's toggle label back to the expand text.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.R;
import com.iss.yimi.widget.ExpandableTextView;

class CollapseListener implements ExpandableTextView.OnCollapseListener {
    final MicunListAdapter adapter;
    final int position;
    final MicunListAdapter.ViewHolder holder;

    CollapseListener(MicunListAdapter adapter,int position,MicunListAdapter.ViewHolder holder) {
        this.adapter=adapter;
        this.position=position;
        this.holder=holder;
    }

    @Override
    public void onCollapse(ExpandableTextView view) {
        // Proceeds only when the view's tag equals the position this listener was built for; a
        // callback from a view tagged with any other position changes nothing.
        if ((Integer)view.getTag()!= position) return;
        adapter.expandedStates.put(position, false);
        holder.contentAllText.setText(adapter.getContext().getResources().getString(R.string.micun_talk_content_expand));
    }
}
