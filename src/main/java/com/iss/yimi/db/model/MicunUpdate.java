/*
 * Plain bean that the afinal ORM maps to one micun_update row, with a getter and setter for each
 * column.
 */
package com.iss.yimi.db.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * An unread talk update of micun_update.
 */
@Table(name = "micun_update")
public class MicunUpdate {
	private int id;
	private String content;
	/**
	 * The field is named user_name, but its accessors are getUserName and setUserName. Renaming
	 * the field would change the column it maps to.
	 */
	private String user_name;
	private String remark;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return user_name;
	}

	public void setUserName(String user_name) {
		this.user_name = user_name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
