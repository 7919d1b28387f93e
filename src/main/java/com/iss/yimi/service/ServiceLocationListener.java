/*
 * Copies each successful result from the location client into the shared LocationManager2 fields,
 * stamps locationTime with the current wall-clock milliseconds, then notifies the manager's
 * callback and logs the result. It writes the manager's package-private fields directly, so the
 * getters see a new fix as soon as this runs.
 */
package com.iss.yimi.service;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;

/**
 * 该类完成定位成功后的处理
 */
class ServiceLocationListener extends BDAbstractLocationListener {

    final LocationManager2 manager;

    ServiceLocationListener(LocationManager2 mgr) {
        super();
        this.manager = mgr;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null results and server errors leave every stored field unchanged, and the callback is not
        // called.
        if (location == null || location.getLocType() == BDLocation.TypeServerError) {
            return;
        } else {
            //修改当前的位置时间
            manager.locationTime = System.currentTimeMillis();
            //保存当前位置
            manager.lastLocation = location;
            // 设置位置信息
            manager.latitude = location.getLatitude();
            // Coordinates are in bd09ll, as set in startLocating.
            manager.longitude = location.getLongitude();
            // 显示省份城市及位置
            manager.province = StringUtils.isEmpty(location.getProvince()) ? ""
                    : location.getProvince();
            // Empty or null names are stored as "", so the getters and find queries never see null
            // after a fix.
            manager.city = StringUtils.isEmpty(location.getCity()) ? ""
                    : location.getCity();
            // cityCode is filled from getCity, so it holds the same name as city, which is the
            // value findCityOrArea matches on.
            manager.cityCode = StringUtils.isEmpty(location.getCity()) ? ""
                    : location.getCity();
            manager.district = StringUtils.isEmpty(location.getDistrict()) ? ""
                    : location.getDistrict();
            // 街道 + 门牌号
            manager.street = StringUtils.isEmpty(location.getStreet()) ? ""
                    : location.getStreet()
                    + (StringUtils.isEmpty(location.getStreetNumber()) ? "" : location
                    .getStreetNumber());
            // Street and number are joined without a separator, e.g. "Main St" and "12" give "Main
            // St12", and with no street the number is dropped too. The callback runs only after
            // every field is written, so it can read the manager's getters.
            if (manager.callback != null) {
                manager.callback.onLocation(location);
            }
        }
        // 构造定位数据
        StringBuffer builder = new StringBuffer();
        builder.append("getProvince ").append(location.getProvince())
                .append("\ngetCity ").append(
                location.getCity() + "  " + location.getCityCode())
                .append("\ngetDistrict ")
                .append(location.getDistrict() + "  " + location.getCityCode())
                .append("\ngetAddrStr ").append(location.getAddrStr())
                .append("\ngetLatitude ").append(location.getLatitude())
                .append("\ngetLongitude ").append(location.getLongitude())
                .append("\ngetAddress ")
                .append(location.getStreet() + location.getStreetNumber())
                .append("\nlocationCode").append(location.getCityCode());
        LogUtil.d("Location", builder.toString());
    }
}
