/*
 * Builds fixed sample shuttle route data as org.json objects and turns it into BusLine items.
 * buildScheduleList puts four routes, each made by buildRouteJson, under "list". getScheduleItems
 * reads that array back and passes each element to the BusLine constructor. Each method catches
 * and prints JSONException, so callers get whatever was built before a failure.
 */
package com.iss.yimi.activity.service.utils;

import java.util.ArrayList;
import java.util.List;

import com.iss.yimi.model.BusLine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShuttleScheduleUtils {
	
	/**
	 * 构造测试用的班车线路列表
	 */
	public static JSONObject buildScheduleList(){
		JSONObject re = new JSONObject();
		try {
			JSONArray list=new JSONArray();
			list.put(buildRouteJson("硕放香楠佳苑二区线（周末夜间）", "06:45", "山北（公交驾训队公交驾训队公交驾训队公交驾训队）"));
			list.put(buildRouteJson("泰伯花苑三期线（周末夜间）", "07:45", "飞鸿宾馆"));
			list.put(buildRouteJson("梅村方向（夜间）", "08:45", "山北（公交驾训队）"));
			list.put(buildRouteJson("春潮方向", "09:45", "飞鸿宾馆"));
			re.put("list", list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return re;
	}
	
	public static List<BusLine> getScheduleItems(){
		List<BusLine> items = new ArrayList<BusLine>();
		try {
			JSONObject scheduleJson = buildScheduleList();
			// If "list" is absent, getJSONArray throws; the catch prints the error and an empty
			// list is returned.
			JSONArray array = scheduleJson.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				items.add(new BusLine((JSONObject)array.get(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
	/**
	 * 构造一条线路及其途经站点
	 * @param name 路线名称
	 * @param sTime 出发时间
	 * @param sSite 出发点
	 */
	public static JSONObject buildRouteJson(String name, String sTime,String sSite){
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", name);
			obj.put("start_time", sTime);
			obj.put("start_site", sSite);
			
			// The six stops are the same for every route and do not depend on the arguments.
			JSONArray sites = new JSONArray();
			
			JSONObject site = new JSONObject();
			site.put("time", "06:45");
			site.put("site_name", "风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1");
			site.put("pick_up_location", "风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1风雷加油站旁1");
			site.put("nearby_cells", "康明小区，花园1区北门，山北花园，红旗小区，南湖家园");
			sites.put(site);
			
			// Stops two and five have no pick_up_location, and stops three and six have no
			// nearby_cells, so readers of these objects meet either key missing.
			site = new JSONObject();
			site.put("time", "07:45");
			site.put("site_name", "盛岸路（高架）");
			site.put("nearby_cells", "康明小区，花园1区北门，山北花园，红旗小区，南湖家园2");
			sites.put(site);
			
			site = new JSONObject();
			site.put("time", "08:45");
			site.put("site_name", "盛岸路停车场");
			site.put("pick_up_location", "风雷加油站旁3");
			sites.put(site);
			
			site = new JSONObject();
			site.put("time", "09:45");
			site.put("site_name", "山北（公交驾训队）");
			site.put("pick_up_location", "风雷加油站旁1");
			site.put("nearby_cells", "康明小区，花园1区北门，山北花园，红旗小区，南湖家园");
			sites.put(site);
			
			site = new JSONObject();
			site.put("time", "10:45");
			site.put("site_name", "盛岸路（高架）");
			site.put("nearby_cells", "康明小区，花园1区北门，山北花园，红旗小区，南湖家园2");
			sites.put(site);
			
			site = new JSONObject();
			site.put("time", "11:45");
			site.put("site_name", "盛岸路停车场");
			site.put("pick_up_location", "风雷加油站旁3");
			sites.put(site);
			
			obj.put("site", sites);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
