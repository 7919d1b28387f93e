// Stand-in for RongCloud's IM SDK: a confirm/cancel prompt.
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;

public class PromptPopupDialog {

    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();
    }

    private final AlertDialog.Builder builder;
    private OnPromptButtonClickedListener listener;

    private PromptPopupDialog(Context context, String title, String message) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onPositiveButtonClicked();
                    }
                });
    }

    public static PromptPopupDialog newInstance(Context context, String title, String message) {
        return new PromptPopupDialog(context, title, message);
    }

    public PromptPopupDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        builder.show();
    }
}
