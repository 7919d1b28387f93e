/*
 * Renders a list of activity notices, each a JSONObject holding the sender, their comment, a time
 * and the original post content. The opt calls turn missing keys into empty strings or 0 instead
 * of throwing. Both text fields are trimmed, passed through the word filter and emoji parser, then
 * turned into expression images of size mSize. Notices of message_type 1 show a fixed review icon
 * instead of the sender's avatar and name.
 */
package com.iss.yimi.activity.service.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.utils.WordsFilterUtils;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.ParseEmojiMsgUtil;
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.ExpressionUtil;
import com.iss.yimi.util.FormatDataUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 微存-说说动态列表
 */
public class MicunTalkUpdateAdapter extends ArrayAdapter<JSONObject> {

	/**
	 * The default of 60 px is always replaced in the constructor by the emoji dimension resource.
	 */
	private int mSize = 60;

	public MicunTalkUpdateAdapter(Context context, ArrayList<JSONObject> mData) {
		super(context, 0, mData);
		// The expression helper is initialised with the application context before any row is
		// bound, because getView relies on it.
		ExpressionUtil.getInitialize().init(
				getContext().getApplicationContext());
		mSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.v3_emoji_width_height);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item = null;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.micun_talk_update_item, null);
			item = new ItemView();

			item.avatar = (ImageView) view.findViewById(R.id.avatar);
			item.nick = (TextView) view.findViewById(R.id.nick);
			item.comment = (TextView) view.findViewById(R.id.comment);
			item.reviewTip = (TextView) view.findViewById(R.id.review_tip);
			item.time = (TextView) view.findViewById(R.id.time);
			item.talk = (TextView) view.findViewById(R.id.talk);

			view.setTag(item);
		} else {
			item = (ItemView) view.getTag();
		}

		JSONObject ttm = getItem(position);

		// Type 1 notices hide the nickname and use a fixed drawable with no image download. For
		// other types, grade_type "1" appends two spaces and puts the badge on the last space,
		// after the name.
		if (ttm.optInt("message_type") == 1) {
			item.nick.setVisibility(View.GONE);
			item.avatar.setImageResource(R.drawable.v7_video_review_tip);
		}else{
			item.nick.setVisibility(View.VISIBLE);
			String nickName = ttm.optString("nick_name");
			SpannableStringBuilder ssb = new SpannableStringBuilder(nickName);
			if ("1".equals(ttm.optString("grade_type"))) {
				ssb.append("  ");
				Drawable d = getContext().getResources().getDrawable(
						R.drawable.ic_v);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
				ssb.setSpan(span, ssb.length() - 1, ssb.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			AsyncLoadingImage.getInitialize().showImage(getContext(),
					item.avatar, ttm.optString("head_portrait"));

			item.nick.setText(ssb);
		}

		// Processing order matters: trim, filter words, parse emoji, then convert expression codes
		// into image spans.
		String comment = ttm.optString("comment").trim();
		comment = EmojiParser.getInstance(getContext()).parse(
				WordsFilterUtils.filter(comment));
		item.comment.setText(ExpressionUtil.getInitialize()
				.parseFaceByText(getContext(),
						ParseEmojiMsgUtil.getExpressionString(getContext(), comment), mSize));

		item.time.setText(FormatDataUtils.timeFormatByStrMicun(ttm
				.optString("show_date")));

		// The post content follows the same pipeline but uses the expression variant without
		// underlines.
		String talk = ttm.optString("content").trim();
		talk = EmojiParser.getInstance(getContext()).parse(
				WordsFilterUtils.filter(talk));
		item.talk.setText(ExpressionUtil.getInitialize().parseFaceByText(
				getContext(),
				ParseEmojiMsgUtil.getExpressionStringNoUnderline(getContext(),
						talk), mSize));

		return view;
	}

	/**
	 * Cached child views of one notice row, stored as the row's tag.
	 */
	private class ItemView {
		ImageView avatar;
		TextView nick;
		TextView comment;
		TextView reviewTip;
		TextView time;
		TextView talk;
	}
}
