/*
 * Decides whether a job seeker meets a posting's requirements on age, gender and education. Each
 * check returns true when the requirement is null, empty or contains 不限. Ages in the requirement
 * text are reduced to their digits by parseDigits, and educationLevel ranks education labels 1 to
 * 6 so they can be compared with a numeric level. ageFromBirthDate turns a yyyy-MM-dd date into
 * the whole-years age these checks take.
 */
package com.iss.yimi.activity.work.explain;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 招聘信息过滤-能否参应聘者
 */
@SuppressLint("SimpleDateFormat")
public class RecruitFilter {

	/**
	 * 根据条件过滤，符合条件，返回true
	 * 
	 * @param ageRange
	 *            "30-40"
	 * @param age
	 *            35
	 */
	public static boolean matchesRange(String ageRange, int age) {
		if (ageRange != null && ageRange.length() != 0) {
			if (!ageRange.contains("不限")) {

				int age_min = 0;
				int age_max = 0;
				String[] age_every;
				// A single value such as "35" must match exactly, and "30-40" gives two bounds.
				// Three or more parts, as in "1-2-3", fall through to false.
				age_every = ageRange.split("-");
				if (age_every.length == 1) {
					if (parseDigits(age_every[0]) == age) {
						// 符合
						return true;
					}
				} else if (age_every.length == 2) {
					// 对以上招聘信息中的年龄进行处理，最大、最小年龄换算
					int age_lower = parseDigits(age_every[0]);
					int age_upper = parseDigits(age_every[1]);
					// The bounds are reordered, so "40-30" behaves like "30-40": age 35 passes and
					// 41 does not.
					age_min = min(age_lower, age_upper);
					age_max = max(age_lower, age_upper);
					if ((age_min <= age) && (age_max >= age)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * 返回年龄
	 * 
	 * @param strBirthDate
	 *            格式（yyyy-MM-dd）
	 */
	public static int ageFromBirthDate(String strBirthDate) {
		// Age counts whole years: the year difference, minus one if today's month and day are
		// before the birthday's. Born 1990-06-10 and checked 2020-03-01 gives 30-1=29. A parse
		// failure or a future date returns 0.
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			Date birthday = sf.parse(strBirthDate);
			Calendar today = Calendar.getInstance();
			Calendar dob = Calendar.getInstance();
			int age = 0;
			if (birthday != null) {
				today.setTime(new Date());
				dob.setTime(birthday);
			} else {
				return 0;
			}

			if (dob.after(today))
				throw new IllegalArgumentException(
						"Can't be born in the future");

			age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
			if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
					|| (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
					&& today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
				age--;
			}

			return age;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static int parseDigits(String str) {
		try {
			// All non-digit characters are stripped before parsing, so "35岁" gives 35 and "3a5"
			// gives 35. No digits, a null string or a value beyond int range is caught and yields
			// 0.
			return Integer
					.parseInt(Pattern.compile("[^0-9]").matcher(str)
							.replaceAll("").trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 根据条件过滤，符合条件，返回true
	 * 
	 * @param rt_sex
	 *            性别要求
	 * @param userSex
	 *            性别
	 */
	public static boolean matchesGender(String rt_sex, int userSex) {
		if (rt_sex != null && rt_sex.length() != 0 && !rt_sex.contains("不限")) {
			// A requirement containing both 男 and 女 accepts user value 1 or 2. Any other user
			// value fails whenever a requirement is set.
			if (rt_sex.contains("女") && userSex == 2) {
				return true;
			} else if (rt_sex.contains("男") && userSex == 1) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * 根据条件过滤，符合条件，返回true
	 * 
	 * @param min_age
	 *            int [0,x]
	 * @param max_age
	 *            int [0,x]
	 * @param age
	 *            >=0
	 */
	public static boolean isWithinBounds(String min_age, String max_age, int age) {
		if (min_age != null && min_age.length() != 0 && max_age != null
				&& max_age.length() != 0) {
			int age_min = 0;
			int age_max = 0;
			age_min = parseDigits(min_age);
			age_max = parseDigits(max_age);

			// The bounds are ordered the same way as in matchesRange, so swapped inputs still form
			// a valid range. An empty value on either side skips the check entirely.
			age_min = min(age_min, age_max);
			age_max = max(parseDigits(min_age), age_max);
			if ((age_min <= age) && (age_max >= age)) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * 根据条件过滤，符合条件，返回true
	 * 
	 * @param requiredEducation
	 *            学历要求
	 * @param education
	 *            学历水平
	 */
	public static boolean meetsEducation(String requiredEducation, int education) {
		if (requiredEducation != null && requiredEducation.length() != 0
				&& !requiredEducation.contains("不限")) {
			// 查看学历要求
			if (education >= educationLevel(requiredEducation)) {
				return true;
			}
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 将 "学历" 转化为 int类型
	 * 
	 * @param edu_str
	 *            学历
	 * @return 学历水平
	 */
	public static int educationLevel(String edu_str) {
		// Checks run in this order and the first match wins, so text naming several levels gets
		// the lowest one listed. The full 高中/中专/职校 text must appear; 中专 alone ranks 0.
		if (edu_str.contains("小学")) {
			return 1;
		} else if (edu_str.contains("初中")) {
			return 2;
		} else if (edu_str.contains("高中/中专/职校")) {
			return 3;
		} else if (edu_str.contains("大专")) {
			return 4;
		} else if (edu_str.contains("本科")) {
			return 5;
		} else if (edu_str.contains("研究生")) {
			return 6;
		}
		return 0;
	}

	public static int max(int x, int y) {
		if (x < y) {
			x = y;
		}
		return x;
	}

	public static int min(int x, int y) {
		if (x >= y) {
			x = y;
		}
		return x;
	}
}
