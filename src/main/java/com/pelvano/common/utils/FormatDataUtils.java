/*
 * Static helpers turn timestamps, date strings, distances, list-of-map entries and region names
 * into display strings. The date helpers parse input through timeStrToLong or stringToLong, which
 * both return 0 on bad input, then choose a format by comparing the time with midnight today in
 * the device's default time zone. The relative-age methods load the elapsed milliseconds into a
 * GMT calendar starting at the epoch, so its year, month, day, hour and minute fields read as
 * elapsed amounts. No state is shared beyond the Earth-radius constant, and each call builds its
 * own formatter.
 */
package com.pelvano.common.utils;

import com.pelvano.common.util.StringUtils;
import android.annotation.SuppressLint;

import com.iss.yimi.util.LogUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * 数据类型转化工具类
 *
 */
public class FormatDataUtils {
	/**
	 * Earth radius in kilometres; getDistance multiplies by it and then by 1000 to return metres.
	 */
	private static final double EARTH_RADIUS = 6378.137;
	
	
	// 日期格式转化("yyyy-MM-dd","yyyy/MM/dd")
	public static String formatDateByPattern(String strDate, String patternSrc, String patternDest) {
		SimpleDateFormat sdfSrc = new SimpleDateFormat(patternSrc);
		SimpleDateFormat sdfDest = new SimpleDateFormat(patternDest);
		try {
			// Parses with the source pattern and re-formats with the destination pattern; if
			// parsing fails, the input string is returned unchanged.
			return sdfDest.format(sdfSrc.parse(strDate));
		} catch (ParseException e1) {
			e1.printStackTrace();
			return strDate;
		}
	}

	/**
	 * 将时间戳转换为时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timeLongToString(String formatStr,long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		return sdf.format(new Date(time));
	}

	/**
	 * 将时间戳转换为时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timeLongStrToString(String formatStr,String time) {
		// A non-numeric string becomes 0 through stringToLong, so the result is the epoch rendered
		// in the given pattern.
		return timeLongToString(formatStr, stringToLong(time));
	}
	
	/**
	 * 将时间字符串转换为时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static long timeStrToLong(String formatStr, String time) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		try {
			// On a parse failure this returns 0, which callers then handle as the epoch; the
			// relative-age methods, for example, turn it into a large "年前" value.
			return sdf.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	
	/**
	 * 将长时间格式字符串转化为时间 
	 */
	public static String timeFormatByStr(String str) {
		return timeFormatByLong(stringToLong(str));
	}

	/**
	 * The year is prefixed only when it differs from the current year; otherwise only the month
	 * and 月 are shown. The month is printed exactly as passed, with no 0-based Calendar
	 * adjustment.
	 */
	public static String dateFormat(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		if (year != calendar.get(Calendar.YEAR)) {
			sb.append(year);
			sb.append("年");
		}
		sb.append(month);
		sb.append("月");
		return sb.toString();
	}
	
	/**
	 * 将long型时间转化为时间
	 */
	public static String timeFormatByLong(long time) {

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Midnight at the start of today, in local time.
		long today = calendar.getTimeInMillis();
		// Start of yesterday, taken as exactly 24 hours before midnight.
		long yesterday = today - 24 * 60 * 60 * 1000;
		// Times after midnight show as HH:mm, times in the previous 24 hours show as 昨天, and older
		// times show as month and day. A time exactly at midnight fails the strict comparison and
		// falls to 昨天.
		if (today < time) {
			return timeLongToString("HH:mm", time);
		} else if (yesterday < time) {
			return "昨天";
		} else {
			return timeLongToString("MM月dd日", time);
		}
	}
	
	/**
	 * 将日期字符串格式的时间转化为相对时间（如“3天前”）
	 */
	public static String timeFormatByStrMicunSSS(String str){
		LogUtil.log("FormatDataUtils", "timeFormatByStrMicunSSS > " + str);
		// The pattern includes milliseconds; a string that does not match yields 0, so the age is
		// measured from the epoch.
		long mTime = timeStrToLong("yyyy-MM-dd HH:mm:ss SSS", str);
		long now = System.currentTimeMillis();
		// This value survives only if an exception is swallowed. Any delta of at least one minute
		// sets one of the fields checked below.
		String result = "unknow";
		try{
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
			calendar.setTimeInMillis(0);
			// Deltas under a minute, including future times, are clamped to 60000 ms, so the
			// smallest output is "1分钟前". Example: 5400000 ms (90 min) gives 1970-01-01 01:30 GMT,
			// so year, month and day checks are 0, HOUR_OF_DAY is 1, and the result is "1小时前".
			calendar.setTimeInMillis((now - mTime) < 60 * 1000 ? 60 * 1000 : (now - mTime));
			int yearDiff = calendar.get(Calendar.YEAR) - 1970;
			if (yearDiff > 0) {
				result = (calendar.get(Calendar.YEAR) - 1970) + "年前";
			}else{
				// Months are counted as calendar months from January 1. Thirty-one days reaches
				// February 1, so the result is "1个月前".
				if (calendar.get(Calendar.MONTH) > 0) {
					result = calendar.get(Calendar.MONTH) + "个月前";
				}else{
					// DAY_OF_MONTH starts at 1 for a zero-day difference, which is why 1 is
					// subtracted.
					if (calendar.get(Calendar.DAY_OF_MONTH) - 1 > 0) {
						result = (calendar.get(Calendar.DAY_OF_MONTH) - 1) + "天前";
					}else{
						if (calendar.get(Calendar.HOUR_OF_DAY) > 0) {
							result = calendar.get(Calendar.HOUR_OF_DAY) + "小时前";
						}else {
							if(calendar.get(Calendar.MINUTE)>0){
								result = calendar.get(Calendar.MINUTE) + "分钟前";
							}
						}
					}
				}
			}
		}catch(Exception e){
		}
		return result;
		
	}
	/**
	 * 将日期字符串格式的时间转化为相对时间（如“3天前”）
	 */
	public static String timeFormatByStrMicun(String str){
		// Same algorithm as timeFormatByStrMicunSSS, but the input is parsed without milliseconds.
		long mTime = timeStrToLong("yyyy-MM-dd HH:mm:ss", str);
		long now = System.currentTimeMillis();
		String result = "unknow";
		try{
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
			calendar.setTimeInMillis(0);
			calendar.setTimeInMillis((now - mTime) < 60 * 1000 ? 60 * 1000 : (now - mTime));
			int yearDiff = calendar.get(Calendar.YEAR) - 1970;
			if (yearDiff > 0) {
				result = (calendar.get(Calendar.YEAR) - 1970) + "年前";
			}else{
				if (calendar.get(Calendar.MONTH) > 0) {
					result = calendar.get(Calendar.MONTH) + "个月前";
				}else{
					if (calendar.get(Calendar.DAY_OF_MONTH) - 1 > 0) {
						result = (calendar.get(Calendar.DAY_OF_MONTH) - 1) + "天前";
					}else{
						if (calendar.get(Calendar.HOUR_OF_DAY) > 0) {
							result = calendar.get(Calendar.HOUR_OF_DAY) + "小时前";
						}else {
							if(calendar.get(Calendar.MINUTE)>0){
								result = calendar.get(Calendar.MINUTE) + "分钟前";
							}
						}
					}
				}
			}
		}catch(Exception e){
		}
		return result;
	}
	
	// 将时间戳转换成适用于消息顶行显示规范的时间字符串
	public static String timeFormatByMsg(String formatStr, String timeStr) {
		long time = timeStrToLong(formatStr, timeStr);
		return timeFormatByMsg(time);
	}

	// 将时间戳转换成适用于消息顶行显示规范的时间字符串
	public static String timeFormatByMsg(long time) {
		long now = System.currentTimeMillis();
		long delta = now - time;
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long today = calendar.getTimeInMillis();

		// Anything since local midnight shows as a clock time; older times are given day-level
		// relative text.
		if (today < time) {
			return timeLongToString("HH:mm", time);
		} else {
			String result = "unknow";
			try {
				Calendar date = Calendar
						.getInstance(TimeZone.getTimeZone("GMT+0"));
				date.setTimeInMillis(0);
				// A time just before midnight can have a delta of only minutes or hours. Day-1 is
				// then 0, and the final branch reports "1天前".
				date.setTimeInMillis(delta < 60 * 1000 ? 60 * 1000 : delta);
				int yearDiff = date.get(Calendar.YEAR) - 1970;
				if (yearDiff > 0) {
					result = (date.get(Calendar.YEAR) - 1970) + "年前";
				} else {
					if (date.get(Calendar.MONTH) > 0) {
						result = date.get(Calendar.MONTH) + "个月前";
					} else {
						if (date.get(Calendar.DAY_OF_MONTH) - 1 > 0) {
							result = (date.get(Calendar.DAY_OF_MONTH) - 1) + "天前";
						} else {
							result = "1天前";
						}
					}
				}
			} catch (Exception e) {
			}

			return result;
		}
	}
	
	// 将时间字符串转换成适用于聊天顶行显示规范的时间字符串
	public static String timeFormatByChat(String formatStr,String timeStr) {
		long time = timeStrToLong(formatStr, timeStr);
		return timeFormatByChat(time);
	}
	
	// 将时间戳转换成适用于聊天顶行显示规范的时间字符串
	public static String timeFormatByChat(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long today = calendar.getTimeInMillis();

		// Reuses the midnight calendar to get January 1 of the current year at 00:00.
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DATE, 1);
		long firstDayOfYear = calendar.getTimeInMillis();

		calendar.clear();
		long now = System.currentTimeMillis();
		// 时间差
		long delta = now - time;
		// 1天内 按照24小时计算
		boolean isInOneDay = (delta / 1000) < 3600 * 24;

		if (isInOneDay) {// 当天 时间显示
			if (time > today) {
				return timeLongToString("HH:mm", time);
			} else {
				return timeLongToString("昨天HH:mm", time);
			}
		} else if (delta / 1000 < 3600 * 24 * 365 && time > firstDayOfYear) {
			return timeLongToString("MM月dd号 HH:mm", time);
		} else {
			return timeLongToString("yyyy年MM月dd号 HH:mm", time);
		}
	}

	public static String formatDistance(int distance) {
		// Below 1000 m the distance is shown in metres; otherwise it is shown in km with exactly
		// two decimals. For example, 1500 becomes "1.50km".
		if (distance < 1000) {
			return distance + "m";
		} else {
			float f = (float) distance / 1000.0f;
			return new DecimalFormat("#.00").format(f) + "km";
		}
	}

	/**
	 * 将距离格式化为指定规范 200米 1公里 2.7公里
	 * 
	 * @param distance
	 *            单位：m
	 */
	public static String formatDistanceForCenter(int distance) {
		// A negative distance yields an empty string.
		if (distance < 0)
			return "";
		final DecimalFormat formatter = new DecimalFormat("0.##");
		// Rounds up to the next 100 m using integer division: 250 becomes 300, 901 becomes 1000,
		// and 0 stays 0, which is shown as "100米".
		distance = (distance + 99) / 100 * 100;
		if (distance == 0) {
			return "100米";
		} else if (distance <= 900) {
			return distance + "米";
		} else if (distance <= 99000) {
			// Results from 1000 to 99000 m drop trailing zeros: 1000 becomes "1公里" and 2700
			// becomes "2.7公里".
			return formatter.format(distance / 1000.0) + "公里";
		} else {
			// Above 99000 the value is rounded up to whole kilometres. For example, 99001 becomes
			// 99100, then 100099, then "100公里".
			distance = distance + 999;
			return distance / 1000 + "公里";
		}

	}

	public static String formatDoubleToString(String format, double value) {
		DecimalFormat df = new DecimalFormat(format);
		return df.format(value);
	};

	public static String formatDoubleToString(double value) {
		// Defaults to two fixed decimals with at least one integer digit, so 0.5 becomes "0.50".
		return formatDoubleToString("##0.00",value);
	};

	/**
	 * 将HashMap中指定的key的数据转化为字符串
	 */
	public static String hashMapToString(HashMap<String, Object> hashMap,String key) {
		// A null map, a missing key or a null value all yield an empty string.
		if (hashMap != null && hashMap.get(key) != null)
			return hashMap.get(key).toString();
		else
			return "";
	}

	/**
	 * 将列表中HashMap里，指定的key的字符串取出
	 */
	public static String getListValueByKey(ArrayList<HashMap<String, Object>> arrayList, int index,String key) {
		return hashMapToString(getListHashMap(arrayList, index), key);
	}

	/**
	 * 将列表中指定条目将HashMap取出
	 */
	public static HashMap<String, Object> getListHashMap(
			ArrayList<HashMap<String, Object>> arrayList, int index) {
		// Returns null for a null list or an out-of-range index, so getListValueByKey returns ""
		// in those cases.
		if (arrayList == null) {
			return null;
		} else if (arrayList.size() <= index || index < 0) {
			return null;
		} else {
			return arrayList.get(index);
		}
	}

	/**
	 * 将字符串转化为整型,与默认值
	 */
	public static int stringToInteger(String string, int def) {
		try {
			// Integer.parseInt also throws NumberFormatException for null, so null input returns
			// the default.
			return Integer.parseInt(string);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return def;
		}
	}

	/**
	 * 将字符串转化为整型，默认值为0
	 */
	public static int stringToInteger(String string) {
		return stringToInteger(string, 0);
	}
	
	public static long stringToLong(String string) {
		try {
			// Bad or null input returns 0, which timestamp callers then render as the epoch.
			return Long.parseLong(string);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String provinceCity(String province, String city) {
		StringBuffer sb = new StringBuffer();
		// Equal names return the city unchanged. Otherwise every 省 is removed from the province
		// and every 市 from the city, and the two are joined with a middle dot, as in 广东·广州. A
		// non-blank province is always followed by the dot.
		if (province.equals(city)) {
			return city;
		}
		province = province.replace("省", "");
		city = city.replace("市", "");
		if (!StringUtils.isBlank(province)) {
			sb.append(province);
			sb.append("·");
		}
		if (!StringUtils.isBlank(city)) {
			sb.append(city);
		}
		return sb.toString();
	}

	public static String provinceCity2(String province, String city) {
		StringBuffer sb = new StringBuffer();
		if (province.equals(city)) {
			return city;
		}
		// Same stripping as provinceCity but without a separator, as in 广东广州.
		province = province.replace("省", "");
		city = city.replace("市", "");
		if (!StringUtils.isBlank(province)) {
			sb.append(province);
		}
		if (!StringUtils.isBlank(city)) {
			sb.append(city);
		}
		return sb.toString();
	}

	public static String provinceDistrict(String province, String district) {
		StringBuffer sb = new StringBuffer();
		// Names are not stripped here. The dot is added only when both names are non-blank, and
		// all spaces are removed except on the equal-names path.
		if (province.equals(district)) {
			return district;
		}
		if (!StringUtils.isBlank(province)) {
			sb.append(province);
			if (!StringUtils.isBlank(district)) {
				sb.append("·");
				sb.append(district);
			}
		} else if (!StringUtils.isBlank(district)) {
			sb.append(district);
		}
		return sb.toString().replace(" ", "");
	}
	
	 /**
     * 根据两点的经纬度，计算两点间的直线距离
     * @param lat1 第点1的纬度
     * @param lon1 第点1的经度
     * @param lat2 第点2的纬度
     * @param lon2 第点2的经度
     * @return 距离，单位：m
     */
    public static double getDistance(double lat1,double lon1,double lat2,double lon2){
    	// Double.MIN_VALUE in any coordinate marks it as unknown, and NaN is returned.
    	if(lat1 == Double.MIN_VALUE || lon1 == Double.MIN_VALUE
    			|| lat2 == Double.MIN_VALUE || lon2 == Double.MIN_VALUE){
    		return Double.NaN;
    	}
    	
        double radlat1 = rad(lat1);
        double radlat2 = rad(lat2);
        double a = radlat1 - radlat2;
        double b = rad(lon1) - rad(lon2);
     
        // Haversine formula: s is the central angle in radians between the two points.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
         Math.cos(radlat1)*Math.cos(radlat2)*Math.pow(Math.sin(b/2),2)));
        s = s * EARTH_RADIUS;
        s = s * 1000;
        return s;
    }
    
    private static double rad(double d)
    {
        // Converts degrees to radians.
        return d * Math.PI / 180.0;
    }
}
