package com.pelvano.common.util;

import android.app.Dialog;
import android.view.View;

/**
 * The dialog is dismissed before the wrapped listener runs; either may be null.
 */
final class BottomItemDismissClickListener implements View.OnClickListener {
	final  Dialog dialog;
	final View.OnClickListener listener;
	BottomItemDismissClickListener(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}
	@Override public void onClick(View v) {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}

		if (this.listener != null) {
			this.listener.onClick(v);
		}
	}
}
