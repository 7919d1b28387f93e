/*
 * Serializable named group of missions. The list starts empty, and setMissionList stores the given
 * list reference rather than copying it.
 */
package com.iss.yimi.activity.mine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务分组，可以有多个分组
 *
 */
public class MissionGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private List<Mission> missionList = new ArrayList<Mission>();

	public List<Mission> getMissionList() {
		return missionList;
	}

	public String getName() {
		return name;
	}

	public void setMissionList(List<Mission> missionList) {
		this.missionList = missionList;
	}

	public void setName(String name) {
		this.name = name;
	}
}
