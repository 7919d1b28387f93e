/*
 * Shows a pull-to-refresh, paged list of ask-type talks, first loaded only once the views exist
 * and the fragment is visible to the user. loadTalkList sends a PlazaTalkListRequest, and
 * handleMessage takes the finished request under MSG_TALK_LIST, appends its talks and advances
 * page. filterBlockedTalks then removes talks the current account marked uninterested and talks by
 * blacklisted users, using per-account preferences. Actions that need login, profile completion or
 * mobile verification park a CommentAction in pendingCallback, start an activity, and
 * onActivityResult runs or drops it. The talks list is handed to the adapter and edited in place,
 * so each change is followed by notifyDataSetChanged.
 */
package com.iss.yimi.activity.service.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.MicunAssociateCompanyActivity;
import com.iss.yimi.activity.service.QADetailActivity;
import com.iss.yimi.activity.service.TopicsDetailActivity;
import com.iss.yimi.activity.service.VideoShowActivity;
import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.adapter.MicunListAdapter.ActionListener;
import com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.activity.service.request.PlazaTalkListRequest;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.CommentSend;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlueQuestionAndAnswerFragment extends BaseFragment implements ActionListener {
	DisplayMetrics metrics;
	private TextView noResultPrompt;
	private LinearLayout noResultLayout;
	private final int MSG_COMMENT_DONE = 10000;
	private final int MSG_TALK_LIST = 10200;
	private final int MSG_UNUSED = 10201;
	private final int MSG_ITEM_CLICK = 10202;
	/**
	 * The first load fires from whichever of onActivityCreated or setUserVisibleHint runs last
	 * with both flags true; talkListRequested keeps it to one automatic load.
	 */
	private boolean talkListRequested = false;
	private boolean viewCreated = false;
	private boolean visibleToUser = false;
	/**
	 * Handed to the adapter in initViews and changed in place, never replaced.
	 */
	private ArrayList<TalkItem> talks = new ArrayList<TalkItem>();
	private CommentSend commentSend = null;
	private UserProfile account = null;
	/**
	 * 微村列表
	 */
	XListView listView;
	MicunListAdapter adapter;
	/**
	 * Next page to ask for: 1 means a fresh load that replaces the list, and -1 means the server
	 * reported no further page, which makes loadTalkList return at once until a refresh sets it
	 * back to 1.
	 */
	int page = 1;

	public static final int REQUEST_LOGIN = 20100;
	public static final int REQUEST_FIRST_UPDATE_INFO = 20101;
	public static final int REQUEST_RESUME_REFRESH = 20102;
	public static final int REQUEST_REFRESH_LIST = 20103;
	public static final int REQUEST_REFRESH_LIST_ALT = 20104;
	public static final int REQUEST_VERIFY_MOBILE = 20105;
	public static final int REQUEST_QA_DETAIL = 20300;

	private String currentAccount = null;

	/**
	 * Used after a failed load, so the user cannot keep pulling for more after an error.
	 */
	public void stopLoadingAndDisableLoadMore() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}

	/**
	 * Used after a successful load; it stamps the refresh header with the current time as
	 * "yyyy-MM-dd HH:mm".
	 */
	public void stopLoadingAndUpdateTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views are built before viewCreated is set, so a load started from setUserVisibleHint
		// always finds listView and adapter ready when the reply is handled.
		initViews(getView());
		viewCreated = true;
		if (visibleToUser && !talkListRequested) {
			talkListRequested = true;
			loadTalkList(page, false);
		}
	}

	/**
	 * Inner bundle stored under "key" by newInstance and carried across recreation through
	 * onSaveInstanceState; loadTalkList reads its "type" entry.
	 */
	private Bundle arguments;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result other than RESULT_OK only discards the pending action for login,
		// profile and mobile verification.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_LOGIN:
					// The blocked-talk lists are stored per account, so a fresh login re-filters
					// before any pending action runs.
					filterBlockedTalks(0);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					// 去完善资料
					if (UserManager.getInstance().needsUserInfo(getActivity(), false)) {
						// onNeedUserInfo stores the same action again, so it stays pending until
						// the profile screen returns.
						onNeedUserInfo(pendingCallback);
					} else {
						if (pendingCallback != null) {
							pendingCallback.execute();
						}
						pendingCallback = null;
					}
					break;
				case REQUEST_FIRST_UPDATE_INFO:
				case REQUEST_VERIFY_MOBILE:
					filterBlockedTalks(0);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (pendingCallback != null) {
						pendingCallback.execute();
					}
					pendingCallback = null;
					break;
				case REQUEST_RESUME_REFRESH:
				case REQUEST_REFRESH_LIST_ALT:
					// needResume 初始为true；所有在第一打开的时候都是true；
					needResume = false;
					this.scrollToTop();
					page = 1;
					this.loadTalkList(page, true);
					break;
				case REQUEST_REFRESH_LIST:
					page = 1;

					this.loadTalkList(page, true);
					break;

				case REQUEST_QA_DETAIL:
					// The detail screen returns the item, possibly changed, under this key;
					// indexOf uses TalkItem.equals to find its old slot.
					TalkItem t = (TalkItem) data.getSerializableExtra("request_micun_item_model");
					int index = talks.indexOf(t);
					if (index >= 0) {
						talks.remove(index);
						boolean isDel = data.getBooleanExtra("request_micun_item_model_del", false);
						if (!isDel) {
							// Putting the returned item back at the same index keeps its position;
							// with the delete flag set it is only removed.
							talks.add(index, t);
						}
						filterBlockedTalks(0);
						adapter.notifyDataSetChanged();
					} else {

						filterBlockedTalks(0);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

					}
					break;
			}
		} else {
			if (REQUEST_LOGIN == requestCode) {// 如果评论没有登录选择取消或者返回
				pendingCallback = null;
			} else if (REQUEST_FIRST_UPDATE_INFO == requestCode) {
				pendingCallback = null;

			} else if (REQUEST_VERIFY_MOBILE == requestCode) {
				pendingCallback = null;

			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh instance reads the bundle placed by newInstance, and a recreated one reads the
		// copy saved in onSaveInstanceState.
		if (savedInstanceState == null) {
			arguments = getArguments().getBundle("key");
		} else {
			arguments = savedInstanceState.getBundle("key");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.v7_talk_list_fragment, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (talks != null) {
			talks.clear();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle("key", arguments);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		this.visibleToUser = isVisibleToUser;
		if (viewCreated && isVisibleToUser && !talkListRequested) {
			talkListRequested = true;
			loadTalkList(page, false);
		}
	}

	public void scrollToTop() {
		if (listView != null && listView.getCount() > 0) {
			listView.setSelection(0);
		}
	}

	/**
	 * The given bundle must hold a "type" entry, because loadTalkList calls toString on it.
	 */
	public static BlueQuestionAndAnswerFragment newInstance(Bundle bundle) {
		BlueQuestionAndAnswerFragment tabFrag = new BlueQuestionAndAnswerFragment();
		Bundle bundleArgument = new Bundle();
		bundleArgument.putBundle("key", bundle);
		tabFrag.setArguments(bundleArgument);
		return tabFrag;
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
        Log.e("test","2isNeedResume");
		// Compares the stored account with the one now logged in. A new login or a switched
		// account marks the user's own praises and re-filters. A logout only forgets the account,
		// and an unchanged account just re-filters.
		if (needResume) {

			account = UserManager.getInstance().loadUser(getActivity());

			if ((currentAccount == null || "".equals(currentAccount)) && account != null) {
				currentAccount = account.getAccount();

				TalkJsonParser.markSelfPraise(talks, account.getAccount());

				filterBlockedTalks(0);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

			} else if (currentAccount != null && !"".equals(currentAccount) && account == null) {
				currentAccount = null;

			} else if (currentAccount != null && !"".equals(currentAccount) && account != null
					&& !currentAccount.equals(account.getAccount())) {
				currentAccount = account.getAccount();

				TalkJsonParser.markSelfPraise(talks, account.getAccount());

				filterBlockedTalks(0);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				filterBlockedTalks(0);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
		needResume = true;
	}

	private void initViews(View view) {
		noResultLayout = (LinearLayout) view.findViewById(R.id.result_no_item);
		noResultPrompt = (TextView) view.findViewById(R.id.result_no_item_prompt);

		listView = (XListView) view.findViewById(R.id.list);
		// Loading more stays off until a reply reports a next page.
		listView.setPullLoadEnable(false);
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		adapter = new MicunListAdapter(getActivity(), talks, metrics, MicunListAdapter.TYPE_ASK);
		adapter.setListener(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new BlueQuestionRefreshListener(this));
		listView.setOnItemClickListener(new BlueQuestionItemClickListener(this));
		listView.setOnScrollListener(new BlueQuestionScrollListener(this));
	}

	public void loadTalkList(int nPage, boolean bForceRefresh) {
		LogUtil.debug("test", "test getTalkList page:" + nPage);
		if (nPage < 0) {
			return;
		}

		if (bForceRefresh) {
			listView.showRefreshProgress();
		}
		LogUtil.debug("test", "test getTalkList operate");
		PlazaTalkListRequest request = new PlazaTalkListRequest();
		Bundle params = new Bundle();
		// 翻页时以最后一条的发布时间作为起点
		if (nPage > 1 && talks.size() > 0) {
			params.putString("release_date", talks.get(talks.size() - 1).getRelease_date());
		}
		// The reply is read back in handleMessage, which expects the finished request as msg.obj
		// under MSG_TALK_LIST.
		params.putString("type", arguments.get("type").toString());
		request.load(getActivity().getApplicationContext(), params, new BlueQuestionCallback(this, request));

	}

	@Override
	public void onTalkShare(TalkItem item) {
	}

	@Override
	public void onNeedLogin(CommentAction event) {
		// Only one pending action is kept; a newer request replaces an older one.
		pendingCallback = event;
		startActivityForResultWithBundle(LoginActivity.class, null, REQUEST_LOGIN);

	}

	@Override
	public void onTalkOpen(TalkItem item) {
		Bundle b = new Bundle();
		b.putSerializable("micun_item_model", item);
		// The result comes back to onActivityResult as REQUEST_QA_DETAIL.
		startActivityForResultWithBundle(QADetailActivity.class, b, REQUEST_QA_DETAIL);
	}

	@Override
	public void onNeedUserInfo(CommentAction event) {
		pendingCallback = event;
		Bundle bundle = new Bundle();
		UserProfile user = UserManager.getInstance().loadUser(getActivity());
		// With no stored user no screen opens, and pendingCallback stays set until something
		// replaces it.
		if (user != null) {
			bundle.putInt("type", 1);
			bundle.putString("nick", user.getNickName());
			bundle.putString("avatar", user.getAvatar());
			startActivityForResultWithBundle(FirstUpdateInfoActivity.class, bundle, REQUEST_FIRST_UPDATE_INFO);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_COMMENT_DONE:
				// The send control is re-enabled before the result is checked, so a failed comment
				// can be sent again.
				commentSend.setEnabled();
				if (!((BaseOperate) msg.obj).handleResult(getActivity())) {
					return;
				}

				adapter.notifyDataSetChanged();
				if (commentSend != null) {
					commentSend.closeComment();
				}
				Toast.makeText(getActivity(), getString(R.string.v4_micun_comment_success), Toast.LENGTH_LONG).show();
				break;
			case MSG_ITEM_CLICK:
				int position = (Integer) msg.obj;
				// Click positions count header rows, so these are subtracted to index the adapter.
				TalkItem talk = adapter.getItem(position - listView.getHeaderViewsCount());
				onTalkOpen(talk);
				break;
			case MSG_TALK_LIST:
				if (msg.obj != null) {
					LogUtil.debug("test", "test WHAT_GET_TALK_LIST");
					PlazaTalkListRequest request = (PlazaTalkListRequest) msg.obj;
					if (request.isSuccess()) {
						// page is still 1 for the reply to a refresh, so the old talks are dropped
						// before the new ones are added.
						if (page == 1) {
							talks.clear();
						}
						talks.addAll(request.getTalks());
						LogUtil.debug("test", "test WHAT_GET_TALK_LIST mArrayTalk.size:" + talks.size());
						filterBlockedTalks(0);
						adapter.notifyDataSetChanged();
						// For example, a first load with a next page moves page to 2 and enables
						// load-more; a last page sets -1.
						if (request.getHasNextPage() > 0) {
							page++;
							listView.setPullLoadEnable(true);
						} else {
							page = -1;
							listView.setPullLoadEnable(false);
						}
						stopLoadingAndUpdateTime();
					} else {
						stopLoadingAndDisableLoadMore();
						DialogUtils.showToast(getActivity(), request.getError());
					}
				}
				break;
		}

	}

	private CommentAction pendingCallback = null;

	@Override
	public void onContentClick(TextView tv, TalkItem item, TalkComment cm, int position, int hintType) {
		// A new editor is made on every tap, and MSG_COMMENT_DONE works on this latest one.
		commentSend = new CommentSend(getActivity());
		commentSend.setHintType(hintType);
		commentSend.showCommentEdit(tv, item, cm, position);
		commentSend.setCallBack(new BlueQuestionCommentListener(this));
	}

	@Override
	public void onNeedVerifiedMobile(CommentAction action) {
		// The action is stored even when no user is loaded and no dialog appears.
		pendingCallback = action;
		// 提示身份认证
		if (UserManager.getInstance().loadUser(getActivity()) != null) {
			DialogUtils.showOneButtonDialog(getActivity(), 0, false, getResources().getString(R.string.prompt),
					getString(R.string.prompt_identity_renzhen), getResources().getString(R.string.bind),
					new VerifyMobileClickListener(this), null);
		}
	}

	@Override
	public void onTextClick(String txt) {
		try {
			Bundle b = new Bundle();
			// The text is a JSON object: with topic_id and topic_title it opens the topic;
			// otherwise it opens the company page with type, id and nick_name passed as
			// company_name. Text that is not valid JSON is caught and nothing opens.
			JSONObject obj = new JSONObject(txt);
			if (obj.has("topic_id") && obj.has("topic_title")) {
				TopicItem item = new TopicItem();
				item.setTopic_id(obj.optString("topic_id"));
				item.setTitle(obj.optString("topic_title"));
				b.putSerializable("topic_model", item);
				openActivity(TopicsDetailActivity.class, b);
			} else {
				if (obj.has("type")) {
					b.putSerializable("type", obj.optString("type"));
				}
				if (obj.has("id")) {
					b.putSerializable("id", obj.optString("id"));
				}
				if (obj.has("nick_name")) {
					b.putSerializable("company_name", obj.optString("nick_name"));
				}

				startActivityAndFinish(MicunAssociateCompanyActivity.class, b, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTalkMore(TalkItem item) {
		// The three choices are: not interested, report, and blacklist this user, each handled by
		// its own listener.
		DialogHelper.showThreeItemDialog(getActivity(), true, "不感兴趣", "举报",
				"拉黑该用户", new UninterestedClickListener(this, item), new BlueQuestionReportClickListener(this, item),
				new BlueQuestionBlacklistClickListener(this, item), null);
	}

	@Override
	public void onVideoClick(String url) {

		Bundle b = new Bundle();
		b.putString("video.url", url);
		startActivityAndFinish(VideoShowActivity.class, b, false);

	}

	@Override
	public void onAccountClick(String userId, String name) {

		Intent personCenter = new Intent(getActivity(), UserCenterActivity.class);
		// Only userId is passed, as the "account" extra; name is not used.
		personCenter.putExtra("account", userId);
		getActivity().startActivity(personCenter);

	}

	/**
	 * Starts true and is cleared only by the REQUEST_RESUME_REFRESH and REQUEST_REFRESH_LIST_ALT
	 * results.
	 */
	private boolean needResume = true;

	 /**
	  * action 0 applies both filters, 1 only the uninterested list, 2 only the blacklist. Nothing
	  * is removed when no user is logged in, and any exception, such as malformed blacklist JSON,
	  * is printed and stops the filtering partway.
	  */
	 void filterBlockedTalks(int action) {
		try {
			if (!UserManager.getInstance().isLoggedIn(getActivity())) {
				return;
			}
			String account = UserManager.getInstance().loadUser(getActivity()).getAccount();

			// action,什么操作： 0：初始化 1：屏蔽感兴趣 2:屏蔽拉黑
			if (action == 1 || action == 0) {
				// 拆分屏蔽的列表
				String talk_ids = PrefsHelper.getInstance(getActivity()).getString("talk_uninterested" + account, "");
				// Ids are appended with a leading comma, so a stored value like ",a,b" splits into
				// "", "a", "b"; the empty first element is skipped.
				String[] talk_id_string = talk_ids.split(",");
				if (talk_id_string != null && talk_id_string.length > 0) {
					for (int j = 0; j < talk_id_string.length; j++) {
						if (!StringUtils.isEmpty(talk_id_string[j])) {
							for (int i = 0; i < talks.size(); i++) {
								if (!StringUtils.isEmpty(talks.get(i).getTalk_id())) {
									if (talk_id_string[j].equals(talks.get(i).getTalk_id())) {
										// Only the first talk with a matching id is removed for
										// each stored id, and break leaves the loop before the
										// shifted index can be misread.
										talks.remove(i);
										break;
									}

								}
							}
						}
					}
				}
			}
			if (action == 2 || action == 0) {
				String talk_uninterested_string = PrefsHelper.getInstance(getActivity()).getString("blackmail_users" + account, "");
				if (!StringUtils.isEmpty(talk_uninterested_string)) {
					JSONArray array = new JSONArray(talk_uninterested_string);
					if (array.length() > 0) {
						for (int j = 0; j < array.length(); j++) {
							if (!StringUtils.isEmpty(array.optJSONObject(j).optString("account"))) {
								// Walking backwards lets every talk by a blacklisted account be
								// removed without skipping the element that shifts into the freed
								// slot.
								for (int i = talks.size() - 1; i >= 0; i--) {
									if (!StringUtils.isEmpty(talks.get(i).getAccount())) {
										if (array.optJSONObject(j).optString("account").equals(talks.get(i).getAccount())) {
											talks.remove(i);
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
