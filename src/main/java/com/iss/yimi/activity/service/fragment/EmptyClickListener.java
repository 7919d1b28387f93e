/*
 * Click listener that keeps a UserBlockClickListener but does nothing when clicked.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{
    final UserBlockClickListener userBlock;

    EmptyClickListener(UserBlockClickListener userBlockInfo) {
        this.userBlock = userBlockInfo;
    }

    @Override
	public void onClick(View v) {
	}
	
}
