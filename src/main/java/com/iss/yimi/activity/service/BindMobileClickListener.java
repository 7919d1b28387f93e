/*
 * Handles the bind button of the publish prompt. It saves any typed text as a draft, re-enables
 * the send button and opens mobile verification with request code 20002.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.account.FirstVerifyMobileActivity;
import com.iss.yimi.activity.service.utils.DraftStore;

class BindMobileClickListener implements
		android.view.View.OnClickListener {
	final SendClickListener owner;
	BindMobileClickListener(SendClickListener owner)
	{
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		
		String content = owner.owner.contentEdit.getText().toString().trim();
		// 保存草稿
		if(null != content && !content.equals("")){
			DraftStore.saveDraft(owner.owner, owner.owner.encodeTalkText(content),
					owner.owner.postType);
		}					
		// Undoes the disable that SendClickListener applied before showing the dialog.
		owner.owner.setRightTextEnabled(true);
		// 绑定手机
		owner.owner.openActivityForResult(FirstVerifyMobileActivity.class, null, 20002);
	}

}
