/*
 * On click, gathers the card holder name, the card number and the screen's flowId into a parameter
 * map and hands the map to submitApply.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class FanxianApplySubmitListener implements View.OnClickListener {

	final FanxianApplyActivity activity;
	
	FanxianApplySubmitListener(FanxianApplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		Map<String, String> params = new HashMap<String, String>();
		// Concatenating with "" turns the field text into a String, so an empty field is sent as
		// an empty string.
		params.put("bankcard_name", "" + activity.cardNameInput.getText());
		params.put("bankcard_number", "" + activity.cardNumberInput.getText());
		params.put("flow_id", activity.flowId);
		
		activity.submitApply(params);
	}

}
