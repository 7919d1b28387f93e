/*
 * One row of a money or score history list. It is either a content row built from a JSON entry, or
 * a TYPE_GROUP header row that carries only a group name. The JSON constructor derives show_time
 * (day) and group_name (year and month) from create_time through FormatUtils.reformatDate. The
 * request classes compare group_name to decide where headers go.
 */
package com.iss.yimi.activity.mine.model;

import com.iss.yimi.util.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 更多钱包流水 PointsRecord元素
 *
 */
public class PointsRecord implements Serializable {

	public static final int TYPE_GROUP = 0;

	public static final int TYPE_CONTENT = 1;

	/**
	 * Defaults to 1, which equals TYPE_CONTENT, so rows from either constructor are content rows
	 * unless setType changes them.
	 */
	private int type = 1;

	/**
	 * 流水名称
	 */
	private String name;

	/**
	 * 流水值（大于零为收入，小于零为支出）
	 */
	private String value;

	/**
	 * 入账时间
	 */
	private String create_time;

	public String getCreate_time() {
		return create_time;
	}

	public String getGroup_name() {
		return group_name;
	}

	public String getName() {
		return name;
	}

	public String getShow_time() {
		return show_time;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	private String show_time;

	private String group_name;

	public PointsRecord() {
	}

	public PointsRecord(JSONObject item) {
		name = item.optString("name");
		value = item.optString("value");
		create_time = item.optString("create_time");
		// Both derived fields assume create_time uses the yyyy-MM-dd HH:mm:ss pattern. Rows in the
		// same month share a group_name.
		show_time = FormatUtils.reformatDate(create_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		group_name = FormatUtils.reformatDate(create_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM");

	}
}
