/*
 * Click handler that passes a talk item's author account and username to the list adapter's
 * listener, and does nothing when no listener is set.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class OpenProfileListener implements View.OnClickListener {
    final MicunListAdapter adapter;
    final TalkItem item;

    OpenProfileListener(MicunListAdapter adapter, TalkItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onAccountClick(item.getAccount(), item.getUsername());
        }
    }
}
