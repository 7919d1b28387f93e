/*
 * Requests a page of talks from the publish-list endpoint, parses each data_list entry into a
 * TalkItem with TalkJsonParser and appends it to talkList. It also keeps the server's next-page
 * flag. requestTalkList stores the signed-in account in userId before executing. parseJson then
 * hands that id to the parser and uses it in a per-user table name, so the request method must run
 * first. Completion goes through a PlazaTalkCallback, which posts this operation to the caller's
 * Handler.
 */
package com.iss.yimi.activity.mine.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *@ClassName: PlazaTalkListOperate
 *@Description:評論列表解析
 */
public class PlazaTalkListOperate extends BaseOperate {

	/**
	 * Set from exist_next_page; optInt gives 0 when the key is absent or not numeric.
	 */
	private int existNextPage = 0;
	private String userId = "";
	private List<TalkItem> talkList = null;
	private FinalDb finalDb = null;

	public PlazaTalkListOperate() {
		super();
		talkList = new ArrayList<TalkItem>();
	}

	public void requestTalkList(Context ctx, Bundle bundle, Handler handler, int what) {
		UserProfile user = UserManager.getInstance().loadUser(ctx);
		// When no user is signed in, userId is left at whatever it held before.
		if (user != null)
			userId = user.getAccount();
		super.execute(ctx, ApiUrls.publishListUrl(), bundle, new PlazaTalkCallback(this, handler, what));
	}

	public int getExistNextPage() {
		return existNextPage;
	}

	public List<TalkItem> getTalkList() {
		return talkList;
	}

	@Override
	public void parseJson(JSONObject json) {
		existNextPage = json.optInt("exist_next_page");
		JSONArray dataArray = json.optJSONArray("data_list");
		// A missing or empty data_list returns before any database work and leaves talkList as it
		// was.
		if (dataArray == null)
			return;
		int len = dataArray.length();
		if (len <= 0)
			return;
		TalkItem item = null;
		StringBuffer buffer = new StringBuffer();
		String tableName = null;
		String whereClause = null;
		SQLiteDatabase sqlite = null;
		// 有本地数据库时，建好当前用户的备注表，并在事务中删除广场表里的对应记录
		if (finalDb != null) {
			buffer.append("micun_friend");
			buffer.append("_");
			buffer.append(userId);
			tableName = buffer.toString();
			buffer.setLength(0);
			sqlite = finalDb.getSQLiteDatabase();
			buffer.append("CREATE TABLE IF NOT EXISTS '");
			buffer.append(tableName);
			buffer.append("' ('");
			buffer.append("talk_id");
			buffer.append("' INTEGER NOT NULL,'");
			buffer.append("remark");
			buffer.append("' TEXT, PRIMARY KEY(");
			buffer.append("talk_id");
			buffer.append("))");
			sqlite.execSQL(buffer.toString());
			buffer.setLength(0);
			buffer.append("talk_id");
			buffer.append(" = ");
			buffer.append("?");
			whereClause = buffer.toString();
			buffer.setLength(0);
			buffer.append("DELETE");
			buffer.append(" from ");
			buffer.append(tableName);
			buffer.append(" where ");
			buffer.append("talk_id");
			buffer.append(" = ");
			buffer.append("?");
			sqlite.execSQL(buffer.toString());
			sqlite.beginTransaction();
		}
		try {
		for (int i = 0; i < len; ++i) {
			item = TalkJsonParser.parseTalk(dataArray.optJSONObject(i), userId);
			talkList.add(item);
			if (sqlite != null)
				sqlite.delete("micun_plaza", whereClause, new String[] { item.getTalk_id() });
		}
		if (sqlite != null) {
			sqlite.setTransactionSuccessful();
		}
		} finally {
			if (sqlite != null) {
				// The success mark is set only after every item has been parsed, so an exception
				// inside the loop makes this endTransaction roll back all deletes made so far.
				sqlite.endTransaction();
			}
		}
	}
}
