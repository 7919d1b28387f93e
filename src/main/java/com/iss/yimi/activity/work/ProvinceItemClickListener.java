/*
 * Handles a province tap in SelectLocationActivity. The nationwide row clears the province and
 * city and saves at once. Any other row loads its cities and keeps the city code only when the
 * province is unchanged. It then marks the province selected, highlights the tapped row as the new
 * mask and shows the city column.
 */
package com.iss.yimi.activity.work;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.R;

import org.json.JSONObject;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final SelectLocationActivity activity;

    ProvinceItemClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int whichOne, long id) {
        // The previously highlighted row is set back to white first. The catch keeps a failed
        // reset from stopping the tap.
        try {
            if (activity.cityLayoutMask != null) {
                activity.cityLayoutMask.setBackgroundResource(R.color.app_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A tap on a header gives a negative offset, so the raw position is used instead. For
        // example, one header and whichOne 0 give -1, so item 0 is read.
        int position = whichOne - activity.provinceList.getHeaderViewsCount();
        if (position < 0) {
            // 如果此item是包含在header view中
            position = whichOne;
        }
        JSONObject item = activity.provinceItems.get(position);
        // Old cities are cleared first, so the column stops showing the previous province's
        // cities.
        activity.cityItems.clear();
        activity.cityAdapter.notifyDataSetChanged();

        if (item.optString("value").equals("全国")) {
            activity.provinceCode = "";
            activity.fallbackCityName = item.optString("value");
            activity.cityCode = "";
            activity.cityName = "";
            activity.saveLocation();
        } else {
            activity.loadCities(item.optString("key"));

            // provinceCode still holds the old province here. Comparing it with the tapped key
            // detects a province change and drops the chosen city.
            if (activity.cityCode != null && activity.provinceCode != null) {
                if (!activity.provinceCode.equals(item.optString("key"))) {
                    activity.cityCode = null;
                }
            }
            activity.provinceCode = item.optString("key");
            activity.fallbackCityName = item.optString("value");
            LogUtil.warn("test", "mSelectProvinceId:" + activity.provinceCode);
            activity.provinceAdapter.setSelectedKey(activity.provinceCode);
            activity.cityAdapter.setProvinceCode(activity.provinceCode);
            activity.provinceAdapter.notifyDataSetChanged();
            activity.cityLayoutMask = view;
            activity.cityLayoutMask.setBackgroundResource(R.color.app_grayd8);
            activity.cityLayout.setVisibility(View.VISIBLE);
        }
    }
}
