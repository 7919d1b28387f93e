/*
 * Passes a location callback from LocationManager2 on to SetHomeTownActivity: each fix makes the
 * activity show its location. The callback is then cleared on the LocationManager2 singleton. The
 * BDLocation argument itself is not read.
 */
package com.iss.yimi.activity.mine;

import com.baidu.location.BDLocation;
import com.iss.yimi.service.LocationManager2;

/**
 * 设置籍贯定位监听器
 */
class HomeTownLocateListener implements LocationManager2.LocationCallback {
    final SetHomeTownActivity activity;


    HomeTownLocateListener(SetHomeTownActivity setHomeTownActivity) {
        this.activity = setHomeTownActivity;
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        activity.showLocation();
        LocationManager2.getInstance().clearCallback();
    }
}
