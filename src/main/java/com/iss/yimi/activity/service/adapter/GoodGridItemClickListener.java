/*
 * Opens a user's profile when a face in a praise grid is tapped: the tapped position is looked up
 * in the grid adapter, and that user's account goes to the talk adapter's host.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.iss.yimi.activity.service.model.PraiseUser;

class GoodGridItemClickListener implements OnItemClickListener {

	final MicunTalkAdapter micunTalkAdapter;

	final GoodGridAdapter goodGridAdapter;

	GoodGridItemClickListener(
			final MicunTalkAdapter micunTalkAdapter,
			final GoodGridAdapter goodGridAdapter) {
		this.micunTalkAdapter = micunTalkAdapter;
		this.goodGridAdapter = goodGridAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		PraiseUser praise = goodGridAdapter.getItem(position);
		// Expects the host to be set before any tap. Only the account is passed; the name is left
		// null.
		micunTalkAdapter.mTalkOperate.goToUserInfoOperate(
				praise.getAccount(), null);
	}
}
