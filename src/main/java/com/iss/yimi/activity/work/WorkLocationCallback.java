/*
 * Location result handler for the work detail screen. A null location makes LocationManager2 rerun
 * initClient with the activity, and a non-null location clears the registered callback instead.
 */
package com.iss.yimi.activity.work;

import com.baidu.location.BDLocation;
import com.iss.yimi.service.LocationManager2;

class WorkLocationCallback implements LocationManager2.LocationCallback {
    final WorkDetailActivityV6 activity;

    WorkLocationCallback(WorkDetailActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(BDLocation location) {
        if (location == null) {
            LocationManager2.getInstance().initClient(activity);
        }
        else {
            LocationManager2.getInstance().clearCallback();
        }
    }
}
