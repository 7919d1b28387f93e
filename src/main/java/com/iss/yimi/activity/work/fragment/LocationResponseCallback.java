/*
 * Handles the position service reply requested by loadLocation. It takes an area id, falling back
 * to the located city, and then resets the list to the location.
 */
package com.iss.yimi.activity.work.fragment;

import android.content.Context;

import com.iss.yimi.db.model.City;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class LocationResponseCallback extends AbstractJsonResponseListener {
    final HotWordFragment fragment;
    final City city;

    LocationResponseCallback(HotWordFragment fragment, City city) {
        this.fragment = fragment;
        this.city = city;
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String status, int time) {
        if ("200".equals(status)) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // optString returns an empty string for absent keys, so a missing position_id
                // triggers the fallback below.
                String cityName = data.optString("position_name");
                String areaId = data.optString("position_id");

                // the located city may be unknown
                if (StringUtils.isEmpty(areaId) && city != null) {
                    cityName = city.getCity();
                    areaId = city.getCityID();
                }

                // These fields are assigned before resetToLocation, which then reads area, city
                // and province again from preferences and clears district.
                fragment.area = areaId;
                fragment.province = "";
                fragment.city = "";
                fragment.district = "";
                fragment.resetToLocation();
            }
        }
    }
}
