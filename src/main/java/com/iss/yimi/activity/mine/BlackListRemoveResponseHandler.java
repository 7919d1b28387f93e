/*
 * Handles the server reply to removing a blacklist entry. On code "200" it removes the row at the
 * click listener's position, refreshes the adapter and stores a per-account flag in preferences.
 * It then shows the empty layout when no rows remain and toasts success. Any other code leaves the
 * list and views unchanged.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.ToastUtil;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class BlackListRemoveResponseHandler extends AbstractJsonResponseListener {
    final BlackListItemClickListener holder;

    BlackListRemoveResponseHandler(BlackListItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public Context getContext() {
        // The context comes from the activity, reached through the click listener that created
        // this handler.
        return holder.activity.context;
    }

    @Override
    public void onResponse(JSONObject json, String errorNo, int flag) {
        if ("200".equals(errorNo)) {
            // Removal uses the position captured by the click listener, so the list must not shift
            // between the request and this reply.
            holder.activity.blacklist.remove(holder.position);
            holder.activity.adapter.notifyDataSetChanged();
            String uid = UserManager.getInstance().loadUser(holder.activity.context).getAccount();
            Log.e("test", "BlackListActivity:remove_blackmail_users" + uid);
            // The key is the fixed prefix plus the account, e.g. account 42 gives
            // remove_blackmail_users42, so each account keeps its own flag.
            PrefsHelper.getInstance(holder.activity.context).putBoolean("remove_blackmail_users" + uid, true);
            if (holder.activity.blacklist.size() <= 0) {
                holder.activity.findViewById(R.id.tip).setVisibility(View.GONE);
                holder.activity.listView.setVisibility(View.GONE);
                holder.activity.emptyLayout.setVisibility(View.VISIBLE);
            }
            ToastUtil.showToast(holder.activity.context, "解除黑名单成功");
        }
    }
}
