/*
 * Carries the single wel_img value from a JSONObject, empty when the key is absent; getWef_img and
 * setWef_img access that same field.
 */
package com.iss.yimi.model;

import java.io.Serializable;

import org.json.JSONObject;

public class WelcomeInfo implements Serializable {
	
	private String wel_img;

	public WelcomeInfo() {
	}

	public String getWef_img() {
		return wel_img;
	}

	public void setWef_img(String wel_img) {
		this.wel_img = wel_img;
	}
	
	public WelcomeInfo(JSONObject jData) {
		this.wel_img = jData.optString("wel_img");
	}

}
