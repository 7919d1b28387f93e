/*
 * Requests a page of plaza talks from either the default plaza list URL or a URL stored in
 * category, and parses each returned entry into a TalkItem. It also writes the raw JSON of each
 * entry into the local micun_plaza table, keyed by talk_id. load must run first, because it sets
 * the city passed to the parser and opens the database that parseJson writes to. Parsed talks
 * accumulate in one list across every response this instance parses, and the hasNextPage and
 * broadcast fields are overwritten by each response.
 */
package com.iss.yimi.activity.service.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DatabaseManager;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.activity.service.utils.TalkJsonParser;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import com.iss.yimi.util.LogUtil;

public class CachedTalkListRequest extends BaseOperate {

    /**
     * User account value handed to TalkJsonParser for each talk; it is empty when no user can be
     * loaded.
     */
    private String city = "";
    private int hasNextPage;

    /**
     * Appended to by parseJson and never cleared, so a reused instance keeps the talks from
     * earlier responses.
     */
    private List<TalkItem> talks = null;

    public CachedTalkListRequest() {
        talks = new ArrayList<TalkItem>();
    }

    private String broadcast;

    /**
     * When non-empty, load uses this string as the request URL in place of the plaza list URL.
     */
    private String category;

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public int getHasNextPage() {
        return hasNextPage;
    }

    public List<TalkItem> getTalks() {
        return talks;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Opened by load; parseJson dereferences it, so parsing before load fails.
     */
    private FinalDb database = null;

    /**
     * city and database are set before the request starts: parseJson runs on the request's thread.
     */
    public void load(Context context, Bundle param, OperateCallback callback) {
        LogUtil.warn("test", "bundle:" + param.toString());
        // category, when set, is used as the request URL
        String url = StringUtils.isEmpty(category) ? ApiUrls.plazaIndexListUrl() : category;

        try {
            // Any NullPointerException while loading the user or reading the account leaves city
            // empty.
            city = UserManager.getInstance().loadUser(context).getAccount();
        } catch (NullPointerException npe) {
            city = "";
        }

        this.database = DatabaseManager.getInstance().createDatabase(context.getApplicationContext());
        super.execute(context, url, param, callback);
    }

    @Override
    public void parseJson(JSONObject json) {
        try {
            hasNextPage = json.optInt("exist_next_page");

            JSONArray jsonArray = json.optJSONArray("data_list");

            // Read before the data_list check, so the broadcast is kept even when the response has
            // no talks.
            broadcast = json.optString("broadcast");

            if (jsonArray == null) {
                return;
            }
            int length = jsonArray.length();
            if (length <= 0) {
                return;
            }

            // Builds the where clause "talk_id = ?", which is bound to each talk's id below.
            StringBuffer sb = new StringBuffer();
            sb.append("talk_id");
            sb.append(" = ");
            sb.append("?");

            SQLiteDatabase db = database.getSQLiteDatabase();
            // All rows for this response are written in one transaction, so endTransaction commits
            // them together or rolls them all back.
            db.beginTransaction();// 开始事务
            try {
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                TalkItem talk = TalkJsonParser.parseTalk(jsonObject, city);
                talks.add(talk);

                // Deleting before inserting keeps at most one cached row per talk_id. The delete
                // runs even when the id is empty, but a row is inserted only for a non-empty id.
                db.delete("micun_plaza", sb.toString(), new String[]{talk.getTalk_id()});
                if (!StringUtils.isEmpty(talk.getTalk_id())) {
                    ContentValues cv = new ContentValues();
                    cv.put("talk_id", talk.getTalk_id());
                    cv.put("content", jsonObject.toString());
                    db.insert("micun_plaza", null, cv);
                }
            }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
