/*
 * Replaces hat_category contents with categories from a list. deleteTableByDBName empties the
 * table. initCategoryList then resets the static counter so the rows get ids 0 upward, and insert
 * binds each Category's value, description, sort and father.
 */
package com.iss.yimi.db.address;

import android.database.sqlite.SQLiteDatabase;

import com.iss.yimi.db.model.Category;

import java.util.List;

public class CategoryTableOperate {
	/**
	 * 数据库ID号
	 */
	public static int id = 0;

	/**
	 * 清空分类表数据
	 */
	public static boolean deleteTableByDBName(SQLiteDatabase db) {
		// Any exception from delete is printed and turned into a false return.
		try {
			db.delete("hat_category", null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void initCategoryList(SQLiteDatabase db, List<Category> datas) {
		id = 0;
		for(int i = 0; i < datas.size(); i++){
			insert(db, datas.get(i).getValue(), datas.get(i).getDescription(), datas.get(i).getSort(), datas.get(i).getFather());
		}
	}
	

	public static void insert(SQLiteDatabase db, String value, String description,
			int sort, String father) {
		db.execSQL("insert into hat_category (id,value,description,sort,father) VALUES (?,?,?,?,?)",
				new Object[] { id, value, description, sort, father });
		// Advances only after a successful insert, so ids stay consecutive with no gaps.
		id++;
	}
	/**
	 * close database
	 */
	public static void close(SQLiteDatabase db){
		db.close();
	}
}
