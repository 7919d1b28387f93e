/*
 * Static helpers that turn timestamps, date strings, distances, numbers and place names into
 * display strings, mostly with Chinese labels. The time helpers pair a parsing step
 * (parseDateToMillis, parseLongSafe) with a formatting step (formatMillis, formatRelativeTime,
 * formatTimestamp). Parse failures become 0 rather than exceptions, so bad input shows as the
 * epoch or as decades ago. Several relative-time methods put the elapsed milliseconds into a GMT
 * calendar counted from the epoch and read it back field by field. Each call builds its own
 * formatter, and the only field is a constant.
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
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class FormatUtils {

    /**
     * Equatorial radius in kilometres; calculateDistance multiplies by it and by 1000 to return
     * metres.
     */
    private static final double EARTH_RADIUS_KM = 6378.137d;

    /**
     * Parses with the first pattern and prints with the second, both in the default time zone; if
     * parsing fails, the input string is returned unchanged.
     */
    public static String reformatDate(final String dateStr,
                                      final String toReplacePattern, final String replaceWithPattern) {
        final SimpleDateFormat bad = new SimpleDateFormat(toReplacePattern);
        final SimpleDateFormat correct = new SimpleDateFormat(
                replaceWithPattern);

        String correctDate = dateStr;
        try {
            correctDate = correct.format(bad.parse(dateStr));
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return correctDate;
    }

    /**
     * Times after local midnight today, future ones included, show as HH:mm. Times in the 24 hours
     * before midnight show as 昨天, and older ones show month and day.
     */
    public static String formatRelativeDay(final long timestamp) {
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        final long todayTimestamp = today.getTimeInMillis();

        String timeStr;
        if (todayTimestamp < timestamp) {
            timeStr = formatMillis("HH:mm", timestamp);
        } else if (todayTimestamp - 86400000L < timestamp) {
            timeStr = "昨天";
        } else {
            timeStr = formatMillis("MM月dd日", timestamp);
        }
        return timeStr;
    }

    public static String formatRelativeTime(final long timestamp) {
        final long currentTime = System.currentTimeMillis();

        final Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        final long todayTimestamp = today.getTimeInMillis();

        // Stays "unknow" only if the calendar work throws, since the branches below end in an
        // else.
        String timeStr = "unknow";
        if (todayTimestamp < timestamp) {
            timeStr = formatMillis("HH:mm", timestamp);
        } else {
            try {
                final Calendar useTime = Calendar.getInstance(TimeZone
                        .getTimeZone("GMT+0"));
                useTime.setTimeInMillis(0L);
                final long interval = currentTime - timestamp;
                // The elapsed time is laid onto a GMT calendar starting at the epoch, so its
                // fields read as elapsed amounts. For example, 40 days lands on 10 February,
                // giving MONTH 1 and 1个月前, while 3 days 5 hours gives DAY_OF_MONTH 4 and 3天前.
                // Intervals under a minute, negatives included, are clamped to 60000 ms.
                useTime.setTimeInMillis(interval >= 60000 ? interval : 60000);
                int time = useTime.get(Calendar.YEAR) - 1970;
                if (time > 0) {
                    timeStr = time + "年前";
                } else if ((time = useTime.get(Calendar.MONTH)) > 0) {
                    timeStr = time + "个月前";
                } else if ((time = useTime.get(Calendar.DAY_OF_MONTH) - 1) > 0) {
                    timeStr = time + "天前";
                } else {
                    timeStr = "1天前";
                }
            } catch (final Exception e) {
            }
        }
        return timeStr;
    }

    public static String formatRelativeDayFromString(final String timeStr) {
        return formatRelativeDay(parseLongSafe(timeStr));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and buckets the elapsed time down to minutes; unparseable text
     * gives 0 and so a count of years since 1970.
     */
    public static String formatTimeAgo(final String stime) {
        final long timestamp = parseDateToMillis("yyyy-MM-dd HH:mm:ss", stime);
        final long currentTime = System.currentTimeMillis();

        String timeStr = "unknow";
        try {
            final Calendar useTime = Calendar.getInstance(TimeZone
                    .getTimeZone("GMT+0"));
            useTime.setTimeInMillis(0L);
            final long interval = currentTime - timestamp;
            // For example, 2 hours 30 minutes lands at 02:30 on the first day, so year, month and
            // day read 0 and the result is 2小时前. The 60000 ms floor guarantees at least 1分钟前.
            useTime.setTimeInMillis(interval >= 60000 ? interval : 60000);
            int time = useTime.get(Calendar.YEAR) - 1970;
            if (time > 0) {
                timeStr = time + "年前";
            } else if ((time = useTime.get(Calendar.MONTH)) > 0) {
                timeStr = time + "个月前";
            } else if ((time = useTime.get(Calendar.DAY_OF_MONTH) - 1) > 0) {
                timeStr = time + "天前";
            } else if ((time = useTime.get(Calendar.HOUR_OF_DAY)) > 0) {
                timeStr = time + "小时前";
            } else if ((time = useTime.get(Calendar.MINUTE)) > 0) {
                timeStr = time + "分钟前";
            }
        } catch (final Exception e) {
        }
        return timeStr;
    }

    /**
     * parseLongSafe turns non-numeric text into 0, which formats as the epoch.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMillisWithPattern(final String pattern,
                                                 final String timestamp) {
        return formatMillis(pattern, parseLongSafe(timestamp));
    }

    /**
     * Parses in the default time zone and returns 0 on a ParseException, so callers cannot tell a
     * failure from the epoch itself.
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseDateToMillis(final String pattern, final String time) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        long timestamp = 0L;
        try {
            timestamp = format.parse(time).getTime();
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * An unparseable string gives 0, which formatTimestamp prints in the full year form.
     */
    public static String formatDateFromString(final String pattern,
                                              final String time) {
        return formatTimestamp(parseDateToMillis(pattern, time));
    }

    /**
     * Same bucketing as formatTimeAgo, but the input carries a trailing millisecond field; every
     * call also logs its input at error level.
     */
    public static String formatTimeAgoWithMillis(final String stime) {
        LogUtil.error("FormatDataUtils", "timeFormatByStrMicunSSS > " + stime);
        final long timestamp = parseDateToMillis("yyyy-MM-dd HH:mm:ss SSS",
                stime);
        final long currentTime = System.currentTimeMillis();

        String timeStr = "unknow";
        try {
            final Calendar useTime = Calendar.getInstance(TimeZone
                    .getTimeZone("GMT+0"));
            useTime.setTimeInMillis(0L);
            final long interval = currentTime - timestamp;
            useTime.setTimeInMillis(interval >= 60000 ? interval : 60000);
            int time = useTime.get(Calendar.YEAR) - 1970;
            if (time > 0) {
                timeStr = time + "年前";
            } else if ((time = useTime.get(Calendar.MONTH)) > 0) {
                timeStr = time + "个月前";
            } else if ((time = useTime.get(Calendar.DAY_OF_MONTH) - 1) > 0) {
                timeStr = time + "天前";
            } else if ((time = useTime.get(Calendar.HOUR_OF_DAY)) > 0) {
                timeStr = time + "小时前";
            } else if ((time = useTime.get(Calendar.MINUTE)) > 0) {
                timeStr = time + "分钟前";
            }
        } catch (final Exception e) {
        }
        return timeStr;
    }

    /**
     * Builds a new formatter per call in the default locale and time zone; non-ASCII characters
     * such as 昨天 or 月 are not pattern letters and are copied literally.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMillis(final String pattern, final long time) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }

    /**
     * 生成 "2012年3月" 格式的月份字符串
     */
    public static String formatYearMonth(final int year, final int month) {
        // The month is appended as given, with no +1, so a 0-based Calendar.MONTH value must be
        // converted first. The year is dropped when it equals the current year.
        final Calendar nowTime = Calendar.getInstance();
        final StringBuffer yearMonth = new StringBuffer();
        if (year != nowTime.get(Calendar.YEAR)) {// 显示年
            yearMonth.append(year).append("年");
        }
        yearMonth.append(month).append("月");
        return yearMonth.toString();
    }

    /**
     * 米转换为公里
     */
    public static String formatDistance(final int distance) {
        if (distance < 0) {
            return "";
        }

        final DecimalFormat df = new DecimalFormat("0.##");
        // 向上取整到百米
        final int rounded = (distance + 99) / 100 * 100;
        // After rounding up to hundreds: 0 shows 100米, and 250 becomes 300米. Next, 1250 becomes
        // 1300 and shows as 1.3公里. Above 99000, the kilometres are rounded up again, so 99001
        // becomes 99100 and shows as 100公里.
        if (rounded == 0) {
            return "100米";
        } else if (rounded <= 900) {
            return rounded + "米";
        } else if (rounded <= 99000) {
            return df.format(rounded / 1000d) + "公里";
        } else {
            return (rounded + 999) / 1000 + "公里";
        }
    }

    /**
     * Times under 24 hours old show HH:mm, prefixed with 昨天 if before local midnight. Those under
     * 365 days and inside this calendar year add month and day, and anything else adds the year. A
     * future time has a negative age and always takes the first branch.
     */
    public static String formatTimestamp(final long time) {

        final Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0); // 将时间设置到当前日期的零点
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        final long todayTimestamp = today.getTimeInMillis(); // 零点的时间戳

        // Reuses the midnight calendar to reach 1 January of this year, so todayTimestamp must be
        // read first.
        today.set(Calendar.MONTH, 0);
        today.set(Calendar.DAY_OF_MONTH, 1);
        final long zeroYearMs = today.getTimeInMillis();
        today.clear(); // 日期和时间均清零，Calendar将使用其默认的纪元时间戳

        // Integer division truncates, so 86399.9 seconds still counts as under a day.
        final long sub_second = (System.currentTimeMillis() - time) / 1000;// 到现在的秒数
        String time_str;

        if (sub_second < 86400) {// 一天之内显示时:分
            if (time > todayTimestamp) {
                time_str = formatMillis("HH:mm", time);
            } else {
                time_str = formatMillis("昨天HH:mm", time);
            }
        } else if (sub_second < 31536000 && time > zeroYearMs) {// 一年之内显示月日
            time_str = formatMillis("MM月dd号 HH:mm", time);
        } else {// 一年之前显示年月日
            time_str = formatMillis("yyyy年MM月dd号 HH:mm", time);
        }
        return time_str;
    }

    /**
     * Any text Long.parseLong rejects, null included, yields 0.
     */
    public static long parseLongSafe(final String longStr) {
        long timestamp;
        try {
            timestamp = Long.parseLong(longStr);
        } catch (final NumberFormatException e) {
            e.printStackTrace();
            timestamp = 0L;
        }
        return timestamp;
    }

    /**
     * Both arguments must be non-null. Equal names return the city untouched. Otherwise, every 省
     * and every 市 is stripped before joining, so 广东省 with 深圳市 gives 广东深圳.
     */
    public static String joinProvinceCity(String province, String city) {
        StringBuffer rst = new StringBuffer();
        if (province.equals(city)) {
            return city;
        }

        province = province.replace("省", "");
        city = city.replace("市", "");
        if (!StringUtils.isEmpty(province)) {
            rst.append(province);
        }
        if (!StringUtils.isEmpty(city)) {
            rst.append(city);
        }
        return rst.toString();
    }

    public static String formatTimeAgoFromPattern(String format, String stime) {
        return formatRelativeTime(parseDateToMillis(format, stime));
    }

    /**
     * Names over four chars are cut to four plus "..." and joined to the shop with a middle dot,
     * so ABCDEF with Shop gives ABCD...·Shop. All spaces are removed at the end, and name must be
     * non-null.
     */
    public static String joinNameWithDot(String name, String shopName) {
        StringBuffer rst = new StringBuffer();
        if (name.equals(shopName)) {
            return shopName;
        }

        if (!StringUtils.isEmpty(name)) {
            if (name.length() > 4) {
                name = name.substring(0, 4);
                rst.append(name + "...");
            } else {
                rst.append(name);
            }
            if (!StringUtils.isEmpty(shopName)) {
                rst.append("·" + shopName);
            }
        } else if (!StringUtils.isEmpty(shopName)) {
            rst.append(shopName);
        }
        return rst.toString().replace(" ", "");
    }

    /**
     * Order matters: &quot; becomes backslash-quote, the quote step makes that two backslashes and
     * a quote, and the last step makes it three. A plain quote not preceded by a backslash ends as
     * one backslash and a quote.
     */
    public static String escapeJsonString(String str) {
        str = str.replace("%", "%2525");
        // These targets are the literal text backslash-t and backslash-r-backslash-n, not control
        // characters.
        str = str.replace("\\t", "");
        str = str.replace("&lt;", "<");
        str = str.replace("&gt;", ">");
        str = str.replace("&quot;", "\\\"");
        str = str.replace("\\r\\n", "\\\\r\\\\n");
        str = str.replace("\"", "\\\"");
        str = str.replace("\\\\\"", "\\\\\\\"");
        return str;
    }

    /**
     * Below 1000, the value is printed as metres, negatives included. From 1000 up it shows
     * kilometres with exactly two decimals, so 1234 gives 1.23km.
     */
    public static String formatMeters(int distance) {
        if (distance < 1000) {
            return distance + "m";
        } else {
            DecimalFormat format = new DecimalFormat("#.00");
            float hehe = distance / (float) 1000;
            return format.format(hehe) + "km";
        }
    }

    public static String formatDecimal(String formateStr, double decimalNum) {
        DecimalFormat format = new DecimalFormat(formateStr);
        return format.format(decimalNum);
    }

    /**
     * The pattern has no grouping separator and at least one integer digit, so 0.5 gives 0.50.
     */
    public static String formatTwoDecimals(double decimalNum) {
        return formatDecimal("##0.00", decimalNum);
    }

    /**
     * Returns "" for a null map, a missing key or a key mapped to null.
     */
    public static String getMapString(Map<String, ?> map, String key) {
        // The value's toString is used, so an Integer 5 gives "5".
        String rst = "";
        if (map != null && map.get(key) != null) {
            rst = map.get(key).toString();
        }
        return rst;
    }

    public static String getListString(ArrayList<HashMap<String, Object>> list,
                                       int position, String key) {
        // A null list, an out-of-range position and a missing key all collapse to "".
        String rst = "";
        HashMap<String, Object> map = getListItem(list, position);
        rst = getMapString(map, key);
        return rst;
    }

    public static <M extends Map<String, ?>> M getListItem(
            List<M> list, int position) {
        if (list == null)
            return null;
        M rst = null;
        // Positions outside 0 to size-1 give null instead of throwing.
        if (list.size() > position && position >= 0) {
            rst = list.get(position);
        }
        return rst;
    }

    public static int parseIntOrZero(String str) {
        return parseIntOrDefault(str, 0);
    }

    /**
     * Null, non-numeric text and values outside the int range all leave defaultValue, so "12a"
     * with 7 gives 7.
     */
    public static int parseIntOrDefault(String str, int defaultValue) {
        int value = defaultValue;
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same stripping as joinProvinceCity, but a dot follows the province even when the city ends
     * empty, so 广东省 with 市 gives 广东·.
     */
    public static String joinAddressWithDot(String province, String city) {
        StringBuffer rst = new StringBuffer();
        if (province.equals(city)) {
            return city;
        }

        province = province.replace("省", "");
        city = city.replace("市", "");
        if (!StringUtils.isEmpty(province)) {
            rst.append(province);
            rst.append("·");
        }
        if (!StringUtils.isEmpty(city)) {
            rst.append(city);
        }
        return rst.toString();
    }

    /**
     * 计算两点之间的距离（米）
     *
     * @param bLatitude 纬度B
     * @param bLongitude 经度B
     * @param aLatitude 纬度A
     * @param aLongitude 经度A
     */
    public static double calculateDistance(double bLatitude, double bLongitude,
                                           double aLatitude, double aLongitude) {
        // Double.MIN_VALUE in any coordinate gives NaN instead of a distance.
        if (bLatitude == Double.MIN_VALUE || bLongitude == Double.MIN_VALUE || aLatitude == Double.MIN_VALUE || aLongitude == Double.MIN_VALUE) {
            return Double.NaN;
        }

        // radiusA holds the b latitude and radiusB the a latitude, in radians; the formula is
        // symmetric in the two points.
        double radiusA = toRadians(bLatitude);
        double radiusB = toRadians(aLatitude);

        double latDiff = radiusA - radiusB;
        double lonDiff = toRadians(bLongitude) - toRadians(aLongitude);

        double inside = Math.pow(Math.sin(latDiff / 2), 2)
                + Math.cos(radiusA) * Math.cos(radiusB)
                * Math.pow(Math.sin(lonDiff / 2), 2);
        // Central angle times radius in metres; one degree of latitude apart gives π/180 rad,
        // about 111319 m.
        return 2 * Math.asin(Math.sqrt(inside)) * EARTH_RADIUS_KM * 1000d;
    }

    private static double toRadians(final double angdeg) {
        // Same conversion as Math.toRadians, with π written out.
        return angdeg * 3.141592653589793 / 180;
    }

}
