package com.iss.yimi.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A cash reward line of a job (cash_info[]): its text.
 */
public class CashInfoItem implements Serializable {

	private String content;

	public CashInfoItem(JSONObject jData) {
		this.content = jData.optString("content");
	}

	public String getContent() {
		return content;
	}
}
