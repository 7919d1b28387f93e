/*
 * Base JSON listener that pulls an error code out of each response and forwards it, with type 0,
 * to a three-argument onResponse. That overload does nothing here and is left for subclasses.
 * getShowType turns a code into no display, a dialog or a toast.
 */
package com.pelvano.common.response;

import android.graphics.Bitmap;

import com.pelvano.common.BasicActivity;

import org.json.JSONObject;

public abstract class AbstractJsonResponseListener implements JsonResponseListener {
	@SuppressWarnings("hiding")
	@Override
	public int getShowType(String error_code) {
		// This check runs before ERROR_CODES, so "2031", which appears in both, yields
		// SHOW_TYPE_NONE. A null error_code throws NullPointerException.
		if (error_code.equals(OK_CODE)||error_code.equals("2039")||error_code.equals("2031")||error_code.equals("2032")) {
			return SHOW_TYPE_NONE;
		}
		for (int i = 0; i < ERROR_CODES.length; ++i) {
			if (ERROR_CODES[i].equals(error_code)) {
				return SHOW_TYPE_DIALOG;
			}
		}
		return SHOW_TYPE_TOAST;
	}

	@Override
	public BasicActivity getTarget() {
		// Returns the context as a BasicActivity; any other context type throws
		// IllegalArgumentException.
		if (getContext() instanceof BasicActivity) {
			return (BasicActivity) getContext();
		} else {
			throw new IllegalArgumentException("不是指定的类型，请检查");
		}

	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		// The code comes from messageAndData.message when the wrapper key exists, otherwise from a
		// top-level message. A missing message or error_code gives OK_CODE.
		if (jsonObject.has("messageAndData")) {
			if(null != jsonObject.optJSONObject("messageAndData").optJSONObject("message")){
				onResponse(jsonObject, jsonObject.optJSONObject("messageAndData").optJSONObject("message").optString("error_code", OK_CODE), 0);
			}else{
				onResponse(jsonObject, OK_CODE, 0);
			}
		} else {
			if(null != jsonObject.optJSONObject("message")){
				onResponse(jsonObject, jsonObject.optJSONObject("message").optString("error_code", OK_CODE), 0);
			}else{
				onResponse(jsonObject, OK_CODE, 0);
			}
		}

	}

	@Override
	public void onResponse(Bitmap response) {

	}

	@Override
	public void onResponse(JSONObject response, String code, int type) {

	}
}
