/*
 * Serializable holder for one carousel advertisement: image, caption, click target, the company it
 * belongs to, a type code and an optional topic and title, with no logic. No serialVersionUID is
 * declared, so Java derives one from the class shape, and changing the fields changes it.
 */
package com.iss.yimi.activity.service.model;

import java.io.Serializable;

/** 
 * @ClassName: MiCunAdvertiseModel 
 * @Description: 米存广告 轮播实体 
 *
 */
public class MiCunAdvertiseModel implements Serializable{
	private String pic_url;// 广告图片路径
	private String txt_msg;// 广告文字描述
	private String click_url;// 点击图片跳转的url
	private String qiye_id;// 企业服务ID
	private String qiye_nick;// 企业昵称
	/**
	 * Boxed, so it is null when unset and unboxing it then throws NullPointerException.
	 */
	private Integer type;//1 商家;2 	会员;3 	机构;4 	网站；
	private String topic_id;
	/**
	 * Public and also behind getTitle/setTitle, so it can be read or written either way.
	 */
	public String title;  //h5标题
	
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getTxt_msg() {
		return txt_msg;
	}
	public void setTxt_msg(String txt_msg) {
		this.txt_msg = txt_msg;
	}
	public String getClick_url() {
		return click_url;
	}
	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}
	public String getQiye_id() {
		return qiye_id;
	}
	public void setQiye_id(String qiye_id) {
		this.qiye_id = qiye_id;
	}
	public String getQiye_nick() {
		return qiye_nick;
	}
	public void setQiye_nick(String qiye_nick) {
		this.qiye_nick = qiye_nick;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public String getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
