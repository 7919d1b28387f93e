/*
 * Confirm-button handler that deletes the talk item held by its owning
 * DeleteShuoshuoClickListener, using that listener's adapter.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

class DeleteShuoshuoConfirmListener implements View.OnClickListener {
    final DeleteShuoshuoClickListener listener;

    DeleteShuoshuoConfirmListener(DeleteShuoshuoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        DeleteShuoshuoClickListener listener = this.listener;
        listener.adapter.deleteTalk(listener.item);
    }
}
