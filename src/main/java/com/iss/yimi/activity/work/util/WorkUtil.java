package com.iss.yimi.activity.work.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 职位API需要用到的公共工具方法类
 *
 */
@SuppressLint("SimpleDateFormat")
public class WorkUtil {
	
	
	/**判断用户的年龄是否可以满足职位的年龄要求
	 * @param requirement 职位需求字段
	 * @param age         用户的年龄
	 * @return            true-满足职位的年龄要求、false-不满足职位年龄要求
	 */
	public static boolean JudgeAgeValid(String requirement,int age) {
		if (requirement == null || requirement.length() == 0
				|| requirement.contains("不限"))
			return true;

		// A single value such as "22岁以上" is a minimum age; more than two parts never
		// matches.
		String[] reqArr = requirement.split("-");
		if (reqArr.length == 1) {
			if (GetStringNum(reqArr[0]) <= age)
				return true;
			else
				return false;
		} else if (reqArr.length == 2) {
			int minage = GetStringNum(reqArr[0]);
			int maxage = GetStringNum(reqArr[1]);
			// Bounds are ordered first, so "35-18" is treated as 18 to 35.
			int min = getMin(minage, maxage);
			int max = getMax(minage, maxage);
			if (min <= age && max >= age)
				return true;
			else
				return false;
		}

		return false;
	}
	
	
	/**职位详情获取专门用于显示
	 * @param min                    最小年龄(字符串) 
	 * @param max                    最大年龄(字符串)
	 * @param age                    用户年龄
	 * @return                       返回结果
	 */
	public static boolean JudgeAgeValid(String min, String max, int age) {
		if (min == null || min.length() == 0
				|| max == null || max.length() == 0)
			return true;

		// Unparsable bounds become 0, so a bound with no digits reads as 0.
		int minage = GetStringNum(min);
		int maxage = GetStringNum(max);
		int min1 = getMin(minage, maxage);
		int max1 = getMax(minage, maxage);
		if (min1 <= age && max1 >= age)
			return true;
		else
			return false;

	}
	

	/**从字符串中获取所有数字 如：[22岁以上 ]===<22>
	 * @param str    年龄范围字符串
	 * @return       解析后的数字
	 */
	public static int GetStringNum(String str) {
		try {
			// Every non-digit is removed and the rest read as one number: "18岁" gives 18, but
			// "1到2" gives 12.
			String regEx = "[^0-9]";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str);
			return Integer.parseInt(m.replaceAll("").trim());

		} catch (Exception e) {
			e.printStackTrace();
			// No digits, or a number too large for int, gives 0.
			return 0;
		}

	}
	
	/**根据输入的生日格式 返回用户的当前年龄
	 * @param birthday 生日
	 * @return         用户当前实际年龄
	 */
	public static int GetRealAge(String birthday){
		try {
			  int age = 0;

			  Date born = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
			  Calendar dob = Calendar.getInstance();  
			  Calendar today = Calendar.getInstance();  

			  if(born!=null){
				  today.setTime(new Date()); 
				  dob.setTime(born);   
				  // A future birthday is thrown and caught below, so the result is 0, as for an
				  // unparsable string.
				  if (dob.after(today)) { 
				    throw new IllegalArgumentException("Can't be born in the future");   
				  }   
				  age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);   

				  // A birthday later in the year than today has not happened yet, so one year is
				  // taken off.
				  if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
						  || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
						  && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))){   
				      age-=1;   
				  }
			  }
			  return age; 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
		
	}
	
	/**传入最大最小数返回较大值
	 * @param num1     数字1 
	 * @param num2     数字2
	 * @return         较大值
	 */
	public static int getMax(int num1, int num2) {
		return num1 < num2 ? num2 : num1;
	}
	
	/**传入最大最小数返回较小值
	 * @param num1     数字1
	 * @param num2     数字2
	 * @return         较小值
	 */
	public static int getMin(int num1, int num2) {
		return num1 < num2 ? num1 : num2;
	}
	
	/**判断用户的性别是否可以满足职位的性别要求
	 * @param requirement 职位需求字段  男、女、不限
	 * @param sex         用户的性别       1-男，2-女
	 * @return            true-满足职位的性别要求、false-不满足职位性别要求
	 */
	public static boolean JudgeSexValid(String requirement,int sex) {
		if (requirement == null || requirement.length() == 0
				|| requirement.contains("不限"))
			return true;

		// A requirement naming both sexes accepts either; codes other than 1 and 2 only pass when
		// unrestricted.
		if (requirement.contains("女") && sex == 2)
			return true;
		else if (requirement.contains("男") && sex == 1)
			return true;

		return false;
	}
	
	/**判断用户的学历是否可以满足职位的学历要求
	 * @param requirement 职位需求字段    如：小学，初中，高中/中专/职校，大专，本科，研究生，不限
	 * @param edu         用户的学历        1-小学 2-初中 3-高中/中专/职校 4-大专 5-本科  6-研究生  
	 * @return            true-满足职位的学历要求、false-不满足职位学历要求
	 */
	public static boolean JudgeEduValid(String requirement,int edu) {
		if (requirement == null || requirement.length() == 0
				|| requirement.contains("不限"))
			return true;

		// An unrecognised requirement maps to 0, so every user passes it.
		if (edu >= GetEdu(requirement))
			return true;
		else
			return false;
	}
	
	/**获取职位的对应的学历代号
	 */
	public static int GetEdu(String require) {
		//0-未知 1-小学 2-初中 3-高中/中专/职校 4-大专 5-本科  6-研究生  
		if(require.contains("小学"))
			return 1;
		else if(require.contains("初中"))
			return 2;
		else if(require.contains("高中/中专/职校"))
			return 3;
		else if(require.contains("大专"))
			return 4;
		else if(require.contains("本科"))
			return 5;
		else if(require.contains("研究生"))
			return 6;

		// Checks run from lowest level up and the first match wins, so "大专/本科" maps to 4.
		return 0;
		
	}
	
}
