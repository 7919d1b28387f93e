package com.iss.yimi.activity.service.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.model.PraiseUser;

/**
 * Opens the account of a tapped avatar in the praise grid.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final GoodGridAdapter adapter;
	final MicunListAdapter owner;
	
	ItemClickListener(MicunListAdapter adapter, GoodGridAdapter ref) {
		this.owner = adapter;
		this.adapter = ref;
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PraiseUser item = adapter.getItem(position);
		// owner.listener is used without a null check, so it must be set before any taps arrive.
		owner.listener.onTagClick(item.getAccount(), null);
	}
}
