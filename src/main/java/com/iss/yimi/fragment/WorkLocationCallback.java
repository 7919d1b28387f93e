/*
 * When a location fix arrives, asks the server for the matching position. The city and district
 * names come from LocationManager2's lookups and are sent to POSITION_URL, and
 * LocationResponseListener also gets the city as a fallback. The BDLocation argument itself is not
 * read.
 */
package com.iss.yimi.fragment;

import com.baidu.location.BDLocation;
import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.City;
import com.iss.yimi.service.LocationManager2;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

class WorkLocationCallback implements LocationManager2.LocationCallback {
    final WorkFragmentV4 owner;

    WorkLocationCallback(WorkFragmentV4 owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(BDLocation location) {
        City city = LocationManager2.getInstance().findCityOrArea(owner.getActivity().getApplicationContext());
        Area area = LocationManager2.getInstance().findArea(owner.getActivity().getApplicationContext());
        Map<String, String> param = new HashMap<>();
        // Each name is sent only when its lookup found something, so with neither found the
        // request carries an empty map.
        if (city != null) {

            param.put("city_name", city.getCity());
        }
        if (area != null) {
            param.put("district_name", area.getArea());
        }
        ApiHelper.sendRequestWithMap(owner.getContext(), ApiUrls.POSITION_URL,

                ApiHelper.createJsonListener(new LocationResponseListener(this,city)),
                DefaultErrorListener.getInstance(), param);
        // Runs right after the request is sent, without waiting for the reply.
        LocationManager2.getInstance().clearCallback();
    }
}
