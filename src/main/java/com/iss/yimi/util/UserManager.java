/*
 * Keeps the logged-in user's profile both in memory and in the multi-process "user"
 * SharedPreferences file, and derives the login, verification and profile-completeness checks from
 * it. loadUser is the single read path: it returns the cached profile when one is set and
 * otherwise rebuilds it from preferences. Changes should therefore go through saveUser,
 * clearUserPrefs or logout, or the cache drifts from the file. The manager also requests fresh
 * user info from the server, opens chats, launches the first profile-completion screen and seeds
 * default chat sessions in the local database.
 */
package com.iss.yimi.util;

import com.pelvano.common.util.StringUtils;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.service.MicunTalkActivity;
import com.iss.yimi.db.model.Session;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.rongcloud.RongImHelper;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.PrefsHelper;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class UserManager{
	/**
	 * Receives the BaseOperate result of an operation.
	 */
	public static interface ResultCallback{
		public void onResult(BaseOperate operate);
	}
	
	/**
	 * Verification state. Only onVerifyResult sets STATE_VERIFIED, and only logout resets the
	 * state to STATE_IDLE.
	 */
	private static final int STATE_IDLE=1;
	private static final int STATE_LOADING=2;
	private static final int STATE_VERIFIED=3;
	private static final int STATE_FAILED=4;
	
	private static UserManager instance;
	/**
	 * Held only in memory, so a new process starts at STATE_IDLE. isVerified then stays false
	 * until onVerifyResult("success") runs again.
	 */
	private int state = STATE_IDLE;
	
	/**
	 * SOURCE_SERVER is the value loadUser uses when no "source" key is stored.
	 */
	private static final int SOURCE_DEFAULT = 0;
	private static final int SOURCE_SERVER = 1;
	
	private static final String[] CONTACT_PROJECTION = new String[] {
        Contacts.DISPLAY_NAME,
        Phone.NUMBER
	};
	/**
	 * Cached profile shared by every check. null means nothing has been loaded yet, or no login is
	 * stored.
	 */
	private UserProfile currentUser = null; 
	
	/**
	 * Synchronized so that concurrent first calls create only one manager.
	 */
	public static synchronized UserManager getInstance(){
		if(instance == null){
			instance = new UserManager();
		}
		return instance;
	}

	/**
	 * Alias of getInstance.
	 */
	public static UserManager getInitialize(){
		return getInstance();
	}

	/**
	 * isLogin and the four methods below it delegate unchanged to isLoggedIn, loadUser,
	 * needsPhoneBinding and needsUserInfo.
	 */
	public boolean isLogin(Context context){
		return isLoggedIn(context);
	}

	public UserProfile getUser(Context context){
		return loadUser(context);
	}

	public UserProfile getUserProfile(Context context){
		return loadUser(context);
	}

	/** The logged-in user's token, or null. */
	public String getToken(Context context){
		UserProfile user = loadUser(context);
		return user == null ? null : user.getUserToken();
	}

	public boolean needBindMobile(Context context){
		return needsPhoneBinding(context);
	}

	public boolean needCompleteInfo(Context context, boolean mustPhone){
		return needsUserInfo(context, mustPhone);
	}
	
	/**
	 * Sends an empty parameter map to the user-info endpoint, and the reply goes to
	 * UserInfoCallback, which updates the stored profile. Exceptions while building or sending the
	 * request are logged and swallowed, so the caller gets no failure signal.
	 */
	public static void requestUserInfo(Context context){
		try{
			final String url = ApiUrls.USER_INFO_URL;

			HashMap<String,String> params = new HashMap<String,String>();

			ApiHelper.sendRequestWithMap(context, url, ApiHelper.createJsonListener(new UserInfoCallback(context)), 
					DefaultErrorListener.getInstance(), params);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the exact string "success" marks the user verified. Any other value, null included,
	 * leaves the state as it was.
	 */
	public void onVerifyResult(String result){
		if("success".equals(result)){
			state = STATE_VERIFIED;
		}
	}
	
    /**
     * Logged in means a profile exists and both its account and its token are non-empty; stored
     * but empty values fail. Preferences are read only when the cache is empty. loadUser sets
     * currentUser itself, so its return value is not needed here.
     */
    public boolean isLoggedIn(Context context){
    	if(currentUser == null){
    		loadUser(context);
    	}
    	
    	if(currentUser == null)
    		return false;
    	
    	if(StringUtils.isEmpty(currentUser.getAccount())){
    		return false;
    	}
    	
    	if(StringUtils.isEmpty(currentUser.getUserToken())){
    		return false;
    	}
    	
    	return true;
    }
    
    /**
     * Applies the same three checks as isLoggedIn: a profile exists, the account is non-empty and
     * the token is non-empty.
     */
    public boolean hasValidSession(Context context){
    	if(currentUser == null){
    		loadUser(context);
    	}
    	
    	if(currentUser == null)
    		return false;
    	
    	if(StringUtils.isEmpty(currentUser.getAccount())){
    		return false;
    	}
    	
    	if(StringUtils.isEmpty(currentUser.getUserToken())){
    		return false;
    	}
    	
    	return true;
    }
    
    /**
     * Requires everything isLoggedIn requires and also STATE_VERIFIED. A stored login in a freshly
     * started process is therefore logged in but not verified.
     */
    public boolean isVerified(Context context){

    	if(currentUser == null){
    		loadUser(context);
    	}
    	
    	if(currentUser == null)
    		return false;
    	
    	if(StringUtils.isEmpty(currentUser.getAccount())){
    		return false;
    	}
    	
    	if(StringUtils.isEmpty(currentUser.getUserToken())){
    		return false;
    	}
    	
    	return (state == STATE_VERIFIED);
    }

    
    /**
     * Reloads through loadUser and returns true when no profile is stored or its mobile is empty.
     * With nothing cached, a null context also gives true.
     */
    public boolean needsPhoneBinding(Context context){
    	currentUser = loadUser(context);
    	if(currentUser == null){
    		return true;
    	}
    	
    	if(StringUtils.isEmpty(currentUser.getMobile())){
    		return true;
    	} 
    	
    	return false;
    }
    	
    /**
     * State and stored profile are cleared first, so receivers of the three broadcasts already
     * find the user logged out. Then the IM session is closed and the notification tip keys are
     * removed.
     */
    public void logout(Context context){
        state = STATE_IDLE;
        LogUtil.debug("removeUser","UserManager 492");
    	clearUserPrefs(context) ;
    	Intent intent=new Intent();
    	intent.setAction("com.iss.yimi.MainActivity.NumNotification.Mine");
		context.sendBroadcast(intent);
		Intent messageIntent=new Intent();
		messageIntent.setAction("com.iss.yimi.MainActivity.NumNotification.Message");
		context.sendBroadcast(messageIntent);
		Intent serviceIntent=new Intent();
		serviceIntent.setAction("com.iss.yimi.MainActivity.NumNotification.Service");
		context.sendBroadcast(serviceIntent);
		RongImHelper.logout();
		// Removes the tip flags and counters so the next account starts without them.
		PrefsHelper.getInstance(context).remove("work_notification_tips_add_change");
		PrefsHelper.getInstance(context).remove("system_info_tips_add_change");
		PrefsHelper.getInstance(context).remove("work_notification_tips_count");
		PrefsHelper.getInstance(context).remove("system_info_tips_count");
		
    }
    
    /**
     * Drops the cache and removes every key saveUser writes, as well as "address". commit() writes
     * synchronously, so a loadUser right after finds no account and returns null.
     */
    public void clearUserPrefs(Context context) {
    	currentUser = null;
    	// MODE_MULTI_PROCESS makes the file be re-read when another process may have changed it.
    	SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS);
		prefs.edit()
				.remove("user_token")
				.remove("account")
				.remove("password")
				.remove("user_name")
				.remove("sex")
				.remove("birthday")
				.remove("home_province")
				.remove("home_city")
				.remove("live_province")
				.remove("live_city")
				.remove("address")
				.remove("mobile")
				.remove("avatar")
				.remove("avatar_status")
				.remove("nick_name")
				.remove("signature")
				.remove("weibo")
				.remove("qq")
				.remove("education")
				.remove("source")
				.remove("job_status")
				.remove("area")
				.remove("presalary_flag")
				.remove("prefanxian_flag")
				.remove("work_time")
				.remove("has_work")
				.remove("intention_job")
				.remove("intention_job_name")
				.remove("salary_min")
				.remove("salary_max")
				.remove("salary_face")
				.remove("salary_str")
				.commit();
    }
    
    /**
     * Launches the profile-completion screen at most once per account. Any positive time stored
     * under "v4_update_info_" plus the account, for example "v4_update_info_abc", suppresses the
     * launch. currentUser must already be loaded, because the key is built from it before anything
     * else runs.
     */
    public void showFirstUpdateInfo(Context context) {
		boolean showed = false;
		long t = PrefsHelper.getInstance(context).getLong("v4_update_info_"+currentUser.getAccount(), 0L);
		if (t > 0) {
			showed = true;
		}

		if (!showed) {
			if (getInstance().needsUserInfo(context, true)) {
				// The time is recorded before the activity starts, so a failed launch still counts
				// as shown.
				PrefsHelper.getInstance(context).putLong("v4_update_info_"+currentUser.getAccount(), System.currentTimeMillis());
				Bundle data = new Bundle();
				int type = 0;
				data.putInt("type", type);
				data.putString("nick", currentUser.getNickName());
				data.putString("phone", currentUser.getMobile());
				data.putString("avatar", currentUser.getAvatar());
				
				Intent intent = new Intent();
				intent.setClass(context, FirstUpdateInfoActivity.class);
				// NEW_TASK is required because the context may not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(data);				
				context.startActivity(intent);
			}
		}
	}
    
    /**
     * Returns the cached profile if one is set. Otherwise it rebuilds the profile from the "user"
     * preferences, but only when both "account" and "user_token" keys exist; if either is missing
     * it caches and returns null. Missing fields fall back to "" or 0, except source, which falls
     * back to SOURCE_SERVER. Any exception, such as a ClassCastException from a key stored with
     * another type, clears the cache and returns null. The method is synchronized, so a second
     * caller waits and then receives the profile the first one built.
     */
    public synchronized UserProfile loadUser(Context context){
    	try {
			if(this.currentUser != null){
				return this.currentUser;
			}
			
			// With nothing cached, a null context returns null and leaves the cache as it is.
			if(context == null){
				return null;
			}
			
			SharedPreferences prefs = context.getSharedPreferences("user",
					Context.MODE_MULTI_PROCESS);
			// Only the presence of the keys is checked here. Empty values still load, and
			// isLoggedIn rejects them later.
			if (!prefs.contains("account") || !prefs.contains("user_token")) {
				this.currentUser = null;
				return this.currentUser;
			}
			UserProfile user = new UserProfile();
			user.setAccount(prefs.getString("account", ""));
			user.setUserToken(prefs.getString("user_token", ""));
			user.setSessionKey(prefs.getString("password", ""));
			user.setUserName(prefs.getString("user_name", ""));
			user.setSex(prefs.getInt("sex", 0));
			user.setBirthday(prefs.getString("birthday", ""));
			user.setHomeProvince(prefs.getString("home_province", ""));
			user.setHomeCity(prefs.getString("home_city", ""));
			user.setLiveProvince(prefs.getString("live_province", ""));
			user.setLiveCity(prefs.getString("live_city", ""));
			user.setMobile(prefs.getString("mobile", ""));
			user.setAvatar(prefs.getString("avatar", ""));
			user.setAvatarStatus(prefs.getString("avatar_status", ""));
			user.setNickName(prefs.getString("nick_name", ""));
			user.setSignature(prefs.getString("signature", ""));
			user.setWeibo(prefs.getString("weibo", ""));
			user.setQq(prefs.getString("qq", ""));
			user.setEducation(prefs.getInt("education", 0));
			user.setSource(prefs.getInt("source", SOURCE_SERVER));
			user.setJobStatus(prefs.getInt("job_status", 0));
			user.setIntentionCity(prefs.getString("area", ""));
			user.setPresalaryFlag(prefs.getInt("presalary_flag", 0));
			user.setPrefanxianFlag(prefs.getInt("prefanxian_flag", 0));
			user.setWorkTime(prefs.getString("work_time", ""));
			user.setHasWork(prefs.getString("has_work", ""));
			user.setIntentionJob(prefs.getString("intention_job", ""));
			user.setIntentionJobName(prefs.getString("intention_job_name", ""));
			user.setSalaryMin(prefs.getString("salary_min", ""));
			user.setSalaryMax(prefs.getString("salary_max", ""));
			user.setSalaryFace(prefs.getString("salary_face", ""));
			user.setSalaryStr(prefs.getString("salary_str", ""));
			this.currentUser = user;
	    	return currentUser;
    	} catch (Exception e) {
    		currentUser = null;
    	} 
    	return currentUser;
    }

    /**
     * Returns true when no profile is stored or the nickname or avatar is empty; with mustPhone,
     * an empty mobile also counts. Example: nickname and avatar set, mobile empty gives false for
     * mustPhone false and true for mustPhone true.
     */
    public boolean needsUserInfo(Context context, boolean mustPhone){
    	currentUser = loadUser(context);
    	if(currentUser == null){
    		return true;
    	}
    	
    	if(StringUtils.isEmpty(currentUser.getNickName())){
    		return true;
    	}
    	
    	if(StringUtils.isEmpty(currentUser.getAvatar())){
    		return true;
    	} 
    	
    	if (mustPhone) {
    		if(StringUtils.isEmpty(currentUser.getMobile())){
    			return true;
    		} 
    	}
    	
    	return false;
    }
    
    /**
     * Compares only against the cached profile and never loads it, so it stays false until some
     * call has loaded or saved a user. A null or empty account is always false.
     */
    public boolean isCurrentAccount(String account){
    	return currentUser != null && !TextUtils.isEmpty(account) && account.equals(currentUser.getAccount());
    }
    
    /**
     * The cache becomes this very object, so later loadUser calls return the same instance. Every
     * field is written and committed synchronously. A null user is ignored.
     */
    public void saveUser(Context context, UserProfile user){
    	if(user == null){
    		return;
    	}
    	
    	this.currentUser = user;
    	
    	SharedPreferences prefs = context.getSharedPreferences("user",
				Context.MODE_MULTI_PROCESS);
		prefs.edit().putString("user_token", user.getUserToken())
				.putString("account", user.getAccount())
				.putString("password", user.getSessionKey())
				.putString("user_name", user.getUserName())
				.putInt("sex", user.getSex())
				.putString("birthday", user.getBirthday())
				.putString("home_province", user.getHomeProvince())
				.putString("home_city", user.getHomeCity())
				.putString("live_province", user.getLiveProvince())
				.putString("live_city", user.getLiveCity())
				.putString("mobile", user.getMobile())
				.putString("avatar", user.getAvatar())
				.putString("avatar_status", user.getAvatarStatus())
				.putString("nick_name", user.getNickName())
				.putString("signature", user.getSignature())
				.putString("weibo", user.getWeibo())
				.putString("qq", user.getQq())
				.putInt("education", user.getEducation())
				.putInt("source", user.getSource())
				.putInt("job_status", user.getJobStatus())
				.putString("area", user.getIntentionCity())
				.putInt("presalary_flag", user.getPresalaryFlag())
				.putInt("prefanxian_flag", user.getPrefanxianFlag())
				.putString("work_time", user.getWorkTime())
				.putString("has_work", user.getHasWork())
				.putString("intention_job", user.getIntentionJob())
				.putString("intention_job_name", user.getIntentionJobName())
				.putString("salary_min", user.getSalaryMin())
				.putString("salary_max", user.getSalaryMax())
				.putString("salary_face", user.getSalaryFace())
				.putString("salary_str", user.getSalaryStr())
				.commit();


    }
    
    
    /**
     * Reads only the cached profile and never loads it. It returns "" when no user has been loaded
     * or saved, or when the token is empty.
     */
    public String getAuthorization(Context context){
    	String authorization = "";
    	if(currentUser != null && !StringUtils.isEmpty(currentUser.getUserToken())){
    		authorization = currentUser.getUserToken();
    	}
    	// the token itself is not written to the log
    	LogUtil.warn("test", "authorization:"+(TextUtils.isEmpty(authorization) ? "" : "***"));
    	return authorization;
    }
    
	/**
	 * Starts the chat screen with userName as the "account" extra. NEW_TASK allows a context that
	 * is not an Activity.
	 */
	public void openTalk(Context context, String userName, String nickName) {
		Intent intent = new Intent(context, MicunTalkActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("account", userName);
		context.startActivity(intent);
     	}

    /**
     * Seeds three sessions with fixed group names for the user's account. Seeding happens only
     * when that account has no Session rows at all, so repeated calls add nothing once any row
     * exists. Names and avatars are read from KefuPrefs.
     */
    public void ensureDefaultSessions(Context context, UserProfile user){
    	
    	FinalDb db = DatabaseManager.getInstance()
				.createDatabase(context.getApplicationContext());
    	
    	String account = user.getAccount();
    	// quotes are doubled so the account cannot break out of the SQL literal
    	String w = "user_name = '"+String.valueOf(account).replace("'", "''")+"'";
    	// Results come back newest first, but only whether the list is empty matters.
    	List<Session> list = db.findAllByWhere(Session.class, w, "timestamp desc");
    	
    	if(list == null || list.size() == 0){
    		
	    	Session kefu = new Session();
			kefu.setGroup_name("yimikefu_001@127.0.0.1");
			kefu.setUnread_num(0);
			kefu.setIs_group(3);
			kefu.setMsg_type(0);
			kefu.setOpposite_note_name(KefuPrefs.getInstance().getKefuNick(context));
			kefu.setOpposite_name(KefuPrefs.getInstance().getKefuNick(context));
			kefu.setTimestamp(System.currentTimeMillis());
			kefu.setNick_name("");
			kefu.setMessage("");
			// user_name holds the account, matching the query above, so these rows make the next
			// call skip seeding.
			kefu.setUser_name(user.getAccount());
			kefu.setMessage_state(1);
			kefu.setIs_public_account(1);
			kefu.setHead(KefuPrefs.getInstance().getKefuAvatar(context));
			// Each session is saved on its own. If a save fails partway, the earlier rows stay
			// stored and the next call skips seeding entirely.
			DatabaseManager.getInstance().createDatabase(context).save(kefu);
			
			Session huodong = new Session();
			huodong.setGroup_name("yimihuodong@127.0.0.1");
			huodong.setUnread_num(0);
			huodong.setIs_group(4);
			huodong.setMsg_type(0);
			huodong.setOpposite_note_name(KefuPrefs.getInstance().getHuodongNick(context));
			huodong.setOpposite_name(KefuPrefs.getInstance().getHuodongNick(context));
			huodong.setTimestamp(System.currentTimeMillis());
			huodong.setNick_name("");
			huodong.setMessage("");
			huodong.setUser_name(user.getAccount());
			huodong.setMessage_state(1);
			huodong.setIs_public_account(1);
			huodong.setHead(KefuPrefs.getInstance().getHuodongAvatar(context));
			DatabaseManager.getInstance().createDatabase(context).save(huodong);
			
			Session work = new Session();
			work.setGroup_name("yimiwork_001@127.0.0.1");
			work.setUnread_num(0);
			work.setIs_group(5);
			work.setMsg_type(0);
			work.setOpposite_note_name(KefuPrefs.getInstance().getWorkNick(context));
			work.setOpposite_name(KefuPrefs.getInstance().getWorkNick(context));
			work.setTimestamp(System.currentTimeMillis());
			work.setNick_name("");
			work.setMessage("");
			work.setUser_name(user.getAccount());
			work.setMessage_state(1);
			work.setIs_public_account(1);
			work.setHead(KefuPrefs.getInstance().getWorkAvatar(context));
			DatabaseManager.getInstance().createDatabase(context).save(work);
    	}
    }
}
