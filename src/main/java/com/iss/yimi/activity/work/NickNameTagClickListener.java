/*
 * On tap, sets needsReload on the search activity, then opens search results for the company
 * nickname with search type "2" and the company id.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class NickNameTagClickListener implements View.OnClickListener {
	final String nickName;
	final String companyId;
	final NickNameTagsCallback owner;
	NickNameTagClickListener(NickNameTagsCallback owner, String nickName, String companyId) {
		this.owner = owner;
		this.nickName = nickName;
		this.companyId = companyId;
	}

	@Override
	public void onClick(View v) {
		owner.activity.needsReload  = true;
		owner.activity.openSearchResult(nickName, "2", companyId, "");
	}}
