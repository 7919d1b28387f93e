/*
 * Seeds the hat_province table with 34 fixed rows, each written by its own literal insert
 * statement giving an id, a six-digit provinceID string and a Chinese province name.
 */
package com.iss.yimi.db.address;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds no state; its only method needs an open, writable database that already has a hat_province
 * table with id, provinceID and province columns.
 */
public class ProvinceList {

	/**
	 * 初始化省份
	 * @param db
	 */
	public static void initProvinceList(SQLiteDatabase db){
		
		// Ids are hard-coded from 1 to 34 in statement order, while
		// ProvinceTableOperate.initProvinceList numbers rows from 0; nothing is deleted first, so
		// a second call on a filled table adds the same rows again or throws, depending on the
		// table's constraints.
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (1,'110000','北京市')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (2,'120000','天津市')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (3,'130000','河北省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (4,'140000','山西省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (5,'150000','内蒙古自治区')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (6,'210000','辽宁省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (7,'220000','吉林省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (8,'230000','黑龙江省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (9,'310000','上海市')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (10,'320000','江苏省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (11,'330000','浙江省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (12,'340000','安徽省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (13,'350000','福建省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (14,'360000','江西省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (15,'370000','山东省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (16,'410000','河南省')");
		// Each execSQL runs separately; if one throws an SQLException, the rows above it stay
		// unless the caller wrapped this call in a transaction, and the rows below are never
		// written.
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (17,'420000','湖北省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (18,'430000','湖南省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (19,'440000','广东省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (20,'450000','广西壮族自治区')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (21,'460000','海南省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (22,'500000','重庆市')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (23,'510000','四川省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (24,'520000','贵州省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (25,'530000','云南省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (26,'540000','西藏自治区')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (27,'610000','陕西省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (28,'620000','甘肃省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (29,'630000','青海省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (30,'640000','宁夏回族自治区')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (31,'650000','新疆维吾尔自治区')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (32,'710000','台湾省')");
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (33,'810000','香港特别行政区')");
		// The last row ends the fixed list; adding a province means adding a statement with the
		// next id, 35, and a provinceID not used above.
		db.execSQL("insert into hat_province (id, provinceID, province) VALUES (34,'820000','澳门特别行政区')");
		
	}
}
