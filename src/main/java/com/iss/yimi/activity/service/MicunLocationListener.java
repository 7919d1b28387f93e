/*
 * Receives location fixes from the Baidu location client for the location-publishing screen. It
 * stores latitude and longitude on the activity and then starts a background thread that runs the
 * nearby search.
 */
package com.iss.yimi.activity.service;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.iss.yimi.util.LogUtil;

class MicunLocationListener extends BDAbstractLocationListener {
    final MicunPubLocationActivity activity;

    MicunLocationListener(MicunPubLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LogUtil.debug("Location", "test onReceiveLocation");
        // Null locations and fixes of type 167 are dropped, which leaves the stored coordinates
        // unchanged and starts no search.
        if (location != null && location.getLocType() != 167) {
            this.activity.latitude = location.getLatitude();
            this.activity.longitude = location.getLongitude();
            LogUtil.debug("Location", "test onReceiveLocation mLat:" + this.activity.latitude);
            LogUtil.debug("Location", "test onReceiveLocation mLon:" + this.activity.longitude);
            // A new thread is started for every accepted fix, so repeated callbacks each run their
            // own search.
            new Thread(new LocationRunnable(this)).start();
        }
    }
}
