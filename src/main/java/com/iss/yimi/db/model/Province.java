/*
 * Plain bean that the afinal ORM fills from one hat_province row. Being Serializable, a chosen
 * province can travel in a Bundle as one object.
 */
package com.iss.yimi.db.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A province row of hat_province.
 */
@Table(name = "hat_province")
public class Province implements Serializable {
	private int id;
	/**
	 * Holds the string code that hat_city rows give as their father. A province has no father of
	 * its own.
	 */
	private String provinceID;
	private String province;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
