package com.iss.yimi.util;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

class DatabaseUpdateListener implements FinalDb.DbUpdateListener {

	final DatabaseManager owner;

	DatabaseUpdateListener(final DatabaseManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		owner.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Equal versions mean no schema change, so nothing runs.
		if (newVersion == oldVersion) {
			return;
		}

		// Every step newer than the stored version runs, in order. Failures are logged and
		// swallowed so the database still opens.
		if (oldVersion <= 18) {
			try {
				db.execSQL("drop table YIMI_FG");
			} catch (Exception e) {
				LogUtil.error("TAG", "error > " + e.getMessage());
			}
		}
		if (oldVersion < 21) {
			try {
				db.execSQL("delete from session where msg_type=100 or msg_type=101 or msg_type=102 or msg_type=103");
			} catch (Exception e) {
				LogUtil.error("TAG", "error > " + e.getMessage());
			}
		}
		if (oldVersion <= 22) {
			owner.createTables(db);
		}
	}

}
