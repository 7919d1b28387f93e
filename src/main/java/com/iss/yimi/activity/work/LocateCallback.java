/*
 * When a location fix arrives, it finds the city through LocationManager2, shows it on
 * SelectLocationActivity, then clears the manager's callback.
 */
package com.iss.yimi.activity.work;

import com.baidu.location.BDLocation;
import com.iss.yimi.db.model.City;
import com.iss.yimi.service.LocationManager2;

class LocateCallback implements LocationManager2.LocationCallback {
    final SelectLocationActivity activity;

    LocateCallback(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation location) {
        // The BDLocation passed in is not read. The city comes from the manager's own lookup
        // instead.
        final City city = LocationManager2.getInstance().findCityOrArea(this.activity.getApplicationContext());
        this.activity.showCurrentCity(city);
        LocationManager2.getInstance().clearCallback();
    }
}
