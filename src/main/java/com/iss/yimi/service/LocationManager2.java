/*
 * Holds the app's single shared location state: a location client that reports every 10 seconds,
 * plus the latest coordinates and address names that ServiceLocationListener writes. initClient
 * must run first, because startLocating and requestLocation use the client it creates.
 * requestLocation registers one callback, which receives each later result until clearCallback.
 * The find methods look up Province, City and Area rows whose names match the stored address
 * fields.
 */
package com.iss.yimi.service;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

/*
 * 定位管理，全局只有一个
 */
public class LocationManager2 {
    // 定位客户端
    private LocationClient locationClient = null;
    // 纬度
    double latitude = Double.MIN_VALUE;
    // 经度
    double longitude = Double.MIN_VALUE;
    // 城市
    String city = "";
    // 城市编码
    String cityCode = "";
    // 省份
    String province = "";
    // 区县
    String district = "";
    // 街道
    String street = "";

    // 可以选择不使用回调机制，来获的定位信息，但是会出现定位尚未成功
    public interface LocationCallback {
        /**
         * Receives the new location, or null at once when no client has been created.
         */
        public void onLocation(BDLocation ds);
    }

    public String getDistrict() {
        return district;
    }

    // 回调
    LocationCallback callback = null;

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    // 位置上次更新时间
    long locationTime = 0;

    // 最近一次定位结果
    BDLocation lastLocation = null;

    // 当前客户端上已注册的回调接口
    private ServiceLocationListener listener = null;

    /**
     * 每10秒更新位置
     */
    public void startLocating() {
        // 定位客户端选项
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//设置返回类型
        // 10000 ms between periodic results, which keeps the stored fields refreshed after the
        // first fix.
        option.setScanSpan(10000);//设置返回时间间隔 ms
        // Address data is needed because ServiceLocationListener copies province, city, district
        // and street from each result.
        option.setIsNeedAddress(true); //需要地址信息
        option.setIsNeedLocationDescribe(true); //需要位置的语义化信息
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);//位置变化通知
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setIsNeedAltitude(false);

        // locationClient is null until initClient runs, so calling this first throws
        // NullPointerException.
        locationClient.setLocOption(option);
        // 回调接口
        if (listener == null) {
            // Registers the listener only once per client; initClient clears it so that a new
            // client gets its own listener.
            listener = new ServiceLocationListener(this);
            locationClient.registerLocationListener(listener);
        }
        // 开始定位
        locationClient.start();
        locationClient.requestLocation();
    }

    private static LocationManager2 instance = null;

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls get the same
     * instance.
     */
    public static synchronized LocationManager2 getInstance() {
        if (instance == null) {
            instance = new LocationManager2();
        }
        return instance;
    }

    // 转义查询条件中的单引号
    private static String escapeSql(String value) {
        // Doubles single quotes so the value fits inside a quoted SQL literal, e.g. Xi'an becomes
        // Xi''an.
        return value == null ? null : value.replace("'", "''");
    }

    public void stopLocating() {
        // Does nothing before initClient.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Matches the stored cityCode against City rows, then against Area rows, and returns the first
     * hit or null. cityCode holds the city name from the last result and is empty before any fix.
     */
    public City findCityOrArea(Context context) {
        FinalDb db = DatabaseManager.getInstance().createDatabase(context);
        String city = getCityCode();
        ArrayList<City> lc = (ArrayList<City>) db.findAllByWhere(City.class,
                "city = '" + escapeSql(city) + "'");
        if (lc != null && lc.size() > 0) {
            return lc.get(0);
        }
        // 尝试在地区中查找一下，如果找到地区，把地区转换为市
        String area = getCityCode();
        ArrayList<Area> la = (ArrayList<Area>) db.findAllByWhere(Area.class, "area = '" + escapeSql(area) + "'");
        if (la != null && la.size() > 0) {
            Area a = la.get(0);
            // An Area hit is wrapped as a City, copying the area name, the area id and the parent.
            City ct = new City();
            ct.setCity(a.getArea());
            ct.setCityID(a.getAreaID());
            ct.setFather(a.getFather());
            return ct;
        }
        return null;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public City findCity(Context context) {
        FinalDb db = DatabaseManager.getInstance().createDatabase(context);

        String city = getCity();

        ArrayList<City> lc = (ArrayList<City>) db.findAllByWhere(City.class,
                "city = '" + escapeSql(city) + "'");
        if (lc != null && lc.size() > 0) {
            return lc.get(0);
        }
        return null;
    }

    public String getCityCode() {
        return cityCode;
    }

    public Area findArea(Context context) {
        FinalDb db = DatabaseManager.getInstance().createDatabase(context);
        String area = getDistrict();

        ArrayList<Area> lc = (ArrayList<Area>) db.findAllByWhere(Area.class,
                "area = '" + escapeSql(area) + "'");
        if (lc != null && lc.size() > 0) {
            return lc.get(0);
        }
        return null;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Each call creates a new client and starts it with a fresh listener.
     */
    public void initClient(Context context) {
        locationClient = new LocationClient(context);
        listener = null;
        startLocating();
    }

    public Province findProvince(Context context) {
        FinalDb db = DatabaseManager.getInstance().createDatabase(context);
        String province = getProvince();

        ArrayList<Province> lp = (ArrayList<Province>) db.findAllByWhere(
                Province.class, "province = '" + escapeSql(province) + "'");

        if (lp != null && lp.size() > 0) {
            return lp.get(0);
        }
        return null;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Longitude comes first, e.g. "116.4,39.9"; before any fix both values are Double.MIN_VALUE
     * and print as 4.9E-324.
     */
    public String getCoordinates() {
        return new StringBuffer().append(longitude).append(",")
                .append(latitude).toString();
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * 定位实时返回
     *
     * @param callback
     */
    public void requestLocation(LocationCallback callback) {
        // Only one callback is held, so a new call replaces the previous one.
        setCallback(callback);
        if (locationClient != null) {
            // A stopped client is reconfigured and restarted; a running one is asked for another
            // result.
            if (!locationClient.isStarted()) {
                LogUtil.d("Location", "requestLocation:resetLocationClient");
                startLocating();
            } else {
                locationClient.requestLocation();
            }
        } else {
            // Without a client, the callback is answered synchronously with null.
            callback.onLocation(null);
        }
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public boolean hasLocation() {
        // Both coordinates start at Double.MIN_VALUE as a no-fix marker, and a change to either
        // one counts as a location.
        return longitude != Double.MIN_VALUE || latitude != Double.MIN_VALUE;
    }

    public void clearCallback() {
        setCallback(null);
    }
}
