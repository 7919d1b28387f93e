/*
 * Mutable holder for one String value, null until setValue is called.
 */
package com.pelvano.common.model;

public class StringValueHolder {
	private String value;
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
