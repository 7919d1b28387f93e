/*
 * Looks up province, city and area rows in the local database by id or by name, building each
 * where clause from the argument after doubling its single quotes. Each lookup returns the first
 * matching row or null, and the name getters turn a miss into an empty string. findCityById falls
 * back to the area table and wraps the area as a city. findProvinceOfCity relies on this to climb
 * one extra level when a city's parent is not a province.
 */
package com.iss.yimi.util;

import app.common.AppContext;

import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;

import java.util.List;

/**
 * 地区相关查询的帮助类，用于本地数据库里省/市/区表记录的查询。
 */
public class RegionDao {

    private static RegionDao instance;

    public RegionDao() {

    }

    public static synchronized RegionDao getInstance() {
        if (instance == null) {
            instance = new RegionDao();
        }
        return instance;
    }

    /**
     * 转义查询条件中的单引号
     */
    private static String escapeSql(String value) {
        // Doubling each quote keeps the value inside its SQL string literal, e.g. Xi'an becomes
        // Xi''an.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 根据区域的名称查找区域信息
     */
    public Area findAreaByName(String area) {
        List<Area> items = DatabaseManager.getInstance().createDatabase(AppContext.application)
                .findAllByWhere(Area.class, "area='" + escapeSql(area) + "'");
        if (items != null && items.size() > 0) {
            // 应返回一条记录
            return items.get(0);
        }

        return null;
    }

    /**
     * 根据区域ID查找区域名称
     */
    public String getAreaName(String buyerAddressItemAreaId) {
        Area area = findAreaById(buyerAddressItemAreaId);
        if (area != null) {
            // An unknown id gives an empty string instead of null.
            return area.getArea();
        }
        return "";
    }

    /**
     * 根据城市ID查找城市
     */
    public City findCityById(String city) {

        // Only this lookup catches exceptions; the other lookups let database errors reach the
        // caller.
        try {
            List<City> items = DatabaseManager.getInstance().createDatabase(AppContext.application)
                    .findAllByWhere(City.class, "cityID='" + escapeSql(city) + "'");
            if (items != null && items.size() > 0) {
                // 应返回一条记录
                return items.get(0);
            }

            // 没有找到城市，则按区域ID查找，并转换为城市
            List<Area> areas = DatabaseManager.getInstance().createDatabase(AppContext.application)
                    .findAllByWhere(Area.class, "areaID='" + escapeSql(city) + "'");
            // The area's name, id and parent are copied into a new City, so callers can treat an
            // area id like a city id.
            if (areas != null && areas.size() > 0) {
                Area area = areas.get(0);
                City c = new City();
                c.setCity(area.getArea());
                c.setCityID(area.getAreaID());
                c.setFather(area.getFather());
                return c;
            }


        } catch (Exception e) {
            // Any failure in either query is logged, and the method then returns null, the same as
            // a miss.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据城市名称查找城市信息
     */
    public City findCityByName(String city) {
        List<City> items = DatabaseManager.getInstance().createDatabase(AppContext.application)
                .findAllByWhere(City.class, "city='" + escapeSql(city) + "'");
        if (items != null && items.size() > 0) {
            // 应返回一条记录
            return items.get(0);
        }

        return null;
    }

    /**
     * 根据城市ID查找城市名称
     */
    public String getCityName(String cityId) {
        City city = findCityById(cityId);
        if (city != null) {
            return city.getCity();
        }
        return "";
    }

    /**
     * 根据省份ID查找省份
     */
    public Province findProvinceById(String proId) {
        List<Province> items = DatabaseManager.getInstance().createDatabase(AppContext.application)
                .findAllByWhere(Province.class, "provinceID='" + escapeSql(proId) + "'");
        if (items != null && items.size() > 0) {
            // 应返回一条记录
            return items.get(0);
        }

        return null;
    }

    /**
     * 根据省份名称查找省份信息
     */
    public Province findProvinceByName(String proId) {
        List<Province> items = DatabaseManager.getInstance().createDatabase(AppContext.application)
                .findAllByWhere(Province.class, "province='" + escapeSql(proId) + "'");
        if (items != null && items.size() > 0) {
            // 应返回一条记录
            return items.get(0);
        }

        return null;
    }

    /**
     * 根据省份ID查找省份名称
     */
    public String getProvinceName(String proId) {
        Province province = findProvinceById(proId);
        if (province != null) {
            return province.getProvince();
        }
        return "";
    }

    /**
     * 根据区域ID查找区域信息
     *
     * @param areaId 区域ID
     * @return 区域信息
     */
    public Area findAreaById(String areaId) {
        List<Area> items = DatabaseManager.getInstance().createDatabase(AppContext.application)
                .findAllByWhere(Area.class, "areaID='" + escapeSql(areaId) + "'");
        if (items != null && items.size() > 0) {
            // 应返回一条记录
            return items.get(0);
        }

        return null;
    }

    /**
     * 根据城市查找相应的省份信息
     *
     * @param city 城市
     * @return 返回的省份信息
     */
    public Province findProvinceOfCity(City city) {
        if (city == null) {
            return null;
        }
        // A real city's parent is taken as a province id; if that finds nothing, the parent is
        // treated as a city id, so an area wrapped by findCityById reaches its province two levels
        // up.
        Province province = findProvinceById(city.getFather());
        if (province == null) {
            // E.g. for a city built from an area whose parent is city C, the province lookup by C
            // fails, C is found as a city, and C's parent gives the province.
            City parent = findCityById(city.getFather());
            if (parent != null) {
                province = findProvinceById(parent.getFather());
            }
        }
        return province;
    }
}
