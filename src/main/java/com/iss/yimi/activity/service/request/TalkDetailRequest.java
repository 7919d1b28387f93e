/*
 * Fetches the detail of one talk and caches the raw JSON of the first data_list entry in the local
 * micun_plaza table, replacing any row with the same talk_id. load opens the database before
 * starting the request, and parseJson depends on that database being set. No parsed value is kept
 * on the instance, so callers read the talk back from the table.
 */
package com.iss.yimi.activity.service.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DatabaseManager;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.iss.yimi.util.LogUtil;

public class TalkDetailRequest extends BaseOperate {

    public TalkDetailRequest() {

    }

    public void load(Context context, Bundle param, OperateCallback callback) {
        // database is set before the request starts: parseJson writes to it on the request's thread.
        database = DatabaseManager.getInstance().createDatabase(context);
        super.execute(context, ApiUrls.talkDetailUrl(), param, callback);
    }

    /**
     * Package-private and null until load runs; parseJson fails with a NullPointerException if it
     * runs first.
     */
    FinalDb database = null;

    @Override
    public void parseJson(JSONObject json) {
        LogUtil.warn("test", "MicunTalkDetailOperate json:" + json.toString());

        // A response without data_list, or with a null or empty one, writes nothing.
        if (!json.has("data_list")) {
            return;
        }

        JSONArray array = json.optJSONArray("data_list");

        if ((array == null) || (array.length() == 0)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            // Only the first entry is cached; any further entries are ignored.
            jsonObject = array.getJSONObject(0);

            SQLiteDatabase db = database.getSQLiteDatabase();

            StringBuffer sb = new StringBuffer();
            db.beginTransaction();// 开始事务
            try {
            // Deletes the row for this talk_id and inserts the fresh one in the same transaction,
            // so the table keeps one current row per id. A missing talk_id becomes the empty
            // string through optString.
            db.delete("micun_plaza", sb.append("talk_id").append(" = ").append("?").toString(), new String[]{jsonObject.optString("talk_id")});
            ContentValues cv = new ContentValues();
            cv.put("talk_id", jsonObject.optString("talk_id"));
            cv.put("content", jsonObject.toString());
            db.insert("micun_plaza", null, cv);
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
