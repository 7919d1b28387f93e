/*
 * Applies the server's answer about the user's position to the hot-words screen. It picks a
 * display name and area ids, saves them to preferences when they come from the server or from the
 * city passed in, clears the province, city and district codes, and reloads the list.
 */
package com.iss.yimi.activity.work;

import android.content.Context;

import com.iss.yimi.db.model.City;
import com.pelvano.common.util.StringUtils;

import org.json.JSONObject;

import com.pelvano.common.response.AbstractJsonResponseListener;

import com.pelvano.common.util.PrefsHelper;

class HotWordsCityResponseHandler extends AbstractJsonResponseListener {
    final HotWordsActivity hotWordsActivity;
    final City city;

    HotWordsCityResponseHandler(HotWordsActivity hotWordsActivity, City city) {
        this.hotWordsActivity = hotWordsActivity;
        this.city = city;
    }

    @Override
    public Context getContext() {
        return hotWordsActivity;
    }

    @Override
    public void onResponse(JSONObject respObj, String reqUrl, int statusCode) {
        // The body runs only when reqUrl equals "200" and the response has a "data" object;
        // otherwise the screen is left as it was.
        if ("200".equals(reqUrl)) {
            JSONObject o = respObj.optJSONObject("data");
            if (o != null) {
                hotWordsActivity.locatedCityName = o.optString("position_name");
                String areaIds = o.optString("position_id");
                // An empty server position falls back to the city passed in. That city's id is
                // saved under the city-code key, not the area-ids key, which makes the location
                // tab in HotWordsCategoryClickListener treat the location as set.
                if (StringUtils.isEmpty(areaIds)) {
                    if (city != null) {
                        hotWordsActivity.locatedCityName = city.getCity();
                        areaIds = city.getCityID();
                        PrefsHelper.getInstance().putString("hope_location_city_name_hot", hotWordsActivity.locatedCityName);
                        PrefsHelper.getInstance().putString("hope_location_city_code_hot", areaIds);
                    } else {
                        hotWordsActivity.locatedCityName = "全国";
                        areaIds = "";
                    }
                } else {
                    PrefsHelper.getInstance().putString("hope_location_city_name_hot", hotWordsActivity.locatedCityName);
                    PrefsHelper.getInstance().putString("hope_location_area_ids_hot", areaIds);
                }
                // The area codes are reset so that only areaIds narrows the reloaded list.
                hotWordsActivity.areaIds = areaIds;
                hotWordsActivity.provinceCode = "";
                hotWordsActivity.cityCode = "";
                hotWordsActivity.districtCode = "";
                hotWordsActivity.reloadWithDefaults();
            }
        }
    }
}
