/*
 * Hides one talk item from a logged-in user's plaza and tells the server about it. The hidden ids
 * are kept in a per-account preference string. removeHiddenItems and a list refresh run before the
 * request is sent, so the screen does not wait for the server. Users who are not logged in are
 * sent to the login screen instead.
 */
package com.iss.yimi.fragment;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

class PlazaUninterestedClickListener implements View.OnClickListener {
    final TalkItem talkItem;
    final PlazaFragmentV4 plazaFragment;
    PlazaUninterestedClickListener(PlazaFragmentV4 vc, TalkItem info) {
        this.plazaFragment=vc;
        this.talkItem =info;
    }

    @Override
    public void onClick(View v) {
        try {
            if (UserManager.getInstance().isLoggedIn(plazaFragment.getActivity())) {
                String account = UserManager.getInstance()
                        .loadUser(plazaFragment.getActivity()).getAccount();
                // The key joins the fixed prefix with the account, so each account keeps its own
                // list of hidden ids.
                String uninterested = PrefsHelper
                        .getInstance(plazaFragment.context)
                        .getString("talk_uninterested" + account, "");
                // Each click appends a comma and the id. An empty value becomes ",42", and a
                // second item makes ",42,57". Clicking the same item twice stores its id twice.
                uninterested = uninterested + ","
                        + talkItem.getTalk_id();
                PrefsHelper.getInstance(plazaFragment.context)
                        .putString("talk_uninterested" + account, uninterested);
                // 刷新列表显示
                plazaFragment.removeHiddenItems(1);
                plazaFragment.adapter.notifyDataSetChanged();

                // 后台传递不关注该帖子请求
                Map<String, String> params = new HashMap<String, String>();
                params.put("talk_id", talkItem.getTalk_id());
                // The server request carries only the talk_id; PlazaUninterestedCallback receives
                // the response.
                ApiHelper.sendRequestWithMap(plazaFragment.getContext(), ApiUrls.BLANK_LOSE_URL,
                        ApiHelper.wrapCallback(new PlazaUninterestedCallback(this)),
                        DefaultErrorListener.getInstance(), params);
            } else {
                // A user who is not logged in gets the login screen with request code REQUEST_LOGIN, and
                // nothing is hidden.
                plazaFragment.startActivityForResultWithBundle(LoginActivity.class, null, PlazaFragmentV4.REQUEST_LOGIN);
            }
        } catch (Exception e) {
            // Any exception in these steps is printed and dropped. A failure partway through can
            // therefore leave the id stored without the request being sent.
            e.printStackTrace();
        }

    }
}
