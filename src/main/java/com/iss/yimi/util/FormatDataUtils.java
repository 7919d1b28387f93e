/*
 * Formats times, distances and place names into display strings and turns text into numbers with
 * fallback values. The parsing helpers fall back instead of failing: stringToLong and
 * timeStrToLong give 0 on bad text, and formatDateByPattern returns its input. So an unparsable
 * timestamp goes on as the epoch instant and usually shows as a very old time. The day-based
 * formatters build local midnight with Calendar and compare the stamp against it. The "ago"
 * formatters load the elapsed milliseconds into a GMT Calendar so its fields read as elapsed
 * years, months, days, hours and minutes.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class FormatDataUtils {

	/**
	 * Earth radius in kilometres; getDistance multiplies it by 1000 to return meters.
	 */
	private static final double EARTH_RADIUS = 6378.137;

	/**
	 * 转换时间字符串格式
	 * 
	 * @param dateStr
	 *            待转换的时间字符串
	 * @param formatSrc
	 *            dateStr 的格式
	 * @param formatDst
	 *            目标格式
	 * @return 转换后的字符串，解析失败时返回原字符串
	 */
	public static String formatDateByPattern(String dateStr, String formatSrc,
			String formatDst) {
		// Both formats use the device's default locale and time zone, so source and target text
		// are read in the same zone.
		SimpleDateFormat sdfSrc = new SimpleDateFormat(formatSrc);
		SimpleDateFormat sdfDst = new SimpleDateFormat(formatDst);
		try {
			Date date = sdfSrc.parse(dateStr);
			return sdfDst.format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Reached only when parsing fails, so callers get the unconverted text back rather than an
		// empty string.
		return dateStr;

	}

	/**
	 * 时间转字符串
	 * 
	 * @param format
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timeLongToString(String format, long time) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String dateString = formatter.format(new Date(time));
		return dateString;
	}

	/**
	 * 毫秒数字符串转时间字符串
	 * 
	 * @param format
	 * @param timeStr
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timeLongStrToString(String format, String timeStr) {
		// Non-numeric timeStr becomes 0 through stringToLong, so the result is the epoch instant
		// formatted in local time, not an error.
		return timeLongToString(format, stringToLong(timeStr));
	}

	/**
	 * @description 时间转换 解析 String 转毫秒
	 * @param format
	 * @param timeStr
	 * @return long 毫秒数
	 */
	@SuppressLint("SimpleDateFormat")
	public static long timeStrToLong(String format, String timeStr) {
		// 格式化时间
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Stays 0 when parsing fails, and the "ago" methods then treat the event as happening at
		// the epoch.
		long time = 0;
		try {
			time = sdf.parse(timeStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 1、如果是今天，则显示时分 2、如昨天，显示：昨天 3、其他显示：月日
	 * 
	 * @param timeStr
	 * @return
	 */
	public static String timeFormatByStr(String timeStr) {
		// Expects milliseconds as digits; unparsable text gives 0 and therefore the "MM月dd日"
		// branch.
		return timeFormatByLong(stringToLong(timeStr));
	}
	
	/**
	 * Prefixes the year and "年" only when year differs from the current calendar year; month is
	 * appended exactly as passed, with no 0-based adjustment.
	 */
	public static String dateFormat(int year,int month){
		Calendar clendar = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		if(year != clendar.get(Calendar.YEAR)){
			sb.append(year);
			sb.append("年");
		}
		sb.append(month);
		sb.append("月");
		return sb.toString();
	}

	/**
	 * Shows "HH:mm" for stamps after local midnight today, "昨天" for the 24 hours before that, and
	 * "MM月dd日" otherwise. A stamp exactly at midnight fails the strict comparison and lands in the
	 * yesterday branch.
	 */
	public static String timeFormatByLong(long timeLong) {

		Calendar c = Calendar.getInstance();
		// 如果当前日期是返回的日期，显示时分
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Future stamps also exceed this midnight value and are shown as a time of day.
		long today = c.getTimeInMillis();

		if (today < timeLong) {
			// 今天
			return timeLongToString("HH:mm", timeLong);
		} else {
			// 昨天
			if (today - 24 * 60 * 60 * 1000 < timeLong) {
				return "昨天";
			} else
				return timeLongToString("MM月dd日", timeLong);
		}
	}

	/**
	 * 获取包括毫秒的朋友圈使用的相差时间
	 * 
	 * @param timeStr
	 * @return
	 */
	public static String timeFormatByStrMicunSSS(String timeStr) {

		LogUtil.e("FormatDataUtils","timeFormatByStrMicunSSS > " + timeStr);
		// This pattern needs a space and milliseconds after the seconds, so plain "yyyy-MM-dd
		// HH:mm:ss" text fails to parse and yields 0.
		long timeLong = timeStrToLong("yyyy-MM-dd HH:mm:ss SSS", timeStr);
		long now_milliSeconds = System.currentTimeMillis();
		// 秒
		String strDiff = "unknow";
		try {
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
			c.setTimeInMillis(0);
			long diff = now_milliSeconds - timeLong;
			// Clamping to one minute makes very recent and future stamps (negative diff) read
			// "1分钟前" instead of zero or a negative count.
			if (diff < (1000 * 60)) {
				diff = 1000 * 60;
			}
			// With a GMT calendar, the elapsed millis read as a date in early 1970. For example,
			// 3h 20m gives 1 Jan 1970 03:20: the year offset, month and day-1 are all 0, so the
			// hour test returns "3小时前". Months here are calendar months counted from January 1970,
			// not fixed 30-day blocks.
			c.setTimeInMillis(diff);
			int i = 0;
			// year
			if ((i = c.get(Calendar.YEAR) - 1970) > 0) {
				strDiff = i + "年前";
			} else if ((i = c.get(Calendar.MONTH)) >= 1) {
				strDiff = i + "个月前";
			} else if ((i = c.get(Calendar.DAY_OF_MONTH) - 1) >= 1) {
				strDiff = i + "天前";
			} else if ((i = c.get(Calendar.HOUR_OF_DAY)) >= 1) {
				strDiff = i + "小时前";
			} else if ((i = c.get(Calendar.MINUTE)) >= 1) {
				strDiff = i + "分钟前";
			}

		} catch (Exception e) {
		}
		// Still "unknow" only when the Calendar work threw.
		return strDiff;
	}

	/**
	 * 取距离当前时间多少时间
	 * 
	 * @param timeStr
	 * @return
	 */
	public static String timeFormatByStrMicun(String timeStr) {

		// Same elapsed-time algorithm as timeFormatByStrMicunSSS, but for text without
		// milliseconds; the thresholds in the two methods are duplicated.
		long timeLong = timeStrToLong("yyyy-MM-dd HH:mm:ss", timeStr);

		long now_milliSeconds = System.currentTimeMillis();
		// 秒
		String strDiff = "unknow";
		try {
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
			c.setTimeInMillis(0);
			long diff = now_milliSeconds - timeLong;
			if (diff < (1000 * 60)) {
				diff = 1000 * 60;
			}
			c.setTimeInMillis(diff);
			int i = 0;
			// year
			if ((i = c.get(Calendar.YEAR) - 1970) > 0) {
				strDiff = i + "年前";
			} else if ((i = c.get(Calendar.MONTH)) >= 1) {
				strDiff = i + "个月前";
			} else if ((i = c.get(Calendar.DAY_OF_MONTH) - 1) >= 1) {
				strDiff = i + "天前";
			} else if ((i = c.get(Calendar.HOUR_OF_DAY)) >= 1) {
				strDiff = i + "小时前";
			} else if ((i = c.get(Calendar.MINUTE)) >= 1) {
				strDiff = i + "分钟前";
			}

		} catch (Exception e) {
		}
		return strDiff;
	}

	/**
	 * 获取消息时间
	 * 
	 * @param format
	 * @param timeStr
	 * @return
	 */
	public static String timeFormatByMsg(String format, String timeStr) {
		// A parse failure gives 0, which the overload below renders as a count of years.
		return timeFormatByMsg(timeStrToLong(format, timeStr));
	}

	/**
	 * 取距离当前时间多少时间
	 * 
	 * @param timeLong
	 * @return
	 */
	public static String timeFormatByMsg(long timeLong) {

		// Captured once so the comparison and the difference use the same current instant.
		long now_milliSeconds = System.currentTimeMillis();

		Calendar c = Calendar.getInstance();
		// 如果当前日期是返回的日期，显示时分
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long today = c.getTimeInMillis();
		// Same-day (and future) stamps show the clock time; anything older falls through to a
		// day-level "ago" label.
		if (today < timeLong) {
			return timeLongToString("HH:mm", timeLong);
		}

		// 秒
		String strDiff = "unknow";
		try {
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
			calendar.setTimeInMillis(0);
			long diff = now_milliSeconds - timeLong;
			if (diff < (1000 * 60)) {
				diff = 1000 * 60;
			}
			// For example, a stamp at 23:00 yesterday viewed at 08:00 gives 9 hours, so the
			// day-of-month is 1 and the day test fails. The final else then yields "1天前", so hours
			// and minutes are never reported from this path.
			calendar.setTimeInMillis(diff);
			// year
			if (calendar.get(Calendar.YEAR) - 1970 > 0) {
				strDiff = calendar.get(Calendar.YEAR) - 1970 + "年前";
			} else if (calendar.get(Calendar.MONTH) > 0) {
				strDiff = calendar.get(Calendar.MONTH) + "个月前";
			} else if (calendar.get(Calendar.DAY_OF_MONTH) - 1 > 0) {
				strDiff = calendar.get(Calendar.DAY_OF_MONTH) - 1 + "天前";
			} else {
				strDiff = "1天前";
			}
		} catch (Exception e) {
		}
		return strDiff;
	}

	public static String timeFormatByChat(String format, String timeStr) {
		// Parses with the caller's pattern; a failure yields 0 and so the full year-month-day
		// branch below.
		return timeFormatByChat(timeStrToLong(format, timeStr));
	}

	public static String timeFormatByChat(long timeLong) {

		Calendar c = Calendar.getInstance();
		// 今天的时间戳
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long today = c.getTimeInMillis();

		// 本年的时间戳
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.DATE, 1);
		// The same Calendar, already at midnight, is moved to January 1 to get the start of the
		// current local year. Stamps older than a day but after this point show month, day and
		// time; earlier ones also show the year.
		long currentYear = c.getTimeInMillis();
		// Resets the calendar; it is not read after this.
		c.clear();
		// 实现聊天室正常显示
		long nowSeconds = (System.currentTimeMillis() - timeLong) / 1000;// 两个时间戳所差秒数

		// Within 24 hours, today versus yesterday is chosen by local midnight, not elapsed time.
		// For example, a stamp 30 minutes old seen at 00:10 shows "昨天23:40". SimpleDateFormat
		// copies the Chinese characters literally, because only ASCII letters are pattern letters.
		if (nowSeconds < 24 * 60 * 60) {
			// 24小时内 ：今天 HH:mm;昨天 HH:mm
			if (timeLong > today) {
				return timeLongToString("HH:mm", timeLong);
			} else {
				return timeLongToString("昨天HH:mm", timeLong);

			}
		}

		else if (nowSeconds < 365 * 24 * 60 * 60 && timeLong > currentYear) {
			// 本年内：月日 时分
			return timeLongToString("MM月dd号 HH:mm", timeLong);

		} else {
			// 其他：年月日 时分
			return timeLongToString("yyyy年MM月dd号 HH:mm", timeLong);

		}

	}

	public static String formatDistance(int distance) {

		// Below 1000 prints whole meters, negatives included; otherwise prints kilometres with
		// exactly two decimals, e.g. 1500 gives "1.50km".
		if (distance < 1000) {
			return distance + "m";

		} else {
			DecimalFormat df = new DecimalFormat("#.00");
			return df.format(distance / 1000.0f) + "km";
		}

	}

	/**
	 * 格式化距离
	 * 
	 * @param distance
	 * @return 1-100格式为100米
	 */
	public static String formatDistanceForCenter(int distance) {
		if (distance < 0) {
			return "";
		}
		DecimalFormat df = new DecimalFormat("0.##");
		// Rounds up to the next multiple of 100 m: 1 becomes 100, 1234 becomes 1300, and 0 stays
		// 0.
		int f = (distance + 99) / 100 * 100;
		// A zero distance still shows the minimum "100米".
		if (f == 0) {
			return "100米";
		}
		if (f <= 900) {
			return f + "米";
		}

		// Up to 99 km shows kilometres with at most two decimals and no trailing zeros, e.g. 1300
		// gives "1.3公里" and 1000 gives "1公里".
		if (f <= 99000) {
			return df.format(f / 1000.0d) + "公里";
		}
		// Beyond that rounds up to whole kilometres, e.g. 99001 becomes 99100 and then "100公里".
		return (f + 999) / 1000 + "公里";
	}

	public static String formatDoubleToString(String pattern, double a) {
		DecimalFormat df = new DecimalFormat(pattern);
		// Rounding follows DecimalFormat's default half-even mode.
		return df.format(a);
	}

	public static String formatDoubleToString(double a) {
		// Always at least one integer digit and exactly two decimals, so 0.5 gives "0.50".
		String pattern = "##0.00";
		return formatDoubleToString(pattern, a);
	}

	public static String hashMapToString(HashMap<String, Object> hashMap,
			String key) {
		String str = "";
		// Gives "" when the map is null, the key is absent or its value is null; otherwise the
		// value's toString().
		if (hashMap != null && hashMap.get(key) != null) {
			str = hashMap.get(key).toString();
		}
		return str;
	}

	public static String getListValueByKey(
			ArrayList<HashMap<String, Object>> listItems, int index, String key) {
		// Chains the two lookups, so a null list or out-of-range index ends as "" rather than an
		// exception.
		return hashMapToString(getListHashMap(listItems, index), key);
	}

	public static HashMap<String, Object> getListHashMap(
			ArrayList<HashMap<String, Object>> listItems, int index) {

		HashMap<String, Object> hashMap = null;
		if (listItems == null) {
			return hashMap;
		}

		// Null for an index outside 0..size-1.
		if (listItems.size() > index && index >= 0) {
			hashMap = listItems.get(index);

		}
		return hashMap;
	}

	public static int stringToInteger(String info) {
		int integer = 0;
		return stringToInteger(info, integer);
	}

	/**
	 * Null or non-numeric info returns the supplied default; the parameter itself holds the
	 * result.
	 */
	public static int stringToInteger(String info, int integer) {
		try {
			integer = Integer.parseInt(info);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return integer;
	}

	/**
	 * Returns 0 for null or non-numeric text, and the time helpers above rely on that fallback.
	 */
	public static long stringToLong(String info) {
		long l_id = 0;
		try {
			l_id = Long.parseLong(info);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return l_id;
	}

	// 两个地理名称处理
	public static String provinceCity(String province, String city) {
		// Strips "省" from the province and "市" from the city, then joins the non-blank parts with
		// "·", e.g. "广东省" and "深圳市" give "广东·深圳". A blank city leaves a trailing "·".
		StringBuffer strb = new StringBuffer();
		// 相同返回原值
		if (province.equals(city)) {
			// Equal inputs return city untouched, suffixes included.
			return city;
		}
		province = province.replace("省", "");
		city = city.replace("市", "");
		if (!StringUtils.isBlank(province)) {
			strb.append(province);
			strb.append("·");
		}
		if (!StringUtils.isBlank(city)) {
			strb.append(city);
		}
		return strb.toString();
	}
	
	// 两个地理名称处理
		public static String provinceCity2(String province, String city) {
			// Same steps as provinceCity but joins with no separator, e.g. "广东深圳".
			StringBuffer strb = new StringBuffer();
			// 相同返回原值
			if (province.equals(city)) {
				return city;
			}
			province = province.replace("省", "");
			city = city.replace("市", "");
			if (!StringUtils.isBlank(province)) {
				strb.append(province);
			}
			if (!StringUtils.isBlank(city)) {
				strb.append(city);
			}
			return strb.toString();
		}

	// 两个地理名称处理
	public static String provinceDistrict(String province, String district) {
		// A province longer than four characters is cut to four plus "...". "·district" is added
		// only after a non-blank province; a blank province yields the district alone.
		StringBuffer strb = new StringBuffer();
		// 相同返回原值
		if (province.equals(district)) {
			return district;
		}
		if (!StringUtils.isBlank(province)) {
			if (province.length() > 4) {
				strb.append(province.substring(0, 4) + "...");
			} else {
				strb.append(province);
			}

			if (!StringUtils.isBlank(district)) {
				strb.append("·");
				strb.append(district);
			}

		} else {
			if (!StringUtils.isBlank(district)) {
				strb.append(district);
			}
		}
		// Removes every space in the result, including spaces inside the names.
		return strb.toString().replace(" ", "");
	}

	/**
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return 单位 m
	 */
	public static double getDistance(double lat1, double lng1, double lat2,
			double lng2) {
		// A point whose coordinate is Double.MIN_VALUE is treated as missing and yields NaN.
		if (lat1 == Double.MIN_VALUE || lng1 == Double.MIN_VALUE
				|| lat2 == Double.MIN_VALUE || lng2 == Double.MIN_VALUE) {
			return Double.NaN;
		}

		// Haversine formula: a and b are the latitude and longitude differences in radians, and s
		// is the central angle. For example, one degree of latitude along a meridian gives about
		// 111,319 m.
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);

		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);

		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));

		s = s * EARTH_RADIUS * 1000;

		return s;
	}

	private static double rad(double d) {

		return d * Math.PI / 180.0;
	}

	public static String stringToWeb(String str) {
		// Steps run in this order. "%" is replaced first. The literal two-character sequences
		// backslash-t and backslash-r-backslash-n are handled as text, not as control characters.
		// The last step acts on backslashes added by the step before it, so a quote already
		// preceded by a backslash ends up with three.
		String ret = str.replace("%", "%2525");
		ret = ret.replace("\\t", "");
		ret = ret.replace("&lt;", "<");
		ret = ret.replace("&gt;", ">");
		ret = ret.replace("&quot;", "\\\"");
		ret = ret.replace("\\r\\n", "\\\\r\\\\n");
		ret = ret.replace("\"", "\\\"");
		ret = ret.replace("\\\\\"", "\\\\\\\"");
		return ret;
	}

}
