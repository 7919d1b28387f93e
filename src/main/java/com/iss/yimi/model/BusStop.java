/*
 * Holds one stop on a bus route, filled either by setters or from a JSONObject. Every field starts
 * as an empty string, so getters return null only if a setter stored one.
 */
package com.iss.yimi.model;

import java.io.Serializable;

import org.json.JSONObject;

public class BusStop implements Serializable{

	private String time = "";
	
	private String site_name = "";
	
	private String pick_up_location = "";
	
	private String nearby_cells = "";

	public BusStop() {
	}

	public String getNearbyCells() {
		return nearby_cells;
	}

	public String getPickUpLocation() {
		return pick_up_location;
	}

	public String getSiteName() {
		return site_name;
	}

	public String getTime() {
		return time;
	}

	public void setNearbyCells(String nearby_cells) {
		this.nearby_cells = nearby_cells;
	}

	public void setPickUpLocation(String pick_up_location) {
		this.pick_up_location = pick_up_location;
	}

	public void setSiteName(String site_name) {
		this.site_name = site_name;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	public BusStop(JSONObject jData) {
		try {
			// time, pick_up_location and nearby_cells are copied only when their key is present
			// and otherwise keep their empty default. site_name is read on every call.
			if(jData.has("time")) {
				this.time = jData.optString("time");
			} 
			this.site_name = jData.optString("site_name");
			if(jData.has("pick_up_location")) {
				this.pick_up_location = jData.optString("pick_up_location");
			} 
			if(jData.has("nearby_cells")) {
				this.nearby_cells = jData.optString("nearby_cells");
			} 
		} catch (Exception e) {
			// Any exception, including one from a null jData, is printed and swallowed. The stop
			// keeps whatever fields were assigned before the failure.
			e.printStackTrace();
		}
	}
	
}
