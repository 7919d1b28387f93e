/*
 * Base bitmap listener that stores a settable type, reports 1 (equal to TYPE_TEXT) as its default
 * type, and ignores bitmap responses unless a subclass overrides onResponse.
 */
package com.pelvano.common.response;

import android.graphics.Bitmap;

public abstract class AbstractBitmapResponseListener implements
		BitmapResponseListener {
	protected int type;

	@Override
	public int setType(int type) {
		this.type = type;
		return type;
	}

	@Override
	public int getType() {

		return this.type;
	}

	@Override
	public int getDefaultType() {
		return 1;
	}

	@Override
	public void onResponse(Bitmap response) {

	}

}
