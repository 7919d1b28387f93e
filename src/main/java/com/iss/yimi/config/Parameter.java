package com.iss.yimi.config;

/**
 * 
 * @ClassName: Parameter
 * @Description: the area of the parameter 
 * 
 */
public class Parameter {

	public static final String GRADE_TYPE_V =  "1";
	
	
	/**
	 * Keys for the three area levels: province, then city, then area.
	 */
	public static final String DATA_PROVINCE = "province";
	
	public static final String DATA_CITY = "city";
	
	public static final String DATA_AREA = "area";
	
}
