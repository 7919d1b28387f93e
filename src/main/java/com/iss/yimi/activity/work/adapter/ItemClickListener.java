/*
 * Forwards a click to the host adapter's clickListener with the key and value fixed at creation,
 * and does nothing while no listener is set.
 */
package com.iss.yimi.activity.work.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final WorkJobAdapter host;

    final String key;

    final String value;

    ItemClickListener(WorkJobAdapter host, String key, String value) {
        this.host = host;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a listener set after this object was built still receives clicks.
        if (host.clickListener != null) {
            host.clickListener.onCompanyClick(key, value);
        }
    }
}
