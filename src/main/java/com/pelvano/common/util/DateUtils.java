/*
 * Formats millisecond timestamps as text with SimpleDateFormat, either as relative labels or as
 * date strings whose pattern depends on how close the time is to now. It also computes an age in
 * whole years from a yyyy-MM-dd birth date. Each method builds its own formatter and reads the
 * current time itself, so results follow the device clock and the default time zone.
 */
package com.pelvano.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 把时间戳/日期等格式化为字符串
 * 
 */
public class DateUtils {

	/**
	 * Same as formatTimestamp with the arguments in the other order.
	 */
	public static String format(String format, long timestamp) {
		return formatTimestamp(timestamp, format);
	}

	public static String formatTimestamp(Long timestamp, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		Date date = new Date(timestamp);
		return dateFormat.format(date);
	}
	//YYYY-mm-dd
	public static int getAge(String birthDay) {
		// Null, empty, or the literal text "null" gives 0, and so does a date that fails to parse.
		if (birthDay == null || birthDay.equals("") || birthDay.equals("null")) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH) + 1;
		int nowDay = now.get(Calendar.DAY_OF_MONTH);
		int age = 0;

		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = simpleDate.parse(birthDay);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		if (date != null) {

			// Today's fields were read above, so the now calendar can be reused to read the birth
			// date.
			now.setTime(date);
			int BYear = now.get(Calendar.YEAR);
			int BMonth = now.get(Calendar.MONTH) + 1;
			int BDay = now.get(Calendar.DAY_OF_MONTH);

			age = nowYear - BYear;
			if (age < 0) {
				age = 0;
			}
			// A birthday later in the year than today lowers the year difference by one: a
			// difference of 24 with the birthday two months ahead gives 23. A future birth year
			// has already been clamped to 0, so the age never goes negative.
			int monthDelta = nowMonth - BMonth;
			int dayDelta = nowDay - BDay;
			// 如果生日大于当前日期，则年龄-1岁
			if (age > 0 && (monthDelta < 0 || (monthDelta == 0 && dayDelta < 0))) {
				age = age - 1;
			}
		}
		return age;

	};
	public static String getRelativeTime(String createTime) {

		String timeStr="";
		
		// 当前时间减去传入的时间戳，单位为秒
		long current = Long.parseLong(createTime);
		Date date = new Date();
		// Elapsed seconds since createTime, which is in milliseconds; non-numeric text makes
		// parseLong throw. Example: 7,200,000 ms ago gives 7200 s, which falls in the hour range
		// and yields 2 with the hours label. Zero or negative elapsed time matches no range and
		// returns an empty string.
		long result = (date.getTime() - current) / 1000;
		if(result>0&&result<60){
			timeStr="刚刚";
		}else if(result>=60&&result<60*60){
			timeStr=result/60+"分钟";
		}else if(result>=60*60&&result<60*60*24){
			timeStr=result/(60*60)+"小时";
		}else if(result>=60*60*24&&result<60*60*24*30){
			timeStr=result/(60*60*24)+"天";
		}else if(result >= 60*60*24*30 && result < 60*60*24*90){
			// From 30 days on the count is dropped in favour of fixed labels, with buckets of 30
			// to 89 days, 90 to 179, 180 to 364, and 365 or more.
			timeStr="一个月前";
		}else if(result>=60*60*24*90&&result<60*60*24*180){
			timeStr="三个月前";
		} else if (result >= 60 * 60 * 24 * 180 && result < 60 * 60 * 24 * 365) {
			timeStr = "半年前";

		} else if (result >= 60 * 60 * 24 * 365) {
			timeStr = "一年前";
		}
		return timeStr;
	}

    public static String formatSmartTime(String time) {
        String strTime="";
        long millis=new Long(time);
        Date date=new Date(millis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar calendarToday=Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        // time is a millisecond string. Times from today show only HH:mm, other days of the
        // current year drop the year, and any other year shows the full date.
        if(calendarToday.get(Calendar.YEAR)!=calendar.get(Calendar.YEAR)) {
            dateFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        }else{
            if(calendarToday.get(Calendar.MONTH)==calendar.get(Calendar.MONTH)&&calendarToday.get(Calendar.DAY_OF_MONTH)==calendar.get(Calendar.DAY_OF_MONTH)){
                if(calendarToday.get(Calendar.YEAR)==calendar.get(Calendar.YEAR)&&calendarToday.get(Calendar.MONTH)==calendar.get(Calendar.MONTH)&&calendarToday.get(Calendar.DAY_OF_MONTH)==calendar.get(Calendar.DAY_OF_MONTH)){
                    dateFormat = new SimpleDateFormat("HH:mm");
                }else{
                    dateFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");
                }
            }else{
                dateFormat = new SimpleDateFormat("M月d日 HH:mm");
            }
        }
        strTime=dateFormat.format(date);
        return strTime;
    }
    public static String formatTimestampString(String str, String format) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		Long current = new Long(str);

		Date date = new Date(current);
		return dateFormat.format(date);
	}

	// 把2013-01-25 12:31:10日期转换成时间戳
	public static String parseDateTimeToMillis(String datetime)
			throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Parses in the default time zone; text that does not match yyyy-MM-dd HH:mm:ss throws
		// ParseException to the caller.
		Date date = dateFormat.parse(datetime);
		// 得到毫秒数
		return String.valueOf(date.getTime());
	}

    public static String formatDateTime(Long timestamp) {
        String strTime="";
        Date date=new Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar calendarToday=Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d号 HH:mm");
        // Times in the current year omit the year. Unlike formatSmartTime, there is no time-only
        // form for today.
        if(calendarToday.get(Calendar.YEAR)!=calendar.get(Calendar.YEAR)) {
            dateFormat = new SimpleDateFormat("yyyy年M月d号 HH:mm");
        }else{
                dateFormat = new SimpleDateFormat("M月d号 HH:mm");
        }
        strTime=dateFormat.format(date);
        return strTime;
    }
}
