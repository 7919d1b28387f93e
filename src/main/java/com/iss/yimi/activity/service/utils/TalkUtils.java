/*
 * Turns the server's JSON for a talk post into a TalkItem, together with its nested photos, video
 * URLs, reward images, praise users and comments. Scalar fields are read with org.json's opt
 * methods, so a missing key gives "" or 0 instead of an exception. Post and comment content goes
 * through WordsFilterUtils.filter before it is stored. The account argument links the data to the
 * current user: it picks out that user's own praise entry and sets whether they commented.
 * refreshPraise later re-runs the praise match over items that were already built.
 */
package com.iss.yimi.activity.service.utils;

import com.iss.yimi.activity.service.adapter.MicunTalkAdapter;
import com.iss.yimi.activity.service.model.Comment;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.Photo;
import com.iss.yimi.activity.service.model.PraiseUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalkUtils {

	/**
	 * Json转MiCunItemModel
	 * 
	 * @param json
	 * @param account
	 * @return
	 */
	public static TalkItem JsonToMiCunItemModel(JSONObject json,
			String account) {
		TalkItem model = new TalkItem();

		// org.json's optString(key, "") returns "" when the key is absent, so every field is set
		// even for a sparse object.
		model.setAccount(json.optString("account", ""));
		model.setUsername(json.optString("username", ""));
		model.setHead_portrait(json.optString("head_portrait", ""));
		model.setGrade_type(json.optString("grade_type", ""));
		model.setContent(WordsFilterUtils.filter(json.optString("content", "")));
		model.setShow_date(json.optString("show_date", ""));
		model.setShare_count(json.optString("share_count", ""));
		model.setPraise_count(json.optString("praise_count", ""));
		model.setComment_count(json.optString("comment_count", ""));
		model.setTalk_id(json.optString("talk_id", ""));
		// The JSON key is "readtime", with no underscore, unlike the setter name.
		model.setRead_time(json.optString("readtime", ""));
		model.setRelease_date(json.optString("release_date", ""));
		model.setRelease_show_date(json.optString("release_show_date", ""));
		model.setTalk_type(json.optString("talk_type", ""));
		// A post without "type" is treated as MicunTalkAdapter.TYPE_SHUOSHUO.
		model.setType(json.optInt("type", MicunTalkAdapter.TYPE_SHUOSHUO));
		// There is no explicit fallback here, so optInt gives 0 when "advert_type" is absent or
		// not numeric.
		model.setAdvert_type(json.optInt("advert_type"));
		model.setHot(json.optInt("hot", 0));
		model.setTitle(json.optString("title", ""));
		model.setPic_url(json.optString("pic_url", ""));
		model.setClick_url(json.optString("click_url", ""));
		model.setLocation(json.optString("location", ""));
		model.setPraise_status(json.optString("praise_status", ""));
		model.setTopic_id(json.optString("topic_id"));
		model.setTopic_title(json.optString("topic_title"));
		model.setTop(json.optInt("top", 0));
		model.setAuthor(json.optString("author", ""));
		model.setReward(json.optString("reward", ""));
		model.setDetail_reward(json.optString("detail_reward", ""));
		model.setMember_level(json.optInt("member_level", 0));
		model.setMember_name(json.optString("member_name", ""));
		model.setAudit_status(json.optInt("audit_status", 0));
		model.setAudit_reason(json.optString("audit_reason", ""));
		model.setSensitive_flag(json.optInt("sensitive_flag", 0));
		model.setVideo_flag(json.optInt("video_flag", 0));
		
		//如果videoList有值则加入到model第中
		List<String> videoList = new ArrayList<String>();
		JSONArray videoListarray = json.optJSONArray("video_list");
		if (videoListarray != null) {
			int length = videoListarray.length();
			for (int i = 0; i < length; i++) {
				JSONObject videoObject = videoListarray.optJSONObject(i);
				// Only the "url" of each video entry is kept; any other fields in the entry are
				// dropped.
				videoList.add(videoObject.optString("url"));
			}
		}
		model.setVideo_list(videoList);

		// 如果reward_account有值则加入到model第中
		List<String> imglist = new ArrayList<String>();
		JSONArray arr = json.optJSONArray("reward_account");
		if (arr != null) {
			int l = arr.length();
			for (int i = 0; i < l; i++) {
				JSONObject o = arr.optJSONObject(i);
				// Only the "img" of each reward_account entry is kept, and it is stored as
				// reward_img.
				imglist.add(o.optString("img"));
			}
		}
		model.setReward_img(imglist);

		// 如果photo_list有值则加入到model第中
		List<Photo> photo_list = new ArrayList<Photo>();
		JSONArray photo_listarray = json.optJSONArray("photo_list");
		if (photo_listarray != null) {
			int l = photo_listarray.length();
			for (int i = 0; i < l; i++) {
				JSONObject temp_json = photo_listarray.optJSONObject(i);
				photo_list.add(JsonToPhoto(temp_json));
			}
		}
		model.setPhoto_list(photo_list);

		// Json转Praise
		List<PraiseUser> praise_list = new ArrayList<PraiseUser>();
		JSONArray praise_listarray = json.optJSONArray("praise_list");
		if (praise_listarray != null) {
			int l = praise_listarray.length();
			for (int i = 0; i < l; i++) {
				JSONObject temp_json = praise_listarray.optJSONObject(i);
				PraiseUser t_praise = JsonToPraise(temp_json);
				// setPraise runs for every matching entry, so if the account appears twice the
				// later entry wins. A null account never matches, and praise is then left unset.
				if (account != null && account.equals(t_praise.getAccount())) {
					model.setPraise(t_praise);
				}
				praise_list.add(t_praise);
			}
		}
		model.setPraise_list(praise_list);

		// Json转Comment
		boolean hasComment = false;
		List<TalkComment> comment_list = new ArrayList<TalkComment>();
		JSONArray comment_listarray = json.optJSONArray("comment_list");
		if (comment_listarray != null) {
			int l = comment_listarray.length();
			for (int i = 0; i < l; i++) {
				JSONObject temp_json = comment_listarray.optJSONObject(i);
				// Comments in a talk are parsed by TalkJsonParser.parseComment into TalkComment,
				// not by JsonToComment below.
				TalkComment t_comment = TalkJsonParser.parseComment(temp_json);
				comment_list.add(t_comment);
				if (!hasComment) {
					// The comparison is skipped once a match is found. A null account gives
					// equals(null), which is false, so hasComment stays false.
					if (t_comment.getAccount().equals(account)) {
						hasComment = true;
					}
				}
			}
		}
		model.setComment_list(comment_list);
		model.sethasComment(hasComment);

		return model;
	}

	/**
	 * Json转Photo
	 * 
	 * @param json
	 * @return
	 */
	public static Photo JsonToPhoto(JSONObject json) {
		Photo photo = new Photo();
		photo.setThumbnail_img(json.optString("thumbnail_img"));
		photo.setImg(json.optString("img"));
		return photo;
	}

	/**
	 * Json转Praise
	 * 
	 * @param json
	 * @return
	 */
	public static PraiseUser JsonToPraise(JSONObject json) {
		PraiseUser praise = new PraiseUser();
		praise.setPraise_id(json.optString("praise_id"));
		praise.setAccount(json.optString("account"));
		praise.setUser_name(json.optString("user_name"));
		// Without "avatar" the head portrait keeps the PraiseUser default instead of being set to "".
		if (json.has("avatar")) {
			praise.setHead_portrait(json.optString("avatar"));
		}
		return praise;
	}

	/**
	 * Json转Comment
	 * 
	 * @param json
	 * @return
	 */
	public static Comment JsonToComment(JSONObject json) {
		Comment comment = new Comment();
		comment.setComment_id(json.optString("comment_id"));
		comment.setAccount(json.optString("account"));
		comment.setComment_user(json.optString("comment_user"));
		comment.setContent(WordsFilterUtils.filter(json.optString("content")));
	    comment.setAccount_grade_type(json.optString("account_grade_type"));
		// The reply fields default to null rather than "", so a comment with no reply target can
		// be told apart from one whose reply value is empty.
		comment.setReply_account(json.optString("reply_account", null));
		comment.setReply_user(json.optString("reply_user", null));
		comment.setReply_commentid(json.optString("reply_commentid", null));
	    comment.setReply_account_grade_type(json.optString("reply_account_grade_type"));
	    // The int fields default to 0 when absent. For example, a comment without "best_answer"
	    // reads as 0.
	    comment.setBest_answer(json.optInt("best_answer"));
	    comment.setPraise_count(json.optInt("praise_count"));
	    comment.setPraise_status(json.optInt("praise_status"));
	    comment.setComment_show_date(json.optString("comment_show_date"));
	    comment.setComment_head_portrait(json.optString("comment_head_portrait"));
	    comment.setComment_member_level(json.optInt("comment_member_level"));
	    comment.setComment_member_name(json.optString("comment_member_name"));
	    comment.setComment_reward(json.optString("comment_reward"));
		return comment;
	}

	/**
	 * 刷新我的点赞
	 * 
	 * @param list
	 * @param account
	 */
	public static void refreshPraise(ArrayList<TalkItem> list,
			String account) {
		// For each item, the praise list is scanned and the last entry whose account matches
		// becomes the item's praise. An item with no match keeps whatever praise it already had,
		// because nothing is cleared. A null account changes nothing.
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).getPraise_list().size(); j++) {
				if (account != null
						&& account.equals(list.get(i).getPraise_list().get(j)
								.getAccount())) {
					list.get(i).setPraise(
							list.get(i).getPraise_list().get(j));
				}
			}
		}
	}
}
