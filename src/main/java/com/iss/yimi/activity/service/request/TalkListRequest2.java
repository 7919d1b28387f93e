/*
 * Loads a page of talks from ApiUrls.publishListUrl() and parses each data_list entry into a
 * TalkItem for the current user's account. When built with caching on, send also opens the app
 * database. parseJson then makes sure a per-account table exists and, inside one transaction,
 * deletes each returned talk_id from the micun_plaza table. The exist_next_page value is kept for
 * paging through getNextPage.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取话题列表
 */
public class TalkListRequest2 extends BaseOperate {
    private int nextPage = 0;
    private String account = "";
    private List<TalkItem> talks = null;
    private FinalDb db = null;
    /**
     * Only the boolean constructor can turn this on; with the no-argument constructor db stays
     * null and parseJson skips every database step.
     */
    private boolean cacheEnabled = false;

    public TalkListRequest2() {
        super();
        talks = new ArrayList<TalkItem>();
    }

    public TalkListRequest2(boolean caching) {
        super();
        talks = new ArrayList<TalkItem>();
        cacheEnabled = caching;
    }

    public void send(final Context context, final Bundle data,
                     OperateCallback callback) {
        super.execute(context, ApiUrls.publishListUrl(), data, callback);

        // A missing user surfaces as NullPointerException from the chained calls and becomes an
        // empty account, so parsing still runs with that account.
        try {
            UserManager mgr = UserManager.getInstance();
            this.account = mgr.loadUser(context).getAccount();
        } catch (NullPointerException e) {
            this.account = "";
        }
        if (cacheEnabled) {
            db = DatabaseManager.getInstance().createDatabase(context.getApplicationContext());
        }
    }

    public int getNextPage() {
        return nextPage;
    }

    public List<TalkItem> getTalks() {
        return this.talks;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // optInt without a default yields 0 when exist_next_page is missing.
        nextPage = jsonObject.optInt("exist_next_page");
        JSONArray jsonArray = jsonObject.optJSONArray("data_list");
        if (jsonArray == null) {
            return;
        }
        int size = jsonArray.length();

        // Returning before any database work means an empty page neither creates the table nor
        // deletes any rows.
        if (size < 1) {
            return;
        }
        String where = null;
        StringBuffer sql = new StringBuffer();
        SQLiteDatabase sqlDB = null;
        if (db != null) {
            // The table name is micun_friend_ followed by the account, e.g. micun_friend_abc for
            // account abc.
            sql.append("micun_friend").append("_").append(account);
            String tableName = sql.toString();
            sql.setLength(0);
            sqlDB = db.getSQLiteDatabase();
            // The created table has an integer talk_id primary key and a text remark column; IF
            // NOT EXISTS lets repeated parses run this statement without error.
            sql.append("CREATE TABLE IF NOT EXISTS '").append(tableName).append("' (")
                    .append("'").append("talk_id").append("' INTEGER NOT NULL,")
                    .append("'").append("remark").append("' TEXT, PRIMARY KEY(").append("talk_id").append("))");
            sqlDB.execSQL(sql.toString());

            sql.setLength(0);
            // This talk_id = ? clause becomes the where argument for each per-talk delete in the
            // loop.
            sql.append("talk_id").append(" = ").append("?");

            where = sql.toString();
            sql.setLength(0);
            sql.append("DELETE from ").append(tableName).append(" where ").append("talk_id").append(" = ").append("?");
            sqlDB.execSQL(sql.toString());
            // The transaction opens only when there is a database, and the finally block ends it
            // under the same condition, so begin and end stay paired.
            sqlDB.beginTransaction();
        }

        try {
        for (int i = 0; i < size; i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            // Each talk is parsed with the account captured in send and added before any database
            // work, so talks fills whether or not caching is on.
            TalkItem talk = TalkJsonParser.parseTalk(json, account);
            talks.add(talk);
            if (sqlDB != null) {
                // Deletes the micun_plaza row whose talk_id matches this talk, with the id bound
                // to the ? in where.
                sqlDB.delete("micun_plaza", where, new String[]{talk.getTalk_id()});
            }
        }

        // Marked successful only after every item ran; an exception skips this, and endTransaction
        // in finally then rolls back the deletes while the exception still propagates.
        if (sqlDB != null) {
            sqlDB.setTransactionSuccessful();
        }
        } finally {
            if (sqlDB != null) {
                sqlDB.endTransaction();
            }
        }
    }
}
