/*
 * Plain bean that the afinal ORM maps to one micun_plaza row, with a getter and setter for each
 * column.
 */
package com.iss.yimi.db.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A cached plaza talk of micun_plaza: content is the talk's JSON.
 */
@Table(name = "micun_plaza")
public class MicunPlaza {
	private int talk_id;
	/**
	 * Stored as a string, so whoever reads it must parse it back into JSON.
	 */
	private String content;
	private String remark;

	public int getTalk_id() {
		return talk_id;
	}

	public void setTalk_id(int talk_id) {
		this.talk_id = talk_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
