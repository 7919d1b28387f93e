/*
 * Requests a page of talks from ApiUrls.dataListUrl() and parses the response's "data_list" array
 * into TalkItem objects with TalkJsonParser.parseTalk, passing the current user's token. The
 * "exist_next_page" value is kept for the caller's paging. Each parsed item is appended to one
 * list that nothing clears.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataListRequest extends BaseOperate {

	/**
	 * Raw server value of "exist_next_page"; 0 when the key is missing.
	 */
	private int existNextPage;
	private String token = "";
	private List<TalkItem> dataList = null;

	public DataListRequest() {
		dataList = new ArrayList<TalkItem>();
	}

	/**
	 * 将参数放到Bundle中后，调用该方法即可请求服务器。
	 */
	public void send(Context context, Bundle bundle,
			OperateCallback callback) {
		super.execute(context, ApiUrls.dataListUrl(),
				bundle, callback);
		// The token is read after execute returns, so parseJson sees it only if the response is
		// parsed after this point.
		try {
			token = UserManager.getInstance().loadUser(context).getUserToken();
		} catch (NullPointerException ex) {
			token = "";
		}
	}

	/**
	 * 是否还有下一页数据。
	 */
	public int getExistNextPage() {
		return existNextPage;
	}

	/*
	 * 获得说说数据。
	 */
	public List<TalkItem> getDataList() {
		return dataList;
	}

	/**
	 * 解析服务器返回的说说列表。
	 */
	@Override
	public void parseJson(JSONObject json) {
		this.existNextPage = json.optInt("exist_next_page");
		JSONArray jsonArray = json.optJSONArray("data_list");
		// existNextPage is still updated when the array is missing, but the list stays as it was.
		if (jsonArray == null)
			return;
		int i = jsonArray.length();
		if (i <= 0)
			return;
		int j = 0;
		// Appends the entries in array order; items from a second response follow those from the
		// first.
		while (true) {
			if (j >= i)
				break;
			TalkItem talk = TalkJsonParser.parseTalk(jsonArray
					.optJSONObject(j), this.token);
			this.dataList.add(talk);
			j++;
		}
	}
}
