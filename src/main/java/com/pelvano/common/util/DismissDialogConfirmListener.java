/*
 * Click listener that first dismisses the wrapped dialog and then forwards the same click to the
 * wrapped listener. A null dialog or listener is simply skipped.
 */
package com.pelvano.common.util;

import android.app.Dialog;
import android.view.View;

/**
 * 包装对话框，处理按钮事件，点击一定关闭对话框
 *
 */
final class DismissDialogConfirmListener implements View.OnClickListener {

	final Dialog dialog;
	final View.OnClickListener listener;

	DismissDialogConfirmListener(Dialog dialog,
								 View.OnClickListener listener) {
		super();
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (listener != null) {
			listener.onClick(v);
		}
	}

}
