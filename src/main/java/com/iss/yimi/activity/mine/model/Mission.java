/*
 * Serializable model of one task: action code, completed and total counts, name, reward text and
 * time-limit string. completed starts at 0, while every other field starts null until set.
 */
package com.iss.yimi.activity.mine.model;

import java.io.Serializable;

/**
 * 任务中心 贴分组显示
 *
 */
public class Mission implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * （0:无任务、1:做任务、3:注册、4:修改密码、5:修改头像、6：签到）
	 */
	private Integer action;

	/**
	 * 完成数量
	 */
	private Integer completed = 0;

	/**
	 * 任务名称
	 */
	private String name;

	/**
	 * 任务完成 奖励
	 */
	private String reward;

	/**
	 * 任务时间限制，长整型格式(s:秒为单位，i:分钟为单位)
	 */
	private String time;

	/**
	 * 总数量
	 */
	private Integer total;

	public Integer getAction() {
		return action;
	}

	public Integer getCompleted() {
		return completed;
	}

	public String getName() {
		return name;
	}

	public String getReward() {
		return reward;
	}

	/**
	 * Returned as the raw string with its unit prefix included; nothing here parses it into a
	 * duration.
	 */
	public String getTime() {
		return time;
	}

	public Integer getTotal() {
		return total;
	}

	public void setAction(Integer action) {
		this.action = action;
	}

	/**
	 * Accepts null, which replaces the default of 0.
	 */
	public void setCompleted(Integer completed) {
		this.completed = completed;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
