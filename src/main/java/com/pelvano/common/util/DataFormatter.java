/*
 * Static helpers that turn timestamps, date strings, distances, numbers, place names and map or
 * list entries into display strings. String entry points parse first, through parseDateMillis or
 * parseLongSafe (both give 0 on failure), then hand milliseconds to formatDayTime, formatSmartTime
 * or formatTimeAgo. Those compare against a local-midnight Calendar and print through formatDate.
 * The "time ago" methods place the elapsed interval on a GMT calendar at the epoch and read its
 * fields as counts. No state is shared: each call builds its own SimpleDateFormat or
 * DecimalFormat.
 */
package com.pelvano.common.util;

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

public class DataFormatter {
    // 地球赤道半径
    private static final double EARTH_RADIUS = 6378.137; // 单位KM

    /**
     * 将某种格式的时间文本,转为指定格式
     *
     * @param srcString
     *            原数据
     * @param srcPattern
     *            原格式
     * @param targetPattern
     *            需要转换的格式
     * @return 转换后的文本，解析失败时返回原数据
     */
    public static String reformatDate(String srcString, String srcPattern,
                                      String targetPattern) {
        // Starting from the input means a parse failure returns srcString unchanged rather than
        // null.
        String result = srcString;
        SimpleDateFormat format = new SimpleDateFormat(srcPattern);
        SimpleDateFormat targetFormat = new SimpleDateFormat(targetPattern);
        Date date;
        try {
            date = format.parse(srcString);
            result = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 返回时间格式: 今天返回 HH:mm，昨天返回 昨天，更早返回 MM月dd日
     *
     * @param millis
     *            毫秒单位的时间戳
     * @return 格式化后的字符串
     */
    public static String formatDayTime(long millis) {
        // Zeroing hour, minute, second and millisecond leaves this Calendar at today's local
        // midnight, the boundary for the three outcomes below.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);// 今天0点0分
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long todayTime = c.getTimeInMillis();
        // The comparison is strict, so a value exactly at midnight falls to the 昨天 branch.
        // Example: with midnight at 00:00, a time of 23:00 the previous evening gives 昨天, and
        // 09:15 today gives "09:15".
        if (todayTime < millis)
            return formatDate("HH:mm", millis);
        else if (todayTime - 24L * 60L * 60L * 1000L < millis)
            return "昨天";
        else {
            return formatDate("MM月dd日", millis);
        }
    }

    /**
     * 返回时间格式: 今天返回 HH:mm，昨天返回 昨天，更早返回 MM月dd日
     *
     * @param strTimestamp
     *            字符串格式的时间戳
     * @return 格式化后的字符串
     */
    public static String formatDayTimeStr(String strTimestamp) {
        // A non-numeric or null string becomes 0, the epoch, which lands in the oldest branch and
        // prints as an early-1970 date.
        long timestamp = parseLongSafe(strTimestamp);
        return formatDayTime(timestamp);
    }

    /**
     * 根据日期字符串，按照指定格式化 比如 X天，x小时，x分钟 前
     *
     * @param dateString
     *            时间字符串
     * @return 如 X年前、X个月前、X天前、X小时前、X分钟前
     */
    public static String timeAgoFromDateTime(String dateString) {
        String dateFormatStr = "yyyy-MM-dd HH:mm:ss";
        // An unparseable string gives 0 here, so the elapsed time becomes the whole time since the
        // epoch and the result reads as decades ago.
        long date = parseDateMillis(dateFormatStr, dateString);
        long curTimeMillis = System.currentTimeMillis();
        String str = "unknow";
        try {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            c.setTimeInMillis(0);
            // Anything under a minute, including a negative interval from a future date, is
            // clamped to 60000 ms, so the smallest result is 1分钟前.
            long ctime = curTimeMillis - date;
            if (ctime < 60 * 1000) {
                // 一分钟内,显示1分钟
                ctime = 60 * 1000;
            }
            // The elapsed milliseconds are read as an instant after 1970-01-01 00:00 GMT, so each
            // field counts whole units. Example: 90 minutes gives 01:30 on Jan 1, so the year,
            // month and day checks fail and the result is 1小时前. 3 days 2 hours gives Jan 4, so
            // 3天前.
            c.setTimeInMillis(ctime);
            if (c.get(Calendar.YEAR) - 1970 > 0) {// 距离现在年数
                str = (c.get(Calendar.YEAR) - 1970) + "年前";
            } else if (c.get(Calendar.MONTH) > 0) {// 距离现在月数
                str = (c.get(Calendar.MONTH)) + "个月前";
            } else if (c.get(Calendar.DAY_OF_MONTH) - 1 > 0) {// 距离现在的日期数
                str = (c.get(Calendar.DAY_OF_MONTH) - 1) + "天前";
            } else if (c.get(Calendar.HOUR_OF_DAY) > 0) {// 距离现在的小时数
                str = c.get(Calendar.HOUR_OF_DAY) + "小时前";
            } else if (c.get(Calendar.MINUTE) > 0) {// 距离现在分钟数
                str = c.get(Calendar.MINUTE) + "分钟前";
            }
        } catch (Exception e) {
        }

        return str;
    }

    /**
     * 根据日期字符串，按照指定格式化 比如 X天，x小时，x分钟 前
     *
     * @param dateString
     *            时间字符串
     * @return 如 X年前、X个月前、X天前、X小时前、X分钟前
     */
    public static String timeAgoFromDateTimeMillis(String dateString) {
        // 将得到的日期字符串转换成日期格式
        String dateFormatStr = "yyyy-MM-dd HH:mm:ss SSS";
        // The raw input is logged before parsing. Input must match the pattern above, with the
        // milliseconds after a space.
        LogUtil.warn("FormatDataUtils", "timeFormatByStrMicunSSS > " + dateString);
        long date = parseDateMillis(dateFormatStr, dateString);
        long curTimeMillis = System.currentTimeMillis();
        String str = "unknow";
        try {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            c.setTimeInMillis(0);
            long ctime = curTimeMillis - date;
            if (ctime < 60 * 1000) {
                // 一分钟内,显示1分钟
                ctime = 60 * 1000;
            }
            c.setTimeInMillis(ctime);
            if (c.get(Calendar.YEAR) - 1970 > 0) {// 距离现在年数
                str = (c.get(Calendar.YEAR) - 1970) + "年前";
            } else if (c.get(Calendar.MONTH) > 0) {// 距离现在月数
                str = (c.get(Calendar.MONTH)) + "个月前";
            } else if (c.get(Calendar.DAY_OF_MONTH) - 1 > 0) {// 距离现在的日期数
                str = (c.get(Calendar.DAY_OF_MONTH) - 1) + "天前";
            } else if (c.get(Calendar.HOUR_OF_DAY) > 0) {// 距离现在的小时数
                str = c.get(Calendar.HOUR_OF_DAY) + "小时前";
            } else if (c.get(Calendar.MINUTE) > 0) {// 距离现在分钟数
                str = c.get(Calendar.MINUTE) + "分钟前";
            }
        } catch (Exception e) {
        }

        return str;
    }

    /**
     * 将毫秒数字符串按照指定格式格式化成字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMillisString(String format, String s) {
        // Non-numeric input becomes 0 and is formatted as the epoch.
        long millis = parseLongSafe(s);
        return formatDate(format, millis);
    }

    /**
     * 将日期字符串转换为long，dateFormatStr表示日期格式,必须和日期字符串的格式一致，解析失败返回0
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseDateMillis(String dateFormatStr, String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr);
        long date = 0;
        try {
            // SimpleDateFormat is lenient by default and parses only a leading match. Out-of-range
            // fields roll over, and trailing text is ignored. A result of 0 can't be told apart
            // from a real epoch date.
            date = sdf.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 今天内的时间返回 HH:mm，否则返回 X年前、X个月前、X天前
     */

    public static String formatTimeAgo(long timeMs) {
        long date = timeMs;
        long curTimeMillis = System.currentTimeMillis();
        String str = "unknow";

        // Local midnight today. Anything after it is shown only as a clock time, before any
        // elapsed-time logic runs.
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY, 0);// 今天0点0分
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);

        if (ca.getTimeInMillis() < timeMs)// 大于今天00:00显示时间
        {
            return formatDate("HH:mm", timeMs);
        }
        try {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            c.setTimeInMillis(0);
            // The same GMT-epoch trick as timeAgoFromDateTime, without hour or minute branches.
            long ctime = curTimeMillis - date;
            if (ctime < 60 * 1000) {
                // 一分钟内,显示1分钟
                ctime = 60 * 1000;
            }
            c.setTimeInMillis(ctime);
            if (c.get(Calendar.YEAR) - 1970 > 0) {// 距离现在年数
                str = (c.get(Calendar.YEAR) - 1970) + "年前";

            }else if (c.get(Calendar.MONTH) > 0) {// 距离现在月数
                str = (c.get(Calendar.MONTH)) + "个月前";

            } else if (c.get(Calendar.DAY_OF_MONTH) - 1 > 0) {// 距离现在的日期数
                str = (c.get(Calendar.DAY_OF_MONTH) - 1) + "天前";

            } else {
                // This branch covers times before today's midnight but less than a full day ago.
                // Example: now 08:00, input 22:00 yesterday, elapsed 10 hours, day count 0, so
                // 1天前.
                str="1天前";
            }

        } catch (Exception e) {
        }

        return str;
    }

    /**
     * 将Long格式化成指定格式的字符串
     *
     * @param format
     *            格式
     * @param time
     *            表示时间的毫秒数从1970年到现在
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(String format, long time) {
        // Non-ASCII characters such as 月, 日, 号 and 昨天 are copied literally, because only ASCII
        // letters are pattern letters. Formatting uses the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(time));
    }

    /**
     * 格式化年月,formatYearMonth(2014,11)在2014年返回11月，否则返回2014年11月
     */
    public static String formatYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        StringBuffer sb = new StringBuffer();
        // The year is omitted only when it equals the current local year. The month is appended as
        // given, without zero padding.
        if (year != calendar.get(Calendar.YEAR)) {
            sb.append(year).append("年");
        }
        sb.append(month).append("月");

        return sb.toString();
    }

    /**
     * 把米距离向上取百后格式化 <br/>
     * 800m --> 800米 <br/>
     * 856m --> 900米 <br/>
     * 999m --> 1公里 <br/>
     * 1001m --> 1.1公里 <br/>
     */
    public static String formatDistanceRounded(int meterInt) {


        String dis = "";

        if (meterInt < 0) {
            return dis;
        }

        // Adding 99 and then truncating with integer division rounds up to the next hundred.
        // Example: 856 + 99 = 955, then 900. 1001 becomes 1100.
        meterInt = meterInt + 99;// 向上取百位
        meterInt = meterInt / 100 * 100;

        DecimalFormat df = new DecimalFormat("0.##");// 最多保留两位小数


        if (meterInt == 0) {
            // Only an input of 0 can reach zero after rounding up, and it is shown as the smallest
            // bucket, 100米.
            dis = "100米";
        }
        else if (meterInt <= 900) {// 不超过900米显示米
            dis = meterInt + "米";
        }
        else if (meterInt <= 99000) {// 不超过99公里显示小数公里
            // The "0.##" pattern drops trailing zeros. Example: 1000 gives "1公里", and 1100 gives
            // "1.1公里".
            dis = df.format((double) meterInt / 1000) + "公里";
        }
        else {// 大于99公里向上取整公里
            // Rounds up again to whole kilometres. Example: 120345 becomes 120400 above, then
            // 121399, and integer division gives 121公里.
            meterInt += 999;// 向上取整

            dis =  meterInt / 1000 + "公里";
        }
        return dis;
    }

    /**
     * 以传入时间显示: 1天内: 今天 HH:mm 或 昨天HH:mm，今年1年内: MM月dd号 HH:mm，
     * 其他: yyyy年MM月dd号 HH:mm
     */
    public static String formatSmartTime(long millis) {
        String pattern = "HH:mm";
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);// 今天0点0分0秒0毫秒
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long todayTime = c.getTimeInMillis();
        // Setting the day to 1 and the month to January keeps the zeroed time fields, giving
        // midnight on January 1 of the current year.
        c.set(Calendar.DAY_OF_MONTH, 1);// 月1号
        c.set(Calendar.MONTH, 0);// 1月1号
        long yearStart = c.getTimeInMillis();
        c.clear();
        long now = System.currentTimeMillis();
        // Elapsed time is in seconds. A future timestamp makes it negative, so it takes the
        // under-a-day branch.
        long between = (now - millis) / 1000;// 相差秒数
        // Within the last 24 hours, times after midnight print as HH:mm and earlier ones as
        // 昨天HH:mm.
        if (between < 24L * 60L * 60L) {// 距离1天
            if (millis > todayTime)
                return formatDate("HH:mm", millis);
            else {
                pattern = "昨天HH:mm";
                return formatDate(pattern, millis);
            }
        } else if (between < 365L * 24L * 60L * 60L && millis > yearStart) {// 1年内且是今年的
            pattern = "MM月dd号 HH:mm";
        } else {
            pattern = "yyyy年MM月dd号 HH:mm";
        }
        return formatDate(pattern, millis);
    }

    /**
     * 解析long，失败返回0
     */
    public static long parseLongSafe(String numberString) {
        long result = 0;
        try {
            // Long.parseLong throws NumberFormatException for null as well, so null input also
            // returns 0.
            result = Long.parseLong(numberString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拼接省市字符串
     *
     * @param provinceName
     * @param cityName
     */
    public static String joinProvinceCity(String provinceName, String cityName) {
        StringBuffer sb = new StringBuffer();
        // Both arguments must be non-null: null throws here or at the replace calls. Identical
        // names are returned as-is, suffix included.
        if (provinceName.equals(cityName)) {
            return cityName;
        }
        // Every 省 and 市 is removed, not just a trailing one. Example: 广东省 and 广州市 give 广东广州.
        provinceName = provinceName.replace("省", "");
        cityName = cityName.replace("市", "");
        if (!StringUtils.isEmptyOrNull(provinceName)) {
            sb.append(provinceName);
        }
        if (!StringUtils.isEmptyOrNull(cityName)) {
            sb.append(cityName);
        }
        return sb.toString();
    }

    /**
     * 将日期转换成格式化时间
     *
     * @param srcPattern
     * @param dateString
     */
    public static String formatSmartTimeFromString(String srcPattern,
                                                   String dateString) {
        long millis = DataFormatter.parseDateMillis(srcPattern, dateString);
        return DataFormatter.formatSmartTime(millis);
    }

    /**
     * 根据传入时间 反推xx时间前
     *
     * @param srcPattern
     * @param dateString
     */
    public static String formatTimeAgoFromString(String srcPattern,
                                                 String dateString) {
        long millis = DataFormatter.parseDateMillis(srcPattern, dateString);
        return DataFormatter.formatTimeAgo(millis);
    }

    /**
     * 用·拼接省市字符串，并去掉空格
     */
    public static String joinAreaDot(String provinceName, String cityName) {
        StringBuffer sb = new StringBuffer();

        // The early return skips the space stripping at the end, so identical names keep their
        // spaces.
        if (provinceName.equals(cityName)) {
            return cityName;
        }

        if (!StringUtils.isEmptyOrNull(provinceName)) {
            sb.append(provinceName);
            // The dot appears only when both parts are non-empty. Suffixes are kept, unlike
            // joinProvinceCity.
            if (!StringUtils.isEmptyOrNull(cityName)) {
                sb.append("·").append(cityName);
            }
        } else if (!StringUtils.isEmptyOrNull(cityName)) {
            sb.append(cityName);
        }

        return sb.toString().replace(" ","");
    }

    /**
     * X m/km
     *
     * @param distance
     */

    public static String formatMeters(int distance) {
        String distanceFormatter = "";
        // Values below 1000, including negatives, are shown as whole metres.
        if (distance < 1000) {
            distanceFormatter = distance + "m";
        } else {
            // "#.00" always shows two decimals. Example: 1500 gives "1.50km".
            DecimalFormat df = new DecimalFormat("#.00");
            distanceFormatter = df.format(distance / 1000f) + "km";
        }
        return distanceFormatter;
    }

    /**
     * 格式化输出Decimal
     *
     * @param pattern
     * @param d
     *            要格式化的数字
     * @return 格式化后的字符串
     */
    public static String formatDecimal(String pattern, double d) {
        java.text.DecimalFormat df = new java.text.DecimalFormat(pattern);
        return df.format(d);
    }

    /**
     * 格式化输出Decimal,默认结果保留两位小数
     *
     * @param d
     */
    public static String formatTwoDecimals(double d) {
        // The "0" before the point keeps one integer digit. Example: 0.5 gives "0.50".
        return formatDecimal("##0.00", d);
    }

    public static String getStringFromMap(HashMap<String, Object> mapTotal,
                                          String key) {
        String str = "";
        // A null map, a missing key or a null value all give "" rather than null.
        if (mapTotal != null && mapTotal.get(key) != null) {
            str = mapTotal.get(key).toString();
        }
        return str;
    }

    /**
     * @param list
     * @param index
     * @param key
     */
    public static String getStringFromList(
            ArrayList<HashMap<String, Object>> list, int index, String key) {
        // An out-of-range index gives a null map, which getStringFromMap turns into "".
        HashMap<String, Object> map = getMapFromList(list, index);
        return getStringFromMap(map, key);
    }

    /**
     * 从列表中取指定位置的元素，越界返回null
     *
     * @param list
     * @param index
     */
    public static HashMap<String, Object> getMapFromList(
            ArrayList<HashMap<String, Object>> list, int index) {
        if (list == null) {
            return null;
        }
        HashMap<String, Object> map = null;
        // Negative indexes and indexes at or past the size both return null instead of throwing.
        if (list.size() > index && index >= 0) {
            map = list.get(index);
        }
        return map;
    }

    public static int parseIntSafe(String value) {
        return parseIntOrDefault(value, 0);
    }

    /**
     * @param value
     * @param defaultValue
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            // The parameter doubles as the result, so it keeps its default when parsing fails.
            defaultValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 用·拼接省市字符串
     */
    public static String joinProvinceCityDot(String provinceName,
                                             String cityName) {

        StringBuffer sb = new StringBuffer();

        if (provinceName.equals(cityName)) {
            return cityName;
        }
        provinceName = provinceName.replace("省", "");
        cityName = cityName.replace("市", "");

        if (!StringUtils.isEmptyOrNull(provinceName)) {
            // The dot follows the province even if the city is empty. Example: 广东省 with an empty
            // city gives 广东·.
            sb.append(provinceName).append("·");
        }
        if (!StringUtils.isEmptyOrNull(cityName)) {
            sb.append(cityName);
        }
        return sb.toString();
    }

    /**
     * 计算两经纬度之间距离 默认经纬度:Double.MIN_VALUE
     *
     * @param lat1
     *            纬度1
     * @param lng1
     *            经度1
     * @param lat2
     *            纬度2
     * @param lng2
     *            经度2
     * @return 两点距离，单位 米
     */
    public static double distanceMeters(double lat1, double lng1, double lat2,
                                        double lng2) {
        // Double.MIN_VALUE in either point's coordinates marks an unset location and yields
        // NaN.
        if (lat1 == Double.MIN_VALUE || lng1 == Double.MIN_VALUE
                || lat2 == Double.MIN_VALUE || lng2 == Double.MIN_VALUE) {
            return Double.NaN;
        }
        double radLat1 = toRadians(lat1);// 求弧度
        double radLat2 = toRadians(lat2);

        // Latitude and longitude differences in radians, the inputs to the haversine formula used
        // below.
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);

        double s = 2 * Math
                .asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                        + Math.cos(radLat1) * Math.cos(radLat2)
                        * Math.pow(Math.sin(b / 2), 2)));
        // The central angle times the equatorial radius in km gives the arc length. Multiplying by
        // 1000 converts it to metres.
        s = s * EARTH_RADIUS;
        s = s * 1000;
        return s;
    }

    /**
     * 把角度转换成弧度
     *
     * @param degree
     *            角度的度数
     * @return 弧度
     */
    private static double toRadians(double degree) {
        return degree * Math.PI / 180.0;
    }

}
