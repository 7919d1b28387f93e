/*
 * Serializable record of one comment on a talk. It holds the commenter's account, name, avatar,
 * level and grade type, the content and display date, the praise count and status, a best-answer
 * flag and reward text. For replies it also holds the replied-to user, account, grade type and
 * comment id. There are only plain getters and setters, with no validation or conversion.
 */
package com.iss.yimi.activity.service.model;

import java.io.Serializable;

public class TalkComment implements Serializable {
	/**
	 * The fixed id keeps serialized comments readable after recompiling, as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 等级类型
	 */
	private String account_grade_type;
	/**
	 * 评论等级
	 */
	private Integer comment_member_level;

	/**
	 * Stored exactly as given. Unlike TalkItem.setContent, setContent here replaces no entities.
	 */
	private String content;

	private String account;

	/**
	 * 被评论人
	 */
	private String comment_user;

	/**
	 * 评论ID
	 */
	private String comment_id;

	/**
	 * 赞总数
	 */
	private Integer praise_count;

	private String comment_head_portrait;

	private String comment_member_name;

	/**
	 * 是否为最佳回复
	 */
	private Integer best_answer;

	/**
	 * Grouped with reply_account, reply_account_grade_type and reply_commentid. The class does not
	 * check that these are set together.
	 */
	private String reply_user;

	private String reply_account;

	/**
	 * A boxed Integer like the other numeric fields, so null means it was never set, and callers
	 * must check before unboxing.
	 */
	private Integer praise_status;

	/**
	 * Kept as a string; nothing in this class parses it as a date.
	 */
	private String comment_show_date;
	/**
	 * 回复等级类型
	 */
	private String reply_account_grade_type;
	/**
	 * 回复评论ID   
	 */
	private String reply_commentid;
	
	/*
	 * 悬赏
	 */
	private String comment_reward;

	public String getAccount() {
		return account;
	}

	public String getAccount_grade_type() {
		return account_grade_type;
	}

	/**
	 * Returns the boxed flag as stored, which is null if it was never set.
	 */
	public Integer getBest_answer() {
		return best_answer;
	}

	public String getComment_head_portrait() {
		return comment_head_portrait;
	}

	public String getComment_id() {
		return comment_id;
	}

	public Integer getComment_member_level() {
		return comment_member_level;
	}

	public String getComment_member_name() {
		return comment_member_name;
	}

	/**
	 * The reward is a string here, not a number, so callers parse it themselves.
	 */
	public String getComment_reward() {
		return comment_reward;
	}

	public String getComment_show_date() {
		return comment_show_date;
	}

	public String getComment_user() {
		return comment_user;
	}

	public String getContent() {
		return content;
	}

	/**
	 * An Integer here, while TalkItem keeps its praise count as a string.
	 */
	public Integer getPraise_count() {
		return praise_count;
	}

	public Integer getPraise_status() {
		return praise_status;
	}

	public String getReply_account() {
		return reply_account;
	}

	public String getReply_account_grade_type() {
		return reply_account_grade_type;
	}

	public String getReply_commentid() {
		return reply_commentid;
	}

	public String getReply_user() {
		return reply_user;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccount_grade_type(String account_grade_type) {
		this.account_grade_type = account_grade_type;
	}

	public void setBest_answer(Integer best_answer) {
		this.best_answer = best_answer;
	}

	public void setComment_head_portrait(String comment_head_portrait) {
		this.comment_head_portrait = comment_head_portrait;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public void setComment_member_level(Integer comment_member_level) {
		this.comment_member_level = comment_member_level;
	}

	public void setComment_member_name(String comment_member_name) {
		this.comment_member_name = comment_member_name;
	}

	public void setComment_reward(String comment_reward) {
		this.comment_reward = comment_reward;
	}

	public void setComment_show_date(String comment_show_date) {
		this.comment_show_date = comment_show_date;
	}

	public void setComment_user(String comment_user) {
		this.comment_user = comment_user;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPraise_count(Integer praise_count) {
		this.praise_count = praise_count;
	}

	public void setPraise_status(Integer praise_status) {
		this.praise_status = praise_status;
	}

	public void setReply_account(String reply_account) {
		this.reply_account = reply_account;
	}

	public void setReply_account_grade_type(String reply_account_grade_type) {
		this.reply_account_grade_type = reply_account_grade_type;
	}

	public void setReply_commentid(String reply_commentid) {
		this.reply_commentid = reply_commentid;
	}

	public void setReply_user(String reply_user) {
		this.reply_user = reply_user;
	}

	
}
