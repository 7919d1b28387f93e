package com.iss.yimi.util.device;

import android.content.Context;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.db.model.MicunUpdate;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.UserManager;

/**
 * The unread plaza-update badge of the Life tab.
 */
public class DeviceUtils {

    /** The plaza updates pushed to the logged-in user and not yet seen. */
    public static int getUnreadCount(Context context) {
        UserProfile user = UserManager.getInstance().loadUser(context);
        if (user == null) return 0;
        return DatabaseManager.getInstance().createDatabase(context.getApplicationContext())
                .findAllByWhere(MicunUpdate.class, "user_name = " + DatabaseUtils.sqlEscapeString(String.valueOf(user.getUserName())))
                .size();
    }

    public static int getNum(Context context) {
        return getUnreadCount(context);
    }

    /** Shows num on the badge ("99+" above 99), or hides it at 0. */
    public static void showNum(int num, TextView badge) {
        if (num > 0) {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public static void showNumBadge(int num, TextView badge) {
        showNum(num, badge);
    }
}
