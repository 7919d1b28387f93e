/*
 * Requests the current user's plaza publish list, turns each element of the response's data_list
 * into a TalkItem, and keeps the items in a list that grows across responses. request must run
 * before handleMessage, because it sets the account and, only when the instance was built with
 * isNeedSave true, opens the FinalDb that handleMessage uses. With a database, handleMessage
 * creates a per-account micun_friend table and, inside one transaction, removes every parsed
 * talk_id from the micun_plaza table.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取我的广场列表
 */
public class NewSelfMicunOperate extends BaseOperate {
    /**
     * Raw exist_next_page from the last response; optInt leaves 0 when the key is absent.
     */
    private int existNextPage = 0;
    private String account = "";
    private FinalDb finalDb = null;
    private boolean isNeedSave = false;
    /**
     * Parsed items; never cleared, so repeated responses append to the same list.
     */
    private List<TalkItem> results = null;

    public NewSelfMicunOperate(boolean isNeedSave) {
        results = new ArrayList<TalkItem>();
        this.isNeedSave = isNeedSave;
    }

    /**
     * Without isNeedSave, finalDb stays null and handleMessage only parses.
     */
    public NewSelfMicunOperate() {
        results = new ArrayList<TalkItem>();
    }

    public List<TalkItem> getTalkList() {
        return results;
    }

    public int getExistNextPage() {
        return existNextPage;
    }

    public void request(Context context, Bundle bundle, IRequestCallBack callBack) {
        super.request(context, ApiConfig.plazaPublishList(), bundle, callBack);

        // 获取当前用户的账号
        try {
            // A NullPointerException anywhere in this chain, such as a null user, is caught below
            // and leaves account empty, so the table name becomes micun_friend_.
            account = UserManager.getInitialize().getUser(context).getAccount();
        } catch (NullPointerException e) {
            account = "";
        }

        if (isNeedSave) {
            finalDb = DatabaseManager.getInstance().createDatabase(context.getApplicationContext());
        }
    }

    @Override
    public void handleMessage(JSONObject jsonObject) {
        existNextPage = jsonObject.optInt("exist_next_page");// 是否存在下一页
        // A missing or empty data_list returns before any database work, so no table is created
        // and no transaction is opened.
        JSONArray array = jsonObject.optJSONArray("data_list");
        if (array == null) {
            return;
        }

        int length = array.length();
        if (length <= 0) {
            return;
        }
        SQLiteDatabase database = null;
        StringBuffer sqlsb = new StringBuffer();

        String tableName = null;
        String deleteByRidWhereClause = null;// 根据talk_id删除的语句
        // finalDb is non-null only when isNeedSave was true and request has run.
        if (finalDb != null) {
            sqlsb.append("micun_friend");
            sqlsb.append("_");
            sqlsb.append(account);
            tableName = sqlsb.toString();

            // 创建微村朋友表
            sqlsb.setLength(0);
            database = finalDb.getSQLiteDatabase();
            // talk_id is the primary key, so the table holds at most one row per talk.
            sqlsb.append("CREATE TABLE IF NOT EXISTS '").append(tableName).append("' ('").append("talk_id")
                    .append("' INTEGER NOT NULL,'").append("remark").append("' TEXT, PRIMARY KEY(")
                    .append("talk_id").append("))");
            database.execSQL(sqlsb.toString());

            // 根据talk_id删除的语句
            sqlsb.setLength(0);

            {
                // Placeholder clause reused by every delete in the loop below, with that item's
                // talk_id passed as its argument.
                sqlsb.append("talk_id").append(" = ").append("?");
                deleteByRidWhereClause = sqlsb.toString();
            }

            sqlsb.setLength(0);

            // 执行微村朋友表的删除语句
            database.execSQL(sqlsb.append("DELETE from ").append(tableName).append(" where ")
                    .append("talk_id").append(" = ").append("?").toString());

            // Every per-item delete below runs inside this one transaction.
            database.beginTransaction();

        }

        for (int i = 0; i < length; i++) {
            // Each element is converted together with the account, and results keeps response
            // order.
            TalkItem result = TalkUtils.JsonToMiCunItemModel(array.optJSONObject(i), account);
            results.add(result);
            if (database != null) {
                // 将该广场信息从DB中删除
                database.delete("micun_plaza", deleteByRidWhereClause,
                        new String[]{result.getTalk_id()});
            }
        }

        // Marking success before endTransaction is what commits the deletes; ending without it
        // would roll them back.
        if (database != null) {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
}
