/*
 * Builds a TalkItem from one post's JSON. Scalar fields come from opt lookups with defaults, and
 * the nested arrays become lists of video urls, reward images, photos, praise users and comments
 * through the helper parsers. The account argument ties the result to the current user, picking
 * out that user's own praise and whether they commented. markSelfPraise repeats the praise step on
 * items already parsed.
 */
package com.iss.yimi.activity.service.utils;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.Photo;
import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * <pre>
 * 动态json解析器
 * </pre>
 */
public class TalkJsonParser {
	/**
	 * <pre>
	 * 解析单条动态
	 * </pre>
	 * 
	 * @param term
	 * @return
	 */
	public static TalkItem parseTalk(JSONObject term, String account) {

		// With a "" fallback, optString hands the setters "" for missing keys and never null, and
		// it turns non-string values into text.
		TalkItem item = new TalkItem();
		item.setAccount(term.optString("account", ""));
		item.setUsername(term.optString("username", ""));
		item.setHead_portrait(term.optString("head_portrait", ""));
		item.setGrade_type(term.optString("grade_type", ""));
		item.setContent(TextResolver.mask(term.optString("content", "")));
		item.setShow_date(term.optString("show_date", ""));
		item.setShare_count(term.optString("share_count", ""));
		item.setPraise_count(term.optString("praise_count", ""));
		item.setComment_count(term.optString("comment_count", ""));
		item.setTalk_id(term.optString("talk_id", ""));
		item.setRead_time(term.optString("readtime", ""));
		item.setRelease_date(term.optString("release_date", ""));
		item.setRelease_show_date(term.optString("release_show_date", ""));
		item.setTalk_type(term.optString("talk_type", ""));
		item.setType(term.optInt("type", MicunListAdapter.TYPE_NORMAL));
		// Without a fallback, optInt gives 0 when the key is missing or not numeric, and the two
		// plain optString calls below give "".
		item.setAdvert_type(term.optInt("advert_type"));
		item.setHot(term.optInt("hot", 0));
		item.setTitle(term.optString("title", ""));
		item.setPic_url(term.optString("pic_url", ""));
		item.setClick_url(term.optString("click_url", ""));
		item.setLocation(term.optString("location", ""));
		item.setPraise_status(term.optString("praise_status", ""));
		item.setTopic_id(term.optString("topic_id"));
		item.setTopic_title(term.optString("topic_title"));
		item.setTop(term.optInt("top", 0));
		item.setAuthor(term.optString("author", ""));
		item.setReward(term.optString("reward", ""));
		item.setDetail_reward(term.optString("detail_reward", ""));
		item.setMember_level(term.optInt("member_level", 0));
		item.setMember_name(term.optString("member_name", ""));
		item.setAudit_status(term.optInt("audit_status", 0));
		item.setAudit_reason(term.optString("audit_reason", ""));
		item.setSensitive_flag(term.optInt("sensitive_flag", 0));
		item.setVideo_flag(term.optInt("video_flag", 0));
		// 解析视频列表
		List<String> video_list = new ArrayList<String>();
		JSONArray video = term.optJSONArray("video_list");
		if (video != null) {
			for (int i = 0; i < video.length(); i++) {
				// Each array entry must be a JSON object; for anything else optJSONObject returns
				// null and the next call throws NullPointerException. The same holds for the
				// arrays below.
				video_list.add(video.optJSONObject(i).optString("url"));
			}
		}
		item.setVideo_list(video_list);
		// 解析打赏图像列表
		List<String> reward_img = new ArrayList<String>();
		JSONArray array = term.optJSONArray("reward_account");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				reward_img.add(array.optJSONObject(i).optString("img"));
			}
		}
		item.setReward_img(reward_img);

		// 解析图片集合<Photo>
		List<Photo> photo_list = new ArrayList<Photo>();
		JSONArray json_photo_list = term.optJSONArray("photo_list");
		if (json_photo_list != null) {
			for (int i = 0; i < json_photo_list.length(); i++) {
				Photo photo = parsePhoto(json_photo_list.optJSONObject(i));
				photo_list.add(photo);
			}

		}
		item.setPhoto_list(photo_list);

		// 解析点赞列表<PraiseUser>
		List<PraiseUser> praise_list = new ArrayList<PraiseUser>();
		JSONArray json_praise_list = term.optJSONArray("praise_list");
		if (json_praise_list != null) {
			for (int i = 0; i < json_praise_list.length(); i++) {
				PraiseUser praiseUser = parsePraise(json_praise_list
						.optJSONObject(i));
				// With a null account no praise is marked; if several entries match, the last one
				// wins. Every entry is added to the list either way.
				if (account != null && account.equals(praiseUser.getAccount())) {
					item.setPraise(praiseUser);
				}
				praise_list.add(praiseUser);
			}

		}
		item.setPraise_list(praise_list);

		// 解析回复列表<TalkComment>
		List<TalkComment> comment_list = new ArrayList<TalkComment>();
		JSONArray json_comment_list = term.optJSONArray("comment_list");
		boolean hasComment = false;
		if (json_comment_list != null) {
			for (int i = 0; i < json_comment_list.length(); i++) {
				TalkComment comment = parseComment(json_comment_list
						.optJSONObject(i));
				comment_list.add(comment);
				// The comparison runs only until the first comment by account is found, after
				// which hasComment stays true.
				if (hasComment == false) {
					if (comment.getAccount().equals(account)) {
						hasComment = true;
					}
				}
			}

		}
		item.setComment_list(comment_list);

		item.sethasComment(hasComment);
		return item;
	}

	/**
	 * <pre>
	 *  解析点赞信息
	 * </pre>
	 */
	public static PraiseUser parsePraise(JSONObject json_praise_list) {
		// avatar is copied only when the key exists; otherwise head_portrait keeps whatever a new
		// PraiseUser starts with.
		PraiseUser praiseUser = new PraiseUser();
		praiseUser.setPraise_id(json_praise_list.optString("praise_id"));
		praiseUser.setAccount(json_praise_list.optString("account"));
		praiseUser.setUser_name(json_praise_list.optString("user_name"));
		if (json_praise_list.has("avatar")) {
			praiseUser.setHead_portrait(json_praise_list.optString("avatar"));
		}
		return praiseUser;
	}

	/**
	 * <pre>
	 *  解析回复信息
	 * </pre>
	 */
	public static TalkComment parseComment(JSONObject json_item) {
		TalkComment comment = new TalkComment();
		comment.setComment_id(json_item.optString("comment_id"));
		comment.setAccount(json_item.optString("account"));
		comment.setComment_user(json_item.optString("comment_user"));
		comment.setContent(TextResolver.mask(json_item.optString("content")));
		comment.setAccount_grade_type(json_item.optString("account_grade_type"));
		// The three reply fields fall back to null rather than "", so a missing key stays
		// distinguishable from an empty value. Other missing strings become "" and missing ints 0.
		comment.setReply_account(json_item.optString("reply_account", null));
		comment.setReply_user(json_item.optString("reply_user", null));
		comment.setReply_commentid(json_item.optString("reply_commentid", null));
		comment.setReply_account_grade_type(json_item.optString("reply_account_grade_type"));
		comment.setBest_answer(json_item.optInt("best_answer"));
		comment.setPraise_count(json_item.optInt("praise_count"));
		comment.setPraise_status(json_item.optInt("praise_status"));
		comment.setComment_show_date(json_item.optString("comment_show_date"));
		comment.setComment_head_portrait(json_item.optString("comment_head_portrait"));
		comment.setComment_member_level(json_item.optInt("comment_member_level"));
		comment.setComment_member_name(json_item.optString("comment_member_name"));
		comment.setComment_reward(json_item.optString("comment_reward"));
		return comment;
	}

	/**
	 * <pre>
	 *  解析图片信息
	 * </pre>
	 */
	public static Photo parsePhoto(JSONObject jsonObj) {
		// Missing thumbnail_img or img keys give "".
		Photo photo = new Photo();
		photo.setThumbnail_img(jsonObj.optString("thumbnail_img"));
		photo.setImg(jsonObj.optString("img"));
		return photo;
	}
	
	/**
	 * For each item, the last praise entry whose account equals account becomes its praise. Items
	 * with no match keep their previous praise, and a null account changes nothing. Each item's
	 * praise list must be non-null.
	 */
	public static void markSelfPraise(ArrayList<TalkItem> list, String account){
 		int size = list.size();
 		for (int i = 0; i < size; i++) {
 			for (int j = 0; j < list.get(i).getPraise_list().size(); j++) {
 				if (account!= null && account.equals(list
 						.get(i).getPraise_list().get(j).getAccount())) {
 					list.get(i).setPraise(
 							list.get(i).getPraise_list().get(j));
 				}
 			}
 		}
	}

}
