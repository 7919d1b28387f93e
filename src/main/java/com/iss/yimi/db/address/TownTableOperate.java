/*
 * Clears and refills hat_town: initAreaList resets the static id to 0, and insert stores each
 * Town's townID, name and father under that id before incrementing it, so a three-item list gets
 * keys 0, 1 and 2.
 */
package com.iss.yimi.db.address;

import android.database.sqlite.SQLiteDatabase;

import com.iss.yimi.db.model.Town;

import java.util.List;

public class TownTableOperate {

	public static int id;

	// 删除县城表中的数据
	public static boolean deleteTableByDBName(SQLiteDatabase db) {
		try {
			db.delete("hat_town", null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false when the delete fails.
		return false;
	}

	// 逐个插入县城信息
	public static void insert(SQLiteDatabase db, String areaID, String area,
			String father) {
		String sql = "insert into hat_town (id,townID, town, father)"
				+ " VALUES (?,?,?,?)";
		// If execSQL throws, id is not incremented, so the next insert reuses the same key.
		db.execSQL(sql, new Object[] { id, areaID, area, father });
		id++;
	}

	public static void close(SQLiteDatabase db) {
		db.close();
	}

	public static void initAreaList(SQLiteDatabase db, List<Town> list){
		id = 0;
		for (int i = 0; i < list.size(); i++) {		
			insert(db, list.get(i).getTownID(),
					list.get(i).getTown(), list.get(i).getFather());
		}		
	}
}
