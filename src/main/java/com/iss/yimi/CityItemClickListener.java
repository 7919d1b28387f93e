/*
 * Sends the tapped city and the current province back to the caller as an OK result, then closes
 * the city picker.
 */
package com.iss.yimi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.db.model.City;
import com.pelvano.common.BasicActivity;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityActivity activity;

    CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The list position counts header rows, so the header count is subtracted to get the
        // adapter index. With one header, position 1 maps to item 0.
        City city = activity.adapter.getItem(index - activity.listView.getHeaderViewsCount());
        Intent intent = new Intent();
        intent.putExtra("city", city);
        intent.putExtra("province", activity.province);
        activity.setResult(BasicActivity.RESULT_OK, intent);
        activity.finish();
    }
}
