/*
 * Click handler that passes every click on its view to the edit activity's save method.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class MineSingEditClickListener implements View.OnClickListener {
	final MineSingEditActivity activity;
	MineSingEditClickListener(final MineSingEditActivity acti) {
		activity = acti;
	}
	
	@Override
    public void onClick(View v) {
        activity.save();
    }
}
