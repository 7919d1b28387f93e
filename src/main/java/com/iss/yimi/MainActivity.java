package com.iss.yimi;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.fragment.MessageFragment;
import com.iss.yimi.fragment.MineFragmentV4;
import com.iss.yimi.fragment.PlazaFragmentV4;
import com.iss.yimi.fragment.WorkFragmentV4;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.RecommendCityCache;
import com.pelvano.common.util.FileDownloader;
import com.iss.yimi.util.device.DeviceUtils;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.activity.service.request.NameIndex;
import com.iss.yimi.response.VersionOperate;
import com.iss.yimi.response.WorkConfigOperate;
import com.iss.yimi.videoplay.JCVideoPlayer;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.rongcloud.RongCloudManager;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.PermissionHelper;

import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.PrefsHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

public class MainActivity extends BasicActivity implements
		View.OnClickListener,IUnReadMessageObserver {
	public final String TAG = MainActivity.class.getSimpleName();
	private final int REQUEST_UPDATE_CHECK = 1000;
	private final int REQUEST_LOGIN_MESSAGE = 9000;
	private final int REQUEST_LOGIN_MINE = 9001;
	private final int REQUEST_CODE_9002 = 9002;
	private final int REQUEST_CODE_9003 = 9003;
	private final int REQUEST_LOGIN_PROMPT_TYPE0 = 9004;
	private final int REQUEST_LOGIN_PROMPT_TYPE1 = 9005;
	private FragmentManager fragmentManager = null;
	public final static int NO_SELECTION = -1;
	public final static int FIRST_TAB_INDEX = 0;
	public final static int SECOND_TAB_INDEX = 1;
	/**
	 * -1 means no tab is shown yet. switchTab treats it as "hide every fragment". The value
	 * otherwise holds the R.id of the selected tab view.
	 */
	int currentTab = -1;
	BaseFragment workFragment;
	BaseFragment messageFragment;
	BaseFragment lifeFragment;
	BaseFragment mineFragment;
	private TextView workTab;
	private TextView lifeTab;
	private TextView messageTab;
	private TextView mineTab;
	private ImageView mineNewBadge;

	private TextView messageNumView;
	private TextView mineNumView;
	TextView serviceNumView;

	Context context;
	private int plazaPage = 0; // 区域
	private int configPage = 0; // 系统配置信息
	FinalDb database = null;
	String lastUrl = null;
	FileDownloader cacheHelper = null;
	String downloadDir = null;
	String updateUrl = null;
	String lastPrompt = null;

	int downloadDoneWhat = 1;
	int downloadFailedWhat = 0;
	private String pendingTitle = "";
	private int chatUnreadCount=0;
	public JSONObject jsonData = null;

	boolean firstRun = true;

	Timer timer = new Timer();
	Handler handler = new UpdateResultHandler(this);
	Handler mHandler = new MainMessageHandler(this);

	@TargetApi(Build.VERSION_CODES.M)
	public static void getPersimmions(Activity activity) {
		try{
			Log.i("test","Persimmions getPersimmions");
			String[]  requiredPermissions = new String[]{
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION};
			// Request code 2000 is matched in onRequestPermissionsResult, which refreshes the work
			// fragment once the user answers.
			if(!PermissionHelper.hasPermissions(activity,requiredPermissions)) {
				PermissionHelper.requestPermissions(activity,requiredPermissions,2000);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	final void uploadDeviceSn(){
		try{
			String sn= JPushInterface.getRegistrationID(context);
			try{
				// The JPush registration ID stays empty until push registration completes. In that
				// case nothing is uploaded.
				if(!StringUtils.isEmpty(sn)){
					Map<String,String> params=new HashMap<String, String>();
					params.put("sn",sn);
					LogUtil.warn("test","updateDeviceSn params:"+params.toString());
					requestWithParams(ApiUrls.UPDATE_DEVICE_SN_URL,ApiHelper.createJsonListener(new DeviceSnUpdateCallback(MainActivity.this)),params);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Results are forwarded to the share SDK before filtering, because it needs every
			// result, including cancelled ones.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
			// Any result other than RESULT_OK, such as a cancelled login, leaves the tab and the
			// pending prompt unchanged.
			if (resultCode != RESULT_OK)
				return;

			switch (requestCode) {
				case REQUEST_LOGIN_MESSAGE:
					switchTab(currentTab,R.id.tab_message);
					break;
				case REQUEST_LOGIN_MINE:
					switchTab(currentTab,R.id.tab_mine);
					if(data!=null){
						// The returned "prompt" only decides whether to show the dialog. The
						// message text comes from pendingPrompt, which handlePendingPrompt loaded.
						String tips=data.getStringExtra("prompt");
						if(StringUtils.isEmpty(tips))
							return;

						DialogUtils.showPromptDialogWithKey(MainActivity.this, 0, false,
								getString(R.string.prompt),
								getString(R.string.v4_login_to_lingjiang_msg,pendingPrompt),
								getString(R.string.v4_login_loke_work),
								getString(R.string.v4_login_to_lingjiang), new MainEmptyClickListener(MainActivity.this),
								new MainIdleClickListener(MainActivity.this), null, null);
						// Clearing the pending prompt after the dialog means it is shown at most
						// once.
						pendingPrompt=null;
						pendingType=-1;
					}
					break;
				case REQUEST_LOGIN_PROMPT_TYPE0:
					if(data!=null){
						String tips=data.getStringExtra("prompt");
						if(StringUtils.isEmpty(tips))
							return;

						DialogUtils.showPromptDialogWithKey(MainActivity.this, 0, false,
								getString(R.string.prompt),
								getString(R.string.v4_login_to_lingjiang_msg,pendingPrompt),
								getString(R.string.v4_login_loke_work),
								getString(R.string.v4_login_to_lingjiang), new MainEmptyClickListener(MainActivity.this),
								new MainIdleClickListener(MainActivity.this), null, null);
						pendingPrompt=null;
						pendingType=-1;
					}
					break;
				case REQUEST_LOGIN_PROMPT_TYPE1:
					if(data!=null){
						String tips=data.getStringExtra("prompt");
						if(StringUtils.isEmpty(tips))
							return;
						DialogUtils.showPromptDialogWithKey(MainActivity.this, 0, false,
								getString(R.string.prompt),
								getString(R.string.v4_login_to_choujiang_msg,pendingPrompt),
								getString(R.string.v4_login_loke_work),
								getString(R.string.v4_login_to_choujiang), new MainNoOpClickListener(MainActivity.this),
								 new ScoreExchangeClickListener(MainActivity.this)
									, null, null);
						pendingPrompt=null;
						pendingType=-1;
					}
					break;
				default: {
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// A fullscreen video player gets the back press first and consumes it.
		if (JCVideoPlayer.backPress()) {
			return;
		}
		// A second back press within 2000 ms sends the task to the background instead of finishing
		// the activity. Math.abs keeps a clock set backwards from blocking the exit.
		if (Math.abs(System.currentTimeMillis() - lastBackPressTime) > 2000) {
			DialogUtils.showToast(this, "再按一次退出");
			lastBackPressTime = System.currentTimeMillis();
		} else {
			moveTaskToBack(true);
		}
	}

	@Override
	public void onClick(View v) {
		// The view is disabled for the duration of the click to absorb rapid double taps. Every
		// return path below re-enables it.
		if(v!=null) {
			v.setEnabled(false);
		}
		try {
			// Tapping the tab that is already selected does not switch. On the life tab it scrolls
			// the list to the top instead.
			if (currentTab == v.getId()) {
				if (currentTab == R.id.tab_life && lifeFragment != null)
					((PlazaFragmentV4) lifeFragment).scrollToTop();

				v.setEnabled(true);
				return;
			}
			if (v instanceof TextView) {
				switch (v.getId()) {
					// The first visit to the mine tab records "v6_mine_is_used". That permanently
					// hides the new badge, which onResume otherwise shows.
					case R.id.tab_mine:{
						if(!PrefsHelper.getInstance(MainActivity.this).getBoolean("v6_mine_is_used",false)){
							PrefsHelper.getInstance(MainActivity.this).putBoolean("v6_mine_is_used",true);
						}
						mineNewBadge.setVisibility(View.GONE);
					}
					// the mine tab falls through to the shared login check
					case R.id.tab_message:
						if(!UserManager.getInstance().isLoggedIn(MainActivity.this)){
							// The request code records which tab was tapped, so onActivityResult
							// can open that tab after login.
							openActivityForResult(LoginActivity.class,null, v.getId()==R.id.tab_message?REQUEST_LOGIN_MESSAGE:REQUEST_LOGIN_MINE);

							v.setEnabled(true);
							return;
						}
						break;
				}

				switchTab(currentTab,v.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(v!=null){
			v.setEnabled(true);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);
		context = this;
		((BaseApplication) getApplication()).pushActivity(this);
		database = DatabaseManager.getInstance().createDatabase(
				context.getApplicationContext());

		initTabs(getIntent());

		DeviceInfoUtil.resetImei(this);
		DeviceUtils.showNum(DeviceUtils.getNum(this),serviceNumView);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iss.yimi.MainActivity.NumNotification.Message");
		filter.addAction("com.iss.yimi.MainActivity.NumNotification.Message_new");
		filter.addAction("com.iss.yimi.MainActivity.NumNotification.Mine");
		filter.addAction("com.iss.yimi.MainActivity.NumNotification.Service");
		filter.addAction("com.iss.yimi.MainActivity.NumNotification.Fanxian");
		filter.addAction("com.iss.yimi.MainActivity.TabNotification");
		filter.addAction("com.iss.yimi.MainActivity.logout");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// One receiver handles the badge-count, tab-switch and logout broadcasts as well as
		// connectivity changes. It is unregistered in onDestroy.
		registerReceiver(tabReceiver, filter);

		checkVersion();
		getPersimmions(this);
		handlePendingPrompt();
		initLocation();
		NameIndex.getInstance().preloadAsync(this);

		loadAreaInfo();
		loadConfigInfo();

		if(UserManager.getInstance().isLoggedIn(context))
			RongCloudManager.getInstance(this).fetchConfig();
		//========== 请在需要监听的页面使用addUnReadMessageCountChangedObserver注册监听 ==========
		RongIM.getInstance().addUnReadMessageCountChangedObserver(this,
				Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
				Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE,
				Conversation.ConversationType.APP_PUBLIC_SERVICE);

		// The first run happens after 1 second, then once every 60 seconds.
		timer.schedule(new MainTimerTask(this), 1000, 60000);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			((BaseApplication) getApplication()).popActivity(this);
			unregisterReceiver(tabReceiver);
			LocationManager2.getInstance().stopLocating();
			try {
				RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Re-runs tab selection so a new intent can move to a different tab in the existing
		// activity.
		initTabs(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPause(this);
			TCAgent.onPause(this);
			resumeCurrentFragment(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 2000) {
			if (workFragment != null)
				workFragment.refresh();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			// This runs after onCreate has already picked a tab, so the saved id overrides it.
			// onResume then rebuilds the matching fragment through resumeCurrentFragment.
			currentTab = savedInstanceState.getInt("current");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			MobclickAgent.onResume(this);
			TCAgent.onResume(this);
			resumeCurrentFragment(true);

			ensureRongConnected();
			if(!PrefsHelper.getInstance(MainActivity.this).getBoolean("v6_mine_is_used",false)){
				// The badge stays visible until the mine tab has been opened once.
				mineNewBadge.setVisibility(View.VISIBLE);
			}else mineNewBadge.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("current", currentTab);
		super.onSaveInstanceState(outState);
	}

	final void installApk(String uri) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
			// application context. The read grant lets the installer open the content URI that
			// FileProvider produces.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(getApkUri(this,new File(uri)),
					"application/vnd.android.package-archive");
			getApplication().startActivity(intent);
			// The process is killed right after the installer starts, so this activity never
			// continues past this call.
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void checkVersion() {
		requestVersionInfo();
	}

	private void requestVersionInfo() {
		VersionOperate verOper = new VersionOperate();

		Bundle param = new Bundle();
		param.putString("platform", "0");
		param.putString("version", DeviceInfoUtil.getAppVersionName(getApplicationContext()));

		verOper.startRequest(this, param, new MainMessageCallback(this,verOper));
	}

	private int pendingType=-1;
	private String pendingPrompt;
	private void handlePendingPrompt(){
		try{
			PrefsHelper sharedPreferences = PrefsHelper
					.getInstance(this);
			// Keys "a" and "b" hold a type and a prompt left for the next launch. Both are removed
			// before login opens, so each prompt is used once. Type 0 and type 1 each get their
			// own request code. Any other type is removed without opening anything.
			pendingType = sharedPreferences.getInt("a", -1);
			pendingPrompt = sharedPreferences.getString("b", (String) null);
			if(pendingType!=-1&&!StringUtils.isEmpty(pendingPrompt)){
				sharedPreferences.remove("a");
				sharedPreferences.remove("b");

				Bundle bundle=new Bundle();
				bundle.putString("prompt",pendingPrompt);
				bundle.putInt("type",pendingType);

				if(pendingType==0)
					openActivityForResult(LoginActivity.class,bundle,REQUEST_LOGIN_PROMPT_TYPE0);
				else if(pendingType==1)
					openActivityForResult(LoginActivity.class,bundle,REQUEST_LOGIN_PROMPT_TYPE1);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	private void ensureRongConnected() {
		try{
			// A null RongContext means the IM SDK is not set up in this process, so it is
			// initialised again on resume. The config is fetched only for a logged-in user.
			if(RongContext.getInstance()==null){
				RongCloudManager.getInstance(this).init(this);
				if(UserManager.getInstance().isLoggedIn(context))
					RongCloudManager.getInstance(this).fetchConfig();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	final void refreshUnreadTips(){
		try{
			final boolean w_tips_add_change= PrefsHelper.getInstance().getBoolean("work_notification_tips_add_change",false);
			final boolean s_tips_add_change=PrefsHelper.getInstance().getBoolean("system_info_tips_add_change",false);
			final int w_tips_count=PrefsHelper.getInstance().getInt("work_notification_tips_count",0);
			final int s_tips_count=PrefsHelper.getInstance().getInt("system_info_tips_count",0);


			LogUtil.warn("test","w_tips_add_change:"+w_tips_add_change+"  w_tips_count:"+w_tips_count);
			LogUtil.warn("test","s_tips_add_change:"+s_tips_add_change+"  s_tips_count:"+s_tips_count);
			LogUtil.warn("test","chatUnreadNum:"+chatUnreadCount);

			// Any pending work or system flag, any stored count, or any unread chat shows the
			// message badge. The text is blanked, so it acts as a dot and no number is displayed.
			if(w_tips_add_change
							||s_tips_add_change
							||w_tips_count>0
							||s_tips_count>0
							||chatUnreadCount>0
					){
				messageNumView.setVisibility(View.VISIBLE);
				messageNumView.setText("");
			}
			else{
				messageNumView.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initLocation() {
		LocationManager2.getInstance().initClient(this);
		RecommendCityCache.getInstance().fetchCities(this,new MainCallback(this));
	}

	public void loadAreaInfo() {
		try {
			// The page counter is incremented before the request, so the first call asks for page
			// 1 and each later call asks for the next page. The "mark" stored under
			// "area_info_mark" is sent back as is.
			plazaPage += 1;

			Map<String, String> request = new HashMap<String, String>();
			String tag = PrefsHelper.getInstance(MainActivity.this)
					.getString("area_info_mark", "6934b7f3a1672d1a2e7ae209e2d8952c");
			request.put("mark", tag);
			request.put("page", String.valueOf(plazaPage));

			requestWithParams(ApiUrls.AREA_CATEGORY_INFO_URL, ApiHelper.createJsonListener(new WorkStatusCallback(MainActivity.this)), request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadConfigInfo() {
		try {
			// Uses the same paging scheme as loadAreaInfo, with its own counter and the
			// "config_info_mark" key.
			configPage += 1;
			Bundle param = new Bundle();
			WorkConfigOperate workTypeOper = new WorkConfigOperate();
			String tag = PrefsHelper.getInstance(MainActivity.this).getString(
					"config_info_mark", "7043aeb87c1586738bc2d0533b7c9001");
			param.putString("mark", tag);
			param.putString("page", String.valueOf(configPage));
			workTypeOper.startRequest(getApplicationContext(), param, new MainDataCallback(this,workTypeOper));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 切换到指定TAB
	public void selectTabByIndex(int index) {
		// Index 0 is work, 1 is life, 2 is message and 3 is mine. Any other index falls back to
		// work.
		switch (index) {
			case 0:
				switchTab(currentTab,R.id.tab_work);
				break;
			case 1:
				switchTab(currentTab,R.id.tab_life);
				break;
			case 2:
				switchTab(currentTab,R.id.tab_message);
				break;
			case 3:
				switchTab(currentTab,R.id.tab_mine);
				break;
			default:
				switchTab(currentTab,R.id.tab_work);
				break;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case REQUEST_UPDATE_CHECK: {
					VersionOperate vo = (VersionOperate) msg.obj;
					if (!StringUtils.isEmpty(vo.getUpdateUrl())) {
						// 需要更新
						PrefsHelper.getInstance(getApplicationContext()).putBoolean(
								"last_version", true);
						// A forced upgrade opens UpdateActivity. The optional dialog shows
						// instead.
						if (vo.getForceUpgrade().equals("1")) {
							Bundle bundle = new Bundle();
							bundle.putString("prompt", vo.getComments());
							bundle.putString("url", vo.getUpdateUrl());
							openActivityWithBundle(UpdateActivity.class, bundle);
						} else {
							// Comments must look like "Title\n\nBody": the title ends at the first
							// newline, and the body starts two characters after it. For
							// "Title\n\nBody", pos is 5, giving "Title" and "Body". With no
							// newline, pos is -1, substring throws, the outer catch swallows it,
							// and no dialog appears.
							int pos = vo.getComments().indexOf("\n");
							DialogUtils.showUpdateDialog(this,
									vo.getComments().substring(0, pos),
									vo.getComments().substring(Math.min(pos + 2, vo.getComments().length())),
									getString(R.string.update),
									getString(R.string.cancel),
									new UpdateButtonClickListener(this, vo),
									new MainNoOpClickListener(this));
						}
					} else {
						PrefsHelper.getInstance(getApplicationContext()).putBoolean(
								"last_version", false);
						// "last_check" is only stamped when no update is offered.
						PrefsHelper.getInstance(getApplicationContext()).putLong(
								"last_check", System.currentTimeMillis());
					}
				}
				break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showTab(FragmentTransaction ft, BaseFragment fragment,
						 int resId, TextView textView) {
		try {
			if (!fragment.isAdded()) {
				// commitAllowingStateLoss lets this run after onSaveInstanceState, for example
				// from onActivityResult or onResume, without an IllegalStateException. A fragment
				// being added for the first time gets no onLoadData call here; only re-shown
				// fragments are reloaded.
				ft.add(R.id.main_body, fragment).commitAllowingStateLoss();
			} else {
				ft.show(fragment).commitAllowingStateLoss();
				fragment.onLoadData();
			}
			if (textView == null) {
				return;
			}
			Drawable drawable = getResources().getDrawable(resId);
			drawable
					.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);

			textView.setTextAppearance(getApplicationContext(),
					R.style.main_tab_select);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passing true reloads the visible fragment, or builds it through switchTab(-1, ...) when the
	 * field is null, as after recreation. Passing false resets it with init(). Nothing happens
	 * while currentTab is -1.
	 */
	private void resumeCurrentFragment(boolean resume) {
		try {
			switch (currentTab) {
				case R.id.tab_work:
					if (resume) {
						if (workFragment != null) {
							workFragment.onLoadData();
						} else {
							switchTab(-1,R.id.tab_work);
						}
					} else {
						workFragment.init();
					}
					break;
				case R.id.tab_life:
					if (resume) {
						if (lifeFragment != null) {
							lifeFragment.onLoadData();
						} else {
							switchTab(-1,R.id.tab_life);
						}
					} else {
						lifeFragment.init();
					}
					break;
				case R.id.tab_message:
					if (resume) {
						if (messageFragment != null) {
							messageFragment.onLoadData();
						} else {
							switchTab(-1,R.id.tab_message);
						}
					} else {
						messageFragment.init();
					}
					break;
				case R.id.tab_mine:
					if (resume) {
						if (mineFragment != null) {
							mineFragment.onLoadData();
						} else {
							switchTab(-1,R.id.tab_mine);
						}
					} else {
						mineFragment.init();
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTabs(Intent intent) {
		fragmentManager = getSupportFragmentManager();
		workTab = (TextView) findViewById(R.id.tab_work);
		lifeTab = (TextView) findViewById(R.id.tab_life);
		messageTab = (TextView) findViewById(R.id.tab_message);
		mineTab = (TextView) findViewById(R.id.tab_mine);


		messageNumView = (TextView) findViewById(R.id.tab_message_num);
		mineNumView = (TextView) findViewById(R.id.tab_mine_num);
		serviceNumView = (TextView) findViewById(R.id.tab_service_num);
		mineNewBadge=(ImageView)findViewById(R.id.user_info_qiye_new);

		mineNumView.setVisibility(View.GONE);

		workTab.setOnClickListener(this);
		lifeTab.setOnClickListener(this);
		messageTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);

		try {
			// 通过程序内部事件呼起
			if (intent.getExtras() != null) {
				selectTabByIndex(intent.getIntExtra("tab", 0));
			} else {
				if (getIntent().getDataString() != null) {
					// 通过外部连接呼起
					Uri data = getIntent().getData();
					try {
						if (!StringUtils.isEmpty(data.getQueryParameter("tab")))
							selectTabByIndex(Integer.valueOf(data
									.getQueryParameter("tab")));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// 直接呼起
					switchTab(currentTab,R.id.tab_work);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns early when the target is already current, so repeated taps cost nothing. A current
	 * value of -1 (no tab yet) or any unknown id falls to the default branch, which hides all four
	 * fragments. Fragments are created lazily on first selection and then kept in their fields.
	 */
	void onTabSelected(int current, int id) {
		switchTab(current, id);
	}

	private void switchTab(int current, int id) {
		if (current == id)
			return;
		try {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			switch (current) {
				case R.id.tab_work:
					hideTab(ft, workFragment, R.drawable.tab_work_unselect, workTab);
					break;
				case R.id.tab_life:
					hideTab(ft, lifeFragment, R.drawable.tab_service_unselect,
							lifeTab);
					break;
				case R.id.tab_message:
					hideTab(ft, messageFragment, R.drawable.tab_message_unselect,
							messageTab);
					break;
				case R.id.tab_mine:
					hideTab(ft, mineFragment, R.drawable.tab_mine_unselect, mineTab);
					break;
				default:
					hideTab(ft, workFragment, R.drawable.tab_work_unselect, workTab);
					hideTab(ft, lifeFragment, R.drawable.tab_service_unselect,
							lifeTab);
					hideTab(ft, messageFragment, R.drawable.tab_message_unselect,
							messageTab);
					hideTab(ft, mineFragment, R.drawable.tab_mine_unselect, mineTab);
					break;
			}
			switch (id) {
				case R.id.tab_work:
					if (workFragment == null) {
						workFragment = new WorkFragmentV4();
					}
					showTab(ft, workFragment, R.drawable.tab_work_select, workTab);
					break;
				case R.id.tab_life:
					if (lifeFragment == null) {
						lifeFragment = new PlazaFragmentV4();
					}
					showTab(ft, lifeFragment, R.drawable.tab_service_select, lifeTab);
					break;
				case R.id.tab_message:
					if (messageFragment == null) {
						messageFragment = new MessageFragment();
					} else {
						messageFragment.refresh();
					}
					showTab(ft, messageFragment, R.drawable.tab_message_select,
							messageTab);
					break;
				// The mine tab opens login when signed out. REQUEST_LOGIN_MINE brings the flow
				// back through onActivityResult, which switches to this tab once login succeeds.
				case R.id.tab_mine:
					if (mineFragment == null) {
						mineFragment = new MineFragmentV4();
					}
					if(!UserManager.getInstance().isLoggedIn(this)){
						openActivityForResult(LoginActivity.class,null, REQUEST_LOGIN_MINE);
						break;
					}
					showTab(ft, mineFragment, R.drawable.tab_mine_select, mineTab);
					break;
			}

			currentTab = id;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideTab(FragmentTransaction ft, BaseFragment fragment,
						 int resId, TextView textView) {
		try {
			if (fragment != null && fragment.isAdded()) {
				ft.hide(fragment);
				// Hiding a fragment also calls init() on it. onPause does the same to the visible
				// fragment.
				fragment.init();
			}
			if (textView == null) {
				return;
			}
			Drawable drawable = getResources().getDrawable(resId);
			drawable
					.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);

			textView.setTextAppearance(getApplicationContext(),
					R.style.main_tab_unselect);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver tabReceiver = new MainActivityReceiver(this);

	private long lastBackPressTime = 0;

	private static Uri getApkUri(Context context, File apkFile) {
		// Null arguments fail fast with NullPointerException. installApk catches it.
		if (null == context || null == apkFile) {
			throw new NullPointerException();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, "com.iss.yimi.FileProvider", apkFile);
		} else {
			return Uri.fromFile(apkFile);
		}
	}

	@Override
	public void onCountChanged(int count) {
		// The count comes from the RongIM observer registered in onCreate, which covers private,
		// group, system and public-service conversations.
		this.chatUnreadCount=count;
		refreshUnreadTips();
	}

	@Override
	public void openActivityForResult(Class<?> toActivity, Bundle bunble, int requestCode) {
		Intent mainIntent = new Intent();
		mainIntent.setClass(MainActivity.this, toActivity);
		if (bunble != null)
			mainIntent.putExtras(bunble);
		startActivityForResult(mainIntent, requestCode);
	}

	@Override
	public void openActivityWithBundle(Class<?> toActivity, Bundle bunble) {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, toActivity);
		if (bunble != null)
			intent.putExtras(bunble);
		startActivity(intent);
	}
}
