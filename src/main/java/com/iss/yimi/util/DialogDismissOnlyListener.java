/*
 * Click listener that only dismisses the dialog it holds and passes the click nowhere else; if the
 * dialog is null, a click does nothing.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

/**
 * 仅实现点击关闭对话框的监听器，不直接处理点击回调
 */
final class DialogDismissOnlyListener implements View.OnClickListener {

    final Dialog dialog;

    DialogDismissOnlyListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
