/*
 * Binds talk items to rows that show an avatar, user name, date and a two-line excerpt of the
 * content, with the row count capped like a limited list. The static showContent measures the HTML
 * content up to the given company's link with CalculateWidth. If that part takes two line widths
 * or more, it cuts the content's start with subStringFuction and prefixes "...", so the text up to
 * that link roughly fits the two lines. mSize is static state shared by all instances, and each
 * constructor overwrites it.
 */
package com.iss.yimi.activity.service.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.ParseEmojiMsgUtil;
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.ExpressionUtil;
import com.iss.yimi.view.RoundImageView;

import java.util.List;

public class RelatedTopicsAdapter extends ArrayAdapter<TalkItem> {
	/**
	 * Emoji size in pixels passed to parseFaceByText; it is 60 until an adapter is constructed,
	 * then set from the emoji dimension.
	 */
	public static int mSize = 60;
	/**
	 * -1 means no limit; otherwise getCount returns the smaller of this and the item count.
	 */
	private int showMaxCount = -1;
	private int listItemAllCount = 0;

	public String companyId = "";


	public List<TalkItem> objects;
	public DisplayMetrics metric;	//屏幕大小
    public static boolean isTextViewHtmlClick;
	

	public RelatedTopicsAdapter(Context context,
            List<TalkItem> objects, int number, String companyId, DisplayMetrics metric) {
		super(context, 0, objects);
        ExpressionUtil.getInitialize().init(getContext().getApplicationContext());
		mSize = getContext().getResources().getDimensionPixelSize(
				R.dimen.v3_emoji_width_height);
		this.objects = objects;
		this.showMaxCount = number;
		this.companyId = companyId;
		this.metric = metric;
	}

	@Override
	public int getCount() {

		listItemAllCount =  objects.size();

		if (showMaxCount != -1) {
			return listItemAllCount < showMaxCount ? listItemAllCount : showMaxCount;
		} else {
			return listItemAllCount;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder;
		View inView = null;
		if (convertView == null) {
			holder = new ItemView();
			inView = LayoutInflater.from(getContext()).inflate(
					R.layout.v4_micun_related_topics_list_item_line, null);
			holder.contentLayout = (LinearLayout) inView
					.findViewById(R.id.content);
			holder.avatar = (RoundImageView) inView.findViewById(R.id.micun_item_avatar);
			holder.name = (TextView) inView.findViewById(R.id.micun_item_name);
			holder.time = (TextView) inView.findViewById(R.id.micun_item_time);
			holder.content = (TextView) inView.findViewById(R.id.micun_item_content);
			inView.setTag(holder);
		} else {
			// get holder back...much faster than inflate
			holder = (ItemView) convertView.getTag();
			// Clears the previous item's text on a recycled row.
			holder.content.setText("");
			inView = convertView;
		}
		// Fixes the content area at two lines, which is what showContent's width check measures
		// against.
		holder.content.setSingleLine(false);
		holder.content.setLines(2);
		TalkItem itemModel = getItem(position);

		// The placeholder is set before the asynchronous load, so a recycled row does not show the
		// previous avatar meanwhile; the tag holds the URL requested for this view.
		holder.avatar.setImageResource(R.drawable.avatar_little);
		holder.avatar.setTag(itemModel.getHead_portrait());
		AsyncLoadingImage.getInitialize().showImage(getContext(),holder.avatar,itemModel.getHead_portrait());
		holder.name.setText(itemModel.getUsername());
		holder.time.setText(itemModel.getShow_date());

		showContent(getContext(), metric, holder.content, itemModel, companyId, position);
		return inView;
	}

	public static void showContent(Context context, DisplayMetrics metric,
                                   TextView content, TalkItem item, String companyId_i, int position) {
		String html = item.getContent().trim();

        // Links that are adjacent, or separated by one or two spaces, nbsp characters or &nbsp;
        // entities, are joined with "、" so they read as a list.
        html = html.replace("</a><a","</a>、<a");
        html = html.replace("</a>\u00a0<a","</a>、<a");
        html = html.replace("</a>\u00a0\u00a0<a","</a>、<a");
        html = html.replace("</a> <a","</a>、<a");
        html = html.replace("</a>  <a","</a>、<a");
        html = html.replace("</a>&nbsp;<a","</a>、<a");
        html = html.replace("</a>&nbsp;&nbsp;<a","</a>、<a");

        // If this company's link is missing, indexJobA is -1 and the "</a>" search starts from 0,
        // so the prefix ends at the first link instead. The +4 keeps "</a>" inside the prefix.
        int indexJobA = html.indexOf("<a href='{\"type\":\"1\",\"id\":\"" + companyId_i + "\"");
        // first pass measures only the text up to this company's link
        String jobHtml = html.substring(0,html.indexOf("</a>",indexJobA)+4);
		String emojiText = EmojiParser.getInstance(context).parse(jobHtml);
		CharSequence charSequence = ExpressionUtil.getInitialize().parseFaceByText(context,
                ParseEmojiMsgUtil.getExpressionStringNoUnderline(context, emojiText), mSize);
		content.setText(charSequence);
		content.setClickable(false);
		// Width of one line: screen width minus five fixed paddings.
		int contentWidth = metric.widthPixels
				- context.getResources().getDimensionPixelSize(
						R.dimen.v3_padding_ninety)
				- context.getResources().getDimensionPixelSize(
						R.dimen.v3_padding_twenty)
				- context.getResources()
						.getDimensionPixelSize(R.dimen.v3_padding_ten)
				- context.getResources().getDimensionPixelSize(
						R.dimen.v3_padding_fifteen)
				- context.getResources().getDimensionPixelSize(
						R.dimen.v3_padding_forty);

		int contentWidthRelity = CalculateWidth(context, content, content
				.getText().toString());
		// one_offset estimates how many characters fit in two lines. Example: 100 characters
		// measuring 1000 px with a 300 px line give 100*600/1000+1 = 61, so subOffset is 40 and
		// the shown text starts about 40 visible characters in.
		if (contentWidthRelity >= (2 * contentWidth)) {
            int stringLen = content.getText().toString().length();
            int one_offset = (stringLen*2*contentWidth / contentWidthRelity + 1);
            int subOffset = stringLen - one_offset + 1;
              // The cut applies to the full html, not to the measured prefix, so text after the
              // company's link is kept.
              html = "..." + subStringFuction(html, subOffset);
			html = EmojiParser.getInstance(context).parse(html);
			charSequence = ExpressionUtil.getInitialize()
					.parseFaceByText(context ,
							ParseEmojiMsgUtil.getExpressionStringNoUnderline(context ,html),mSize);

			content.setText(charSequence);
			content.setClickable(false);
		} else {
			html = EmojiParser.getInstance(context).parse(html);
			charSequence = ExpressionUtil.getInitialize()
					.parseFaceByText(context ,
							ParseEmojiMsgUtil.getExpressionStringNoUnderline(context, html),mSize);
			content.setText(charSequence);
			content.setClickable(false);
		}
	}

	/**
	 * Converts a start counted in visible characters into an index in the html, then returns the
	 * html from that index. If start falls inside an emoji marker (a "[/e]" follows with no "[e]"
	 * before it), start moves past that "[/e]": in "ab[e]x[/e]cd", start 4 becomes 10.
	 */
	public static String subStringFuction(String str, int realstart) {
		int start = realstart;
		String html = str;
		int indexOfJobAEmoji = html.indexOf("[/e]",start);
		if (indexOfJobAEmoji !=-1) {
			String sub = html.substring(start, html.indexOf("[/e]",start))	;
			int jobAEmo = sub.indexOf("[e]");
			if (jobAEmo ==-1)
				start = html.indexOf("[/e]",start) + 4;
		}
		int fromIndex = 0;
		do {
			// Each type-1 link that begins before start shifts start by its markup length, which
			// is the whole span minus its visible text. Example: a link spanning 0 to 40 with 4
			// visible characters turns start 10 into 10+40-0-4 = 46, while start 2 jumps to 40 so
			// the link is not cut. The loop repeats because a larger start can reach further
			// links.
			int indexOfJobA = html.indexOf("<a href='{\"type\":\"1\",\"id\":\"",fromIndex);
			if (indexOfJobA >=0 && indexOfJobA < start )
			{
				int indexOfJobA_en =  html.indexOf("</a>",indexOfJobA);
				fromIndex = indexOfJobA_en + 4;
				if (fromIndex == start)
				{
					start+=1;
					break;
				}
				String a_value_match =  html.substring(html.indexOf("}'>",indexOfJobA) + 3,indexOfJobA_en);
				if (fromIndex < start)
					start +=	 (fromIndex -  indexOfJobA  -  a_value_match.length());
				else if (start - indexOfJobA <= a_value_match.length())
					start = fromIndex;
				else start = (start + fromIndex - indexOfJobA  - a_value_match.length());
			}else {
				break;
			}
		}while(true);

		html = html.substring(start);

		// Drops a leftover tail of a split "[/e]" marker.
		if (html.startsWith("/e]"))
			html = html.substring(3);
		else if (html.startsWith("e]"))
			html = html.substring(2);
		else if (html.startsWith("]"))
			html = html.substring(1);
		return html;
	}

	/**
	 * Holds one row's views; it is kept in the row's tag.
	 */
	public class ItemView {
		LinearLayout contentLayout;
		
		RoundImageView avatar;
		TextView name;
		TextView time;
		TextView content;

	}

	/**
	 * Returns the text's pixel width with each "[e]...[/e]" marker counted as one emoji of the
	 * emoji dimension instead of its raw characters. Counting stops at a "[e]" that has no closing
	 * "[/e]".
	 */
	public static int CalculateWidth(Context context, TextView textView, String str) {
		int textWidth = 0;
		Rect bounds = new Rect();
		TextPaint paint = textView.getPaint();
		paint.getTextBounds(str, 0, str.length(), bounds);
		textWidth = bounds.width();

		int fromIndex = 0;
		do {
			int indexOfPrexE = str.indexOf("[e]", fromIndex);
			if (indexOfPrexE !=-1) {
				int indexOfPostExpE =  str.indexOf("[/e]",indexOfPrexE);
				if(indexOfPostExpE==-1)
					break;
				fromIndex = indexOfPostExpE + 4;
				String emoji = str.substring(indexOfPrexE, indexOfPostExpE + 4);
				paint.getTextBounds(emoji, 0, emoji.length(), bounds);
				textWidth -= (bounds.width() -  context.getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height));
			}else{
				break;
			}
		}while(true);

		return textWidth;

	}

}
