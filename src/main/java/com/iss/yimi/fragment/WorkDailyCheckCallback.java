/*
 * Shows the complete-your-resume dialog at most once per calendar day per account, when the server
 * reports status "0" for the daily check. The date of the last prompt is stored as a yyyy-MM-dd
 * string in a preference keyed by the account itself.
 */
package com.iss.yimi.fragment;

import android.content.Context;

import com.iss.yimi.model.UserProfile;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class WorkDailyCheckCallback extends AbstractJsonResponseListener {
    final WorkFragmentV4 workFragment;

    WorkDailyCheckCallback(WorkFragmentV4 workFragment) {
        this.workFragment=workFragment;
    }

    @Override
    public Context getContext() {
        return workFragment.getContext();
    }

    @Override
    public void onResponse(JSONObject response, String state, int flag) {
        boolean flag1="200".equals(state);
        if (flag1) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // Any other status, or a missing data object, ends here with no dialog.
                if (!StringUtils.isEmpty(data.optString("status")) && "0".equals(data.optString("status"))) {
                    UserProfile user = UserManager.getInstance().loadUser(
                            workFragment.getContext());
                    // With no saved user there is no account to key the date by, so no dialog is
                    // shown.
                    if (user != null) {
                        PrefsHelper cache = PrefsHelper
                                .getInstance(workFragment
                                        .getContext());
                        String s = cache.getString(
                                user.getAccount(), "");
                        // The date uses the device's default time zone, so the day changes at
                        // local midnight.
                        SimpleDateFormat df = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        String d = df.format(new Date(System
                                .currentTimeMillis()));
                        // Today's date is written before the dialog appears, so a response later
                        // the same day finds a match and is skipped. A stored value from any other
                        // day, or no value, shows the dialog again.
                        if (StringUtils.isEmpty(s) || !s.equals(d)) {
                            // 每天只提示一次
                            cache.putString(user.getAccount(), d);
                            // The dialog's button gets an OpenResumeClickListener, which opens the
                            // online resume screen.
                            DialogHelper
                                    .showPerfectResumeDialog(
                                             workFragment
                                                    .getContext(),
                                            new OpenResumeClickListener(this));
                        }
                    }
                }
            }
        }
    }
}
