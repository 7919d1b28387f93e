/*
 * Keeps the device's latest Baidu location fix in a process-wide singleton and maps its place
 * names onto the local Province, City and Area tables. init creates the LocationClient, and
 * setLocationClient configures it, registers the listener and starts it. Every fix that is not a
 * server error overwrites the shared fields and is handed to the one registered callback.
 * requestLocation installs that callback and asks for a fix; cancelRequestLocation clears it, so
 * later fixes keep reaching a caller until it cancels. The getters and the database lookups read
 * whatever the last fix or setter left behind.
 */
package com.iss.yimi.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class MLocationService {
	/**
	 * Created lazily by getInitialize, which is synchronized so that concurrent first calls still
	 * share one instance.
	 */
	private static MLocationService mLocation = null;
	private LocationClient locationClient = null;

	/**
	 * Double.MIN_VALUE is the smallest positive double, not a negative number, and here marks "no
	 * fix yet"; IsLocationSuccess and getCoordinate depend on this starting value.
	 */
	private double mLat = Double.MIN_VALUE;
	private double mLon = Double.MIN_VALUE;
	private String mRealCity = "";// 真实位置信息转换的城市
	/**
	 * Filled from the same fix as mRealCity, but setCity may later replace it while mRealCity
	 * keeps the reported city; getCityObject reads this field and getRealCityObject reads the
	 * other.
	 */
	private String mCity = "";// 真实位置信息转换的城市

	private String mProvince = "";
	private String mDistrict = "";
	private String mAddress = "";

	/**
	 * Single slot: each requestLocation replaces the earlier callback, and the listener calls it
	 * on every accepted fix until cancelRequestLocation sets it to null.
	 */
	private IRequestLocationCallBack mRequestLocationCallBack = null;

	/**
	 * Wall-clock milliseconds of the last accepted fix; it stays 0 until the first one arrives.
	 */
	private long mLastTime = 0;

	private BDLocation mBDLocation = null;

	public void setRequestLocationCallBack(IRequestLocationCallBack requestLocationCallBack) {
		mRequestLocationCallBack = requestLocationCallBack;
	}

	public interface IRequestLocationCallBack {
		void callBack(BDLocation bdLocation);
	}

	/**
	 * 单例，初始化
	 *
	 * @return
	 */
	public synchronized static MLocationService getInitialize() {
		if (mLocation == null) {
			mLocation = new MLocationService();
		}
		return mLocation;
	}

	/**
	 * 初始化locationClient
	 *
	 * @param context
	 */
	public void init(Context context) {
		// Must run before requestLocation can do anything, since until then locationClient is null
		// and requestLocation answers null at once.
		locationClient = new LocationClient(context);
		setLocationClient();
	}

	/**
	 * Dereferences locationClient, so it works only after init has set it; it applies the options,
	 * registers the listener, starts the client and asks for a first fix at once.
	 */
	public void setLocationClient() {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");// 设置返回值的坐标类型。
		// A span of 10000 ms asks for a new fix every 10 s while the client is started, so the
		// listener and any registered callback fire repeatedly, not just once.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setIsNeedLocationDescribe(true);// 可选，是否需要地址描述
		option.setNeedDeviceDirect(false);
		option.setLocationNotify(false);
		option.setIgnoreKillProcess(true);
		option.setIsNeedLocationDescribe(true);// 可选，是否需要地址描述
		option.setIsNeedLocationPoiList(true);// 可选，是否需要POI结果，可以在BDLocation
		option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
		option.setIsNeedAltitude(false);// 可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用

		locationClient.setLocOption(option);

		locationClient.registerLocationListener(new BDAbstractLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// Only TypeServerError results are dropped, which keeps the previous values and
				// skips the callback; every other location type overwrites the state.
				if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
					mLastTime = System.currentTimeMillis();
					mBDLocation = bdLocation;
					mLat = bdLocation.getLatitude();
					mLon = bdLocation.getLongitude();

					// Blank names are stored as "" rather than null, so the database lookups below
					// build their queries from an empty name instead.
					mProvince = StringUtils.isBlank(bdLocation.getProvince()) ? "" : bdLocation.getProvince();
					mRealCity = StringUtils.isBlank(bdLocation.getCity()) ? "" : bdLocation.getCity();
					mCity = StringUtils.isBlank(bdLocation.getCity()) ? "" : bdLocation.getCity();
					mDistrict = StringUtils.isBlank(bdLocation.getDistrict()) ? "" : bdLocation.getDistrict();
					// The ternary covers the whole concatenation, so a blank street gives "" even
					// when a street number exists; otherwise the result is the street followed by
					// the number, e.g. "X Road" and "12" give "X Road12".
					mAddress = StringUtils.isBlank(bdLocation.getStreet()) ? "" : bdLocation.getStreet()
							+ (StringUtils.isBlank(bdLocation.getStreetNumber()) ? "" : bdLocation.getStreetNumber());

					// Called after every field is updated, so the callback may use the getters as
					// well as the BDLocation it is passed.
					if (mRequestLocationCallBack != null) {
						mRequestLocationCallBack.callBack(bdLocation);
					}

					// Log only; it uses the raw SDK values, so a missing name appears here as null
					// rather than as "".
					StringBuffer sb = new StringBuffer();
					sb.append("getProvince ");
					sb.append(bdLocation.getProvince());
					sb.append("\ngetCity ");
					sb.append(bdLocation.getCity() + "  " + bdLocation.getCityCode());
					sb.append("\ngetDistrict ");
					sb.append(bdLocation.getDistrict() + "  " + bdLocation.getCityCode());
					sb.append("\ngetAddrStr ");
					sb.append(bdLocation.getAddrStr());
					sb.append("\ngetLatitude ");
					sb.append(bdLocation.getLatitude());
					sb.append("\ngetLongitude ");
					sb.append(bdLocation.getLongitude());
					sb.append("\ngetAddress ");
					sb.append(bdLocation.getStreet() + bdLocation.getStreetNumber());
					sb.append("\nlocationCode");
					sb.append(bdLocation.getCityCode());

					LogUtil.e("Location", sb.toString());
				}
			}
		});

		locationClient.start();

		locationClient.requestLocation();
	}

	public void stop() {
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	/**
	 * 请求定位
	 */
	public void requestLocation(IRequestLocationCallBack requestLocationCallBack) {
		setRequestLocationCallBack(requestLocationCallBack);
		if (locationClient != null) {
			// A client stopped through stop() is started again here before the request, which also
			// resumes the periodic fixes.
			if (!locationClient.isStarted()) {
				LogUtil.e("Location", "requestLocation:resetLocationClient");
				locationClient.start();
			}
			locationClient.requestLocation();
		} else {
			// With no client the caller gets null synchronously, and the callback stays registered
			// from the line above.
			requestLocationCallBack.callBack(null);
		}
	}

	public void cancelRequestLocation() {
		setRequestLocationCallBack(null);
	}

	public double getLat() {
		return mLat;
	}

	public void setLat(double lat) {
		this.mLat = lat;
	}

	public double getLon() {
		return mLon;
	}

	public void setLon(double lon) {
		this.mLon = lon;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		this.mCity = city;
	}

	public String getRealCity() {
		return mRealCity;
	}

	public void setRealCity(String realCity) {
		this.mRealCity = realCity;
	}

	public String getProvince() {
		return mProvince;
	}

	public void setProvince(String province) {
		this.mProvince = province;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public void setDistrict(String district) {
		this.mDistrict = district;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		this.mAddress = address;
	}

	/**
	 * Uses OR, so a fix counts once either coordinate differs from the Double.MIN_VALUE start
	 * value; calling setLat or setLon alone can make this true.
	 */
	public boolean IsLocationSuccess() {
		if (mLon != Double.MIN_VALUE || mLat != Double.MIN_VALUE) {
			return true;
		}
		return false;
	}

	public long getLastTime() {
		return mLastTime;
	}

	public void setLastTime(long mLastTime) {
		this.mLastTime = mLastTime;
	}

	// 转义单引号，避免拼接的查询条件被破坏
	private static String escapeSql(String value) {
		// Doubles each single quote, e.g. a'b becomes a''b, so the value stays one SQL string
		// literal; null passes through.
		return value == null ? null : value.replace("'", "''");
	}

	public Province getProviceObject(Context context) {
		// A database handle comes from DatabaseManager on each call; the first matching row wins,
		// and an empty or unknown name yields null.
		FinalDb db = DatabaseManager.getInstance().createDatabase(context);
		String province = getProvince();
		List<Province> provinces = db.findAllByWhere(Province.class, "province = '" + escapeSql(province) + "'");
		if (provinces != null && provinces.size() > 0) {
			return provinces.get(0);
		}
		return null;
	}

	public City getCityObject(Context context) {
		FinalDb db = DatabaseManager.getInstance().createDatabase(context);
		String city = getCity();
		// Exact name match against the city table first; the same name is tried in the area table
		// only when this finds nothing.
		List<City> citys = db.findAllByWhere(City.class, "city = '" + escapeSql(city) + "'");
		if (citys != null && citys.size() > 0) {
			return citys.get(0);
		}

		String area = getCity();
		List<Area> areas = db.findAllByWhere(Area.class, "area = '" + escapeSql(area) + "'");
		if (areas != null && areas.size() > 0) {
			Area tempArea = areas.get(0);
			// The area row is repackaged as a City with the area's ID and father, so callers
			// cannot tell from the type that it came from the area table.
			City realCity = new City();
			realCity.setCity(tempArea.getArea());
			realCity.setCityID(tempArea.getAreaID());
			realCity.setFather(tempArea.getFather());
			return realCity;
		}

		return null;
	}

	public City getRealCityObject(Context context) {
		FinalDb db = DatabaseManager.getInstance().createDatabase(context);
		String city = getRealCity();
		// Unlike getCityObject there is no area fallback, so a name found only among areas returns
		// null.
		List<City> citys = db.findAllByWhere(City.class, "city = '" + escapeSql(city) + "'");
		if (citys != null && citys.size() > 0) {
			return citys.get(0);
		}

		return null;
	}

	public Area getDistrictObject(Context context) {
		FinalDb db = DatabaseManager.getInstance().createDatabase(context);
		String district = getDistrict();
		List<Area> districts = db.findAllByWhere(Area.class, "area = '" + escapeSql(district) + "'");
		if (districts != null && districts.size() > 0) {
			return districts.get(0);
		}
		return null;
	}

	public String getCoordinate() {
		StringBuffer sb = new StringBuffer();
		// Longitude comes before latitude, e.g. lon 116.4 and lat 39.9 give "116.4,39.9"; before
		// any fix both print as 4.9E-324.
		sb.append(mLon);
		sb.append(",");
		sb.append(mLat);
		return sb.toString();
	}
}
