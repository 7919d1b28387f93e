/*
 * Click listener tied to the name edit screen; its onClick body is empty, so clicks take no
 * action.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

	class NameEditClickListener implements View.OnClickListener {

		final NameEditActivity activity;
		
		NameEditClickListener(NameEditActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			
		}

	}
