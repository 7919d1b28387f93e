/*
 * Handles a tap on a ready-made city choice by writing that city to shared preferences and closing
 * SelectLocationActivity with RESULT_OK. The activity's type decides which preference keys are
 * written. Search mode writes only the home-search keys. Every other type writes the hot-location
 * keys, and the work type also writes the plain hope-location keys.
 */
package com.iss.yimi.activity.work;

import android.view.View;

import com.pelvano.common.util.PrefsHelper;

import com.iss.yimi.db.model.City;
import com.pelvano.common.BasicActivity;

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
            PrefsHelper.getInstance(this.activity.context).putString("HomeSearchCityName", city);
            // Province and area are set to empty so that values from an earlier, different kind of
            // choice are not read together with the new city.
            PrefsHelper.getInstance(this.activity.context).putString("HomeSearchProvinceId", "");
            PrefsHelper.getInstance(this.activity.context).putString("HomeSearchCityId", cityId);
            PrefsHelper.getInstance(this.activity.context).putString("HomeSearchAreaId", "");
        } else {
            // These calls use getInstance without a context, while the search branch above passes
            // the activity's context.
            PrefsHelper.getInstance().putString("hope_location_city_name_hot", city);
            PrefsHelper.getInstance().putString("hope_location_city_code_hot", cityId);
            PrefsHelper.getInstance().putString("hope_location_province_code_hot", "");
            PrefsHelper.getInstance().putString("hope_location_area_ids_hot", "");
            if (this.activity.type.equals(SelectLocationActivity.TYPE_WORK)) {
                PrefsHelper.getInstance().putString("hope_location_city_name", city);
                PrefsHelper.getInstance().putString("hope_location_city_code", cityId);
                PrefsHelper.getInstance().putString("hope_location_province_code", "");
                PrefsHelper.getInstance().putString("hope_location_area_ids", "");
            }
        }

        // Setting RESULT_OK before finish lets the starting activity tell a completed choice apart
        // from a back press.
        activity.setResult(BasicActivity.RESULT_OK);
        activity.finish();
    }
}
