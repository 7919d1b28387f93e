package com.iss.yimi.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A tag of a job (tags[]): its text.
 */
public class JobTagItem implements Serializable {

	private String content;

	public JobTagItem(JSONObject jData) {
		this.content = jData.optString("content");
	}

	public String getContent() {
		return content;
	}
}
