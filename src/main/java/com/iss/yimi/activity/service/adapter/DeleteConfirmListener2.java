package com.iss.yimi.activity.service.adapter;

import android.view.View;

/**
 * Positive-button handler of the delete dialog. It deletes the item held by the listener that
 * opened the dialog.
 */
class DeleteConfirmListener2 implements View.OnClickListener {
    final DeleteMicunClickListener2 listener;

    DeleteConfirmListener2(DeleteMicunClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        DeleteMicunClickListener2 listener = this.listener;
        listener.adapter.deleteTalk(listener.item);
    }
}
