/*
 * Opens the city picker for the tapped province, passing the province and the current city id. It
 * waits for the picker's result, which carries the chosen city and province back, under the
 * province request code.
 */
package com.iss.yimi;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.db.model.Province;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceActivity activity;

    ProvinceItemClickListener(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Header rows are subtracted from the list position to get the adapter index.
        Province province
                = activity.adapter.getItem(index - activity.listView.getHeaderViewsCount());
        Bundle bundle = new Bundle();
        bundle.putSerializable("province", province);
        bundle.putSerializable("current_city_id", activity.currentCityId);
        activity.openActivityForResult(CityActivity.class, bundle, ProvinceActivity.REQUEST_SELECT_PROVINCE);
    }
}
