/*
 * Turns message text into styled SpannableStringBuilder content for display. The HTML builders
 * first escape spaces and line breaks, parse the result with Html.fromHtml and restyle each link
 * span. An emoji pass then finds [e]name[/e] tokens and lays an ImageSpan over each one. A token's
 * drawable is found by reflection on R.drawable, trying the prefixes emoji_, em_ and activity_ in
 * turn. replaceEmojiWithText works the other way, swapping image spans whose source holds
 * bracketed hex codes for the characters they encode.
 */
package com.iss.yimi.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.utils.BubbleSpan;
import com.iss.yimi.activity.service.utils.NoUnderlineSpan;
import com.iss.yimi.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanHelper {

	private static final String LOG_TAG = "b";

	/**
	 * The match is non-greedy, so "[e]a[/e][e]b[/e]" gives two matches instead of one spanning
	 * both. With CASE_INSENSITIVE, as every caller here compiles it, "[E]a[/E]" matches too.
	 */
	private static final String EMOJI_REGEX = "\\[e\\](.*?)\\[/e\\]";

	/**
	 * emojiId is never read. If imgSize is 0 or less, it is set from the first drawn drawable's
	 * minimum width and that size is kept for every later token in the same call.
	 */
	public static void applyEmojiSpans(Context context,
			SpannableStringBuilder text, Pattern emojiSpanPattern, int emojiId,
			int imgSize) throws Exception {
		Matcher matcher = emojiSpanPattern.matcher(text);
		while (matcher.find()) {
			String expression = matcher.group();
			int emojiNo = -1;
			// Strips the tags. For "[e]abc[/e]", indexOf("]")+1 is 3 and lastIndexOf("[") is 6,
			// giving "abc".
			expression = expression.substring(
					expression.indexOf("]") + 1,
					expression.lastIndexOf("["));
			int drawableId = -1;
			try {
				// Reads the static int field emoji_<name> and parses its string form. A missing
				// field throws, the exception is swallowed, and drawableId stays -1.
				drawableId = Integer.parseInt(R.drawable.class
						.getDeclaredField("emoji_" + expression).get(null)
						.toString());
			} catch (Exception e) {
			}

			// Falls back to em_<name> only when the emoji_ lookup found nothing.
			if (drawableId <= 0) {
				drawableId = -1;
				try {
					drawableId = Integer.parseInt(R.drawable.class
							.getDeclaredField("em_" + expression).get(null)
							.toString());
				} catch (Exception e) {
				}
			}
			// emojiNo keeps the emoji_ or em_ result. The activity_ lookup below changes it only
			// when that field exists.
			emojiNo = drawableId;
			if (drawableId <= 0) {
				try {
					drawableId = Integer.parseInt(R.drawable.class
							.getDeclaredField("activity_" + expression)
							.get(null).toString());
					emojiNo = drawableId;
				} catch (Exception e) {
				}
			}
			// A token with no matching field keeps its raw text and gets no span.
			if (emojiNo > 0) {
				try {
					Drawable drawable = context.getResources().getDrawable(
							emojiNo);
					if (imgSize <= 0) {
						imgSize = drawable.getMinimumWidth();
					}
					drawable.setBounds(0, 0, imgSize, imgSize);
					SpannableStringBuilder span = text;
					// The span covers the whole token, tags included, so the image is drawn in
					// place of that text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
					// edge outside the image.
					span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
							matcher.start(), matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					LogUtil.error("ParseEmojiMsgUtil", "dealExpression Exception:"
							+ e.toString());
				}

			}

		}
	}

	/**
	 * Covers every match with an imgSize-square image from R.color.transparent, which reserves
	 * room without showing a picture. color is not read, and a failure on any match is silently
	 * skipped.
	 */
	public static void applyPlaceholderSpans(Context context,
			SpannableStringBuilder text, Pattern emojiSpanPattern, int color,
			int imgSize) throws Exception {
		Matcher matcher = emojiSpanPattern.matcher(text);
		while (matcher.find()) {
			try {
				int src = R.color.transparent;
				Drawable drawable = context.getResources().getDrawable(src);
				if (imgSize <= 0) {
					imgSize = drawable.getMinimumWidth();
				}
				drawable.setBounds(0, 0, imgSize, imgSize);
				SpannableStringBuilder span = text;
				span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
						matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Each link keeps its range and flags but swaps its URLSpan for a colour span, so the text is
	 * tinted but no URLSpan remains on it.
	 */
	public static SpannableStringBuilder buildEmojiHtmlText(Context context,
			String content) {
		
		// Html.fromHtml collapses whitespace, so spaces become &nbsp;. The next line restores the
		// space after "<a" so anchor tags still parse.
		content = content.replace(" ", "&nbsp;");
		content = content.replace("<a&nbsp;", "<a ");
		// "\r\n" is replaced before a lone "\r" or "\n", so a Windows line break becomes one <br
		// /> rather than two.
		content = content.replace("\r\n", "<br />");
		content = content.replace("\r", "<br />");
		content = content.replace("\n", "<br />");
		Spanned spanned = Html.fromHtml(content);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(spanned);
		// getSpans returns an array, so removing spans inside the loop does not disturb the
		// iteration.
		URLSpan urlSpanArr[] = spanBuilder.getSpans(0, spanned.length(),
				URLSpan.class);
		for (URLSpan urlSpan : urlSpanArr) {
			int start = spanBuilder.getSpanStart(urlSpan), end = spanBuilder
					.getSpanEnd(urlSpan);
			int _color = context.getResources().getColor(
					R.color.v4_patch_qiye);
			int spanFlag = spanBuilder.getSpanFlags(urlSpan);
			spanBuilder.removeSpan(urlSpan);
			spanBuilder.setSpan(new ForegroundColorSpan(_color), start, end,
					spanFlag);
		}

		Pattern emojiRegex = Pattern
				.compile(EMOJI_REGEX, Pattern.CASE_INSENSITIVE);
		try {
			// If the emoji pass throws, the error is logged and the link-styled text is still
			// returned.
			applyEmojiSpansDefault(context, spanBuilder, emojiRegex, 0);
		} catch (Exception e) {
			LogUtil.error(LOG_TAG, e.getMessage());
		}

		return spanBuilder;
	}

	/**
	 * Uses the same name lookup as applyEmojiSpans, but covers each recognised token with the
	 * v4_transparent drawable at the v3_emoji_width_height size. The reflected drawable only
	 * decides whether a span is added, and unknown tokens stay as text.
	 */
	public static void applyEmojiSpansSized(Context context,
			SpannableStringBuilder text, Pattern emojiSpanPattern, int emojiId)
			throws Exception {
		String expression;
		Matcher matcher = emojiSpanPattern.matcher(text);
		int imgSize = context.getResources().getDimensionPixelSize(
				R.dimen.v3_emoji_width_height);
		while (matcher.find()) {
			expression = matcher.group();
			int emojiNo = -1;
			expression = expression.substring(expression.indexOf("]") + 1,
					expression.lastIndexOf("["));
			int drawableId = -1;
			try {
				drawableId = Integer.parseInt(R.drawable.class
						.getDeclaredField("emoji_" + expression).get(null)
						.toString());
			} catch (Exception e) {
			}

			if (drawableId <= 0) {
				drawableId = -1;
				try {
					drawableId = Integer.parseInt(R.drawable.class
							.getDeclaredField("em_" + expression).get(null)
							.toString());
				} catch (Exception e) {
				}
			}
			emojiNo = drawableId;

			if (drawableId <= 0) {
				try {
					drawableId = Integer.parseInt(R.drawable.class
							.getDeclaredField("activity_" + expression)
							.get(null).toString());
					emojiNo = drawableId;
				} catch (Exception e) {
				}
			}
			if (emojiNo > 0) {
				try {
					Drawable drawable = context.getResources().getDrawable(
							R.drawable.v4_transparent);
					if (imgSize <= 0) {
						imgSize = drawable.getMinimumWidth();
					}
					drawable.setBounds(0, 0, imgSize, imgSize);
					SpannableStringBuilder span = text;
					span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
							matcher.start(), matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					LogUtil.error("ParseEmojiMsgUtil", "dealExpression Exception:"
							+ e.toString());
				}

			}

		}
	}

	/**
	 * Passes the dimension as imgSize, so the minimum-width fallback in applyEmojiSpans applies
	 * only if that dimension resolves to 0 or less.
	 */
	public static void applyEmojiSpansDefault(Context context,
			SpannableStringBuilder text, Pattern emojiSpanPattern, int id)
			throws Exception {
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.v3_emoji_width_height);
		applyEmojiSpans(context, text, emojiSpanPattern, id, size);

	}

	/**
	 * Links whose URL contains topic_id get an orange, non-underlined style with exclusive flags.
	 * Every other link gets a BubbleSpan with transparent and orange colours and keeps the link's
	 * original flags. Unlike buildEmojiHtmlText, the URLSpan itself is left in place.
	 */
	public static SpannableStringBuilder buildLinkedHtmlText(Context context,
			String content) {
		content = content.replace(" ", "&nbsp;");
		content = content.replace("<a&nbsp;", "<a ");
		content = content.replace("\r\n", "<br />");
		content = content.replace("\r", "<br />");
		content = content.replace("\n", "<br />");
		Spanned spanned = Html.fromHtml(content);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(spanned);
		URLSpan urlSpanArr[] = spanBuilder.getSpans(0, spanned.length(),
				URLSpan.class);
		for (URLSpan urlSpan : urlSpanArr) {
			int start = spanBuilder.getSpanStart(urlSpan), end = spanBuilder
					.getSpanEnd(urlSpan);
			int spanFlag = spanBuilder.getSpanFlags(urlSpan);
			int color = context.getResources().getColor(R.color.transparent);
			int _color = context.getResources().getColor(R.color.app_orange);
			String HREF = urlSpan.getURL();
			if (HREF.indexOf("topic_id") != -1) {
				spanBuilder.setSpan(new NoUnderlineSpan(), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanBuilder.setSpan(new ForegroundColorSpan(context
						.getResources().getColor(R.color.app_orange)), start,
						end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				spanBuilder.setSpan(new BubbleSpan(context, color, _color,
						false), start, end, spanFlag);
			}
		}

		Pattern emojiRegex = Pattern
				.compile(EMOJI_REGEX, Pattern.CASE_INSENSITIVE);
		try {
			applyEmojiSpansDefault(context, spanBuilder, emojiRegex, 0);
		} catch (Exception e) {
			LogUtil.error(LOG_TAG, e.getMessage());
		}

		return spanBuilder;
	}

	/**
	 * A plain-text path with no HTML parsing: spaces and line breaks stay as they are, and only
	 * emoji tokens get spans.
	 */
	public static SpannableStringBuilder buildEmojiText(Context context,
			String content) {
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
		Pattern emojiRegex = Pattern
				.compile(EMOJI_REGEX, Pattern.CASE_INSENSITIVE);
		try {
			applyEmojiSpansDefault(context, spanBuilder, emojiRegex, 0);
		} catch (Exception e) {
			LogUtil.error(LOG_TAG, e.getMessage());
		}

		return spanBuilder;
	}

	/**
	 * Each link gets a white BubbleSpan plus an underline. Emoji tokens get transparent spans
	 * through applyEmojiSpansSized, and a final background bubble covers the tail of the text.
	 */
	public static SpannableStringBuilder buildHtmlTextWithTail(Context context,
			String content, int placeholderLength) {

		content = content.replace(" ", "&nbsp;");
		content = content.replace("<a&nbsp;", "<a ");
		content = content.replace("\r\n", "<br />");
		content = content.replace("\r", "<br />");
		content = content.replace("\n", "<br />");
		Spanned spanned = Html.fromHtml(content);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(spanned);
		URLSpan urlSpanArr[] = spanBuilder.getSpans(0, spanned.length(),
				URLSpan.class);
		for (URLSpan urlSpan : urlSpanArr) {
			int start = spanBuilder.getSpanStart(urlSpan), end = spanBuilder
					.getSpanEnd(urlSpan);
			int spanFlag = spanBuilder.getSpanFlags(urlSpan);

			int color = context.getResources().getColor(
					R.color.v3_white);
			int _color = context.getResources().getColor(
					R.color.v3_white);

			spanBuilder.setSpan(new BubbleSpan(context, color, _color, false),
					start, end, spanFlag);

			spanBuilder.setSpan(new UnderlineSpan(), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		Pattern emojiRegex = Pattern
				.compile(EMOJI_REGEX, Pattern.CASE_INSENSITIVE);
		try {
			applyEmojiSpansSized(context, spanBuilder, emojiRegex, 0);
		} catch (Exception e) {
			LogUtil.error(LOG_TAG, e.getMessage());
		}

		// Covers the last placeholderLength characters of the parsed text, counted after &nbsp;
		// and <br /> have become single characters. The value must lie between 0 and the text
		// length, or setSpan throws out of this method.
		int color = context.getResources().getColor(R.color.v4_patch_qiye_bg);
		// For example, with placeholderLength 2 and a parsed length of 10, the span runs from 8 to
		// 10.
		spanBuilder.setSpan(new BubbleSpan(context, color),
				spanBuilder.length() - placeholderLength, spanBuilder.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanBuilder;
	}

	/**
	 * Only image spans whose source contains "[" are replaced. clearSpans then drops every span,
	 * so any other image span leaves just its underlying characters in the returned string.
	 */
	public static String replaceEmojiWithText(CharSequence text, Context context) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ImageSpan[] spans = builder.getSpans(0, text.length(), ImageSpan.class);
		for (int i = 0; i < spans.length; i++) {
			ImageSpan span = spans[i];
			String src = span.getSource();
			// Start and end are read inside the loop, after earlier replacements, so they reflect
			// the text as already shifted.
			int start = builder.getSpanStart(span);
			int end = builder.getSpanEnd(span);
			if (src != null && src.contains("[")) {
				builder.replace(start, end, parseEmojiCodes(src));
			}
		}

		builder.clearSpans();
		return builder.toString();
	}

	/**
	 * Drops the first and last characters, then reads hex code points. "[abcd]" has a 4-character
	 * inner part and becomes one char. "[12345_abcd]" has a 10-character inner part, is split on
	 * "_", and yields a surrogate pair plus one char. Bad hex throws NumberFormatException to the
	 * caller.
	 */
	private static String parseEmojiCodes(String src) {
		src = src.substring(1, src.length() - 1);
		if (src.length() < 6) {
			char[] emojis = Character.toChars(Integer.parseInt(src, 16));
			return new String(emojis);
		} else {
			String[] codes = src.split("_");
			char[] emojis1 = Character.toChars(Integer.parseInt(codes[0], 16));
			char[] emojis2 = Character.toChars(Integer.parseInt(codes[1], 16));
			// Concatenates the two code points' chars: first all of emojis1, then emojis2 starting
			// at offset emojis1.length.
			char[] emojis = new char[emojis1.length + emojis2.length];
			for (int i = 0; i < emojis1.length; i++) {
				emojis[i] = emojis1[i];
			}
			for (int i = emojis1.length; i < emojis.length; i++) {
				emojis[i] = emojis2[i - emojis1.length];
			}

			return new String(emojis);
		}
	}
}
