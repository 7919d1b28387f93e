/*
 * Records that one row's ExpandableTextView has expanded. It marks the row true in the adapter's
 * expandedStates map and switches the row's toggle label to the constriction text.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.R;
import com.iss.yimi.widget.ExpandableTextView;

class ExpandListener implements ExpandableTextView.OnExpandListener {
	final MicunListAdapter adapter;
	final int position;
	final MicunListAdapter.ViewHolder holder;

	ExpandListener(MicunListAdapter adapter, int position,
			MicunListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onExpand(ExpandableTextView view) {
		// The tag must match the stored position, so a view now tagged for another row leaves this
		// row's state and label alone.
		if ((Integer) view.getTag() != position)
			return;
		adapter.expandedStates.put(position, true);
		holder.contentAllText.setText(adapter.getContext().getResources()
				.getString(R.string.micun_talk_content_constriction));

	}
}
