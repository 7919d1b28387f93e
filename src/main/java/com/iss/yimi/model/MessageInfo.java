/*
 * Holds one entry for a message list: text fields, a link, share text and an int type, plus code
 * constants for message types, channels and urgency levels. The class has no JSON constructor, so
 * every string field stays null until set. loadEmojiText is the only method that derives a field.
 */
package com.iss.yimi.model;

import android.content.Context;
import android.text.Spannable;

import com.iss.yimi.R;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.util.EmoteManager;

/**
 * Info for "My message" page
 **/
public class MessageInfo {

	// 小编默认显示的图标
	public static final String APP_DOWNLOAD_URL = "http://www.jobapp.example/download1/for_app.html";
	/**
	 * ICON_URL and ICON_URL_HTTPS give the same image path over plain HTTP and over HTTPS.
	 */
	public static final String ICON_URL = "http://img.jobapp.example/Blog/Icon-Small-50@2x.png";
	public static final String ICON_URL_HTTPS = "https://img.jobapp.example/Blog/Icon-Small-50@2x.png";

	/**
	 * Type codes are strings, but the type field is an int. Comparing them needs a conversion, for
	 * example String.valueOf(getType()).
	 */
	public static final String TYPE_ONE = "1";// 大喇叭
	public static final String TYPE_TWO = "2";// 提醒

	public static final String CHANNEL_ONE = "1";// 渠道：商家发布
	public static final String CHANNEL_TWO = "2";// FB反馈
	public static final String CHANNEL_THREE = "3";// 提醒
	public static final String CHANNEL_FOUR = "4";// 行业资讯
	public static final String CHANNEL_SEVEN = "7";

	public static final String CHANNEL_FIVE = "5";// 注册时反馈，显示在系统反馈；非展示
	public static final String CHANNEL_SIX = "6";// 大喇叭的渠道，非展示

	/**
	 * Urgency rises with the number, from LEVEL_ONE to LEVEL_FIVE, so levels can be compared
	 * numerically.
	 */
	public static final int LEVEL_ONE = 1;// 普通
	public static final int LEVEL_TWO = 2;// 加急
	public static final int LEVEL_THREE = 3;// 急
	public static final int LEVEL_FOUR = 4;// 非常急
	public static final int LEVEL_FIVE = 5;// 超级急

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 内容
	 */
	private String title;

	/**
	 * 地址
	 */
	private String url;

	/**
	 * 备注信息
	 */
	private String remark;

	/**
	 * 分享文本
	 */
	private String shareText;

	/**
	 * 描述
	 */
	private String desc;

	/**
	 * 内容
	 */
	private String content;

	/**
	 * 带表情的内容
	 */
	private String emojiText;

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 种类，默认大喇叭
	 */
	private int type = 1;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public String getEmojiText() {
		return emojiText;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getShareText() {
		return shareText;
	}

	public void setEmojiText(String emojiText) {
		this.emojiText = emojiText;
	}

	/**
	 * The content parameter must be non-null because it is trimmed first. It is separate from the
	 * content field, which stays unchanged. The text passes through EmojiParser, then
	 * EmojiSpanHelper.buildLinkedHtmlText, then EmoteManager.parseEmotes, with a pixel size read
	 * from the v3_emoji_width_height dimension.
	 */
	public void loadEmojiText(Context context, String content) {
		content = EmojiParser.getInstance(context).parse(content.trim());
		int size = context.getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height);
		Spannable spannableContent = EmoteManager.getInstance().parseEmotes(context, EmojiSpanHelper.buildLinkedHtmlText(context, content), size);
		// toString keeps the Spannable's characters but not its spans, so emojiText holds plain
		// text.
		this.emojiText =  spannableContent.toString();
	}

}
