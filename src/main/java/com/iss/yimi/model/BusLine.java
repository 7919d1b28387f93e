/*
 * Builds a bus route from JSON or by hand. The JSONObject constructor copies the name, start time
 * and start site, then turns each entry of the site array into a BusStop, keeping array order.
 * Absent string keys come back from optString as empty strings.
 */
package com.iss.yimi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusLine implements Serializable {
	
	private String name = "";
	
	private String start_time = "";
	
	private String start_site = "";
	
	private List<BusStop> sites = new ArrayList<BusStop>();

	public BusLine() {
	}

	public String getName() {
		return name;
	}

	public List<BusStop> getSites() {
		return sites;
	}

	public String getStartSite() {
		return start_site;
	}

	public String getStartTime() {
		return start_time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSites(List<BusStop> sites) {
		this.sites = sites;
	}

	public void setStartSite(String start_site) {
		this.start_site = start_site;
	}

	public void setStartTime(String start_time) {
		this.start_time = start_time;
	}
	
	public BusLine(JSONObject jData) {
		this.name = jData.optString("name");
		this.start_time = jData.optString("start_time");
		this.start_site = jData.optString("start_site");
		JSONArray jaSite = jData.optJSONArray("site");
		// Without a site array the stop list stays empty, never null. An entry that is not an
		// object still adds a BusStop, which that constructor leaves with its empty defaults.
		if(jaSite != null) {
			int count = jaSite.length();
			for (int i = 0; i < count; i++) {
				this.sites.add(new BusStop(jaSite.optJSONObject(i)));
			}
		} 
	}
	
}
