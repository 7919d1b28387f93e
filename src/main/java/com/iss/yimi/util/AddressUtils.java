/*
 * Resolves province, city and area records from the local region tables, by ID or by exact name,
 * through a stateless singleton. Each lookup opens the database through DatabaseManager against
 * the application context, escapes the value, runs a where clause, and returns the first row or
 * null. The *NameById methods turn a miss into an empty string. City lookup by ID also accepts an
 * area ID and returns that area dressed as a City, and getProvinceByCity follows a city's father
 * value to its province.
 */
package com.iss.yimi.util;

import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import app.common.AppContext;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class AddressUtils {

	private static AddressUtils mAddress = null;

	/**
	 * 单例，初始化
	 * 
	 * @return
	 */
	public synchronized static AddressUtils getInitialize() {
		if (mAddress == null) {
			mAddress = new AddressUtils();
		}
		return mAddress;
	}

	// 转义单引号，避免拼接的查询条件被破坏
	private static String escapeSql(String value) {
		// Doubles single quotes, e.g. a'b becomes a''b, so the value cannot close the quoted
		// literal early; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	public Province getProvinceById(String id) {
		FinalDb db = DatabaseManager.getInstance().createDatabase(AppContext.application);
		List<Province> provinces = db.findAllByWhere(Province.class, "provinceID='" + escapeSql(id) + "'");
		if (provinces != null && provinces.size() > 0)
			return provinces.get(0);

		return null;
	}

	public City getCityById(String cityCode) {
		// Only this lookup catches exceptions, printing the stack trace and returning null; the
		// other lookups let database errors reach the caller.
		try {
			FinalDb db = DatabaseManager.getInstance().createDatabase(AppContext.application);
			List<City> cities = db.findAllByWhere(City.class, "cityID='" + escapeSql(cityCode) + "'");
			if (cities != null && cities.size() > 0)
				return cities.get(0);

			// The same code is tried as an area ID when no city carries it.
			List<Area> areas = db.findAllByWhere(Area.class, "areaID='" + escapeSql(cityCode) + "'");
			if (areas != null && areas.size() > 0) {
				// 如果区域能够找到相应的，则把区域转换成城市
				Area tempArea = areas.get(0);
				City realCity = new City();
				realCity.setCity(tempArea.getArea());
				realCity.setCityID(tempArea.getAreaID());
				realCity.setFather(tempArea.getFather());
				return realCity;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public Area getAreaById(String id) {
		FinalDb db = DatabaseManager.getInstance().createDatabase(AppContext.application);
		List<Area> areas = db.findAllByWhere(Area.class, "areaID='" + escapeSql(id) + "'");
		if (areas != null && areas.size() > 0)
			return areas.get(0);

		return null;
	}

	public String getProvinceNameById(String id) {
		Province province = getProvinceById(id);
		if (province != null) {
			return province.getProvince();
		}
		return "";
	}

	public String getCityNameById(String id) {
		// Because getCityById falls back to areas, this can return an area's name when given an
		// area ID.
		City city = getCityById(id);
		if (city != null) {
			return city.getCity();
		}
		return "";
	}

	public String getAreaNameById(String id) {
		Area area = getAreaById(id);
		if (area != null) {
			return area.getArea();
		}
		return "";
	}

	public Province getProvinceByName(String provinceName) {
		FinalDb db = DatabaseManager.getInstance().createDatabase(AppContext.application);
		List<Province> provinces = db.findAllByWhere(Province.class, "province='" + escapeSql(provinceName) + "'");
		if (provinces != null && provinces.size() > 0)
			return provinces.get(0);

		return null;
	}

	public City getCityByName(String cityName) {
		FinalDb db = DatabaseManager.getInstance().createDatabase(AppContext.application);
		List<City> cites = db.findAllByWhere(City.class, "city='" + escapeSql(cityName) + "'");
		if (cites != null && cites.size() > 0)
			return cites.get(0);

		return null;
	}

	public Area getAreaByName(String areaName) {
		FinalDb db = DatabaseManager.getInstance().createDatabase(AppContext.application);
		List<Area> areas = db.findAllByWhere(Area.class, "area='" + escapeSql(areaName) + "'");
		if (areas != null && areas.size() > 0)
			return areas.get(0);

		return null;
	}

	/**
	 * 根据城市获取对应省份
	 * 
	 * @param city
	 * @return
	 */
	public Province getProvinceByCity(City city) {
		if (city == null) {
			return null;
		}

		// The city's father value is used as a province ID; a City built from an area carries that
		// area's father instead.
		return getProvinceById(city.getFather());
	}

}
