/*
 * Handles a tap in the province list. It clears the old row highlight and the city list. The
 * nationwide entry is submitted at once; any other province loads its cities, is recorded and
 * highlighted, and shows the city panel.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.R;

import org.json.JSONObject;

import com.iss.yimi.util.LogUtil;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

	final SetHomeTownActivity activity;

	ProvinceItemClickListener(SetHomeTownActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			if (activity.selectedView != null) {
				activity.selectedView.setBackgroundResource(R.color.transparent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Header rows are subtracted to map the list position to an index in provinces.
		JSONObject object = activity.provinces.get(position - activity.provinceList.getHeaderViewsCount());
		activity.cities.clear();
		activity.cityAdapter.notifyDataSetChanged();
		// The nationwide entry submits an empty province id and empty city fields without showing
		// cities.
		if (object.optString("value").equals("全国")) {
			activity.provinceId = "";
			activity.provinceName = object.optString("value");
			activity.cityId = "";
			activity.cityName = "";
			activity.submitResult();
		} else {
			activity.loadCities(object.optString("key"));
			//设置省份
			if (activity.cityId != null && activity.provinceId != null
					&& !activity.provinceId.equals(object.optString("key"))) {
				activity.cityId = null;
			}
			activity.provinceId = object.optString("key");
			activity.provinceName = object.optString("value");
			LogUtil.warn("test", "mSelectProvinceId:" + activity.provinceId);
			activity.provinceAdapter
					.setSelectedKey(activity.provinceId);
			activity.provinceAdapter.notifyDataSetChanged();
			// Keeps the tapped row so the next province or city tap can clear its highlight.
			activity.selectedView = view;
			activity.selectedView.setBackgroundResource(R.color.app_grayd8);
			activity.cityLayout.setVisibility(View.VISIBLE);
		}
	}
}
