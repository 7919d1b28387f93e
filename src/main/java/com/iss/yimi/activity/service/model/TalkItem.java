/*
 * Serializable model of one talk post. It holds author and level data, content, counts kept as
 * strings, praise, photo, video and reward lists, topic, audit and advert fields, and the talk's
 * own comments. Identity is the talk_id: equals, hashCode and toString all use it, so lists and
 * sets match talks by id alone. setContent is the only setter that changes its input; all others
 * store values as given.
 */
package com.iss.yimi.activity.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TalkItem implements Serializable {

	/**
	 * Fixed at 1 and also exposed through getSerialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 评论
	 */
	private List<TalkComment> comment_list = new ArrayList<TalkComment>();
	/**
	 * 悬赏总数
	 */
	private String detail_reward;
	/**
	 * 等级类型
	 */
	private String grade_type;
	/**
	 * 用户头像
	 */
	private String head_portrait;
	/**
	 * 是否热门
	 */
	private Integer hot;
	/**
	 * 广告跳往地址
	 */
	private String click_url;

	/**
	 * 用户等级
	 */
	private Integer member_level;
	/**
	 * 用户名称
	 */
	private String member_name;
	/**
	 * 用户ID
	 */
	private String account;
	/**
	 * 赞总数
	 */
	private String praise_count;
	/**
	 * 是否赞
	 */
	private String praise_status;
	/**
	 * Kept as a decimal string. HotTalkShareResultListener parses it, adds one and writes it back,
	 * so it must hold digits.
	 */
	private String share_count;
	/**
	 * 帖子ID
	 */
	private String talk_id;
	/**
	 * 广告显示图片
	 */
	private String pic_url;
	/**
	 * 话题
	 */
	private String topic_id;
	/**
	 * 话题
	 */
	private String topic_title;
	/**
	 * Only setContent writes this field, so stored content has already been through its
	 * replacements.
	 */
	private String content;
	/**
	 * 评论总数
	 */
	private String comment_count;
	/**
	 * 红包总数
	 */
	private String reward;
	/**
	 * 红包列表
	 */
	private List<String> reward_img;
	/**
	 * 标题
	 */
	private String title;
	private String location;

	/**
	 * Starts null, so getPraise returns null until setPraise is called.
	 */
	private PraiseUser praise = null;
	
	/**
	 * 审核状态
	 */
	private Integer audit_status;
	/**
	 * 未通过原因
	 */
	private String audit_reason;
	private String show_date;
	/**
	 * 视频列表
	 */
	private List<String> video_list;
	
	/**
	 * A boxed Integer like the other numeric flags here, so null means it was never set.
	 */
	private Integer video_flag;
	
	private Integer top;
	
	private String talk_type;

	/**
	 * 赞列表
	 */
	private List<PraiseUser> praise_list;
	/**
	 * Unlike comment_list, this list and the other lists start null, so their getters can return
	 * null.
	 */
	private List<Photo> photo_list;

	private Integer type;

	private String read_time;
	/**
	 * 敏感词过滤
	 */
	private Integer sensitive_flag;
	
	/**
	 * 广告条类型
	 */
	private Integer advert_type;
	
	/**
	 * 帖子发布人的账号
	 */
	private String author;
	/**
	 * 帖子发布人的名称
	 */
	private String username;
	/**
	 * 发布的系统时间
	 */
	private String release_date;
	/**
	 * 发布的具体时间
	 */
	private String release_show_date;
	
	/**
	 * Starts false. Two accessor pairs, gethasComment/sethasComment and
	 * isHasComment/setHasComment, read and write this same field.
	 */
	private boolean hasComment = false;

	/**
	 * 是否拥有评论
	 */
	public boolean gethasComment() {
		return hasComment;
	}

	/**
	 * 是否拥有评论
	 */
	public void sethasComment(boolean hasComment) {
		this.hasComment = hasComment;
	}

	/**
	 * Equality is by talk_id only. o that is null or not a TalkItem gives false; this talk_id must
	 * be non-null, or the call throws.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TalkItem)) {
			return false;
		}
		TalkItem temp = (TalkItem) o;
		// Two items with the same talk_id are equal even if every other field differs, such as a
		// stale copy and a refreshed copy of post 42.
		return this.talk_id.equals(temp.talk_id);
	}

	@Override
	public int hashCode() {
		// Unlike equals, this handles a null id, and it agrees with equals: equal ids give equal
		// hashes, and an item without an id hashes to 0.
		return talk_id == null ? 0 : talk_id.hashCode();
	}

	public String getAccount() {
		return account;
	}

	public Integer getAdvert_type() {
		return advert_type;
	}

	public String getAudit_reason() {
		return audit_reason;
	}

	public Integer getAudit_status() {
		return audit_status;
	}

	public String getAuthor() {
		return author;
	}

	public String getClick_url() {
		return click_url;
	}

	/**
	 * Returned as stored; nothing keeps it in step with the size of comment_list.
	 */
	public String getComment_count() {
		return comment_count;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes show up in this item.
	 */
	public List<TalkComment> getComment_list() {
		return comment_list;
	}

	public String getContent() {
		return content;
	}

	public String getDetail_reward() {
		return detail_reward;
	}

	public String getGrade_type() {
		return grade_type;
	}

	public String getHead_portrait() {
		return head_portrait;
	}

	/**
	 * A boxed Integer that is null if never set, so unboxing it without a check throws.
	 */
	public Integer getHot() {
		return hot;
	}

	public String getLocation() {
		return location;
	}

	public Integer getMember_level() {
		return member_level;
	}

	public String getMember_name() {
		return member_name;
	}

	public List<Photo> getPhoto_list() {
		return photo_list;
	}

	public String getPic_url() {
		return pic_url;
	}

	/**
	 * 获取帖子信息中赞的信息
	 */
	public PraiseUser getPraise() {
		return praise;
	}

	/**
	 * A string here, while TalkComment keeps its praise count as an Integer, so callers parse it.
	 */
	public String getPraise_count() {
		return praise_count;
	}

	public List<PraiseUser> getPraise_list() {
		return praise_list;
	}

	/**
	 * Also a string, unlike TalkComment's Integer praise_status.
	 */
	public String getPraise_status() {
		return praise_status;
	}

	public String getRead_time() {
		return read_time;
	}

	public String getRelease_date() {
		return release_date;
	}

	public String getRelease_show_date() {
		return release_show_date;
	}

	public String getReward() {
		return reward;
	}

	public List<String> getReward_img() {
		return reward_img;
	}

	public Integer getSensitive_flag() {
		return sensitive_flag;
	}

	public String getShare_count() {
		return share_count;
	}

	public String getShow_date() {
		return show_date;
	}

	public String getTalk_id() {
		return talk_id;
	}

	public String getTalk_type() {
		return talk_type;
	}

	public String getTitle() {
		return title;
	}

	public Integer getTop() {
		return top;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public String getTopic_title() {
		return topic_title;
	}

	public Integer getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public Integer getVideo_flag() {
		return video_flag;
	}

	public List<String> getVideo_list() {
		return video_list;
	}

	/**
	 * Reads the same field as gethasComment.
	 */
	public boolean isHasComment() {
		return hasComment;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAdvert_type(Integer advert_type) {
		this.advert_type = advert_type;
	}

	public void setAudit_reason(String audit_reason) {
		this.audit_reason = audit_reason;
	}

	public void setAudit_status(Integer audit_status) {
		this.audit_status = audit_status;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setComment_list(List<TalkComment> comment_list) {

		// Replaces the initial empty list; passing null makes getComment_list return null.
		this.comment_list = comment_list;
	}

	public void setContent(String text) {
		// Turns &lsb; into [ and &gsb; into ], so "&lsb;hot&gsb; news" is stored as "[hot] news".
		// text must be non-null, because replace is called on it directly.
		this.content = text.replace("&lt;", "&lt;").replace("&gt;", "&gt;").replace("&lsb;", "[").replace("&gsb;", "]");
	}

	public void setDetail_reward(String detail_reward) {
		this.detail_reward = detail_reward;
	}

	public void setGrade_type(String grade_type) {
		this.grade_type = grade_type;
	}

	/**
	 * Writes the same field as sethasComment.
	 */
	public void setHasComment(boolean hasComment) {
		this.hasComment = hasComment;
	}

	public void setHead_portrait(String head_portrait) {
		this.head_portrait = head_portrait;
	}

	public void setHot(Integer hot) {
		this.hot = hot;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMember_level(Integer member_level) {
		this.member_level = member_level;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public void setPhoto_list(List<Photo> photo_list) {
		this.photo_list = photo_list;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setPraise(PraiseUser praise) {
		this.praise = praise;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	public void setPraise_list(List<PraiseUser> praise_list) {
		this.praise_list = praise_list;
	}

	public void setPraise_status(String praise_status) {
		this.praise_status = praise_status;
	}

	public void setRead_time(String read_time) {
		this.read_time = read_time;
	}

	public void setRelease_date(String release_date) {
		this.release_date = release_date;
	}

	public void setRelease_show_date(String release_show_date) {
		this.release_show_date = release_show_date;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public void setReward_img(List<String> reward_img) {
		this.reward_img = reward_img;
	}

	public void setSensitive_flag(Integer sensitive_flag) {
		this.sensitive_flag = sensitive_flag;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public void setShow_date(String show_date) {
		this.show_date = show_date;
	}

	/**
	 * equals, hashCode and toString all rely on this id. Changing it while the item sits in a
	 * HashSet, or serves as a HashMap key, leaves the item filed under its old hash.
	 */
	public void setTalk_id(String talk_id) {
		this.talk_id = talk_id;
	}

	public void setTalk_type(String talk_type) {
		this.talk_type = talk_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTop(Integer top) {
		this.top = top;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public void setTopic_title(String topic_title) {
		this.topic_title = topic_title;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVideo_flag(Integer video_flag) {
		this.video_flag = video_flag;
	}

	public void setVideo_list(List<String> video_list) {
		this.video_list = video_list;
	}

	@Override
	public String toString() {
		// Returns the bare talk_id, which is null if unset, so string concatenation of an item
		// prints its id.
		return talk_id;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
