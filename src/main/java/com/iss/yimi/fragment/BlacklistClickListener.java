/*
 * Blacklists the author of the item held by the BlockUserClickListener in two independent steps.
 * First it appends an entry to a per-account JSON array kept in preferences and refreshes the
 * fragment's list. Then it asks the server to add the same account to the blacklist, and
 * BlacklistResponse reports the outcome. Each step has its own try block, so a failure while
 * saving locally does not stop the server request.
 */
package com.iss.yimi.fragment;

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

class BlacklistClickListener implements View.OnClickListener
{
	final BlockUserClickListener holder;
	
	BlacklistClickListener(BlockUserClickListener holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// The preference key is "blackmail_users" followed by the logged-in account, so each
			// signed-in user on the device keeps a separate list.
			String account = UserManager.getInstance().loadUser(holder.fragment.getActivity()).getAccount();
			// 设置本地黑名单
			JSONArray array;
			String blackusers = PrefsHelper.getInstance(holder.fragment.context).getString(
					"blackmail_users" + account, "");
			// A missing or empty value starts a new array; stored text that is not a JSON array
			// throws here and skips the rest of the local step.
			if (StringUtils.isEmpty(blackusers))
				array = new JSONArray();
			else{
				array = new JSONArray(blackusers);
			}
			
			JSONObject json = new JSONObject();
			json.put("account", holder.plazaItem.getAccount());
			json.put("avater", holder.plazaItem.getHead_portrait());
				json.put("name", holder.plazaItem.getUsername());
			json.put("time", System.currentTimeMillis());
			// The entry is appended without looking for the same account, so blocking one user
			// twice stores two entries.
			array.put(json);
			
			PrefsHelper.getInstance(holder.fragment.context).putString("blackmail_users" + account,
					array.toString());
			// The fragment's data is filtered before the adapter is notified, so the redraw
			// already reflects the updated list.
			holder.fragment.removeHiddenItems(2);
			holder.fragment.adapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put("black_account", holder.plazaItem.getAccount());
			ApiHelper.sendRequestWithMap(holder.fragment.getContext(), ApiUrls.BLANK_JOIN_URL,
					ApiHelper.createJsonListener(new BlacklistResponse(this)), DefaultErrorListener.getInstance(), params);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
