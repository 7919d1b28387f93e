/*
 * Converts between millisecond timestamps and display strings using the default time zone and
 * locale. It covers plain pattern formatting and parsing of "yyyy-MM-dd HH:mm:ss" back to a
 * timestamp string. It also builds relative "time ago" labels and message or chat timestamps that
 * drop the parts they share with today. Finally, it computes age in whole years from a birth date.
 * Every method builds its own SimpleDateFormat or Calendar, so no state is shared between calls.
 */
package com.pelvano.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
	
	/**
	 * 根据时间戳显示时间
	 * @param time
	 * @param format
	 * @return
	 */
	public static String stampToDate(Long time, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// A null time fails when unboxed to build the Date.
		return sdf.format(new Date(time));
	}

	/**
	 * 根据时间戳显示时间
	 * @param time
	 * @param format
	 * @return
	 */
	public static String stampToDate(String time, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// The string must be a decimal millisecond count; anything else throws
		// NumberFormatException.
		long lt = new Long(time);
		Date date = new Date(lt);
		return sdf.format(date);
	}
	
	public static String dateToStamp(String time) throws ParseException{
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Input that does not match the pattern throws the declared ParseException.
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

	/**
	 * 活跃度格式
	 * @param time
	 * @return
	 */
	public static String showTimeAgo(String time) {
		String ago = "";
		long ts = Long.parseLong(time);
		long ms = new Date().getTime() - ts;
		// ls is the elapsed time in whole seconds. A timestamp at or after now gives ls <= 0,
		// which matches no branch and returns "".
		long ls = ms / 1000;
		// 1分钟
		long oneMinute = 1 * 60;
		// 1小时
		long oneHour = 1 * 60 * 60;
		// 1天
		long oneDay = 1 * 60 * 60 * 24;
		// 1月
		long oneMonth = 1 * 60 * 60 * 24 * 30;
		// 3个月
		long threeMonths = 1 * 60 * 60 * 24 * 30 * 3;
		// 半年
		long halfYear = 1 * 60 * 60 * 24 * 30 * 6;
		// 1年
		long oneYear = 1 * 60 * 60 * 24 * 365;

		// Months count as 30 days and a year as 365. For example, 100 days (8,640,000 s) is past
		// three months (7,776,000 s) and below half a year (15,552,000 s).
		if (ls > 0 && ls < oneMinute) {
			ago = "刚刚";
		} else if (ls >= oneMinute && ls < oneHour) {
			// Integer division truncates: 90 s gives "1分钟", and 7,200 s falls into the hour branch
			// as "2小时".
			ago = (ls / 60) + "分钟";
		} else if (ls >= oneHour && ls < oneDay) {
			ago = (ls / 60 / 60) + "小时";
		} else if (ls >= oneDay && ls < oneMonth) {
			ago = (ls / 60 / 60 / 24) + "天";
		} else if (ls >= oneMonth && ls < threeMonths) {
			ago = "一个月前";
		} else if (ls >= threeMonths && ls < halfYear) {
			ago = "三个月前";
		} else if (ls >= halfYear && ls < oneYear) {
			ago = "半年前";
		} else if (ls >= oneYear) {
			ago = "一年前";
		}
		return ago;
	}


	public static String stampToDateOfMessage(String time) {
		long lt = new Long(time);
		Date date = new Date(lt);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		String format=null;
		Calendar now = Calendar.getInstance();
		// The chosen pattern follows how far the timestamp is from today. A different year shows
		// the full date, a different day in the same year shows month and day, and the same day
		// shows only the time.
		if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) { // 如果不是同一年，则需要显示年份
			format = "yyyy年M月d日 HH:mm";
		} else { // 如果是同一年，则不显示年份
			if (now.get(Calendar.MONTH) != cal.get(Calendar.MONTH)	|| now.get(Calendar.DAY_OF_MONTH) != cal.get(	Calendar.DAY_OF_MONTH)) {
				format = "M月d日 HH:mm";// 不是同一天
			} else {
				// 是同一天
				if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
						&& now.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)) {
					format = "HH:mm";	// 同一天不显示年月日
				} else {
					format = "yyyy年M月d日 HH:mm"; // 显示完整日期
				}
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}


	public static String stampToDateOfChatMessage(Long time) {
		Date date = new Date(time);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		Calendar now = Calendar.getInstance(); // 当前时间
		// Month and day are always shown; the year is added only when it differs from the current
		// one.
		String format = "M月d号 HH:mm";
		if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) { // 如果不是同一年，则需要显示年份
			format = "yyyy年M月d号 HH:mm";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * 根据生日时间计算年龄
	 * @param birthTime 生日时间格式：2018-03-07
	 * @return
	 */
	public static int getAgeFromBirthTime(String birthTime) {
		// The literal string "null" is treated the same as a missing value.
		if (birthTime == null || birthTime.equals("") || birthTime.equals("null")) {
			return 0;
		}
		Calendar calendar = Calendar.getInstance();
		int year_now = calendar.get(Calendar.YEAR);  //获取当前年份
		int month_now = calendar.get(Calendar.MONTH) + 1;//获取当前月份
		int day_now = calendar.get(Calendar.DAY_OF_MONTH);//获取日
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


		Date date = null;
		try {
			// A parse failure is printed and leaves date null, which returns 0 below.
			date = dateFormat.parse(birthTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (date != null) {
			calendar.setTime(date);
			int year_birth = calendar.get(Calendar.YEAR);
			int month_birth = calendar.get(Calendar.MONTH) + 1;
			int day_birth = calendar.get(Calendar.DAY_OF_MONTH);
			//计算年龄
			int age = year_now - year_birth;

			//计算月、日和年的差距
			int month_diff = month_now - month_birth;
			int day_diff = day_now - day_birth;
			// A birth year equal to or after the current year gives 0.
			if (age <= 0) {
				return 0;
			}
			//计算整岁数
			age = month_diff < 0 ? age-1 : (month_diff == 0 ? (day_diff < 0 ? age-1 : age) : age);
			return age;
		} else {
			return 0;
		}
	}

}
