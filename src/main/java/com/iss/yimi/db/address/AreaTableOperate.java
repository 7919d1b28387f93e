/*
 * Rebuilds the hat_area table: deleteTableByDBName empties it, then initAreaList resets the static
 * id counter and inserts each Area in list order, so the rows get consecutive ids starting at 0.
 */
package com.iss.yimi.db.address;

import android.database.sqlite.SQLiteDatabase;

import com.iss.yimi.db.model.Area;

import java.util.List;

public class AreaTableOperate {

	/**
	 * 数据库ID号
	 */
	public static int id = 0;

	/**
	 * 清空地区表数据
	 */
	public static boolean deleteTableByDBName(SQLiteDatabase db) {
		// Returns false when the delete fails.
		try {
			db.delete("hat_area", null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void initAreaList(SQLiteDatabase db, List<Area> datas) {
		// Restarting at 0 gives a list of n areas the ids 0 to n-1, which is why the table is
		// emptied first.
		id = 0;
		for(int i = 0; i < datas.size(); i++){
			insert(db, datas.get(i).getAreaID(), datas.get(i).getArea(), datas.get(i).getFather());
		}
	}

	/**
	 * 插入地区信息
	 */
	public static void insert(SQLiteDatabase db, String areaid, String area,
			String father) {
		db.execSQL("insert into hat_area (id,areaID, area, father) VALUES (?,?,?,?)",
				new Object[] { id, areaid, area, father });
		// Advances only after execSQL returns; if an insert throws, the exception leaves
		// initAreaList partway through the list.
		id++;
	}
	
	/**
	 * close database
	 */
	public static void close(SQLiteDatabase db){
		db.close();
	}
}
