/*
 * Static login helpers that read the stored user through UserManager.
 */
package com.iss.yimi.module.login;

import android.text.TextUtils;

import app.common.AppContext;

import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;

public class LoginChecker {

	public LoginChecker() {
	}
	
	/**
	 * Returns whether a user is logged in; when none is, it also starts the login flow through
	 * AppContext.
	 */
	public static boolean checkLogin()
	{
		boolean isLogin = UserManager.getInstance().isLoggedIn(AppContext.application);
		if(!isLogin)
		{
			AppContext.goToLogin();
		}
		return isLogin;
	}
	
	/**
	 * 是否是当前用户
	 */
	public static boolean isCurrentAccount(String account)
	{
		UserProfile userProfile = UserManager.getInstance().loadUser(AppContext.application);
		if(userProfile == null)
			return false;
		
		if(TextUtils.isEmpty(account))
			return false;
		
		// False when no user is stored or account is empty; otherwise an exact, case-sensitive
		// match against the stored account.
		return account.equals(userProfile.getAccount());
	}

}
