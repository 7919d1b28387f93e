package com.iss.yimi.activity.work;

import android.view.View;

import base.lib.app.common.prefs.PreferenceHelper;

import com.iss.yimi.db.model.City;
import com.pelvano.common.BasicActivity;

/**
 * Picks the located city. TYPE_SEARCH_CITY writes only the HomeSearch keys. Other types write the
 * "_hot" keys, and TYPE_WORK also writes the plain hope_location keys.
 */
class CitySelectClickListener implements View.OnClickListener {
    final City city;
    final SelectLocationActivity activity;

    CitySelectClickListener(SelectLocationActivity activity, City city) {
        this.activity = activity;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        String cityId = this.city.getCityID();
        String city = this.city.getCity();
        if (this.activity.type.equals(SelectLocationActivity.TYPE_SEARCH_CITY)) {
            PreferenceHelper.getInstance(this.activity.context).putString("HomeSearchCityName", city);
            // Province and area are blanked so the city id alone drives the search filter.
            PreferenceHelper.getInstance(this.activity.context).putString("HomeSearchProvinceId", "");
            PreferenceHelper.getInstance(this.activity.context).putString("HomeSearchCityId", cityId);
            PreferenceHelper.getInstance(this.activity.context).putString("HomeSearchAreaId", "");
        } else {
            PreferenceHelper.getInstance().putString("hope_location_city_name_hot", city);
            PreferenceHelper.getInstance().putString("hope_location_city_code_hot", cityId);
            // Province and area are blanked so that, on reload, the city code alone drives the
            // hot-word filter.
            PreferenceHelper.getInstance().putString("hope_location_province_code_hot", "");
            PreferenceHelper.getInstance().putString("hope_location_area_ids_hot", "");
            if (this.activity.type.equals(SelectLocationActivity.TYPE_WORK)) {
                PreferenceHelper.getInstance().putString("hope_location_city_name", city);
                PreferenceHelper.getInstance().putString("hope_location_city_code", cityId);
                PreferenceHelper.getInstance().putString("hope_location_province_code", "");
                PreferenceHelper.getInstance().putString("hope_location_area_ids", "");
            }
        }

        // RESULT_OK makes HotWordsActivity reload from the keys just written.
        activity.setResult(BasicActivity.RESULT_OK);
        activity.finish();
    }
}
