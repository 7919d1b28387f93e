/*
 * Fetches a page of work configuration documents and mirrors them into the local yimi_config
 * table. request sends the call and opens the database. On an error-free reply handleMessage
 * records the paging state, saves the continuation mark in preferences, replaces one row per
 * category and reloads BasicConfigData. The paging state is exposed through getIs_end, getmark and
 * getCurrent_page.
 */
package com.iss.yimi.operate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.db.model.BasicConfig;
import com.iss.yimi.util.BasicConfigData;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.PrefsHelper;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/******************************************************
 * 描述：获取工作配置信息接口
 ******************************************************/
public class WorkConfigInfoOperate extends BaseOperate {
    /**
     * Separate from the base class's private context; handleMessage uses this one for preferences
     * and the reload.
     */
    private Context mContext;
    private int is_end = 1;//1:已拉取完毕 0：分页未拉取完
    private String mark = null;
    private int current_page = -1;

    private FinalDb finalDb = null;

    public void request(Context context, Bundle bundle, IRequestCallBack callBack) {
        String url = ApiConfig.workConfigInfo();
        // bundle must be non-null, since toString is called on it before the request starts.
        LogUtil.e("WorkConfigInfoOperate", "JSON:" + bundle.toString());
        super.request(context, url, bundle, callBack);
        // handleMessage dereferences finalDb and mContext, so both must be set before the reply is
        // handled.
        this.finalDb = DatabaseManager.getInstance().createDatabase(context.getApplicationContext());
        mContext = context;
    }

    @Override
    public void handleMessage(JSONObject json) {
        if (StringUtils.isBlank(getErrorMsg())) {
            LogUtil.e("WorkConfigInfoOperate", "JSON:" + json.toString());

            // Absent keys default to is_end 1, an empty mark and current_page -1.
            is_end = json.optInt("is_end", 1);//1:已拉取完毕 0：分页未拉取完
            mark = json.optString("mark", "");
            current_page = json.optInt("current_page", -1);

            LogUtil.e("WorkConfigInfoOperate","is_end:"+is_end);
            // A blank mark leaves any previously saved config_info_mark in place.
            if (!StringUtils.isBlank(mark))
                PrefsHelper.getInstance(mContext).put("config_info_mark", mark);

            JSONArray array = json.optJSONArray("document_list");
            if (array != null && array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    try {
                        // optString never yields null, so an entry without a category is stored
                        // under an empty category.
                        String category = array.getJSONObject(i).optString("category", "");
                        String instruction = array.getJSONObject(i).optString("instruction", "");
                        SQLiteDatabase sdb = finalDb.getSQLiteDatabase();
                        if (category != null && instruction != null) {
                            finalDb.checkTableExist(BasicConfig.class);
                            // Delete-then-insert makes category a replace key: a repeated
                            // category, in this page or an earlier one, keeps only the last
                            // instruction.
                            sdb.execSQL("delete from  yimi_config where "
                                    + " category = ?", new Object[]{category});
                            String sql = "insert into yimi_config (" +
                                    "category" +
                                    ", instruction" +
                                    ") VALUES (?,?)";
                            sdb.execSQL(sql, new Object[]{category, instruction});
                            LogUtil.e("WorkAreaInfoOperate", "insert into yimi_config");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //本地刷新数据库
                BasicConfigData.reload(mContext);
            }
        }


    }

    public int getIs_end() {
        return is_end;
    }

    public String getmark() {
        return mark;
    }

    public int getCurrent_page() {
        return current_page;
    }

}
