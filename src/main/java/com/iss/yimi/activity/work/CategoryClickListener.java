/*
 * Handles a tap on a recommended area in SelectLocationActivity's header grid. The bean's key is
 * stored as the area id and its value as the display name, under the preference keys for the
 * activity's current mode. The activity then closes with an OK result.
 */
package com.iss.yimi.activity.work;

import android.view.View;

import com.pelvano.common.util.PrefsHelper;

import com.iss.yimi.view.CategorySelectView;
import com.pelvano.common.BasicActivity;

class CategoryClickListener implements CategorySelectView.IOnClickListener {
    final SelectLocationActivity activity;

    CategoryClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, CategorySelectView.CategorySelectBean bean) {
        String code = bean.getKey();
        String name = bean.getValue();
        // Picking an area blanks the stored province and city ids, so ids from an earlier province
        // or city choice do not linger beside the area.
        if (activity.type.equals(SelectLocationActivity.TYPE_SEARCH_CITY)) {
            PrefsHelper.getInstance(activity.context).putString("HomeSearchCityName", name);
            PrefsHelper.getInstance(activity.context).putString("HomeSearchAreaId", code);
            PrefsHelper.getInstance(activity.context).putString("HomeSearchProvinceId", "");
            PrefsHelper.getInstance(activity.context).putString("HomeSearchCityId", "");
        } else {
            // Every mode other than search-city writes the hot keys. Work mode also copies the
            // same values into the plain keys, so hot-word mode touches only the hot set.
            PrefsHelper.getInstance().putString("hope_location_city_name_hot", name);
            PrefsHelper.getInstance().putString("hope_location_area_ids_hot", code);
            PrefsHelper.getInstance().putString("hope_location_province_code_hot", "");
            PrefsHelper.getInstance().putString("hope_location_city_code_hot", "");
            if (activity.type.equals(SelectLocationActivity.TYPE_WORK)) {
                PrefsHelper.getInstance().putString("hope_location_city_name", name);
                PrefsHelper.getInstance().putString("hope_location_area_ids", code);
                PrefsHelper.getInstance().putString("hope_location_province_code", "");
                PrefsHelper.getInstance().putString("hope_location_city_code", "");
            }
        }
        activity.setResult(BasicActivity.RESULT_OK);
        activity.finish();
    }
}
