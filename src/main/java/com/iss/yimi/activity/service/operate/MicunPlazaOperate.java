/*
 * Loads a page of plaza talks and mirrors each one into the local micun_plaza table. request
 * chooses the endpoint, records the account and opens the database. handleMessage then parses
 * data_list into TalkItems, keeps the broadcast text and replaces each talk's cached row inside
 * one transaction. request must run before handleMessage, because the database handle is only set
 * there.
 */
package com.iss.yimi.activity.service.operate;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.DatabaseManager;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

public class MicunPlazaOperate extends BaseOperate {
    private String account = "";
    private int existNextPage;
    private List<TalkItem> results = null;
    private FinalDb finalDb = null;
    private java.lang.String broadcast;
    /**
     * Optional endpoint override; when it is blank, request falls back to the default plaza list
     * endpoint.
     */
    private String url;


    public MicunPlazaOperate() {
        results = new ArrayList<TalkItem>();
    }


    public int getExistNextPage() {
        return existNextPage;
    }


    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public List<TalkItem> getTalkList() {
        return results;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void request(Context context, Bundle param, IRequestCallBack callback) {
        // param must be non-null, since it is logged with toString before anything else runs.
        LogUtil.log("test", "bundle:" + param.toString());
        String url = ApiConfig.plazaIndexList();
        if (!StringUtils.isBlank(this.url)) {
            url = this.url;
        }
        super.request(context, url, param, callback);
        try {
            this.account = UserManager.getInitialize().getUser(context).getAccount();
        } catch (NullPointerException e) {
            this.account = "";
        }
        // handleMessage relies on this handle for its cache writes.
        finalDb = DatabaseManager.getInstance().createDatabase(context.getApplicationContext());
    }

    @Override
    public void handleMessage(JSONObject json) {
        try {
            existNextPage = json.optInt("exist_next_page");
            JSONArray array = json.optJSONArray("data_list");
            // broadcast is read before the data_list checks, so it is refreshed even when the page
            // is empty. A missing key gives an empty string.
            broadcast = json.optString("broadcast");
            if (array == null) {
                return;
            }
            int size = array.length();
            if (size <= 0)
                return;
            TalkItem item;
            StringBuffer sbWhere = new StringBuffer();
            sbWhere.append("talk_id").append(" = ").append("?");
            SQLiteDatabase db = finalDb.getSQLiteDatabase();
            db.beginTransaction();
            try {
            for (int i = 0; i < size; i++) {
                JSONObject object = array.optJSONObject(i);
                item = TalkUtils.JsonToMiCunItemModel(object, account);
                results.add(item);
                // Deleting by talk_id before inserting keeps one cached row per talk, so a talk
                // seen earlier is replaced with the newer JSON. The delete runs for every item,
                // while the insert is skipped when talk_id is blank.
                db.delete("micun_plaza", sbWhere.toString(),
                        new String[]{item.getTalk_id()});
                if (!StringUtils.isBlank(item.getTalk_id())) {
                    ContentValues values = new ContentValues();
                    values.put("talk_id", item.getTalk_id());
                    values.put("content", object.toString());
                    db.insert("micun_plaza", null, values);
                }

            }
            // Reached only when every item succeeds. If one throws, endTransaction rolls back all
            // cache writes for this page, but items already added to results stay there.
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
