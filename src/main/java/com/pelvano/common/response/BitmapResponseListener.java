/*
 * Volley bitmap listener contract that adds a numeric display type with a default, plus the
 * request's context and key. The MODE_ and TYPE_ constants share the values 1 and 2.
 */
package com.pelvano.common.response;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Response;

public interface BitmapResponseListener extends Response.Listener<Bitmap> {
	/**
	 * 文本提示
	 */
	public int MODE_TEXT=1;
	/**
	 * Toast方式
	 */
	public int MODE_TOAST=2;
	public int TYPE_TEXT=1;
	public int TYPE_TOAST=2;
	
	public int getDefaultType();
	public int setType(int type);
	public int getType();
	public Context getContext();
	public String getKey();
	public void onResponse(Bitmap response);
}
