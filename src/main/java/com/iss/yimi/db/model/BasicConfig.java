/*
 * Plain bean that the afinal ORM fills from one yimi_config row, with a getter and setter for each
 * column.
 */
package com.iss.yimi.db.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A server text of yimi_config, looked up by category.
 */
@Table(name = "yimi_config")
public class BasicConfig {
	private int id;
	private String category;
	/**
	 * Holds the text stored for this category.
	 */
	private String instruction;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}
}
