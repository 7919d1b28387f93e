/*
 * Closes the search result screen with RESULT_OK and a "clear" extra set to false, and passes both
 * back to the screen that started it.
 */
package com.iss.yimi.activity.work;

import android.content.Intent;
import android.view.View;

import com.pelvano.common.BasicActivity;

class ResultCloseClickListener implements View.OnClickListener {
	final HomeSearchResultActivity activity;
	ResultCloseClickListener(HomeSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();  
		intent.putExtra("clear",false);  
		activity.setResult(BasicActivity. RESULT_OK, intent); 
		activity.finish();
	}}
