/*
 * Handles a tap in the city list of SetHomeTownActivity: it stores the tapped city's key and name
 * on the activity, marks that city as selected in the adapter and submits the result.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.R;

import org.json.JSONObject;

import com.iss.yimi.util.LogUtil;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final SetHomeTownActivity activity;
	
	CityItemClickListener(SetHomeTownActivity activity){
		this.activity=activity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows take up the first list positions, so their count is subtracted to index into
		// cities; with one header, position 3 reads cities[2].
		JSONObject object = activity.cities.get(position - activity.cityList.getHeaderViewsCount());
		activity.cityId = object.optString("key");
		activity.cityName = object.optString("value");
		LogUtil.warn("test", "mSelectCityId:" + activity.cityId);
		activity.cityAdapter.setSelectedKey(activity.cityId);
		activity.cityAdapter.notifyDataSetChanged();
		// Clears the highlight that ProvinceItemClickListener put on the tapped province row.
		activity.selectedView.setBackgroundResource(R.color.transparent);
		activity.submitResult();
	}
}
