/*
 * Models a dealer with its ids, name, address and coordinates, filled either through setters or
 * from a JSON object. The JSON constructor also computes a distance from the latitude and
 * longitude held by the LocationManager2 singleton. compareTo uses that distance to sort dealers
 * nearest first, breaking ties by pid.
 */
package com.iss.yimi.model;

import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.util.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Dealer implements Serializable, Comparable {

	/**
	 * Whole-number distance from the LocationManager2 position, or -1 when the computed value was
	 * NaN. Only the JSON constructor and setDistance set it.
	 */
	private int distance;
	/***dealerId**/
	private String pid;
	/**dealerName**/
	private String name;
	/**address**/
	private String address;
	/**create_time**/
	private long create_time;
	/**province**/
	private String province_id;
	/**city**/
	private String city_id;
	/**district**/
	private String district_id;
	
	private double lat;
	private double lng;

	public Dealer() {
	}
	@Override
	public int compareTo(Object another) {
		// Sorts by ascending distance, so a -1 distance comes before any real one. Equal distances
		// fall back to pid in reverse order: pids "a" and "b" at the same distance put "b" first.
		// The unchecked cast throws ClassCastException for a non-Dealer.
		Dealer casm = (Dealer) another;
		return this.getDistance() - casm.getDistance() == 0 ? casm.getPid()
				.compareTo(this.getPid()) : this.getDistance()
				- casm.getDistance();
	}

	public String getAddress() {
		return address;
	}

	public String getCity_id() {
		return city_id;
	}

	public long getCreate_time() {
		return create_time;
	}

	public int getDistance() {
		return distance;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	/**
	 * optString and optLong turn missing keys into empty strings and a create_time of 0. optDouble
	 * turns a missing lat or lng into NaN.
	 */
	public Dealer(JSONObject jdealer) {

		pid = jdealer.optString("pid");
		name = jdealer.optString("dealer_name");
		address = jdealer.optString("address");
		province_id = jdealer.optString("province_id");
		city_id = jdealer.optString("city_id");
		district_id = jdealer.optString("district_id");
		create_time = jdealer.optLong("create_time");

		this.lat = jdealer.optDouble("lat");
		this.lng = jdealer.optDouble("lng");
		
		double dou = FormatUtils.calculateDistance(LocationManager2
				.getInstance().getLatitude(), LocationManager2.getInstance()
				.getLongitude(), lat, lng);
		// A NaN distance is stored as -1. Any other value is truncated toward zero, so 12.9
		// becomes 12.
		this.distance = Double.isNaN(dou) ? -1: (int) dou;
	}
}
