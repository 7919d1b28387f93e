/*
 * Plain bean that the afinal ORM fills from one hat_town row, the lowest level of the province,
 * city, area and town chain.
 */
package com.iss.yimi.db.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A town row of hat_town; father is the areaID it belongs to.
 */
@Table(name = "hat_town")
public class Town {
	private int id;
	private String townID;
	private String town;
	/**
	 * Holds an areaID string, not the numeric id of the hat_area row.
	 */
	private String father;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTownID() {
		return townID;
	}

	public void setTownID(String townID) {
		this.townID = townID;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getFather() {
		return father;
	}

	public void setFather(String father) {
		this.father = father;
	}
}
