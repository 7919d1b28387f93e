/*
 * Serializable record of one talk entry whose identity is its talk_id. equals and hashCode compare
 * only that field and toString returns it, so two items with the same id count as one in sets and
 * maps.
 */
package com.iss.yimi.activity.service.model;

import java.io.Serializable;

public class TalkItem2 implements Serializable{
	private static final long serialVersionUID = 1L;
	private String head_portrait;
	private String show_date;
	private String content;
	private String talk_id;
	private String username;
	private int type;//内容类型
	
    
	public String getHead_portrait() {
		return head_portrait;
	}
	public void setHead_portrait(String head_portrait) {
		this.head_portrait = head_portrait;
	}
	public String getShow_date() {
		return show_date;
	}
	public void setShow_date(String show_date) {
		this.show_date = show_date;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		// "&lsb;" and "&gsb;" become "[" and "]" on the way in. A null content throws
		// NullPointerException, since replace is called on it.
		this.content = content.replace("&lt;", "&lt;").replace("&gt;", "&gt;").replace("&lsb;", "[").replace("&gsb;", "]");
	}
	public String getTalk_id() {
		return talk_id;
	}
	public void setTalk_id(String talk_id) {
		this.talk_id = talk_id;
	}
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public boolean equals(Object o) {
		// o that is null or not a TalkItem2 gives false; this talk_id must be non-null, or the
		// equals call throws.
		if (!(o instanceof TalkItem2)) {
			return false;
		}
		TalkItem2 other = (TalkItem2)o;
		return talk_id.equals(other.talk_id);
	}
	
	/**
	 * Hashes only talk_id, the field equals compares, so equal items share a hash; a null id gives
	 * 0.
	 */
	@Override
	public int hashCode() {
		return talk_id == null ? 0 : talk_id.hashCode();
	}
	
	@Override
	public String toString() {
		return talk_id;
	}
	
}
