/*
 * Describes one job listing built from a JSON object. City and district arrive as ids and are
 * resolved to names through RegionDao, while the "wels", "cash_info" and "tags" arrays become
 * WelcomeInfo, CashInfoItem and JobTagItem lists. The constructor also builds a salary range
 * string from the two ints and a group name from the creation date. type holds TYPE_GROUP or
 * TYPE_CONTENT and starts as TYPE_CONTENT, and only setType changes it.
 */
package com.iss.yimi.model;

import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.RegionDao;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobInfo implements Serializable {

	/**
	 * Values for type. Both constructors leave type at TYPE_CONTENT.
	 */
	public static final int TYPE_GROUP = 0;
	public static final int TYPE_CONTENT = 1;

	private String qiye_id;
	private String qiye_nick;
	private String job_id;
	private String job_name;
	private int min;
	private int max;
	private String salary;
	/**
	 * Stays 0 unless the JSON has "is_charge". optInt also gives 0 for a value that is not
	 * numeric.
	 */
	private int is_charge;

	/**
	 * 市
	 */
	private String city;
	/**
	 * 区
	 */
	private String district;
	/**
	 * 创建时间
	 */
	private String create_time;
	/**
	 * 分组名称
	 */
	private String group_name;

	/**
	 * Each list starts empty, so JSON lacking the matching array still yields an empty list rather
	 * than null.
	 */
	private ArrayList<WelcomeInfo> wels = new ArrayList<WelcomeInfo>();
	private ArrayList<CashInfoItem> cashInfo = new ArrayList<CashInfoItem>();
	private ArrayList<JobTagItem> tags = new ArrayList<JobTagItem>();

	private int type = TYPE_CONTENT;

	public JobInfo() {
	}

	public ArrayList<CashInfoItem> getCashInfo() {
		return cashInfo;
	}

	public String getCity() {
		return city;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDistrict() {
		return district;
	}

	public String getGroup_name() {
		return group_name;
	}

	public int getIs_charge() {
		return is_charge;
	}

	public String getJob_id() {
		return job_id;
	}

	public String getJob_name() {
		return job_name;
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public String getQiye_id() {
		return qiye_id;
	}

	public String getQiye_nick() {
		return qiye_nick;
	}

	public String getSalary() {
		return salary;
	}

	public ArrayList<JobTagItem> getTags() {
		return tags;
	}

	public int getType() {
		return type;
	}

	public ArrayList<WelcomeInfo> getWels() {
		return wels;
	}

	public void setCashInfo(ArrayList<CashInfoItem> cashInfo) {
		this.cashInfo = cashInfo;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public void setIs_charge(int is_charge) {
		this.is_charge = is_charge;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setQiye_id(String qiye_id) {
		this.qiye_id = qiye_id;
	}

	public void setQiye_nick(String qiye_nick) {
		this.qiye_nick = qiye_nick;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setTags(ArrayList<JobTagItem> tags) {
		this.tags = tags;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWels(ArrayList<WelcomeInfo> wels) {
		this.wels = wels;
	}

	public JobInfo(JSONObject jo) {

		qiye_id = jo.optString("qiye_id");
		qiye_nick = jo.optString("nick_name");
		job_id = jo.optString("job_id");
		job_name = jo.optString("job_name");
		min = jo.optInt("salary_min");
		max = jo.optInt("salary_max");
		if (jo.has("is_charge")) {
			is_charge = jo.optInt("is_charge");
		}
		// Built from the parsed ints rather than a server string. salary_min 3000 and salary_max
		// 5000 give "3000~5000", and missing keys give "0~0".
		salary = min + "~" + max;

		// Any exception from the lookup or from getCity, including one caused by a null result, is
		// printed, and city falls back to the empty string. A bad id therefore never stops
		// construction.
		try {
			city = RegionDao.getInstance()
					.findCityById(jo.optString("city_id")).getCity();
		} catch (Exception e) {
			e.printStackTrace();
			city = "";
		}
		// Same fallback for the district name.
		try {
			district = RegionDao.getInstance()
					.findAreaById(jo.optString("district_id")).getArea();
		} catch (Exception e) {
			e.printStackTrace();
			district = "";
		}

		create_time = jo.optString("create_time");
		JSONArray ja = jo.optJSONArray("wels");
		if (ja != null) {
			int jl = ja.length();
			for (int i = 0; i < jl; i++) {
				JSONObject job = ja.optJSONObject(i);
				wels.add(new WelcomeInfo(job));
			}
		}
		JSONArray ja1 = jo.optJSONArray("cash_info");
		if (ja1 != null) {
			int ja1l = ja1.length();
			for (int i = 0; i < ja1l; i++) {
				JSONObject cjo = ja1.optJSONObject(i);
				cashInfo.add(new CashInfoItem(cjo));
			}
		}
		JSONArray ja2 = jo.optJSONArray("tags");
		if (ja2 != null) {
			int ja2l = ja2.length();
			for (int i = 0; i < ja2l; i++) {
				JSONObject cjo = ja2.optJSONObject(i);
				tags.add(new JobTagItem(cjo));
			}
		}

		// Reformats create_time from the yyyy-MM-dd pattern to the yyyy年M月 pattern, so jobs
		// created in the same month get the same group_name. What happens with a string that does
		// not match the pattern depends on FormatUtils.
		group_name = FormatUtils.reformatDate(create_time, "yyyy-MM-dd",
				"yyyy年M月");
	}
}
