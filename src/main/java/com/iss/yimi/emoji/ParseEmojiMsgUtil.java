/*
 * Converts message strings to styled Android text and back. The getExpressionString variants
 * escape spaces and line breaks, parse the text with Html.fromHtml and restyle each link span.
 * They then pass the builder to an image pass that places an ImageSpan over each "[e]name[/e]"
 * tag. Tag names are looked up by reflection on R.drawable fields, trying the prefixes "emoji_",
 * "em_" and then "activity_". convertToMsg works the other way: it replaces ImageSpans whose
 * source holds a bracketed hex code with the decoded characters. Exceptions from the image pass
 * are logged, and the builder is returned with whatever spans were already set.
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
import com.iss.yimi.activity.service.utils.NoUnderlineSpan;
import com.iss.yimi.activity.service.utils.RoundedBackgroundSpan;
import com.iss.yimi.util.LogUtil;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseEmojiMsgUtil {

	private static final String TAG = "ParseEmojiMsgUtil";

	/**
	 * The lazy group makes two tags in one string match separately, e.g. "[e]a[/e][e]b[/e]" gives
	 * two matches rather than one. Each caller compiles it case-insensitive, so "[E]...[/E]" also
	 * matches.
	 */
	private static final String REGEX_STR = "\\[e\\](.*?)\\[/e\\]";

	/**
	 * Links whose URL contains "topic_id" get orange text with no other background. All other
	 * links get a RoundedBackgroundSpan with a transparent fill and orange text. Emoji tags become
	 * images sized by the v3_emoji_width_height dimension.
	 */
	public static SpannableStringBuilder getExpressionString(Context context, String str) {
		// Html.fromHtml collapses runs of spaces and treats raw line breaks as spaces, so spaces
		// become &nbsp; and breaks become <br />. "<a&nbsp;" is put back so anchor tags still
		// parse. "\r\n" must be replaced before "\r" and "\n", or it would give two breaks.
		String text = str.replace(" ", "&nbsp;").replace("<a&nbsp;", "<a ")
				.replace("\r\n", "<br />").replace("\r", "<br />").replace("\n", "<br />");

		Spanned fromHtml = Html.fromHtml(text);
		SpannableStringBuilder spannableString = new SpannableStringBuilder(fromHtml);
		URLSpan[] spans = spannableString.getSpans(0, fromHtml.length(), URLSpan.class);
		for (URLSpan urlSpan : spans) {
			int spanStart = spannableString.getSpanStart(urlSpan);
			int spanEnd = spannableString.getSpanEnd(urlSpan);
			int spanFlags = spannableString.getSpanFlags(urlSpan);

			// Both colors are read for every link, but only the non-topic branch uses them.
			int solid = context.getResources().getColor(R.color.transparent);
			int textColor = context.getResources().getColor(R.color.app_orange);
			String url = urlSpan.getURL();

			if (url.indexOf("topic_id") != -1) { // 话题链接不显示下划线
				NoUnderlineSpan span = new NoUnderlineSpan();
				// The URLSpan is not removed, so the link span stays under the added styling.
				spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_orange)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				RoundedBackgroundSpan span = new RoundedBackgroundSpan(context, solid, textColor, false);
				// Reusing the URLSpan's own flags makes the new span extend at its edges the same
				// way the link does.
				spannableString.setSpan(span, spanStart, spanEnd, spanFlags);
			}
		}

		Pattern patten_e = Pattern.compile(REGEX_STR, Pattern.CASE_INSENSITIVE);

		try {
			dealExpression(context, spannableString, patten_e, 0);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}

		return spannableString;
	}

	/**
	 * 非帖子类显示，末尾 topicStrLength 个字符加背景
	 * 
	 * @param context
	 * @param str
	 * @param topicStrLength
	 * @return
	 */
	public static SpannableStringBuilder getExpressionString(Context context, String str, int topicStrLength) {
		// Same escaping as the method above. Every link here gets a white rounded span plus an
		// underline. Emoji tags are covered by transparent squares, so they take up space but show
		// nothing.
		String text = str.replace(" ", "&nbsp;").replace("<a&nbsp;", "<a ")
				.replace("\r\n", "<br />").replace("\r", "<br />").replace("\n", "<br />");

		Spanned fromHtml = Html.fromHtml(text);
		SpannableStringBuilder spannableString = new SpannableStringBuilder(fromHtml);
		URLSpan[] spans = spannableString.getSpans(0, fromHtml.length(), URLSpan.class);
		for (URLSpan urlSpan : spans) {
			int spanStart = spannableString.getSpanStart(urlSpan);
			int spanEnd = spannableString.getSpanEnd(urlSpan);
			int spanFlags = spannableString.getSpanFlags(urlSpan);

			int solid = context.getResources().getColor(R.color.v3_white);
			int textColor = context.getResources().getColor(R.color.v3_white);
			RoundedBackgroundSpan span = new RoundedBackgroundSpan(context, solid, textColor, false);
			spannableString.setSpan(span, spanStart, spanEnd, spanFlags);
			spannableString.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		Pattern patten_e = Pattern.compile(REGEX_STR, Pattern.CASE_INSENSITIVE);

		try {
			dealExpressionTransparent(context, spannableString, patten_e, 0);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}

		// The background covers the last topicStrLength characters of the parsed text, so entities
		// count as one character each. For a length of 20 and topicStrLength 5, the span is
		// 15..20. A value above the length or below zero makes setSpan throw, and nothing here
		// catches it.
		int solid = context.getResources().getColor(R.color.v4_patch_qiye_bg);
		RoundedBackgroundSpan backgroundSpan = new RoundedBackgroundSpan(context, solid);
		spannableString.setSpan(backgroundSpan, spannableString.length() - topicStrLength, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

	/**
	 * Links lose their URLSpan, so they are no longer clickable, and are shown only in the
	 * v4_patch_qiye color.
	 */
	public static SpannableStringBuilder getExpressionStringNoUnderline(Context context, String str) {
		String text = str.replace(" ", "&nbsp;").replace("<a&nbsp;", "<a ")
				.replace("\r\n", "<br />").replace("\r", "<br />").replace("\n", "<br />");

		Spanned fromHtml = Html.fromHtml(text);
		SpannableStringBuilder spannableString = new SpannableStringBuilder(fromHtml);
		URLSpan[] spans = spannableString.getSpans(0, fromHtml.length(), URLSpan.class);
		for (URLSpan urlSpan : spans) {
			int spanStart = spannableString.getSpanStart(urlSpan);
			int spanEnd = spannableString.getSpanEnd(urlSpan);
			int spanFlags = spannableString.getSpanFlags(urlSpan);
			// Start, end and flags are read before removeSpan, because afterwards the builder no
			// longer knows this span's position.
			spannableString.removeSpan(urlSpan);
			ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.v4_patch_qiye));
			spannableString.setSpan(span, spanStart, spanEnd, spanFlags);
		}

		Pattern patten_e = Pattern.compile(REGEX_STR, Pattern.CASE_INSENSITIVE);

		try {
			dealExpression(context, spannableString, patten_e, 0);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}

		return spannableString;
	}

	/**
	 * No HTML parsing happens here. Markup, spaces and line breaks stay literal, and only emoji
	 * tags are replaced.
	 */
	public static SpannableStringBuilder getExpressionStringComment(Context context, String str) {
		SpannableStringBuilder spannableString = new SpannableStringBuilder(str);

		Pattern patten_e = Pattern.compile(REGEX_STR, Pattern.CASE_INSENSITIVE);

		try {
			dealExpression(context, spannableString, patten_e, 0);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}

		return spannableString;
	}

	/**
	 * 显示 表情
	 * 
	 * @param context
	 * @param spannableString
	 * @param patten
	 * @param start
	 * @throws Exception
	 */
	public static void dealExpression(Context context, final SpannableStringBuilder spannableString, Pattern patten, final int start, final int verticalOffset) throws Exception {
		// setSpan does not change the characters, so the matcher's positions stay valid while
		// spans are added during the loop.
		Matcher matcher = patten.matcher(spannableString);

		// 尺寸无效时取第一个表情的宽度，之后沿用
		int _verticalOffset = verticalOffset;
		while (matcher.find()) {
			String key = matcher.group();

			// Takes the text between the first "]" and the last "[". For "[e]1f600[/e]" that is
			// indexOf 2 and lastIndexOf 8, giving "1f600".
			String subStr = key.substring(key.indexOf("]") + 1, key.lastIndexOf("["));

			Field field = null;
			int resId = -1;
			int emojiId = -1;
			try {
				// A missing field throws and the exception is swallowed. emojiId stays -1, so the
				// next prefix is tried.
				field = R.drawable.class.getDeclaredField("emoji_" + subStr);
				emojiId = Integer.parseInt(field.get(null).toString());
				resId = emojiId;
			} catch (Exception e) {
			}
			if (emojiId <= 0) {
				try {
					field = R.drawable.class.getDeclaredField("em_" + subStr);
					emojiId = Integer.parseInt(field.get(null).toString());
					resId = emojiId;
				} catch (Exception e) {
				}
			}
			if (emojiId <= 0) {
				try {
					field = R.drawable.class.getDeclaredField("activity_" + subStr);
					resId = Integer.parseInt(field.get(null).toString());
				} catch (Exception e) {
				}
			}
			// A tag with no matching drawable under any prefix keeps its plain text.
			if (resId > 0) {
				try {
					Drawable drawable = context.getResources().getDrawable(resId);
					if (_verticalOffset <= 0) {
						_verticalOffset = drawable.getMinimumWidth();
					}
					// Bounds are square. If verticalOffset was zero or less and the first
					// drawable's minimum width is 48, every later emoji in this call is also
					// 48×48.
					drawable.setBounds(0, 0, _verticalOffset, _verticalOffset);
					spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					LogUtil.e(TAG, "dealExpression Exception:" + e.toString());
				}
			}
		}
	}

	/**
	 * Every match is covered with a transparent color drawable, whatever its name. Failures are
	 * swallowed without logging.
	 */
	public static void dealExpressionWhite(Context context, final SpannableStringBuilder spannableString, Pattern patten, final int start, final int verticalOffset) throws Exception {
		Matcher matcher = patten.matcher(spannableString);

		int _verticalOffset = verticalOffset;
		while (matcher.find()) {

			try {
				Drawable drawable = context.getResources().getDrawable(R.color.transparent);
				if (_verticalOffset <= 0) {
					_verticalOffset = drawable.getMinimumWidth();
				}
				drawable.setBounds(0, 0, _verticalOffset, _verticalOffset);
				spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * 显示 图片大小
	 * 
	 * @param context
	 * @param spannableString
	 * @param patten
	 * @param start
	 * @throws Exception
	 */
	public static void dealExpression(Context context, final SpannableStringBuilder spannableString, Pattern patten, final int start) throws Exception {
		// The default size is the v3_emoji_width_height dimension in pixels.
		dealExpression(context, spannableString, patten, start, context.getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height));
	}
	/**
	 * @param context
	 * @param spannableString
	 * @param patten
	 * @param start
	 * @throws Exception
	 */
	public static void dealExpressionTransparent(Context context, final SpannableStringBuilder spannableString, Pattern patten, final int start) throws Exception {
		// The lookup is the same as in dealExpression, but the resource it finds only decides
		// whether to cover the tag. The drawable drawn is always v4_transparent, so known emoji
		// become blank squares and unknown tags stay as text.
		final int verticalOffset = context.getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height);

		Matcher matcher = patten.matcher(spannableString);

		int _verticalOffset = verticalOffset;
		while (matcher.find()) {
			String key = matcher.group();

			String subStr = key.substring(key.indexOf("]") + 1, key.lastIndexOf("["));

			Field field = null;
			int resId = -1;
			int emojiId = -1;
			try {
				field = R.drawable.class.getDeclaredField("emoji_" + subStr);
				emojiId = Integer.parseInt(field.get(null).toString());
				resId = emojiId;
			} catch (Exception e) {
			}
			if (emojiId <= 0) {
				try {
					field = R.drawable.class.getDeclaredField("em_" + subStr);
					emojiId = Integer.parseInt(field.get(null).toString());
					resId = emojiId;
				} catch (Exception e) {
				}
			}
			if (emojiId <= 0) {
				try {
					field = R.drawable.class.getDeclaredField("activity_" + subStr);
					resId = Integer.parseInt(field.get(null).toString());
				} catch (Exception e) {
				}
			}
			if (resId > 0) {
				try {
					Drawable drawable = context.getResources().getDrawable(R.drawable.v4_transparent);
					if (_verticalOffset <= 0) {
						_verticalOffset = drawable.getMinimumWidth();
					}
					drawable.setBounds(0, 0, _verticalOffset, _verticalOffset);
					spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					LogUtil.e(TAG, "dealExpression Exception:" + e.toString());
				}
			}
		}
	}

	/**
	 * 将编辑框中的表情表情转换为string
	 * 
	 * @param text
	 * @param context
	 * @return
	 */
	public static String convertToMsg(final CharSequence text, Context context) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		// Spans are collected once. Their positions are read from ssb on each pass, so they
		// reflect the length changes made by earlier replacements.
		ImageSpan[] spans = ssb.getSpans(0, text.length(), ImageSpan.class);
		for (int i = 0; i < spans.length; i++) {
			ImageSpan span = spans[i];
			String key = span.getSource();
			int start = ssb.getSpanStart(span);
			int end = ssb.getSpanEnd(span);

			// Only spans whose source contains "[" are converted, e.g. "[1f600]". Other image
			// spans keep their underlying text.
			if (key != null && key.contains("[")) {
				String emoticons = convertUnicode(key);
				ssb.replace(start, end, emoticons);
			}

		}

		// Clearing spans before toString means only plain characters are returned.
		ssb.clearSpans();
		return ssb.toString();
	}

	/**
	 * 将源字符串 "[xxxx]" 或 "[xxxx_xxxx]" 转换为 Unicode 字符串
	 * 
	 * @param symbol
	 *            源字符串
	 * @return 处理过后的UNICODE字符串
	 */
	private static String convertUnicode(String symbol) {
		// Strips the first and last characters, so "[1f600]" becomes "1f600".
		String str = symbol.substring(1, symbol.length() - 1);

		String uni = "";
		// "1f600" parses as hex 0x1F600, and Character.toChars gives two chars for a code point
		// above 0xFFFF. A non-hex string throws NumberFormatException, which neither this method
		// nor convertToMsg catches.
		if (str.length() < 6) {
			/*
			 * 编码长度小于6时，为单个码点
			 */

			// 按16进制解析
			int codePoint = Integer.parseInt(str, 16);
			char[] charArra = Character.toChars(codePoint);// 将码点转换为 char 数组
			uni = new String(charArra);

		} else {
			/**
			 * 编码长度大于等于6时，为以 "_" 分隔的两个码点
			 **/
			String[] arr = str.split("_");
			char[] charArra = null;
			char[] first = null;
			char[] second = null;

			// 转换
			int codePoint = Integer.parseInt(arr[0], 16);
			first = Character.toChars(codePoint);

			codePoint = Integer.parseInt(arr[1], 16);
			second = Character.toChars(codePoint);

			// The result holds the chars of both code points in order. For two supplementary code
			// points that is four chars.
			charArra = new char[first.length + second.length];

			for (int i = 0; i < first.length; i++) {
				charArra[i] = first[i];
			}
			for (int i = first.length; i < charArra.length; i++) {
				charArra[i] = second[i - first.length];
			}

			uni = new String(charArra);

		}

		return uni;
	}

}
