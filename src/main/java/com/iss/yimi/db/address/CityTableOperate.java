/*
 * Fills and clears the hat_city table: initCityList resets the static id to 0, then passes each
 * City to insert, which binds id as the row key and then increments it, so rows get keys 0, 1, 2
 * in list order.
 */
package com.iss.yimi.db.address;

import android.database.sqlite.SQLiteDatabase;

import com.iss.yimi.db.model.City;

import java.util.List;

public class CityTableOperate {

	/**
	 * Next row key used by insert; it is static, so every caller shares it and it carries over
	 * between calls.
	 */
	public static int id;

	// 删除城市表中的数据
	public static boolean deleteTableByDBName(SQLiteDatabase db) {
		try {
			db.delete("hat_city", null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false when the delete fails; the failure is only printed.
		return false;
	}

	// 逐个插入城市信息
	public static void insert(SQLiteDatabase db, String city_id,
			String nickname, String father) {
		String sql = "insert into hat_city (id, cityID, city, father)"
				+ " VALUES (?,?,?,?)";
		db.execSQL(sql, new Object[] { id, city_id, nickname, father });
		id++;
	}

	public static void close(SQLiteDatabase db) {
		db.close();
	}

	/**
	 * 初始化地市信息
	 * @param db
	 */
	public static void initCityList(SQLiteDatabase db, List<City> list) {
		id = 0;
		for (int i = 0; i < list.size(); i++) {
			insert(db, list.get(i).getCityID(), list.get(i).getCity(),
					list.get(i).getFather());
		}
	}
}
