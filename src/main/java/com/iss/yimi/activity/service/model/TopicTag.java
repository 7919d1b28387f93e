/*
 * Serializable record of one tag: image path, id and display name, each a string with a plain
 * getter and setter.
 */
package com.iss.yimi.activity.service.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, unlike TopicItem, so the runtime derives one from the class's
 * shape.
 */
public class TopicTag implements Serializable {

	/**
	 * 图片路径
	 */
	private String img_url;

	/**
	 * 标签ID
	 */
	private String tag_id;

	/**
	 * 标签名称
	 */
	private String tag_name;

	public String getImg_url() {
		return img_url;
	}

	public String getTag_id() {
		return tag_id;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
}
