/*
 * Shows the signed-in user's chat session list and routes a tap on a row to the matching screen.
 * When data loads, it records the current user, connects and logs in to the IM service if needed,
 * and re-reads sessions from the local database on a worker thread. Results come back as handler
 * messages: sessions loaded, connect ok or failed, and the account check result. handleMessage
 * then refreshes the list, offers a reconnect dialog, or opens the chat. Ordinary one-to-one rows
 * are checked over HTTP before the chat opens, and long-press or context menus delete sessions or
 * contacts.
 */
package com.iss.yimi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.HuodongActivity;
import com.iss.yimi.activity.mine.MineContactsActivity;
import com.iss.yimi.activity.mine.adapter.SessionAdapter;
import com.iss.yimi.activity.mine.request.RequestResult;
import com.iss.yimi.activity.msg.FindFriend;
import com.iss.yimi.activity.msg.ImChatActivity;
import com.iss.yimi.activity.msg.WorkNotificationActivity;
import com.iss.yimi.activity.msg.manager.ChatSessionManager;
import com.iss.yimi.activity.msg.manager.ImChatHelper;
import com.iss.yimi.activity.msg.manager.ImConnectionManager;
import com.iss.yimi.activity.msg.model.ImYimiUser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.db.model.Session;
import com.iss.yimi.http.HttpRequest;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.ConnectionHelper;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.ImUserManager;
import com.iss.yimi.util.KefuManager;
import com.iss.yimi.util.SpecialAccountManager;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.UnreadManager;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.PopupMenu;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.apiUtils.SobotApp;
import com.sobot.chat.api.model.Information;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.a.a.ak;

public class MsgFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Popup opened from the right title button; onLeave dismisses it and restores the window
	 * alpha.
	 */
	public FindFriend findFriendPopup;

	public final String TAG = MsgFragment.class.getSimpleName();
	// 连接成功
	public final int WHAT_CONNECT_OK = 11000;
	// 连接失败
	public final int WHAT_CONNECT_FAIL = 11001;
	// 加载会话信息成功
	public final int WHAT_SESSIONS_LOADED = 10000;
	// IM服务连接管理对象
	private ImConnectionManager imConnectionManager = null;
	// 当前登录用户
	private UserProfile currentUser = null;
	// 会话列表
	private ListView listView = null;
	/**
	 * Backing list shared with sessionAdapter, so it is cleared and refilled in place rather than
	 * replaced; the adapter keeps the same reference.
	 */
	private List<Session> sessionList = null;
	private SessionAdapter sessionAdapter = null;
	// 检查聊天对象的结果
	private final int WHAT_CHAT_RESULT = 20000;
	/**
	 * Row whose account check is in flight; handleMessage reads it when WHAT_CHAT_RESULT arrives,
	 * so it must be set before the request starts.
	 */
	Session selectedSession = null;
	/**
	 * Kept so that a new delete menu can first dismiss one still showing.
	 */
	private PopupMenu popupMenu = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.msg_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imConnectionManager = ImConnectionManager.getInstance();
		// Must run before onLoadData: setupViews creates sessionList and sessionAdapter, which
		// handleMessage fills when sessions arrive.
		initFindFriend();
		onLoadData();
	}

	private void initFindFriend() {

		findFriendPopup = new FindFriend(getActivity());
		setupViews(getView());
	}

	/**
	 * Sets the window's alpha, dimming the screen at 0.5 while the find-friend popup is open and
	 * restoring it at 1.0.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();

		UnreadManager.getInstance().updateUnread(getActivity(), 0);

		notifyTabUnread();
		// 进入界面，默认连接IM
		currentUser = UserManager.getInstance().getUser(getActivity().getApplicationContext());
		connectIm();
		loadSessions();
		// Each change reported by ChatSessionManager triggers a fresh database read; onLeave
		// releases the manager again.
		ChatSessionManager.getInstance().setISessionCallBack(new ChatSessionManager.ISessionCallBack() {

			@Override
			public void callBack(Object result) {
				// 刷新会话列表
				loadSessions();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onLeave() {
		super.onLeave();
		ChatSessionManager.getInstance().release();
		if (findFriendPopup != null) {
			findFriendPopup.dismiss();
			backgroundAlpha(1.0f);
		}
	}

	private void notifyTabUnread() {

		// The broadcast goes out only when the user has no unread messages, carrying tab index 0;
		// otherwise nothing is sent.
		if (!UserManager.getInstance().hasUnreadMessage(getActivity())) {
			Intent intent = new Intent();
			intent.setAction("com.iss.yimi.MainActivity.TabNotification");
			intent.putExtra("tab", 0);
			getActivity().sendBroadcast(intent);
		}
	}

	/**
	 * 连接IM
	 */
	void connectIm() {
		// With no signed-in user nothing happens, and the loading view is neither shown nor
		// hidden.
		if (currentUser != null) {
			if (imConnectionManager.isDisconnected()) {// 未连接
				showConnecting();
				ConnectionHelper.getInstance().connect(getActivity(),
						new ConnectionHelper.ConnectCallback() {

							@Override
							public void onSuccess() {
								// 连接成功后，登录IM
								imConnectionManager
										.setLoginImCallBack(new ImConnectionManager.LoginImCallBack() {

											@Override
											public void callback(boolean result) {
												// The login result flag is ignored; handleMessage
												// decides by asking isDisconnected whether to offer
												// a reconnect.
												getHandler()
														.sendEmptyMessage(
																WHAT_CONNECT_OK);
											}
										});

								imConnectionManager.login(getActivity()
										.getApplicationContext(),
										currentUser.getAccount(),
										currentUser.getPassword());
							}

							@Override
							public void onFailure() {
								// 连接失败
								getHandler().sendEmptyMessage(WHAT_CONNECT_FAIL);
							}
						});
			} else {
				// IM已连接，隐藏正在连接布局
				hideLoading();
			}
		}

	}

	void showConnecting() {
		showLoading(true, "正在连接，请稍等...");
	}

	void hideLoading() {
		showLoading(false, null);
	}

	public void showLoading(boolean show, String msg) {
		// getView() returns null when the fragment has no view, so a call at that point is
		// swallowed instead of crashing.
		try {
			View view = getView().findViewById(R.id.loading_more);
			if (show) {
				view.setVisibility(View.VISIBLE);
				if (!StringUtils.isEmpty(msg)) {
					TextView txt = ((TextView) getView().findViewById(
							R.id.include_loading_more_txt));
					txt.setText(msg);
				}
			} else {
				view.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {

		}
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// The list is replaced only when a non-null list arrives; the adapter is then told to
		// redraw.
		case WHAT_SESSIONS_LOADED:
			if (msg != null && msg.obj != null) {
				sessionList.clear();
				sessionList.addAll((List<Session>) msg.obj);
				try {
					if (sessionAdapter != null) {
						sessionAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		case WHAT_CONNECT_OK:
		// Both outcomes share one path: the loading view is hidden, and the dialog appears only if
		// the connection is still down. Its first button calls connectIm again; the second does
		// nothing.
		case WHAT_CONNECT_FAIL:
			// 隐藏正在连接布局，仍未连接时提示重连
			try {
				hideLoading();
				if (ImConnectionManager.getInstance().isDisconnected()) {
					DialogUtils.showPromptDialog(
							getActivity(),
							0,
							false,
							getString(R.string.prompt),
							getString(R.string.error_connection),
							getString(R.string.reconnection),
							getString(R.string.back), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									connectIm();
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							}, null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case WHAT_CHAT_RESULT:
			RequestResult result = (RequestResult) msg.obj;
			// On a failed check the session is still updated in the database and the list
			// reloaded, so the row reflects the server's answer.
			if (!result.isSuccess()) {
				if (result.getCode() == 2056) {
					ToastUtil.showToast(getActivity(), result.getMessage());
				}else{
					ToastUtil.showToast(getActivity(), result.getMessage());
				}
				
				ChatSessionManager.getInstance().updateSession(getActivity(),
						currentUser.getAccount(),
						selectedSession.getIs_group(),
						selectedSession.getGroup_name());
				// 刷新会话列表
				loadSessions();
			} else {
				// 对方账号存在，聊天
				try {
					Bundle bundle = new Bundle();
					bundle.putString("jid", selectedSession.getGroup_name());
					bundle.putInt("chat_type", selectedSession.getIs_group());
					// 好友备注
					String name = selectedSession.getOpposite_note_name();
					// selectedSession is set only in the branch where is_group is not 3, so here
					// the nickname from ImChatHelper replaces the note name.
					if (selectedSession.getIs_group() != 3) {
						name = ImChatHelper.getInstance().getNickName(getActivity(),
								selectedSession.getGroup_name());
					}
					bundle.putString("nick_name", name);
					openActivity(ImChatActivity.class, bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// 刷新会话列表
		loadSessions();
	}

	/**
	 * 
	 * 函数介绍：配置View
	 * 
	 */
	private void setupViews(View view) {

		view.findViewById(R.id.include_title_txt_left).setVisibility(
				View.VISIBLE);
		view.findViewById(R.id.include_title_txt_left).setOnClickListener(this);
		view.findViewById(R.id.include_title_btn_right)
				.setVisibility(View.VISIBLE);
		view.findViewById(R.id.include_title_btn_right).setOnClickListener(
				this);
		listView = (ListView) view.findViewById(R.id.list);
		sessionList = new ArrayList<Session>();
		sessionAdapter = new SessionAdapter(getActivity(), sessionList);
		listView.setAdapter(sessionAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracting the header count maps the list position to an adapter index. With no
				// headers, position 2 reads item 2; with one header it would read item 1.
				final Session s = (Session) sessionAdapter
						.getItem(position
								- listView.getHeaderViewsCount());

				// Special accounts are tested in a fixed order: activity, work notice, customer
				// service. Each opens its own screen and updates its session with a fixed type and
				// jid rather than starting an IM chat.
				if (SpecialAccountManager.getInstance().isHuodongAccount(s.getGroup_name())) {
					Bundle b = new Bundle();
					b.putString("title", SpecialAccountManager.getInstance()
							.getHuodongTitle(getActivity()));
					b.putString("url", ApiUrls.getHuodongUrl());
					openActivity(HuodongActivity.class, b);
					openHuodongChat();
				} else if (SpecialAccountManager.getInstance().isWorkAccount(s.getGroup_name())) {
					Bundle b = new Bundle();
					b.putString("title", SpecialAccountManager.getInstance()
							.getWorkTitle(getActivity()));
					openActivity(WorkNotificationActivity.class, b);
					ChatSessionManager.getInstance().updateSession(getActivity(),
							currentUser.getAccount(), 5,
							"yimiwork_001@127.0.0.1");
				} else if (SpecialAccountManager.getInstance().isKefuAccount(s.getGroup_name())) {

					// 自定义用户信息
					Information information = KefuManager.getInformation(getActivity()
							.getApplicationContext());
					// The customer service session is updated before the Sobot chat starts, and
					// the session manager entry afterwards.
					KefuManager
							.updateKefuSession(getActivity().getApplicationContext());
					SobotApi.startSobotChat(getActivity()
							.getApplicationContext(), information);
					ChatSessionManager.getInstance().updateSession(getActivity(),
							currentUser.getAccount(), 3,
							"yimikefu_001@127.0.0.1");
				} else if (s.getIs_group() != 3) {
					// 普通聊天：先检查对方账号是否可聊天
					selectedSession = s;
					String account = s.getGroup_name();

					ImYimiUser imYimiUser = ImUserManager.getInstance().getUser(
							getContext().getApplicationContext(),
							ImChatHelper.getInstance().getNameFromJid(account));
					// phone stays null when the user cache has no entry for the name taken from
					// the jid, and that null is what goes into the request.
					String phone = null;
					if (imYimiUser != null) {
						phone = imYimiUser.getAccount();
					}
					final RequestResult result = new RequestResult();
					Bundle bundle = new Bundle();
					bundle.putString("account", phone);
					bundle.putString("type", "2");
					result.request(SobotApp.getApplicationContext(), bundle,
							new HttpRequest.RequestCallback() {

								@Override
								public void onFinish() {
									// result is a final local, so this test always passes; the
									// message carries the filled-in RequestResult to the handler.
									if (result != null) {
										getHandler().sendMessage(
												getHandler().obtainMessage(
														WHAT_CHAT_RESULT,
														result));
									}
								}
							});

				} else {
					// 群聊聊天
					Bundle bundle = new Bundle();
					// Reached only when is_group is 3, so the nickname lookup below is skipped and
					// the note name is what gets passed as nick_name.
					bundle.putString("jid", s.getGroup_name());
					bundle.putInt("chat_type", s.getIs_group());
					// 好友备注
					String name = s.getOpposite_note_name();
					if (s.getIs_group() != 3) {
						name = ImChatHelper.getInstance().getNickName(
								getActivity(),
								s.getGroup_name());
					}
					bundle.putString("nick_name", name);
					openActivity(ImChatActivity.class, bundle);
				}

			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Session s = (Session) sessionAdapter
						.getItem(position
								- listView.getHeaderViewsCount());
				// 如果是客服、工作通知或活动的会话，则排除删除会话的功能
				if(!(s.getGroup_name().startsWith("yimikefu_") || s.getGroup_name().startsWith("yimiwork_")
				|| "yimihuodong".equals(ImChatHelper.getInstance().getNameFromJid(s.getGroup_name()))
				)){
					showDeleteMenu(view, position);
				}
				// Returning true consumes the long press in every case, including the excluded
				// accounts, so nothing else reacts to it.
				return true;
			}
		});
	}

	/**
	 * 加载会话信息
	 */
	private void loadSessions() {
		try {
			// Sessions are read on a worker thread and handed to the handler as
			// WHAT_SESSIONS_LOADED, so sessionList is only changed in handleMessage. If there is
			// no current user, nothing is posted and the list keeps its old contents.
			new Thread(new Runnable() {

				@Override
				public void run() {
					List<Session> listTmp = new ArrayList<Session>();
					FinalDb db = DatabaseManager.getInstance().createDatabase(
							getActivity()
									.getApplicationContext());
					// Single quotes in the account are doubled so the value stays inside the SQL
					// string literal; rows come back newest first.
					if (currentUser != null) {
						List<Session> sessions = db
								.findAllByWhere(Session.class,
										"user_name = '"
												+ String.valueOf(currentUser
														.getAccount()).replace("'", "''")
												+ "'",
										"timestamp desc");
						for (Session s : sessions) {
							listTmp.add(s);
							// 更新未读消息数
							UnreadManager.getInstance().updateUnread(getActivity(),
									s.getId());
						}
						Message msg = new Message();
						msg.what = WHAT_SESSIONS_LOADED;
						msg.obj = listTmp;
						getHandler().sendMessage(msg);
					}
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 函数介绍：更新活动会话
	 * 
	 */
	private void openHuodongChat() {
		// Uses currentUser without a null check, so it relies on a signed-in user as loadSessions
		// does.
		ChatSessionManager.getInstance().updateSession(getActivity(),
				currentUser.getAccount(),
				4,
				"yimihuodong@127.0.0.1");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_right:
			// Dims the window before the popup shows; onLeave resets it to 1.0.
			backgroundAlpha(0.5f);
			findFriendPopup.showFindFriend((ImageView) v
					.findViewById(R.id.include_title_img_right));

			break;
		case R.id.include_title_txt_left:
			// 我的联系人
			openActivity(MineContactsActivity.class, null);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 函数介绍：显示删除会话菜单
	 * 
	 */
	private void showDeleteMenu(final View v,final int position) {
		// The menu has a single item, id 1, which the listener below matches.
		List<PopupMenu.PopupItem> items = new ArrayList<PopupMenu.PopupItem>();
		
		PopupMenu.PopupItem item = new PopupMenu.PopupItem();
		item.setId(1);item.setValue("删除聊天记录");
		items.add(item);
		if (popupMenu != null) {
			if (popupMenu.isShowing()) {
				popupMenu.dismiss();
			}
		}
		popupMenu = new PopupMenu(getActivity());
		popupMenu.show(v, items);
		popupMenu.setIOnClickListener(new PopupMenu.IOnClickListener() {

			@Override
			public void onClick(View v, PopupMenu.PopupItem item) {
					if(item.getId() == 1){
						// position is the one captured at long-press time, used to index
						// sessionList when the item is clicked. The row is deleted from storage,
						// then dropped from memory and the adapter redrawn.
						final Session s = sessionList
								.get(position - listView.getHeaderViewsCount());
						// 删除会话记录
						ChatSessionManager.getInstance().deleteSession(getActivity().getApplicationContext(), s.getGroup_name());
						// 刷新会话列表
						sessionList.remove(s);
						sessionAdapter.notifyDataSetChanged();
					}
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		Session s = null;
		// If the lookup fails the menu gets no title and no items, because the method returns
		// early.
		try {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			s = sessionList.get(info.position - listView.getHeaderViewsCount());
			menu.setHeaderTitle(s.getOpposite_note_name());
		} catch (Exception e) {

			return;
		}
		// Item ids 1 and 2 are the cases handled in onContextItemSelected.
		menu.add(0, 1, 0, "删除该聊天");
		menu.add(0, 2, 0, "删除该联系人");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		final Session s = sessionList.get(info.position - listView.getHeaderViewsCount());
		switch (item.getItemId()) {
		// Deletes the stored session and removes the row from memory without reloading from the
		// database.
		case 1:
			// 删除会话记录
			ChatSessionManager.getInstance().deleteSession(getActivity().getApplicationContext(), s.getGroup_name());
			// 刷新会话列表
			sessionList.remove(s);
			sessionAdapter.notifyDataSetChanged();

			break;
		case 2:
			// 从好友列表中删除

			try {

				if(imConnectionManager == null){
					imConnectionManager = ImConnectionManager.getInstance();
				}
				// When disconnected it only starts a reconnect and returns, so the contact is not
				// removed and the user has to choose the item again.
				if(imConnectionManager.isDisconnected()){
					//当前未连接
					connectIm();
					return super.onContextItemSelected(item);
				}
				// The row is dropped from the list only when a connection object exists and
				// removeFriend returns without throwing.
				if (imConnectionManager.getConnection(getActivity()
						.getApplicationContext()) != null) {
					// 删除联系人
					ImChatHelper.getInstance().removeFriend(
							getActivity(),
							imConnectionManager
									.getConnection(getActivity()
											.getApplicationContext())
									.c(), s.getGroup_name());
					
					// 从内存列表中删除
					sessionList.remove(s);
					sessionAdapter.notifyDataSetChanged();
				}
			} catch (ak e) {

				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		
		return super.onContextItemSelected(item);
	}
}
