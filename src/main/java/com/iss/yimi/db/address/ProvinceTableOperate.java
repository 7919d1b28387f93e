/*
 * Clears and refills hat_province from a list of Province objects: initProvinceList sets the
 * static id to 0 and hands each entry to insert, which binds id, provinceID and name and then
 * increments id, giving keys 0, 1, 2 in list order.
 */
package com.iss.yimi.db.address;

import android.database.sqlite.SQLiteDatabase;

import com.iss.yimi.db.model.Province;

import java.util.List;

public class ProvinceTableOperate {

	/**
	 * Next key for insert; it is static and shared, so it carries over between calls.
	 */
	public static int id;

	// 删除省份表中的数据
	public static boolean deleteTableByDBName(SQLiteDatabase db) {
		try {
			db.delete("hat_province", null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false when the delete fails; the failure is printed.
		return false;
	}

	// 逐个插入省份信息
	public static void insert(SQLiteDatabase db, String provinceID,
			String province) {
		String sql = "insert into hat_province (id, provinceID, province)"
				+ " VALUES (?,?,?)";
		db.execSQL(sql, new Object[] { id, provinceID, province });
		id++;
	}

	public static void close(SQLiteDatabase db) {
		db.close();
	}

	/**
	 * 初始化省份
	 * 
	 * @param db
	 */
	public static void initProvinceList(SQLiteDatabase db, List<Province> list) {
		id = 0;
		for (int i = 0; i < list.size(); i++) {
			insert(db, list.get(i).getProvinceID(), list.get(i)
					.getProvince());
		}
	}
}
