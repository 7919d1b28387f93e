/*
 * Serializable record of a topic: picture address, title, id, a talk count and a readtime string,
 * all read and written through plain accessors.
 */
package com.iss.yimi.activity.service.model;

import java.io.Serializable;

public class TopicItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String pic_url;
	private String title;
	private String topic_id;
	/**
	 * A boxed Integer, so an unset count is null rather than 0.
	 */
	private Integer talk_count;
	/**
	 * Kept as a raw string; nothing here parses it as a time.
	 */
	private String readtime;
	public String getPic_url() {
		return pic_url;
	}
	public String getReadtime() {
		return readtime;
	}
	public Integer getTalk_count() {
		return talk_count;
	}
	public String getTitle() {
		return title;
	}
	public String getTopic_id() {
		return topic_id;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public void setReadtime(String readtime) {
		this.readtime = readtime;
	}
	public void setTalk_count(Integer talk_count) {
		this.talk_count = talk_count;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	
	
}
