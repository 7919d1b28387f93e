/*
 * Click listener that first dismisses its dialog and then forwards the same click to the wrapped
 * listener; either may be null and is then skipped.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

/**
 * 专门用于实现点击“关闭对话框”。
 */
final class DialogDismissListener implements View.OnClickListener{

    final Dialog dialog;
    final View.OnClickListener listener;

    DialogDismissListener(Dialog dialog, View.OnClickListener l) {
        this.dialog = dialog;
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if(listener != null){
            listener.onClick(v);
        }
    }
}
