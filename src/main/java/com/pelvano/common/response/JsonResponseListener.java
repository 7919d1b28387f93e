/*
 * Volley JSON listener contract. Responses are reduced to an error code, and that code's show type
 * (none, toast or dialog) decides how an error is presented. The context and a typed target are
 * exposed alongside.
 */
package com.pelvano.common.response;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Response;

import org.json.JSONObject;

public interface JsonResponseListener extends Response.Listener<JSONObject> {
	/**
	 * toast
	 */
	static public final int SHOW_TYPE_TOAST = 1;
	/**
	 * 弹出提示框
	 */
	static public final int SHOW_TYPE_DIALOG = 2;
	/**
	 * 不显示错误提示
	 */
	static public final int SHOW_TYPE_NONE = 0;
	static public final String OK_CODE = "200";
	public int SHOW_TYPE_TOAST_ALT = 1;
	public int SHOW_TYPE_DIALOG_ALT = 2;
	/**
	 * AbstractJsonResponseListener maps any code in this list to SHOW_TYPE_DIALOG.
	 */
	static public final String[] ERROR_CODES = new String[]{"2028","2034","2102","2031","2037","2041","2029","2038","2035","2042"};
	public Context getContext();
	public int getShowType(String error_code);
	public <T> T getTarget();
	public void onResponse(Bitmap response);
	public void onResponse(JSONObject response);
	public void onResponse(JSONObject response, String code, int type);
}
