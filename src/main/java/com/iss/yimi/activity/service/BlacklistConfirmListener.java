/*
 * Confirm handler for the blacklist dialog. It adds the chosen user to a per-account JSON list
 * kept in preferences, then refilters and redraws the plaza list. Last, it sends an
 * add-to-blacklist request to the server. The user being blocked and the activity both come from
 * the PlazaBlacklistClickListener that opened the dialog.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

class BlacklistConfirmListener implements View.OnClickListener
{
    /**
     * Supplies both the activity (prefs context, adapter, request helper) and the TalkItem being
     * blocked.
     */
    final PlazaBlacklistClickListener blacklistHolder;

    BlacklistConfirmListener(PlazaBlacklistClickListener clickListener)
    {
        blacklistHolder = clickListener;
    }

    public void onClick(View view)
    {
        try
        {
            String account;
            JSONObject entry;
            JSONArray blockedArray;
            Map map;
            // The inner try covers only the local save, so a failure there is printed and the
            // server request below still goes out.
            try
            {
                account = UserManager.getInstance().loadUser(blacklistHolder.plazaActivity).getAccount();
                // The key is per signed-in account, so each user on the device has a separate
                // list. A missing value reads as the empty string and starts a new array.
                String blockedUsers = PrefsHelper.getInstance(blacklistHolder.plazaActivity).getString("blackmail_users" + account, "");
                if(StringUtils.isEmpty(blockedUsers))
                    blockedArray = new JSONArray();
                else
                    blockedArray = new JSONArray(blockedUsers);
                // Each entry holds the blocked account, avatar, name and the block time in epoch
                // milliseconds. Entries are appended without checking whether the account is
                // already listed.
                entry = new JSONObject();
                entry.put("account", blacklistHolder.item.getAccount());
                entry.put("avater", blacklistHolder.item.getHead_portrait());
                entry.put("name", blacklistHolder.item.getUsername());
                entry.put("time", System.currentTimeMillis());
                blockedArray.put(entry);
                PrefsHelper.getInstance(blacklistHolder.plazaActivity).putString("blackmail_users" + account, blockedArray.toString());
                // Runs only after the new list is saved, so the filter already sees the new entry
                // when the adapter redraws.
                blacklistHolder.plazaActivity.filterBlocked(2);
                blacklistHolder.plazaActivity.adapter.notifyDataSetChanged();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            map = new HashMap();
            map.put("black_account", blacklistHolder.item.getAccount());
            blacklistHolder.plazaActivity.requestWithParams(ApiUrls.ADD_BLACKLIST, ApiHelper.wrapCallback(new UnblockResponseHandler(this)), map);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return;
    }
}
