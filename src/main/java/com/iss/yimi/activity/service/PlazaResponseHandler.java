/*
 * Listens for a JSON response for a QADetailUninterestedListener and takes its Context from that
 * listener's activity.
 */
package com.iss.yimi.activity.service;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

 class PlazaResponseHandler extends AbstractJsonResponseListener {

	 final QADetailUninterestedListener owner;
	 
	PlazaResponseHandler(QADetailUninterestedListener own){
		this.owner = own;
	}
	
	@Override
	public Context getContext() {
		return owner.activity.mContext;
	}

	@Override
	public void onResponse(JSONObject json, String resultCode, int type) {
		// Success means the result code is exactly "200".
		boolean success = "200".equals(resultCode);
					
	}

}
