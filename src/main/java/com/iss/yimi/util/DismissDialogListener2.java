/*
 * Closes its dialog on click, then passes the same view to the wrapped listener; either one may be
 * null.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {

	// 外部传进来的参数
	final Dialog dialog;

	final View.OnClickListener listener;

	/**
	 * @param dialog
	 * @param listener
	 *            点击提供参数为自定义的listener
	 */
	DismissDialogListener2(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		
		// The dialog closes before the wrapped listener is called.
		if (dialog != null)
			dialog.dismiss();

		if (listener != null)
			listener.onClick(v);
	}
}
