package com.iss.yimi.activity.service.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.activity.service.model.TalkItem;

/**
 * Passes the row's item to the adapter's item listener, if one is set.
 * In the praise grid, opens the account of a tapped avatar.
 */
class ItemClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	final MicunListAdapter adapter;
	final TalkItem item;
	final GoodGridAdapter gridAdapter;
	final MicunListAdapter owner;

	ItemClickListener(MicunListAdapter adapter, TalkItem item) {
		this.adapter = adapter;
		this.item = item;
		this.gridAdapter = null;
		this.owner = adapter;
	}

	ItemClickListener(MicunListAdapter adapter, GoodGridAdapter ref) {
		this.owner = adapter;
		this.adapter = adapter;
		this.item = null;
		this.gridAdapter = ref;
	}

	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTalkOpen(item);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PraiseUser item = gridAdapter.getItem(position);
		// owner.listener is used without a null check, so it must be set before any taps arrive.
		owner.listener.onAccountClick(item.getAccount(), null);
	}
}
