/*
 * Builds hard-coded JSON shaped like an API reply for station pick-up shuttle routes and turns it
 * into BusLine objects. getShuttleRouteList gets the wrapper object from JSONObjectgetJSONObject,
 * which calls getJSONObjectItem once per route. Each JSONException is caught and printed, so
 * callers get whatever was built up to that point instead of an error.
 */
package com.iss.yimi.activity.service.utils;

import com.iss.yimi.model.BusLine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试代接站班车路线数据的生产工厂类
 */
public class TestFactoryCarLines {

	/**
	 * 模拟api返回的代接站班车路线数据
	 * 
	 * @return 班车路线列表
	 */
	public static List<BusLine> getShuttleRouteList() {
		List<BusLine> shuttleRouteList = new ArrayList<BusLine>();
		try {
			// The "list" key must match the key that JSONObjectgetJSONObject stores its array
			// under.
			JSONArray jsonArrayList = JSONObjectgetJSONObject().getJSONArray("list");
			for (int i = 0; i < jsonArrayList.length(); i++) {
				// Each element is cast to JSONObject and handed to the BusLine constructor, which
				// reads the route fields.
				shuttleRouteList.add(new BusLine(
						(JSONObject)jsonArrayList.get(i)));
			}
		} catch (JSONException e) {
			// If an exception occurs partway through the loop, the routes already added are still
			// returned.
			e.printStackTrace();
		}
		return shuttleRouteList;
	}

	public static JSONObject JSONObjectgetJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// There are four routes whose name, start time and start site differ. All of them get
			// the same stop list from getJSONObjectItem.
			JSONArray shuArray = new JSONArray();
			shuArray.put(getJSONObjectItem("硕放香楠佳苑二区线（周末夜间）",
					"06:45", "山北（公交驾训队公交驾训队公交驾训队公交驾训队）"));

			shuArray.put(getJSONObjectItem("泰伯花苑三期线（周末夜间）", "07:45", "飞鸿宾馆"));
			
			shuArray.put(getJSONObjectItem("梅村方向（夜间）", "08:45", "山北（公交驾训队）"));
			
			shuArray.put(getJSONObjectItem("春潮方向", "09:45", "飞鸿宾馆"));
			jsonObject.put("list", shuArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 生产JSONIbject模拟数据
	 * 
	 * @return
	 */
	public static JSONObject getJSONObjectItem(String name,String time,String addres) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", name);
			jsonObject.put("start_time", time);
			jsonObject.put("start_site", addres);
			
			// Six stops are listed, timed 06:45 to 11:45, and these times are fixed whatever
			// start_time the route has. Some stops leave out pick_up_location or nearby_cells, so
			// a parser has to cope with missing keys.
			JSONArray sitearray = new JSONArray();
			JSONObject siteobj1 = new JSONObject();
			siteobj1.put("time", "06:45");
			siteobj1.put("site_name", "风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1");
			siteobj1.put("pick_up_location", "风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1");
			siteobj1.put("nearby_cells", "康明小区，花园1区北门，山北花园，红旗小区，南湖家园");
			sitearray.put(siteobj1);
			
			JSONObject siteobj2 = new JSONObject();
			siteobj2.put("time", "07:45");
			siteobj2.put("site_name", "盛岸路（高架）");
			siteobj2.put("nearby_cells", "康明小区，花园1区北门，山北花园，红旗小区，南湖家园2");
			sitearray.put(siteobj2);
			
			JSONObject siteobj3 = new JSONObject();
			siteobj3.put("time", "08:45");
			siteobj3.put("site_name", "盛岸路停车场");
			siteobj3.put("pick_up_location", "风雷加油站旁3");
			sitearray.put(siteobj3);
			
			JSONObject siteobj4 = new JSONObject();
			siteobj4.put("time", "09:45");
			siteobj4.put("site_name", "山北（公交驾训队）");
			siteobj4.put("pick_up_location", "风雷加油站旁1");
			siteobj4.put("nearby_cells", "康明小区，花园1区北门，山北花园，红旗小区，南湖家园");
			sitearray.put(siteobj4);
			
			JSONObject siteobj5 = new JSONObject();
			siteobj5.put("time", "10:45");
			siteobj5.put("site_name", "盛岸路（高架）");
			siteobj5.put("nearby_cells", "康明小区，花园1区北门，山北花园，红旗小区，南湖家园2");
			sitearray.put(siteobj5);
			
			JSONObject siteobj6 = new JSONObject();
			siteobj6.put("time", "11:45");
			siteobj6.put("site_name", "盛岸路停车场");
			siteobj6.put("pick_up_location", "风雷加油站旁3");
			sitearray.put(siteobj6);
			
			jsonObject.put("site",sitearray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
