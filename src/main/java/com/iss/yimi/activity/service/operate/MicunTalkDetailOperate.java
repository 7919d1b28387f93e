/*
 * Fetches one talk's detail and caches it in the local micun_plaza table, the same table
 * MicunPlazaOperate fills. request posts the bundle and opens the database that handleMessage
 * writes to, so request must come first.
 */
package com.iss.yimi.activity.service.operate;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.LogUtil;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicunTalkDetailOperate extends BaseOperate {
    FinalDb mFinalDb = null;

    public void request(Context context, Bundle param, IRequestCallBack callback) {
        super.request(context, ApiConfig.plazaTalkDetail(), param, callback);
        mFinalDb = DatabaseManager.getInstance().createDatabase(context);
    }

    @Override
    public void handleMessage(JSONObject json) {
        LogUtil.log("test", "MicunTalkDetailOperate json:" + json.toString());
        // A reply without data_list, or with an empty or non-array one, changes nothing in the
        // cache.
        if (!json.has("data_list")) {
            return;
        }
        JSONArray array = json.optJSONArray("data_list");
        if (array == null || array.length() == 0) {
            return;
        }
        try {
            // Only the first element is cached; any further entries are ignored.
            JSONObject object = array.getJSONObject(0);
            SQLiteDatabase db = mFinalDb.getSQLiteDatabase();
            StringBuffer sbWhere = new StringBuffer();
            db.beginTransaction();
            try {
            // The delete and insert run in one transaction and replace the talk's row, keyed by
            // talk_id, with the raw JSON of the reply. If either step throws, the transaction
            // rolls back and the old row stays.
            db.delete("micun_plaza",
                    sbWhere.append("talk_id").append(" = ").append("?").toString()
                    , new String[]{object.optString("talk_id")});
            ContentValues values = new ContentValues();
            values.put("talk_id", object.optString("talk_id"));
            values.put("content", object.toString());
            db.insert("micun_plaza", null, values);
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
