/*
 * Creates and migrates the app's SQLite schema for FinalDb, and hands table creation to a
 * DatabaseManager.
 */
package com.iss.yimi.util;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

class DbUpgradeListener implements FinalDb.DbUpdateListener {

    final DatabaseManager dbManager;

    @Override
    public void onCreate(SQLiteDatabase database) {
        dbManager.createTables(database);
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (newVersion == oldVersion)
            return;

        // The steps add up: from version 18 all three run, from 21 only createTables runs, and
        // from 23 on none run. A failed SQL step is logged and skipped, so later steps still run.
        if (oldVersion <= 18) {
            try {
                database.execSQL("drop table YIMI_FG");
            } catch (Exception t) {
                LogUtil.error("TAG", "error > " + t.getMessage());
            }
        }
        if (oldVersion < 21) {
            try {
                database.execSQL("delete from session where msg_type=100 or msg_type=101 or msg_type=102 or msg_type=103");
            } catch (Exception t) {
                LogUtil.error("TAG", "error > " + t.getMessage());
            }
        }
        if (oldVersion <= 22) {
            dbManager.createTables(database);
        }
    }

    DbUpgradeListener(DatabaseManager dbManager) {
        this.dbManager = dbManager;
    }
}
