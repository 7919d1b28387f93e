/*
 * Checks login state through UserManager, opening the login screen when there is no session, and
 * compares an account string with the current user's account.
 */
package com.iss.yimi.module.life;

import android.text.TextUtils;

import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import app.common.AppContext;

public class MiCunUtil {

    public static boolean isLogin() {
        boolean isLogin = UserManager.getInitialize().isLogin(AppContext.application);
        if (!isLogin)
            AppContext.goToLogin();
        return isLogin;
    }

    public static boolean isSelf(String account) {
        UserProfile user = UserManager.getInitialize().getUser(AppContext.application);
        // No stored user, or a null or empty account, yields false, so two blank accounts never
        // count as a match.
        if (user == null) {
            return false;
        }
        if (TextUtils.isEmpty(account))
            return false;
        else if (account.equals(user.getAccount()))
            return true;
        return false;
    }
}
