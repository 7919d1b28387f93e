/*
 * Handles a tap in the city list of SelectLocationActivity. It maps the tapped row to a city
 * entry, stores that entry's key and value as the chosen city, marks it selected in the city
 * adapter and saves the choice at once through saveLocation.
 */
package com.iss.yimi.activity.work;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.R;

import org.json.JSONObject;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectLocationActivity activity;

    CityItemClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Header rows shift list positions, so the header count is subtracted before indexing
        // cityItems.
        JSONObject item = activity.cityItems.get(i - activity.cityListView.getHeaderViewsCount());
        activity.cityCode = item.optString("key");
        activity.cityName = item.optString("value");
        LogUtil.warn("test", "mSelectCityId:" + activity.cityCode);
        activity.cityAdapter.setSelectedKey(activity.cityCode);
        activity.cityAdapter.notifyDataSetChanged();
        activity.cityLayoutMask.setBackgroundResource(R.color.transparent);
        activity.saveLocation();
    }
}
