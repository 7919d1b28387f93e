/*
 * Applies one page of a server sync of regions and job categories to the local database and
 * returns the page's is_end flag. Each entry of area_list has an action and a type. Action "0"
 * deletes the matching row. Action "1" updates the row when one already exists and inserts it
 * otherwise. The type picks the table: hat_province, hat_city, hat_area or hat_category. The
 * version mark from the payload is stored in preferences before any entry is applied.
 */
package com.iss.yimi.activity.work.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.iss.yimi.db.model.Area;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置信息用到的工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class ConfigInfoUtil {
	
	/**
	 * 操作地区，行业，职位类别表
	 */
	public static int AreaAndCategoryInfoOperate(Context context,FinalDb db,JSONObject result) 
	{    
		LogUtil.e("AreaAndCategoryInfoOperate", "JSON:"+result.toString());
		SQLiteDatabase m = null;

		// Holds is_end, not an error code; it defaults to 1 when the field is missing and is
		// returned as-is to the caller.
		int ErrorCode = result.optInt("is_end", 1);
		String mark = result.optString("mark", "");
		result.optInt("current_page", -1);
		
		LogUtil.e("AreaAndCategoryInfoOperate", "is_end:"+ErrorCode);
		
		//保存地区和行业分类的版本号
		PrefsHelper.getInstance(context).put("area_info_mark", mark);

		JSONArray areaInfArr =  result.optJSONArray("area_list");
		if (areaInfArr != null && areaInfArr.length() > 0) 
		{
			for (int i = 0; i < areaInfArr.length(); i++) 
			{
				// A JSONException on one entry is caught at the bottom of the loop, so that entry
				// is skipped and the rest are still applied.
				try {
					String infoID= areaInfArr.getJSONObject(i).optString("c_id","");
					String infoName= areaInfArr.getJSONObject(i).optString("c_name", "");
					String fatherID= areaInfArr.getJSONObject(i).optString("pre_c_id","");
					String infoType= areaInfArr.getJSONObject(i).optString("type","");
					String infoAction= areaInfArr.getJSONObject(i).optString("action","");
					String infoValue= areaInfArr.getJSONObject(i).optString("value","");
					String infoDescription= areaInfArr.getJSONObject(i).optString("description","");
					String infoSort= areaInfArr.getJSONObject(i).optString("sort","");

					m = db.getSQLiteDatabase();//获取数据库
					if(infoAction!=null&&infoType!=null){
						// An action other than "0" or "1", or a type outside 1 to 5, leaves the
						// database untouched for that entry.
						if(infoAction.equals("0"))//删除
						{
							if(infoType.equals("1")){//省
								m.delete("hat_province", "provinceID"+" = "+"?",new String[] {infoID});
							}else if(infoType.equals("2")){//市 
								m.delete("hat_city", "cityID"+" = "+"?",new String[] {infoID});
							}else if(infoType.equals("3")||infoType.equals("4")){//区
								m.delete("hat_area", "areaID"+" = "+"?",new String[] {infoID});
							}else if(infoType.equals("5")){//职位
								// Categories have no id of their own: a row is matched by father
								// equal to c_name plus value, so one delete entry removes every
								// row with that pair.
								m.delete("hat_category", "father"+" = "+"?"+" AND "+"value"+" = "+"?",new String[] {infoName,infoValue});
							}
						}
						else if(infoAction.equals("1"))//增、更新
						{
							if(infoType.equals("1")){//省
								// The lookup only decides between update and insert; escapeSql is
								// needed because this where-clause is built as a literal, unlike
								// the bound ? arguments of execSQL.
								ArrayList<Province> list = (ArrayList<Province>) db.findAllByWhere(Province.class, "provinceID = '"+escapeSql(infoID)+"'");
								if(list!=null&&list.size()>0){
									list.clear();
									m.execSQL("update hat_province set province=? where provinceID=?", new Object[] {infoName,infoID});
									LogUtil.e("AreaAndCategoryInfoOperate", "update hat_province");
								}else{
									m.execSQL("insert into hat_province (provinceID, province) VALUES (?,?)", new Object[] {infoID,infoName});
									LogUtil.e("AreaAndCategoryInfoOperate", "insert into hat_province");
								}
							}else if(infoType.equals("2")){//市
								ArrayList<City> list = (ArrayList<City>) db.findAllByWhere(City.class, "cityID = '"+escapeSql(infoID)+"'");
								if(list!=null&&list.size()>0){
									list.clear();
									m.execSQL("update hat_city set city=?,father=? where cityID=?", new Object[] {infoName,fatherID,infoID});
									LogUtil.e("AreaAndCategoryInfoOperate", "update hat_city");
								}else{
									m.execSQL("insert into hat_city (cityID, city, father) VALUES (?,?,?)", new Object[] {infoID,infoName,fatherID});
									LogUtil.e("AreaAndCategoryInfoOperate", "insert into hat_city");
								}
							}else if(infoType.equals("3")||infoType.equals("4")){//区
								ArrayList<Area> list = (ArrayList<Area>) db.findAllByWhere(Area.class, "areaID = '"+escapeSql(infoID)+"'");
								if(list!=null&&list.size()>0){
									list.clear();
									m.execSQL("update hat_area set area=?,father=? where areaID=?", new Object[] {infoName,fatherID,infoID});
									LogUtil.e("AreaAndCategoryInfoOperate", "update hat_area");
								}else{
									m.execSQL("insert into hat_area (areaID, area, father) VALUES (?,?,?)", new Object[] {infoID,infoName,fatherID});
									LogUtil.e("AreaAndCategoryInfoOperate", "insert into hat_area");
								}
							}else if(infoType.equals("5")){//职位
								// For example, c_name "Sales" with value "12" looks for
								// father='Sales' AND value='12'; if a row is found, its
								// description and sort are rewritten, otherwise a new row is
								// inserted.
								ArrayList<Category> list = (ArrayList<Category>) db.findAllByWhere(Category.class, "father = '"+escapeSql(infoName)+"' AND value = '"+escapeSql(infoValue)+"'");
								if(list!=null&&list.size()>0){
									list.clear();
									m.execSQL("update hat_category set value=?,description=?,sort=?,father=? where father = ? AND value = ?", new Object[] {infoValue,infoDescription,infoSort,infoName,infoName,infoValue});
									LogUtil.e("AreaAndCategoryInfoOperate", "update hat_category");
								}else{
									m.execSQL("insert into hat_category (value,description,sort,father) VALUES (?,?,?,?)", new Object[] {infoValue,infoDescription,infoSort,infoName});
									LogUtil.e("AreaAndCategoryInfoOperate", "insert into hat_category");
								}
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		return ErrorCode;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeSql(String value) {
		// For example, O'Neil becomes O''Neil, which SQLite reads inside single quotes as one
		// quote; value must not be null.
		return value.replace("'", "''");
	}

}
