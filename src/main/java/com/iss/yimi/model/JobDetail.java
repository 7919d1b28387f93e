/*
 * Holds one job's details read from a JSON object: salary, location, charge flag, welfare,
 * audition times and count, per-sex repay and charge values, and a list of WelcomeInfo entries.
 * The JSON constructor reads each field once. Always-read keys fall back to empty strings or zero,
 * while optional keys are copied only when present, so their fields otherwise stay null or 0.
 * Setters can overwrite any field afterwards, and getWels hands out the internal list itself.
 */
package com.iss.yimi.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobDetail implements Serializable {

	/**
	 * Leaves every field null or zero, except wels, which starts as an empty list.
	 */
	public JobDetail() {
	}

	private String job_id;
	private String job_name;
	private String salary;
	/**
	 * Read from the "min" and "max" keys and 0 when absent or not numeric. salary is kept
	 * separately as the string the JSON sends and is never derived from these two.
	 */
	private int min;
	private int max;
	private String province;
	/**
	 * 市
	 */
	private String city;
	/**
	 * 区
	 */
	private String district;
	private double lng;
	private double lat;
	/**
	 * Kept as a string. The JSON constructor sets it to "0" when the key is missing.
	 */
	private String is_charge;
	private String welfare;

	/**
	 * Each stays null unless the JSON has the matching key. Neither their order nor their format
	 * is checked.
	 */
	private String audition_time_1;
	private String audition_time_2;
	private String audition_time_3;
	private String audition_time_4;

	private int audition_count;

	/**
	 * Like the audition times, these six are null when their keys are absent, whereas province,
	 * city and district become empty strings.
	 */
	private String male_repay;
	private String female_repay;
	private String male_charge;
	private String female_charge;
	private String male_charge_content;
	private String female_charge_content;
	/**
	 * Starts empty, so an object built by either constructor never returns null from getWels
	 * unless setWels replaces the list.
	 */
	private ArrayList<WelcomeInfo> wels = new ArrayList<WelcomeInfo>();

	/**
	 * Reads the always-present keys with optString and optInt, so a missing value yields "" or 0
	 * instead of a JSONException.
	 */
	public JobDetail(JSONObject jo) {
		job_id = jo.optString("job_id");
		job_name = jo.optString("job_name");
		salary = jo.optString("salary");
		min = jo.optInt("min");
		max = jo.optInt("max");
		province = jo.optString("province");
		city = jo.optString("city");
		// Missing coordinates default to 0.0 rather than NaN.
		lng = jo.optDouble("lng", 0.0);
		lat = jo.optDouble("lat", 0.0);
		is_charge = jo.optString("is_charge", "0");
		welfare = jo.optString("welfare");
		district = jo.optString("district");

		// The has() guards keep these fields null instead of the empty string optString would
		// return for a missing key.
		if (jo.has("audition_time_1")) {
			audition_time_1 = jo.optString("audition_time_1");
		}
		if (jo.has("audition_time_2")) {
			audition_time_2 = jo.optString("audition_time_2");
		}
		if (jo.has("audition_time_3")) {
			audition_time_3 = jo.optString("audition_time_3");
		}
		if (jo.has("audition_time_4")) {
			audition_time_4 = jo.optString("audition_time_4");
		}
		if (jo.has("audition_count")) {
			audition_count = jo.optInt("audition_count", 0);
		}
		if (jo.has("male_repay")) {
			male_repay = jo.optString("male_repay");
		}
		if (jo.has("female_repay")) {
			female_repay = jo.optString("female_repay");
		}
		if (jo.has("male_charge")) {
			male_charge = jo.optString("male_charge");
		}
		if (jo.has("female_charge")) {
			female_charge = jo.optString("female_charge");
		}
		if (jo.has("male_charge_content")) {
			male_charge_content = jo.optString("male_charge_content");
		}
		if (jo.has("female_charge_content")) {
			female_charge_content = jo.optString("female_charge_content");
		}

		// A missing or non-array "wels" leaves the list empty.
		JSONArray wa = jo.optJSONArray("wels");
		if (wa != null) {
			int wl = wa.length();
			for (int i = 0; i < wl; i++) {
				// optJSONObject gives null for an element that is not an object, and that null is
				// still handed to WelcomeInfo. So the list gets exactly one entry per array slot.
				JSONObject wjo = wa.optJSONObject(i);
				wels.add(new WelcomeInfo(wjo));
			}
		}
	}

	public int getAuditionCount() {
		return audition_count;
	}

	public String getAuditionTime1() {
		return audition_time_1;
	}

	public String getAuditionTime2() {
		return audition_time_2;
	}

	public String getAuditionTime3() {
		return audition_time_3;
	}

	public String getAuditionTime4() {
		return audition_time_4;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getFemaleCharge() {
		return female_charge;
	}

	public String getFemaleRepay() {
		return female_repay;
	}

	public String getFemale_charge_content() {
		return female_charge_content;
	}

	public String getIs_charge() {
		return is_charge;
	}

	public String getJob_id() {
		return job_id;
	}

	public String getJob_name() {
		return job_name;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getMaleCharge() {
		return male_charge;
	}

	public String getMaleRepay() {
		return male_repay;
	}

	public String getMale_charge_content() {
		return male_charge_content;
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public String getProvince() {
		return province;
	}

	public String getSalary() {
		return salary;
	}

	public String getWelfare() {
		return welfare;
	}

	/**
	 * Returns the internal list, so changes made by callers show up in this object.
	 */
	public ArrayList<WelcomeInfo> getWels() {
		return wels;
	}

	public void setAuditionCount(int audition_count) {
		this.audition_count = audition_count;
	}

	public void setAuditionTime1(String audition_time_1) {
		this.audition_time_1 = audition_time_1;
	}

	public void setAuditionTime2(String audition_time_2) {
		this.audition_time_2 = audition_time_2;
	}

	public void setAuditionTime3(String audition_time_3) {
		this.audition_time_3 = audition_time_3;
	}

	public void setAuditionTime4(String audition_time_4) {
		this.audition_time_4 = audition_time_4;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setFemaleCharge(String female_charge) {
		this.female_charge = female_charge;
	}

	public void setFemaleRepay(String female_repay) {
		this.female_repay = female_repay;
	}

	public void setFemale_charge_content(String female_charge_content) {
		this.female_charge_content = female_charge_content;
	}

	public void setIs_charge(String is_charge) {
		this.is_charge = is_charge;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setMaleCharge(String male_charge) {
		this.male_charge = male_charge;
	}

	public void setMaleRepay(String male_repay) {
		this.male_repay = male_repay;
	}

	public void setMale_charge_content(String male_charge_content) {
		this.male_charge_content = male_charge_content;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setWelfare(String welfare) {
		this.welfare = welfare;
	}

	public void setWels(ArrayList<WelcomeInfo> wels) {
		this.wels = wels;
	}
}
