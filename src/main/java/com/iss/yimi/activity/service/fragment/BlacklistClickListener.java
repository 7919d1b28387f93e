/*
 * Records a block of the user behind the wrapped listener's item, then reports it to the server.
 * The local step appends that user's account, avatar, name and current time to a JSON array kept
 * in preferences per signed-in account, calls the fragment's filterBlacklist(2) and notifies its
 * adapter. The server step posts the blocked account with a BlacklistResponseCallback. The two
 * steps sit in separate try blocks, so an exception in the first does not stop the second.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class BlacklistClickListener implements View.OnClickListener{
    final UserBlockClickListener userBlock;
	BlacklistClickListener(UserBlockClickListener userBlockInfo) {
        this.userBlock = userBlockInfo;
    }

    @Override
	public void onClick(View v) {
		try{
			String account = UserManager.getInstance().loadUser(userBlock.fragment.getActivity()).getAccount();
			// The key includes the signed-in account, so each account keeps its own list;
			// HotTalkFragment.filterBlockedTalks reads the same key.
			String data = PrefsHelper.getInstance(userBlock.fragment.getActivity()).getString("blackmail_users"+account, "");
			JSONArray dataList = null;
			// An empty entry starts a new array, while a stored value that is not a JSON array
			// throws and skips the save.
			if(StringUtils.isEmpty(data))
				dataList = new JSONArray();
			else 
				dataList = new JSONArray(data);
			
			JSONObject json = new JSONObject();
			json.put("account", userBlock.item.getAccount());
			json.put("avater", userBlock.item.getHead_portrait());
			json.put("name", userBlock.item.getUsername());
			json.put("time", System.currentTimeMillis());
			dataList.put(json);
			
			PrefsHelper.getInstance(userBlock.fragment.getActivity()).putString("blackmail_users"+account, dataList.toString());
			
			userBlock.fragment.filterBlacklist(2);
			userBlock.fragment.adapter.notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
		}

        try {
            Map<String,String> map = new HashMap<>();
            map.put("black_account",userBlock.item.getAccount());

            ApiHelper.sendRequestWithMap(userBlock.fragment.getContext(), ApiUrls.BLANK_JOIN_URL,ApiHelper.createJsonListener(new BlacklistResponseCallback(this)),DefaultErrorListener.getInstance(),map);

        }catch (Exception e){
            e.printStackTrace();
        }
	}
	
}
