/*
 * Applies the server's answer to a location lookup. A position id in the reply becomes the
 * fragment's area filter; otherwise the city found on the device is used; with neither, the list
 * is set to nationwide. The chosen name and ids are saved through PrefsHelper and shown in the
 * fragment's location view. The keyword, sex and district filters are then cleared and the list is
 * reloaded through resetData. A status other than "200", or a reply without "data", changes
 * nothing.
 */
package com.iss.yimi.fragment;

import android.content.Context;
import android.util.Log;

import com.iss.yimi.db.model.City;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.response.AbstractJsonResponseListener;

import com.pelvano.common.util.PrefsHelper;

import org.json.JSONObject;

class LocationResponseListener extends AbstractJsonResponseListener {
    final WorkLocationCallback outer;
    final City city;

    LocationResponseListener(WorkLocationCallback outer,City city) {
        this.outer = outer;
        this.city=city;
    }

    @Override
    public Context getContext() {
        return outer.owner.getContext();
    }

    @Override
    public void onResponse(JSONObject jsonObject, String status_code, int total)
    {
        if ("200".equals(status_code)) {
            // These locals shadow the city field, which is why the fallback is read through
            // this.city.
            String city, area_ids;
            JSONObject positionObject = jsonObject.optJSONObject("data");
            if (positionObject != null) {
                city = positionObject.optString("position_name");
                // 定位没取到数据
                if (StringUtils
                        .isEmpty((area_ids = positionObject.optString("position_id")))) {
                    // With no position id and no device city, nothing is saved, and the label
                    // reads 全国 (nationwide) with empty area ids.
                    if (this.city != null) {
                        city= this.city.getCity();
                        area_ids =this.city.getCityID();

                        // The fallback saves under the city_code keys, while a server-supplied
                        // position id goes under the area_ids keys.
                        PrefsHelper.getInstance().put("hope_location_city_name", city);
                        PrefsHelper.getInstance().put("hope_location_city_code",area_ids);
                        PrefsHelper.getInstance().put("hope_location_city_name_hot", city);
                        PrefsHelper.getInstance().put("hope_location_city_code_hot", area_ids);

                    } else {
                        city = "全国";
                        area_ids = "";
                    }
                }
                else {
                    PrefsHelper.getInstance().put("hope_location_city_name",  city);
                    PrefsHelper.getInstance().put("hope_location_area_ids", area_ids);
                    PrefsHelper.getInstance().put("hope_location_city_name_hot", city);
                    PrefsHelper.getInstance().put("hope_location_area_ids_hot", area_ids);

                }

                outer.owner.locationView.setText(city);
                outer.owner.areaIds = area_ids;
                outer.owner.keywords = "";
                outer.owner.sex = "";
                outer.owner.districtCode = "";

                Log.i("test", "setLocation2 resetDate");
                outer.owner.resetData();
            }
        }
    }
}
