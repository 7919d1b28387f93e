/*
 * Applies a server-sent batch of changes to the local province, city, area and job-category tables
 * and reports whether more pages remain. Each element of area_list has an action ("0" delete, "1"
 * insert-or-update) and a type (1 province, 2 city, 3 or 4 area, 5 category), which together pick
 * the table and key. Insert-or-update first queries FinalDb for an existing row, then writes with
 * raw SQL on the underlying SQLiteDatabase.
 */
package com.iss.yimi.activity.work.explain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DatabaseUtils;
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
 * 更新本地地址和工种信息
 */
@SuppressLint("SimpleDateFormat")
public class AreaCategoryUpdater {
	/**
	 * Elements are applied in array order, one statement each, and the returned is_end lets the
	 * caller decide whether to request another page.
	 */
	public static int  applyUpdates(Context context, FinalDb db, JSONObject json) {
		
		LogUtil.log("AreaAndCategoryInfoOperate", "JSON:" + json.toString());
		
        String c_id;
        String c_name;
        String pre_c_id;
        String type;
        String action;
        String value;
        String description;
        String sort;
        
        //缺省为已经是最后一页了
        int is_end = json.optInt("is_end", 1);
        
        // A missing mark becomes an empty string, which still overwrites the stored
        // area_info_mark.
        String mark = json.optString("mark", "");
        
        int current_page = json.optInt("current_page", -1);

        LogUtil.log("AreaAndCategoryInfoOperate", "is_end:" + is_end);
        
        // The mark is stored before any row is applied, so it is saved even when area_list is
        // absent or empty.
        PrefsHelper.getInstance(context).putString("area_info_mark", mark);
        
        JSONArray jsonArray = json.optJSONArray("area_list");
        
        if (jsonArray != null && jsonArray.length() > 0) {

            int jsonArrayLen = jsonArray.length();
            for (int i = 0; i < jsonArrayLen; i++) {
            	try {
            			// Every field defaults to an empty string, so a missing key never yields
            			// null. An element that is not a JSON object throws JSONException, which
            			// skips only that element.
            			c_id = jsonArray.getJSONObject(i).optString("c_id", "");
       					c_name = jsonArray.getJSONObject(i).optString("c_name", "");
       					pre_c_id = jsonArray.getJSONObject(i).optString("pre_c_id", "");
       					type = jsonArray.getJSONObject(i).optString("type", "");
       					action = jsonArray.getJSONObject(i).optString("action", "");
       					value = jsonArray.getJSONObject(i).optString("value", "");
       					description = jsonArray.getJSONObject(i).optString("description", "");
       					sort = jsonArray.getJSONObject(i).optString("sort", "");
						
        				SQLiteDatabase dbSQL = db.getSQLiteDatabase();
        				
       					// Action or type values other than those handled below match no branch, so
       					// such an element changes nothing.
       					if(action != null && type != null){

   							//删除信息
   							if(action.equals("0")){ 
	        					// A new builder for each element keeps the WHERE clause from
	        					// carrying text over from an earlier delete.
	        					StringBuffer selection = new StringBuffer();
   								//删除省
   								if(type.equals("1")){ 
   									dbSQL.delete("hat_province", selection.append("provinceID").append(" = ").append("?").toString(), new String[]{c_id});
   								}else if(type.equals("2")){ //删除城市
   									dbSQL.delete("hat_city", selection.append("cityID").append(" = ").append("?").toString(), new String[]{c_id});
   								}else if(type.equals("3") || type.equals("4")){//删除区域
   									// Types 3 and 4 both map to hat_area, so the two kinds share
   									// one id space there.
   									dbSQL.delete("hat_area", selection.append("areaID").append(" = ").append("?").toString(), new String[]{c_id});
   								}else if(type.equals("5")){ //删除工种分类
   									// A category is keyed by the pair (father = c_name, value), so
   									// here c_name names the parent group rather than the row
   									// itself.
   									dbSQL.delete("hat_category",selection.append("father").append(" = ").append("?").append(" AND ").append("value").append(" = ").append("?").toString(), new String[]{c_name, value});
   								}

   							}else if(action.equals("1")){//更新或添加信息
   								
   								if(type.equals("1")){//省
   									ArrayList<Province> provinceArrayList = null;
   									// findAllByWhere takes a literal WHERE string rather than
   									// bound arguments, so sqlEscapeString quotes c_id and doubles
   									// any single quote inside it.
   									provinceArrayList = (ArrayList<Province>) db.findAllByWhere(Province.class, "provinceID = " + DatabaseUtils.sqlEscapeString(c_id));
   									if(provinceArrayList != null && provinceArrayList.size() > 0){ //更新
   										provinceArrayList.clear();
   										// For a province only the name changes; the provinceID key
   										// stays as matched.
   										dbSQL.execSQL("update hat_province set province=? where provinceID=?", new Object[]{c_name, c_id});
   										LogUtil.log("AreaAndCategoryInfoOperate","update hat_province");
   									}else{//添加
   										dbSQL.execSQL("insert into hat_province (provinceID, province) VALUES (?,?)", new Object[]{c_id, c_name});
   										LogUtil.log("AreaAndCategoryInfoOperate","insert into hat_province");
   									}
   								}else if(type.equals("2")){//城市
   									ArrayList<City> cityArrayList = null;
   									cityArrayList = (ArrayList<City>) db.findAllByWhere(City.class, "cityID = " + DatabaseUtils.sqlEscapeString(c_id));
   									if(cityArrayList != null && cityArrayList.size() > 0){//更新
   										cityArrayList.clear();
   										// Updating a city also rewrites father from pre_c_id, so a
   										// city can move under another province.
   										dbSQL.execSQL("update hat_city set city=?,father=? where cityID=?", new Object[]{c_name, pre_c_id, c_id});
   										LogUtil.log("AreaAndCategoryInfoOperate","update hat_city");
   									}else{//添加
   										dbSQL.execSQL("insert into hat_city (cityID, city, father) VALUES (?,?,?)", new Object[]{c_id, c_name, pre_c_id});
   										LogUtil.log("AreaAndCategoryInfoOperate","insert into hat_city");
   									}
   								}else if(type.equals("3") || type.equals("4") ){//区域
   									ArrayList<Area> areaArrayList = null;
   									areaArrayList = (ArrayList<Area>) db.findAllByWhere(Area.class, "areaID = " + DatabaseUtils.sqlEscapeString(c_id));
   									if(areaArrayList != null && areaArrayList.size() > 0){//更新
   										areaArrayList.clear();
	   									dbSQL.execSQL("update hat_area set area=?,father=? where areaID=?", new Object[]{c_name, pre_c_id, c_id});
	   									LogUtil.log("AreaAndCategoryInfoOperate","update hat_area");

   									}else{//添加
   										dbSQL.execSQL("insert into hat_area (areaID, area, father) VALUES (?,?,?)", new Object[]{c_id, c_name, pre_c_id});
   										LogUtil.log("AreaAndCategoryInfoOperate","insert into hat_area");
   									}
   								}else if(type.equals("5")){//工种
   									ArrayList<Category> categoryArrayList = null;
   									categoryArrayList = (ArrayList<Category>) db.findAllByWhere(Category.class, "father = " + DatabaseUtils.sqlEscapeString(c_name) + " AND value = " + DatabaseUtils.sqlEscapeString(value));
   									if(categoryArrayList != null && categoryArrayList.size() > 0){//更新
   										categoryArrayList.clear();
   		   								// The key columns are set back to the values they were
   		   								// matched on, so for an existing category only description
   		   								// and sort change.
   		   								dbSQL.execSQL("update hat_category set value=?,description=?,sort=?,father=? where father = ? AND value = ?", new Object[]{value, description, sort, c_name, c_name, value});
   		   								LogUtil.log("AreaAndCategoryInfoOperate","update hat_category");
   									}else{//添加
   	   									dbSQL.execSQL("insert into hat_category (value,description,sort,father) VALUES (?,?,?,?)", new Object[]{value, description, sort, c_name});
   										LogUtil.log("AreaAndCategoryInfoOperate","insert into hat_category");
   									}
   								}

   							}//行为标志
   							
   						}//行为标志、类型标志
   						
   				} catch (JSONException e) {
   					e.printStackTrace();
   				}
            }
        }
        // Returns 1 when the response marks the last page or leaves out is_end.
        return is_end;
	}
}
