/*
 * Serializable holder for one comment, with getters and setters and no logic. Besides the
 * commenter's account, name, grade, avatar and member data, it can carry the reply_* fields that
 * point at the comment and user it answers, plus praise and best-answer state.
 */
package com.iss.yimi.activity.service.model;

import java.io.Serializable;

public class Comment implements Serializable {
	/**
	 * Fixed so the serialized form stays readable by other builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String comment_id; //评论id
	/**
	 * Account of the comment's author; comment_user and account_grade_type describe the same
	 * author.
	 */
	private String account;
	private String comment_user;
	private String account_grade_type;
	private String content;
	/**
	 * The reply_* fields name the account, user, comment id and grade this comment answers; they
	 * stay null when it is not a reply.
	 */
	private String reply_account;
	private String reply_user;
	private String reply_commentid;
	private String reply_account_grade_type;
	/**
	 * Boxed Integer: it is null until set, and unboxing it into an int then throws
	 * NullPointerException, as it does for the other Integer fields.
	 */
	private Integer best_answer;
	
	/**
	 * Count and the current user's praise state are kept separately, so changing one does not
	 * update the other.
	 */
	private Integer praise_count;
	private Integer praise_status;
	
	/**
	 * Kept as a display string; no date parsing is done here.
	 */
	private String comment_show_date;
	
	/**
	 * Avatar, member level and member name of the commenter, used for display.
	 */
	private String comment_head_portrait;
	private Integer comment_member_level;	
	private String comment_member_name;
	
	/**
	 * Kept as a String, like the comment_reward that CommentSetBestOperate reads from its
	 * response.
	 */
	private String comment_reward;
	public String getComment_id() {
		return comment_id;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getComment_user() {
		return comment_user;
	}
	public void setComment_user(String comment_user) {
		this.comment_user = comment_user;
	}
	public String getAccount_grade_type() {
		return account_grade_type;
	}
	public void setAccount_grade_type(String account_grade_type) {
		this.account_grade_type = account_grade_type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReply_account() {
		return reply_account;
	}
	public void setReply_account(String reply_account) {
		this.reply_account = reply_account;
	}
	public String getReply_user() {
		return reply_user;
	}
	public void setReply_user(String reply_user) {
		this.reply_user = reply_user;
	}
	public String getReply_commentid() {
		return reply_commentid;
	}
	public void setReply_commentid(String reply_commentid) {
		this.reply_commentid = reply_commentid;
	}
	public String getReply_account_grade_type() {
		return reply_account_grade_type;
	}
	public void setReply_account_grade_type(String reply_account_grade_type) {
		this.reply_account_grade_type = reply_account_grade_type;
	}
	public Integer getBest_answer() {
		return best_answer;
	}
	public void setBest_answer(Integer best_answer) {
		this.best_answer = best_answer;
	}
	public Integer getPraise_count() {
		return praise_count;
	}
	public void setPraise_count(Integer praise_count) {
		this.praise_count = praise_count;
	}
	public Integer getPraise_status() {
		return praise_status;
	}
	public void setPraise_status(Integer praise_status) {
		this.praise_status = praise_status;
	}
	public String getComment_show_date() {
		return comment_show_date;
	}
	public void setComment_show_date(String comment_show_date) {
		this.comment_show_date = comment_show_date;
	}
	public String getComment_head_portrait() {
		return comment_head_portrait;
	}
	public void setComment_head_portrait(String comment_head_portrait) {
		this.comment_head_portrait = comment_head_portrait;
	}
	public Integer getComment_member_level() {
		return comment_member_level;
	}
	public void setComment_member_level(Integer comment_member_level) {
		this.comment_member_level = comment_member_level;
	}
	public String getComment_member_name() {
		return comment_member_name;
	}
	public void setComment_member_name(String comment_member_name) {
		this.comment_member_name = comment_member_name;
	}
	public String getComment_reward() {
		return comment_reward;
	}
	public void setComment_reward(String comment_reward) {
		this.comment_reward = comment_reward;
	}

}
