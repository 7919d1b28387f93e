/*
 * Plain Serializable bean: each setter stores its argument as given and each getter returns it,
 * with no checks or conversion.
 */
package com.iss.yimi.activity.service.model;

import java.io.Serializable;

/*
 * <pre>
 * 用户信息封装类
 * </pre>
 */
public class UserInfo2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String account;// 账号
	private String nick_name;// 昵称
	private String avatar;// 头像
	/**
	 * money and member_level are boxed Integer, so they read as null until set, not 0 as an int
	 * field would.
	 */
	private Integer money;// 余额
	private Integer member_level;// 等级
	private String member_name;// 等级名称

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public Integer getMoney() {
		return money;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}

	public Integer getMember_level() {
		return member_level;
	}

	public void setMember_level(Integer member_level) {
		this.member_level = member_level;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

}
