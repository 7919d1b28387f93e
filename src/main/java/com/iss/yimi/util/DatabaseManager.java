/*
 * Hands out one lazily created manager that opens the "YIMI.db" database through FinalDb at
 * DB_VERSION, with a listener built around this manager. Under initDatabase, that listener calls
 * createTables when the database is first created. It also calls createTables after its cleanup
 * steps when upgrading from version 22 or lower.
 */
package com.iss.yimi.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

/**
 * 数据库管理器
 */
public class DatabaseManager {
	/**
	 * Passed to FinalDb on every open; raising it makes the listener's onUpgrade run with the
	 * stored version as oldVersion.
	 */
	public static final int DB_VERSION = 22;

	private static DatabaseManager instance;
	
	/** 是否开启 DEBUG 输出日志 */
	private final boolean debugEnabled = LogUtil.debugEnabled;
	
	private DatabaseManager() {
	}

	/**
	 * Both CREATE statements share one try block. If the first fails, for example because
	 * micun_plaza already exists, the error is logged and micun_update is not created either.
	 */
	void createTables(final SQLiteDatabase db) {
		StringBuffer sql;
		try {
			sql = new StringBuffer();
			sql.append("CREATE TABLE '");
			sql.append("micun_plaza");
			sql.append("' ('");
			sql.append("talk_id");
			sql.append("' INTEGER NOT NULL,'");
			sql.append("content");
			sql.append("' TEXT NOT NULL,'");
			sql.append("remark");
			sql.append("' TEXT, PRIMARY KEY(");
			sql.append("talk_id");
			sql.append("))");
			db.execSQL(sql.toString());
			sql = new StringBuffer();
			sql.append("CREATE TABLE '");
			sql.append("micun_update");
			sql.append("' ('");
			sql.append("id");
			sql.append("' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,'");
			sql.append("content");
			sql.append("' TEXT NOT NULL,'");
			sql.append("user_name");
			sql.append("' TEXT NOT NULL,'");
			sql.append("remark");
			sql.append("' TEXT)");
			db.execSQL(sql.toString());
		} catch (Exception e) {
            LogUtil.error("TAG", "error > " + e.getMessage());
        }
    }

	public FinalDb createDatabase(final Context context) {
		return FinalDb.create(context, "YIMI.db", debugEnabled,
				DB_VERSION, new DbUpgradeListener(this));
	}

	/**
	 * 获取数据管理器
	 * 
	 * @return 数据管理器
	 */
	public synchronized static DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}
	
	/**
	 * 初始化数据库
	 */
	public void initDatabase(Context context) {
		FinalDb.create(context, "YIMI.db", debugEnabled
				, DB_VERSION, new DatabaseUpdateListener(this));
	}
}
