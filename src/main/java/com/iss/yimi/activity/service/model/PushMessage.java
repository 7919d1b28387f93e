/*
 * Serializable data for a push message: picture and click addresses, title, topic id, text, the
 * qiye_id and qiye_nick pair, and a type. Each field has a getter and a setter.
 */
package com.iss.yimi.activity.service.model;

import java.io.Serializable;

public class PushMessage implements Serializable {
	private String pic_url;
	private String click_url;
	/**
	 * title is public, so it can be read or written directly as well as through getTitle and
	 * setTitle.
	 */
	public String title;
	private String topic_id;
	private String qiye_nick;
	private String txt_msg;
	private String qiye_id;
	/**
	 * A boxed Integer, so it stays null until set, and unboxing it without a check throws.
	 */
	private Integer type;

	public String getClick_url() {
		return click_url;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getQiye_id() {
		return qiye_id;
	}

	public String getQiye_nick() {
		return qiye_nick;
	}

	public String getTitle() {
		return title;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public String getTxt_msg() {
		return txt_msg;
	}


	public Integer getType() {
		return type;
	}

	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setQiye_id(String qiye_id) {
		this.qiye_id = qiye_id;
	}

	public void setQiye_nick(String qiye_nick) {
		this.qiye_nick = qiye_nick;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public void setTxt_msg(String txt_msg) {
		this.txt_msg = txt_msg;
	}


	public void setType(Integer type) {
		this.type = type;
	}
}
