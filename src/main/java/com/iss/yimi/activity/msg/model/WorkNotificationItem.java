/*
 * Serializable bean holding one work notification. It carries company, job and application ids,
 * text blocks such as cancellation, pay, notice and tip content, a signup status, timing strings
 * and a GPS position. Values are set and read through plain accessors. lists collects rows of
 * strings appended through addList.
 */
package com.iss.yimi.activity.msg.model;

import com.iss.yimi.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkNotificationItem implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable for as long as it stays unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String company_id; // 公司id
	private String company_name;
	private String cancel;// 取消工作描述
	private String cash_back_content;// 工资说明
	private String show_time;// 会话列表显示时间
	private String create_time; // 通知时间
	/**
	 * Integer status, 0 until it is set.
	 */
	private int dealer_type;// 报名状态
	private String job_id; // 职位id
	private String notice_content; // 注意事项
	private String type; // 类型
	private String apply_id; // 报名id
	/**
	 * Starts empty rather than null, so addList works straight away. getLists returns this same
	 * list, so changes made through it show in this object.
	 */
	private ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();
	private String tip_content;// 提示内容
	private String charge; // 计件类型
	private String user_name; // 用户名称
	private String job_name; // 职位名称
	/**
	 * Coordinates are 0 until a position is set.
	 */
	private double gps_lon = 0;
	private double gps_lat = 0;
	private String gps_city;
	private String gps_destination;

	/**
	 * Appends one row by reference; the row itself is not copied.
	 */
	public void addList(ArrayList<String> sub_list) {
		lists.add(sub_list);
	}

	public String getApply_id() {
		return apply_id;
	}

	public String getCancel() {
		return cancel;
	}

	public String getCash_back_content() {
		return cash_back_content;
	}

	public String getCharge() {
		return charge;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getDealer_type() {
		return dealer_type;
	}

	public String getGps_city() {
		return gps_city;
	}

	public String getGps_destination() {
		return gps_destination;
	}

	public double getGps_lat() {
		return gps_lat;
	}

	public double getGps_lon() {
		return gps_lon;
	}

	public String getJob_id() {
		return job_id;
	}

	public String getJob_name() {
		return job_name;
	}

	public ArrayList<ArrayList<String>> getLists() {
		return lists;
	}

	public String getNotice_content() {
		return notice_content;
	}

	public String getShow_time() {
		return show_time;
	}

	public String getTip_content() {
		return tip_content;
	}

	public String getType() {
		return type;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	public void setCash_back_content(String cash_back_content) {
		this.cash_back_content = cash_back_content;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDealer_type(int dealer_type) {
		this.dealer_type = dealer_type;
	}

	public void setGps_city(String gps_city) {
		this.gps_city = gps_city;
	}

	public void setGps_destination(String gps_destination) {
		this.gps_destination = gps_destination;
	}

	public void setGps_lat(double gps_lat) {
		this.gps_lat = gps_lat;
	}

	public void setGps_lon(double gps_lon) {
		this.gps_lon = gps_lon;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	/**
	 * Replaces the whole list. Passing null makes a later addList throw.
	 */
	public void setLists(ArrayList<ArrayList<String>> lists) {
		this.lists = lists;
	}

	public void setNotice_content(String notice_content) {
		this.notice_content = notice_content;
	}

	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}

	public void setTip_content(String tip_content) {
		this.tip_content = tip_content;
	}

	/**
	 * This is the only setter with a side effect: each new type is logged at debug level.
	 */
	public void setType(String type) {
		this.type = type;
		LogUtil.debug("WorknotificationItem", "type:" + this.type);
	}

	/**
	 * This is the setter for user_name, under this spelling. getUser_name reads the same field.
	 */
	public void setUuser_name(String user_name) {
		this.user_name = user_name;
	}
}
