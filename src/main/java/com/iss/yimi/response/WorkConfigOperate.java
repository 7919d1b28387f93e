/*
 * Fetches configuration documents and stores them locally. startRequest posts the parameters to
 * the work-config URL and opens the database. On a reply without an error, parseJson records the
 * paging fields and saves a non-empty mark to preferences. It then replaces each listed category's
 * row in yimi_config and reloads BasicConfigCache. database and context4 come from startRequest,
 * and parseJson uses them.
 */
package com.iss.yimi.response;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.pelvano.common.util.PrefsHelper;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.db.model.BasicConfig;
import com.iss.yimi.util.BasicConfigCache;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkConfigOperate extends BaseOperate
{

	/**
	 * Stays 1 until a reply sets is_end, and a reply without that key also gives 1.
	 */
	private int isEnd = 1;

	private String mark = null;

	private int currentPage = -1;
	private Context context4;
	private FinalDb database = null;

	public void startRequest(Context context, Bundle params, OperateCallback callback)
	{
		LogUtil.debug("WorkConfigInfoOperate","JSON:" + params.toString());
		super.execute(context, ApiUrls.getWorkConfigUrl(), params, callback);
		database = DatabaseManager.getInstance().createDatabase(context.getApplicationContext());
		context4 = context;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public int getIsEnd()
	{
		return isEnd;
	}

	public String getMark()
	{
		return mark;
	}

	@Override
	// 回调之后解析json串
	public void parseJson(JSONObject json)
	{
		// parseJson also runs for error replies; this check leaves all state untouched in that
		// case.
		if (StringUtils.isEmpty(getError()))
		{
			LogUtil.debug("WorkConfigInfoOperate", "JSON:" + json.toString());

			isEnd = json.optInt("is_end", 1);
			mark = json.optString("mark", "");
			currentPage = json.optInt("current_page", -1);

			LogUtil.debug("WorkConfigInfoOperate", "is_end:" + isEnd);
			// An empty mark is not written, so the previously stored mark stays in preferences.
			if (!StringUtils.isEmpty(mark))
				PrefsHelper.getInstance(context4)
						.putString("config_info_mark", mark);

			JSONArray jsonArray = json.optJSONArray("document_list");
			if (jsonArray != null && jsonArray.length() > 0)
			{
				for (int i = 0; i < jsonArray.length(); i++)
				{
					try
					{
						String category = jsonArray.getJSONObject(i).optString("category", "");
						String instruction = jsonArray.getJSONObject(i).optString("instruction", "");
						SQLiteDatabase db = database.getSQLiteDatabase();
						if (category != null
								&& instruction != null)
						{
							// Makes sure the table exists before the raw SQL below runs against
							// it.
							database.checkTableExist(BasicConfig.class);

							// Delete then insert keeps one row per category; if two documents in
							// one list share a category, the later one's instruction is kept.
							db.execSQL("delete from  yimi_config where  category = ?",
									new Object[] { category });
							db.execSQL("insert into yimi_config (category, instruction) VALUES (?,?)",
									new Object[] { category, instruction });

							LogUtil.debug("WorkAreaInfoOperate", "insert into yimi_config");
						}

					}
					catch (JSONException e)
					{
						// A malformed entry is skipped and the remaining entries are still saved.
						e.printStackTrace();
					}
				}
				// The cache is reloaded only when the list had at least one entry.
				BasicConfigCache.reload(context4);
			}

		}
	}

}
