/*
 * Click listener whose onClick ignores every click.
 */
package com.pelvano.common.util;

import android.view.View;

/**
 * 什么也不做
 *
 */
final class NoOpClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		
	}

}
