/*
 * Binds TalkItem2 rows with an avatar, a name, a date and a two-line excerpt of HTML content that
 * holds typed links and [e]...[/e] emoji tags. bindLinkText finds the link whose id equals linkId
 * and measures the content up to the end of that link. If that part is at least two line widths
 * wide, it drops an estimated number of leading characters from the content and prefixes "...".
 * substring moves that cut out of link markup and emoji tags, and measureTextWidth counts each
 * emoji tag as one icon width. getCount caps the rows at maxCount unless maxCount is -1.
 */
package com.iss.yimi.activity.service.adapter;

import android.annotation.SuppressLint;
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
import com.iss.yimi.activity.service.model.TalkItem2;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.EmoteManager;
import com.iss.yimi.view.RoundImageView;

import java.util.List;

public class TalkItemBinder extends ArrayAdapter<TalkItem2> {
	public List<TalkItem2> items;
	public static boolean enabled;

	/**
	 * -1 means no limit; any other value caps how many items getCount reports.
	 */
	private int maxCount = -1;

	private int count = 0;

	public String linkId = "";
	/**
	 * Static and reassigned from resources by every constructor, so all instances and the static
	 * bindLinkText share the value set last.
	 */
	public static int emojiSize = 60;
	public DisplayMetrics metrics;

	public TalkItemBinder(Context context, List<TalkItem2> items, int maxCount,
			String linkId, DisplayMetrics metrics) {
		super(context, 0, items);
		// The emote configuration is loaded before any row is bound, because bindLinkText's
		// parseEmotes calls depend on it.
		EmoteManager.getInstance().loadEmoteConfig(
				getContext().getApplicationContext());
		emojiSize=getContext().getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height);
		this.items = items;
		this.maxCount = maxCount;
		this.linkId = linkId;
		this.metrics = metrics;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(
					R.layout.v4_micun_related_topics_list_item_line, null);

			holder.content = (LinearLayout) convertView
					.findViewById(R.id.content);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.micun_item_avatar);
			holder.name = (TextView) convertView
					.findViewById(R.id.micun_item_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.micun_item_time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.micun_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row's old content is cleared first, so it does not show while the new
			// text is built.
			holder.contentText.setText("");
		}

		// Two lines match the width check in bindLinkText, which tests the text against twice the
		// available line width.
		holder.contentText.setSingleLine(false);
		holder.contentText.setLines(2);
		TalkItem2 item = getItem(position);

		holder.avatar.setImageResource(R.drawable.avatar_little);
		holder.avatar.setTag(item.getHead_portrait());
		AsyncImageLoader.getInstance().display(getContext(), holder.avatar,
				item.getHead_portrait());

		holder.name.setText(item.getUsername());
		holder.time.setText(item.getShow_date());

		bindLinkText(getContext(), metrics, holder.contentText, item, linkId,
				position);

		return convertView;
	}

	/**
	 * Sets the displayed text to either the whole content or a tail of it starting near the linkId
	 * link, keeping the result within about two lines. Every branch leaves the TextView
	 * non-clickable.
	 */
	@SuppressWarnings("deprecation")
	public static void bindLinkText(Context mContext, DisplayMetrics metrics,
			TextView text, TalkItem2 item, String linkId, int position) {
		String linkContent = item.getContent().trim();
		// Adjacent links with no separator, or with one or two spaces, NBSP characters or &nbsp;
		// entities between them, are joined with "、".
		linkContent=linkContent.replace("</a><a", "</a>、<a");
		linkContent=linkContent.replace("</a>\u00a0<a", "</a>、<a");
		linkContent=linkContent.replace("</a>\u00a0\u00a0<a", "</a>、<a");
		linkContent=linkContent.replace("</a> <a", "</a>、<a");
		linkContent=linkContent.replace("</a>  <a", "</a>、<a");
		linkContent=linkContent.replace("</a>&nbsp;<a", "</a>、<a");
		linkContent=linkContent.replace("</a>&nbsp;&nbsp;<a", "</a>、<a");
		
		// Index of the opening tag of the type-1 link whose id is linkId.
		int startPosit = linkContent.indexOf("<a href='{\"type\":\"1\",\"id\":\""
				+ linkId + "\"");
		// The +4 covers the length of "</a>", so tempContent runs from the start through the close
		// of the linkId link. Anything after that link is left out of the measurement.
		String tempContent = linkContent.substring(0, linkContent.indexOf(
				"</a>", startPosit) + 4);
		String content = EmojiParser.getInstance(mContext).parse(
				tempContent);
		text.setText(EmoteManager.getInstance().parseEmotes(mContext,
				EmojiSpanHelper.buildEmojiHtmlText(mContext, content), emojiSize));
		text.setClickable(false);

		// Available width for one line: the screen width minus five padding dimensions around the
		// text.
		int showLayoutLength = metrics.widthPixels
				- mContext.getResources().getDimensionPixelSize(
						R.dimen.v3_padding_ninety)
				- mContext.getResources().getDimensionPixelSize(
						R.dimen.v3_padding_twenty)
				- mContext.getResources().getDimensionPixelSize(
						R.dimen.v3_padding_ten)
				- mContext.getResources().getDimensionPixelSize(
						R.dimen.v3_padding_fifteen)
				- mContext.getResources().getDimensionPixelSize(
						R.dimen.v3_padding_forty);
		int showContentLength = measureTextWidth(mContext, text, text.getText()
				.toString());

		// The content up to the linked item needs two full lines or more, so a shortened tail is
		// shown instead.
		if (showContentLength >= showLayoutLength * 2) {
			// 显示不完，计算替换显示.2位
			int firstLength = text.getText().toString().length();
			// 预测位置
			int comparePosition = 0;
			// Estimates how many leading characters to drop so the rest fits two lines. With 100
			// characters, a line width of 300 and a content width of 800: 100 - 100*2*300/800 - 1
			// + 1 = 100 - 75 = 25.
			comparePosition = firstLength - firstLength * 2 * showLayoutLength
					/ showContentLength - 1 + 1;
			// The estimate counts displayed characters, and substring converts it into an index in
			// the raw markup that lies outside any link or emoji tag.
			String linkString = substring(linkContent, comparePosition);
			linkString = "..." + linkString;
			String tempEnd = EmojiParser.getInstance(mContext).parse(
					linkString);
			text.setText(EmoteManager.getInstance().parseEmotes(mContext,
					EmojiSpanHelper.buildEmojiHtmlText(mContext, tempEnd),
					emojiSize));
			text.setClickable(false);
		} else {
			// When it fits, the whole content is shown, including any text after the linked item.
			String content1 = EmojiParser.getInstance(mContext).parse(
					linkContent);
			text.setText(EmoteManager.getInstance().parseEmotes(mContext,
					EmojiSpanHelper.buildEmojiHtmlText(mContext, content1),
					emojiSize));
			text.setClickable(false);
		}
	}

	public class ViewHolder {
		LinearLayout content;
		RoundImageView avatar;
		TextView name;
		TextView time;

		TextView contentText;
	}

	/**
	 * Reports the list size capped at maxCount unless maxCount is -1; for example, 5 items with
	 * maxCount 3 gives 3. The count field is refreshed on each call.
	 */
	@Override
	public int getCount() {
		count = items.size();
		return maxCount == -1 ? count : (count < maxCount ? count : maxCount);
	}

	/**
	 * Turns a cut position counted in displayed text into an index in the raw content and returns
	 * the content from there. If a "[/e]" follows with no "[e]" before it, the cut is inside an
	 * emoji tag and moves past the "[/e]". Each type-1 link that starts before the cut then shifts
	 * it by its markup length, meaning the link's full length minus its visible text. A cut
	 * falling inside a link's visible text moves to that link's end.
	 */
	public static String substring(String content, int position) {
		int resultPosition = position;
		if (content.indexOf("[/e]", resultPosition) != -1
				&& content.substring(resultPosition,
						content.indexOf("[/e]", resultPosition)).indexOf("[e]") == -1) {
			resultPosition = content.indexOf("[/e]", resultPosition) + 4;// 在表情结束标签后，可截断
		}
		int lastIndex = 0;
		while (true) {
			int linkStart = content.indexOf(
					"<a href='{\"type\":\"1\",\"id\":\"", lastIndex);
			if (linkStart == -1 || linkStart >= resultPosition)
				break;
			// 超链内，不能包括超连标签
			int endPosition = content.indexOf("</a>", linkStart) + 4;
			lastIndex = endPosition;
			// When the cut lands exactly at a link's end, it moves one more character and scanning
			// stops.
			if (endPosition == resultPosition) {
				resultPosition = resultPosition + 1;
				break;
			}
			String linkText = content.substring(
					content.indexOf("}'>", linkStart) + 3,
					content.indexOf("</a>", linkStart));
			// Worked case: in "ab" + a link spanning indexes 2 to 29 with text "XY" + "cd",
			// display index 5 ('d') becomes 5 + 30 - 2 - 2 = 31, the raw index of 'd'. Display
			// index 3 ('Y') lies inside the link text, so the cut moves to 30 and "cd" remains.
			if (endPosition < resultPosition) {
				// 调整超连前
				resultPosition += endPosition - linkStart - linkText.length();
			}

			else if (resultPosition - linkStart <= linkText.length()) {
				// 在第一个中间
				resultPosition = endPosition;
			} else {
				// 在第二个以后中间
				resultPosition = resultPosition + endPosition - linkStart
						- linkText.length();
			}
		}
		// Fragments of an emoji closing tag left at the start of the tail are stripped, so a
		// partial "/e]", "e]" or "]" is never shown.
		String temp = content.substring(resultPosition);
		if (temp.startsWith("/e]")) {
			temp = temp.substring(3);
		} else if (temp.startsWith("e]")) {
			temp = temp.substring(2);
		} else if (temp.startsWith("]")) {
			temp = temp.substring(1);
		}
		return temp;
	}

	/**
	 * 获取文本显示的宽度
	 */
	public static int measureTextWidth(Context mContext, TextView text,
			String displayedCont) {
		// Width starts as the pixel bounds of the whole string. Each complete [e]...[/e] tag's
		// measured width is then replaced by the fixed emoji icon width.
		Rect bounds = new Rect();
		TextPaint paint = text.getPaint();
		paint.getTextBounds(displayedCont, 0, displayedCont.length(), bounds);
		int showContentLength = bounds.width();
		// 表情标签宽度
		int emojiIconWidth = mContext.getResources().getDimensionPixelSize(
				R.dimen.v3_emoji_width_height);
		int indexBody = 0;
		while (indexBody != -1) {
			indexBody = displayedCont.indexOf("[e]", indexBody);
			if (indexBody == -1)
				break;
			int indexTail = displayedCont.indexOf("[/e]", indexBody);
			if (indexTail == -1) {
				// 出错|在内容被截断后，可能找不到结束标记
				break;
			}
			String emojiText = displayedCont.substring(indexBody,
					indexTail + "[/e]".length());
			indexBody = indexTail + "[/e]".length();
			paint.getTextBounds(emojiText, 0, emojiText.length(), bounds);
			int emojiLength = bounds.width();
			// Example: text 500px wide, one tag measuring 80px, icon width 40px gives 500 - (80 -
			// 40) = 460.
			showContentLength = showContentLength - (emojiLength - emojiIconWidth);
		}
		return showContentLength;
	}

}
