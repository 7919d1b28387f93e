/*
 * Loads the plaza talks the current user has published and turns each data_list entry into a
 * TalkItem tagged with the user's account. request reads the account first and hands this instance
 * to the caller's Handler under the given what code once the reply is handled. If a FinalDb is
 * set, handleMessage creates the per-account table. It then deletes each returned talk_id from
 * micun_plaza within a single transaction.
 */
package com.iss.yimi.activity.mine.operate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我发布的集市列表
 */
public class MinePubOperate extends BaseOperate {

	private int existNextPage = 0;
	
	/**
	 * Empty when no user is logged in; it names the per-account table and tags each parsed item.
	 */
	private String account="";

	private List<TalkItem> results=null;
	private FinalDb finalDb=null;

	public MinePubOperate(){
		results=new ArrayList<TalkItem>();
	}
	
	public List<TalkItem> getTalkList(){
		return results;
	}
	
	public int getExistNextPage() {
		return existNextPage;
	}

	public void request(final Context context, Bundle data, final Handler handler, final int what) {
		UserProfile user= UserManager.getInitialize().getUser(context);
		if (user !=null)
			account=user.getAccount();

		super.request(context, ApiConfig.plazaPublishList(), data, new IRequestCallBack() {


			@Override
			public void doingCallBack() {
				handler.sendMessage(handler.obtainMessage(what,MinePubOperate.this));		
			}
		});
	}

	@Override
	public void handleMessage(JSONObject json) {
		// Taken before the empty checks, so an empty last page still reports whether more pages
		// exist.
		existNextPage = json.optInt("exist_next_page");
		JSONArray array = json.optJSONArray("data_list");
		if (array==null)
			return ;
		int length=array.length();
		if(length<=0)
			return;
		
		String tableName=null;
		StringBuffer sql=new StringBuffer();
		SQLiteDatabase database=null;
		String whereClause=null;

		if(null!=finalDb){
			sql.append("micun_friend").append("_").append(account);
			tableName=sql.toString();
			sql.setLength(0);
			database=finalDb.getSQLiteDatabase();
			sql.append("CREATE TABLE IF NOT EXISTS '").append(tableName)
					.append("' ('").append("talk_id").append("' INTEGER NOT NULL,'")
					.append("remark").append("' TEXT, PRIMARY KEY(").append("talk_id").append("))");
			database.execSQL(sql.toString());
			sql.setLength(0);
			sql.append("talk_id").append(" = ").append("?");
			whereClause=sql.toString();
			sql.setLength(0);
			sql.append("DELETE from ").append(tableName)
					.append(" where ").append("talk_id").append(" = ").append("?");
			database.execSQL(sql.toString());
			// Starts the transaction that the finally block below always ends, committing only if
			// setTransactionSuccessful was reached.
			database.beginTransaction();
		}

		try {
		for(int i=0;i<length;i++){
			TalkItem talkItemModel= TalkUtils.JsonToMiCunItemModel(array.optJSONObject(i),account);
			results.add(talkItemModel);
			if (null!=database){
				database.delete("micun_plaza",whereClause,new String[]{talkItemModel.getTalk_id()});
			}
		}

		if(null!=database){
			database.setTransactionSuccessful();
		}
		} finally {
			if(null!=database){
				database.endTransaction();
			}
		}
	}

}
