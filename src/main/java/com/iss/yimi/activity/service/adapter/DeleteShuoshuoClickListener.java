/*
 * Click handler for a talk item's delete control. It does not delete at once but shows a
 * two-button prompt. Only the confirm button leads, through DeleteShuoshuoConfirmListener, to the
 * list adapter's deleteTalk for this item.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;

class DeleteShuoshuoClickListener implements View.OnClickListener {
    final MicunListAdapter adapter;
    final TalkItem item;

    DeleteShuoshuoClickListener(MicunListAdapter adapter, TalkItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The confirm listener reaches the adapter and item back through this object, so both
        // fields must stay set while the dialog is open.
        MicunListAdapter adapter = this.adapter;
        // The OK button runs DeleteShuoshuoConfirmListener. Cancel has a null listener, so it only closes
        // the dialog.
        DialogUtils.showDoubleButtonDialog(adapter.context, 0, adapter.getContext().getString(R.string.prompt),
                this.adapter.getContext().getString(R.string.prompt_delete_micun_shuoshuo),
                this.adapter.getContext().getString(R.string.ok), this.adapter.getContext().getString(R.string.cancel),
                new DeleteShuoshuoConfirmListener(this), null);
    }
}
