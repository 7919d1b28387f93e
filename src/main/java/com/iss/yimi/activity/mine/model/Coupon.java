/*
 * Serializable holder for one exchange-list entry: amount, name, pid, exchange status and used
 * count. It exposes plain getters and setters that do no checking.
 */
package com.iss.yimi.activity.mine.model;

import java.io.Serializable;

/**
 * 红包兑换列表 Coupon元素
 *
 */
public class Coupon implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a boxed type starting at null, so a field that is never set reads back as
	 * null, not 0.
	 */
	private Integer money;

	private String name;

	private Long pid;

	/**
	 * 兑换状态 0：兑换 1:去使用 2: 已使用
	 */
	private Integer status;

	/**
	 * 已使用数量
	 */
	private Integer used_count;

	public Integer getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public Long getPid() {
		return pid;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getUsed_count() {
		return used_count;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setUsed_count(Integer used_count) {
		this.used_count = used_count;
	}
}
