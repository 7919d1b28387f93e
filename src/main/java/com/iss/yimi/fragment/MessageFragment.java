/*
 * Message tab that shows two summary rows, work notifications and system info, each with a badge,
 * and hosts a chat conversation list in a child container. After the view exists, initViews binds
 * the rows, adds or reuses the ConversationListFragment and requests work tips. updateTips stores
 * badge counts in preferences and sets the badges and texts; applyTips gives other classes access
 * to it. refresh chooses which tips request to send from needReload and two preference flags.
 * Tapping a row clears its stored count, opens its screen and sends a broadcast.
 */
package com.iss.yimi.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.msg.SystemInfoActivity;
import com.iss.yimi.activity.msg.WorkNotificationNewActivity;
import com.iss.yimi.model.UserProfile;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.StringUtils;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.PrefsHelper;

public class MessageFragment extends BaseFragment implements View.OnClickListener{
	ImageView workNotificationNew;
	ImageView systemInfoNew;
	TextView workNotificationTime;
	TextView workNotificationMsg;
	TextView systemInfoTime;
	TextView systemInfoMsg;
	/**
	 * Set in initViews; the requests and broadcasts use it, so initViews must run before them.
	 */
	Context context;

	private boolean viewsInitialized = false;
	private FragmentManager mFragmentManager = null;

	/**
	 * When true, the next refresh reloads the work tips and restores the conversation list UI,
	 * then clears the flag.
	 */
	public boolean needReload = false;
	private UserProfile userProfile = null;
	private String accountName = null;

	private ConversationListFragment conversationFragment;

	/**
	 * True only while the page is shown: it is taken from the visibility hint in onResume and
	 * setUserVisibleHint, and cleared in onPause.
	 */
	boolean userVisible = false;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.systeminfo_layout:
				// The system count is zeroed and its badge hidden before the screen opens; the
				// Message_new broadcast then goes out through the saved context.
				PrefsHelper.getInstance().putInt("system_info_tips_count", 0);
				systemInfoNew.setVisibility(View.GONE);
				openActivity(SystemInfoActivity.class, null);

				Intent it_systeminfo = new Intent();
				it_systeminfo.setAction("com.iss.yimi.MainActivity.NumNotification.Message_new");
				context.sendBroadcast(it_systeminfo);
				break;
			case R.id.worknotification_layout:
				//需要跳转到员工通知详情页面
				PrefsHelper.getInstance().putInt("work_notification_tips_count", 0);
				workNotificationNew.setVisibility(View.GONE);
				openActivity(WorkNotificationNewActivity.class, null);

				Intent it_worknotification = new Intent();
				it_worknotification.setAction("com.iss.yimi.MainActivity.NumNotification.Message_new");
				context.sendBroadcast(it_worknotification);
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		userVisible = false;
	}

    @Override
    public void onResume() {
        // userVisible is set before super.onResume runs.
        if (getUserVisibleHint()) {
            userVisible = true;
        } else {
            userVisible = false;
        }
        super.onResume();
    }
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initViews reads getView(), so it runs here, after onCreateView has returned the inflated
		// layout.
		initViews();
	}


	@Override
	public void refresh() {
		// Choice of request: if needReload is true, load work tips and restore the list UI.
		// Otherwise, if either add_change flag is true, load work tips; if neither is, load system
		// tips. For example, needReload false with only the work flag set gives loadWorkTips. The
		// flags are read here but not reset.
		LogUtil.warn("test", "MessageFragment refresh");
		super.refresh();
		try {
			if(needReload){
				needReload = false;
				loadWorkTips();
				// conversationFragment is set by initViews; any exception here is caught below and
				// printed.
				conversationFragment.onRestoreUI();
			}else{
				boolean work_change = PrefsHelper.getInstance().getBoolean("work_notification_tips_add_change", false);
				boolean system_change = PrefsHelper.getInstance().getBoolean("system_info_tips_add_change", false);
				if(work_change || system_change){
					//需要重新加载数据
					loadWorkTips();
				}else{
					loadSystemTips();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			userVisible = true;
		} else {
			userVisible = false;
		}
	}

	/**
	 * Static access point to the private updateTips for other classes.
	 */
	static void applyTips(MessageFragment fragment, JSONArray systemList) {
		fragment.updateTips(systemList);
	}

	/**
	 * Sends an empty parameter map to the user tips URL; the response goes to a
	 * MessageLoadCallback holding this fragment, and errors go to the shared DefaultErrorListener.
	 */
	private void loadWorkTips(){
		HashMap<String, String> map = new HashMap<String, String>();
		ApiHelper.sendRequestWithMap(context, ApiUrls.NORMAL_USER_TIPS_URL,
				ApiHelper.wrapCallback(new MessageLoadCallback(this)),
				DefaultErrorListener.getInstance(), map);
	}

	/**
	 * Order matters: context and mFragmentManager are set first, because showConversationList and
	 * loadWorkTips use them. Both badges start hidden until a tips response shows them.
	 */
	private void initViews() {
		context = getContext();
		mFragmentManager = getChildFragmentManager();
		viewsInitialized = true;
		View view = getView();
		workNotificationNew = (ImageView)view.findViewById(R.id.worknotification_new);
		systemInfoNew = (ImageView)view.findViewById(R.id.systeminfo_new);

		workNotificationTime = (TextView)view.findViewById(R.id.worknotification_time);
		workNotificationMsg = (TextView)view.findViewById(R.id.hongdong_msg);

		systemInfoTime = (TextView)view.findViewById(R.id.systeminfo_time);
		systemInfoMsg = (TextView)view.findViewById(R.id.systeminfo_msg);
		
		workNotificationNew.setVisibility(View.GONE);
		systemInfoNew.setVisibility(View.GONE);

		view.findViewById(R.id.worknotification_layout).setOnClickListener(this);
		view.findViewById(R.id.systeminfo_layout).setOnClickListener(this);

		showConversationList();
		loadWorkTips();
	}

	//显示会话列表
	private void showConversationList(){
		try {
			LogUtil.warn("test", "MessageFragment showTab");

			// Uses this fragment's child fragment manager, so the conversation list lives in the
			// container owned by this fragment. An instance already held there is reused.
			if (mFragmentManager.findFragmentById(R.id.message_main_body) instanceof ConversationListFragment) {
				conversationFragment = (ConversationListFragment) mFragmentManager.findFragmentById(R.id.message_main_body);
				return;
			}
			FragmentTransaction transaction = mFragmentManager.beginTransaction();

			// Otherwise a new instance is made, so showFragment takes its add branch for it.
			conversationFragment = new ConversationListFragment();

			Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
					.appendPath("conversationlist")
					.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话不聚合显示
					.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话不聚合显示
					.appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号会话不聚合显示
					.appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置应用服务号会话不聚合显示
					.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统会话通知
					.build();

			LogUtil.warn("test", "MessageFragment uri：" + uri.toString());

			conversationFragment.setUri(uri);
			showFragment(transaction, conversationFragment);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same empty request as loadWorkTips, but sent to the check-status URL, with a
	 * MessageResponseCallback receiving the result.
	 */
	private void loadSystemTips(){
		HashMap<String, String> map = new HashMap<String, String>();
		ApiHelper.sendRequestWithMap(context, ApiUrls.CHECK_STATUS_URL,
				ApiHelper.wrapCallback(new MessageResponseCallback(this)),
				DefaultErrorListener.getInstance(), map);
	}

	/**
	 * Each entry with a non-empty notify_type updates a row: type 1 the work row, type 2 the
	 * system row; any other type is skipped. A positive tips_count is stored and shows the badge,
	 * while zero or a missing count stores 0 and hides it. For example, {notify_type "2",
	 * tips_count 3} stores 3 under system_info_tips_count and shows systemInfoNew.
	 */
	private void updateTips(JSONArray systemList){
		try {
			if(systemList!=null && systemList.length()> 0){
				for (int i = 0; i < systemList.length(); i++) {
					JSONObject jsonObject = systemList.optJSONObject(i);

					if (!StringUtils.isEmptyOrNull(jsonObject.optString("notify_type"))) {
						//通知类型：1员工通知；2系统通知
						String notify_type = jsonObject.optString("notify_type");
						//提醒个数
						int tips_count = jsonObject.optInt("tips_count", 0);
						//通知内容
						String content = jsonObject.optString("content", "");
						//通知时间
						String msgTime = jsonObject.optString("msg_time", "");

						// If a type appears more than once, the later entry's count, time and text
						// overwrite the earlier ones.
						if(notify_type.equals("1")){
							//员工通知
							if(tips_count > 0){
								PrefsHelper.getInstance().putInt("work_notification_tips_count", tips_count);
								workNotificationNew.setVisibility(View.VISIBLE);
							}else{
								PrefsHelper.getInstance().putInt("work_notification_tips_count", 0);
								workNotificationNew.setVisibility(View.GONE);
							}
							workNotificationTime.setText(msgTime);
							workNotificationMsg.setText(content);

						}else if (notify_type.equals("2")) {
							//系统通知
							if(tips_count > 0){
								PrefsHelper.getInstance().putInt("system_info_tips_count", tips_count);
								systemInfoNew.setVisibility(View.VISIBLE);
							}else{
								PrefsHelper.getInstance().putInt("system_info_tips_count", 0);
								systemInfoNew.setVisibility(View.GONE);
							}
							systemInfoTime.setText(msgTime);
							systemInfoMsg.setText(content);
						}
					}
				}
			}else{
				// A null or empty array zeroes both counts and hides both badges, but leaves the
				// time and message texts as they were.
				PrefsHelper.getInstance().putInt("work_notification_tips_count", 0);
				PrefsHelper.getInstance().putInt("system_info_tips_count", 0);
				workNotificationNew.setVisibility(View.GONE);
				systemInfoNew.setVisibility(View.GONE);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds the fragment to message_main_body if it is not added yet, and otherwise shows it.
	 * commitAllowingStateLoss lets the commit go through even after the state has been saved, so
	 * the change can be lost if that state is restored.
	 */
	private void showFragment(FragmentTransaction transaction, ConversationListFragment fragment) {
		try {
			LogUtil.warn("test", "MessageFragment fragment.isAdded()：" + fragment.isAdded());

			if (!fragment.isAdded()) {
				transaction.add(R.id.message_main_body, fragment).commitAllowingStateLoss();
				LogUtil.warn("test", "MessageFragment transaction.add");
			} else {
				transaction.show(fragment).commitAllowingStateLoss();
				LogUtil.warn("test", "MessageFragment transaction.show");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
