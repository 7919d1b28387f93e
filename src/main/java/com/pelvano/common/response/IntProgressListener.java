/*
 * Callback that receives progress as a single int value.
 */
package com.pelvano.common.response;

public interface IntProgressListener {
	public void onProgress(int progress);
}
