/*
 * Serializable bean for one member level, filled field by field through its setters.
 * MemberCenterOperate gets its instances from MemberUtils.JsonToMember and collects them in its
 * member list.
 */
package com.iss.yimi.activity.mine.model;

import java.io.Serializable;

public class MemberModel implements Serializable {
	/**
	 * The serialization version is fixed at 1, so instances serialized earlier stay readable as
	 * long as this value is left unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Level and min_score are boxed Integer, so they stay null until they are set. The award and
	 * lottery fields are kept as String, and nothing in this class parses them as numbers.
	 */
	private Integer level;
	private String name;
	private Integer min_score;
	private String check_award;
	private String up_award;
	private String lottery_money;
	private String lottery_award;

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getMin_score() {
		return min_score;
	}

	public void setMin_score(Integer min_score) {
		this.min_score = min_score;
	}

	public String getCheck_award() {
		return check_award;
	}

	public void setCheck_award(String check_award) {
		this.check_award = check_award;
	}

	public String getUp_award() {
		return up_award;
	}

	public void setUp_award(String up_award) {
		this.up_award = up_award;
	}

	public String getLottery_money() {
		return lottery_money;
	}

	public void setLottery_money(String lottery_money) {
		this.lottery_money = lottery_money;
	}
	
	public String getLottery_award() {
		return lottery_award;
	}

	public void setLottery_award(String lottery_award) {
		this.lottery_award = lottery_award;
	}

}
