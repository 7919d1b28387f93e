/*
 * Sends the tapped list item back to the caller as an OK result under the data extra, then closes
 * the data picker.
 */
package com.iss.yimi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvano.common.BasicActivity;

import java.io.Serializable;

class DataItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DataActivity activity;

    DataItemClickListener(DataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        Intent intent = new Intent();
        // Header rows are subtracted from the position. The cast requires adapter items to be
        // Serializable, otherwise a ClassCastException is thrown.
        Serializable data = (Serializable) activity.adapter.getItem(index - activity.listView.getHeaderViewsCount());
        intent.putExtra("data", data);
        activity.setResult(BasicActivity.RESULT_OK, intent);
        activity.finish();
    }
}
