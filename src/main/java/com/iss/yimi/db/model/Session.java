/*
 * Holds one row of the afinal-mapped session table: a plain bean whose private fields are the
 * stored values, read and written through getters and setters, with no logic of its own.
 */
package com.iss.yimi.db.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The annotation names the table, session, that afinal's database layer uses for this class.
 */
@Table(name = "session")
public class Session {
	private int id;
	/**
	 * Stored as an int, not a boolean; the bean puts no limit on its value.
	 */
	private int is_public_account;
	private String user_name;
	private String opposite_name;
	private String opposite_note_name;
	private String head;
	private String message;
	/**
	 * Stored as a long; setTimestamp takes a parameter named create_time but writes it here.
	 */
	private long timestamp;
	private int unread_num;
	/**
	 * Starts at 0 unless set; Verify leaves the same field without an initializer, which Java also
	 * makes 0.
	 */
	private int message_state = 0;
	private int msg_type;

	private int is_group;
	private String group_name;

	/**
	 * 存放昵称信息
	 */
	private String nick_name;

	/**
	 * Getters and setters for the three bak fields come before their declarations; Java allows
	 * this, since field order does not affect access from method bodies.
	 */
	public String getBak_one() {
		return bak_one;
	}

	public void setBak_one(String bak_one) {
		this.bak_one = bak_one;
	}

	public String getBak_two() {
		return bak_two;
	}

	public void setBak_two(String bak_two) {
		this.bak_two = bak_two;
	}

	public String getBak_three() {
		return bak_three;
	}

	public void setBak_three(String bak_three) {
		this.bak_three = bak_three;
	}

	private String bak_one;
	private String bak_two;
	private String bak_three;

	public void setIs_group(int is_group) {
		this.is_group = is_group;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getOpposite_name() {
		return opposite_name;
	}

	public void setOpposite_name(String opposite_name) {
		this.opposite_name = opposite_name;
	}

	public String getOpposite_note_name() {
		return opposite_note_name;
	}

	public void setOpposite_note_name(String opposite_note_name) {
		this.opposite_note_name = opposite_note_name;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getIs_public_account() {
		return is_public_account;
	}

	public void setIs_public_account(int is_public_account) {
		this.is_public_account = is_public_account;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long create_time) {
		this.timestamp = create_time;
	}

	/**
	 * The unread count is whatever the caller last set; nothing in this class raises or clears it.
	 */
	public int getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}

	public int getIs_group() {
		return is_group;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public int getMessage_state() {
		return message_state;
	}

	public void setMessage_state(int message_state) {
		this.message_state = message_state;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

}
