/*
 * Serializable record of one user who praised a talk: account, avatar address, display name and
 * the praise's id, each with a plain getter and setter.
 */
package com.iss.yimi.activity.service.model;

import java.io.Serializable;

public class PraiseUser implements Serializable {
	/**
	 * The fixed id keeps serialized instances readable after recompiling, as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String head_portrait;
	/**
	 * 用户名
	 */
	private String user_name;

	private String account;

	private String praise_id;

	public String getAccount() {
		return account;
	}

	public String getHead_portrait() {
		return head_portrait;
	}

	public String getPraise_id() {
		return praise_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setHead_portrait(String head_portrait) {
		this.head_portrait = head_portrait;
	}

	public void setPraise_id(String praise_id) {
		this.praise_id = praise_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
