/*
 * Plain bean that the afinal ORM fills from one hat_area row, with a getter and setter for each
 * column.
 */
package com.iss.yimi.db.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A district row of hat_area; father is the cityID it belongs to.
 */
@Table(name = "hat_area")
public class Area {
	/**
	 * Numeric id column. It is separate from the string areaID, which hat_town rows name as their
	 * father.
	 */
	private int id;
	private String areaID;
	private String area;
	private String father;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAreaID() {
		return areaID;
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getFather() {
		return father;
	}

	public void setFather(String father) {
		this.father = father;
	}
}
