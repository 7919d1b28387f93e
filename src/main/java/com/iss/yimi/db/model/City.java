/*
 * Plain bean that the afinal ORM fills from one hat_city row. Being Serializable, a chosen city
 * can travel in a Bundle or Intent as one object.
 */
package com.iss.yimi.db.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A city row of hat_city; father is the provinceID it belongs to.
 */
@Table(name = "hat_city")
public class City implements Serializable {
	private int id;
	/**
	 * Holds the string code that hat_area rows give as their father, not the numeric id.
	 */
	private String cityID;
	private String city;
	private String father;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getFather() {
		return father;
	}

	public void setFather(String father) {
		this.father = father;
	}
}
