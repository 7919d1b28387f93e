/*
 * Serializable description of one member level: its number, its name, the score needed to reach
 * it, and the check-in, lottery and first-upgrade rewards. Reward and lottery values are kept as
 * strings, while level and min_score are integers. Every field starts null and changes only
 * through its setter, with no validation.
 */
package com.iss.yimi.activity.mine.model;

import java.io.Serializable;

/**
 * 会员中心 member_list的MemberLevel元素
 *
 */
public class MemberLevel implements Serializable {

	/**
	 * Explicit version id. Changing it makes previously serialized MemberLevel objects fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 每日签到 奖励
	 */
	private String check_award;

	/**
	 * 会员等级编号
	 */
	private Integer level;

	/**
	 * 幸运转盘 奖励
	 */
	private String lottery_award;

	/**
	 * 幸运转盘 抽取费用
	 */
	private String lottery_money;

	/**
	 * 升级所需积分
	 */
	private Integer min_score;

	/**
	 * 会员等级名称
	 */
	private String name;

	/**
	 * 首次成为该等级奖励详情
	 */
	private String up_award;

	public String getCheck_award() {
		return check_award;
	}

	public Integer getLevel() {
		return level;
	}

	public String getLottery_award() {
		return lottery_award;
	}

	public String getLottery_money() {
		return lottery_money;
	}

	public Integer getMin_score() {
		return min_score;
	}

	public String getName() {
		return name;
	}

	public String getUp_award() {
		return up_award;
	}

	public void setCheck_award(String check_award) {
		this.check_award = check_award;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setLottery_award(String lottery_award) {
		this.lottery_award = lottery_award;
	}

	public void setLottery_money(String lottery_money) {
		this.lottery_money = lottery_money;
	}

	public void setMin_score(Integer min_score) {
		this.min_score = min_score;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUp_award(String up_award) {
		this.up_award = up_award;
	}
}
