/*
 * Shows a question-and-answer list split into three tabs (type 1 all, 2 unanswered, 3 answered)
 * over one adapter-backed list, talkList. Each tab keeps its own cached items, page cursor and
 * next-page count, and switching tabs copies that state into talkList, currentPage and
 * currentNextCount. loadTalks sends a PlazaTalkListRequest, and the WHAT_GET_TALK_LIST case of
 * handleMessage merges the finished request into talkList and writes it back to the matching tab
 * cache. filterHiddenTalks strips locally hidden talks and blocked users after changes. Comment
 * actions that need login, a profile or verification wait in pendingAction until onActivityResult
 * runs or drops them.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.activity.service.request.PlazaTalkListRequest;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.view.CommentSend;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QABlueActivity extends BasicActivity implements View.OnClickListener,
		MicunListAdapter.ActionListener {

    public Context context;

	/** 评论发送结果 */
	private final int CLASSIFY_ASK_REFUSED = 10000;

	/** 问答列表数据 */
	private final int WHAT_GET_TALK_LIST = 10200;

	private final int WHAT_GET_TALK_LIST_WITH_NO_PROGRESS = 10201;

	/** 点击列表中微村的内容 */
	private final int WHAT_ONCLICK_LIST_ITEM = 10202;

    /**
     * Request codes for openActivityForResult, dispatched in onActivityResult: COMMENT_CODE is
     * used for the login screen, SEND_CODE for profile completion and DETAIL_CODE for the question
     * detail screen.
     */
    public static final int REQUEST_COMMENT_CODE = 20100;
    public static final int REQUEST_SEND_CODE = 20101;
	public static final int REQUEST_HIDE_CODE = 20102;
	public static final int REQUEST_REFRESH = 20103;
	public static final int REQUEST_LOGOUT = 20105;
	public static final int REQUEST_CODE_REFRESH = 20104;

	public static final int REQUEST_DETAIL_CODE = 20300;

	private FrameLayout featureLayout;
    private LinearLayout selectAllClick;
    private TextView selectAllText;
    private LinearLayout selectAllSelect;
    private LinearLayout selectNoAnswerClick;
    private TextView selectNoAnswerText;
    private LinearLayout selectNoAnswerSelect;
    private LinearLayout selectAnsweredClick;
    private TextView selectAnsweredText;
    private LinearLayout selectAnsweredSelect;
    private View headerView;
	XListView listView;

    MicunListAdapter adapter;

	DisplayMetrics displayMetrics;

	/**
	 * Comment action held back while login, profile completion or mobile verification is shown;
	 * onActivityResult runs it on RESULT_OK or clears it when a login, profile or logout result is
	 * cancelled.
	 */
	private MicunListAdapter.CommentAction pendingAction;
	/**
	 * When false, the next refreshOnResume skips its account check once, because a reload with
	 * progress is already under way; refreshOnResume sets it back to true.
	 */
	private boolean isNeedResume = true;


    /**
     * List handed to the adapter; it is only cleared and refilled, never reassigned, so each
     * notifyDataSetChanged shows its current contents. The three caches below each hold one tab's
     * items and are copied into it on a tab switch.
     */
    private ArrayList<TalkItem> talkList = new ArrayList<>();

	/** 全部 */
	private ArrayList<TalkItem> allTalks = new ArrayList<>();

	/** 未回答 */
	private ArrayList<TalkItem> noAnswerTalks = new ArrayList<>();

	/** 已回答 */
	private ArrayList<TalkItem> answeredTalks = new ArrayList<>();

	/**
	 * Selected tab: 1 all, 2 unanswered, 3 answered. It is sent as the "type" parameter and stored
	 * in the request via setPage, so a response can be matched to its tab.
	 */
	int currentType = 1;

	/** 全部 */
	private int allPage = 1;

	/** 未回答 */
	private int noAnswerPage = 1;

	/** 已回答 */
	private int answeredPage = 1;

    /**
     * Page cursor of the visible tab, copied from that tab's own cursor on switch rather than
     * linked to it. A value of -1 means the last page was reached, and loadTalks then does
     * nothing.
     */
    int currentPage = allPage;
	/**
	 * Next-page count from the latest response for each tab; a value above 0 re-enables
	 * pull-to-load when the user switches back to that tab.
	 */
	public int allNextCount = 0;

	/** 未回答 */
	public int noAnswerNextCount = 0;

	/** 已回答 */
	public int answeredNextCount = 0;

	public int currentNextCount = allNextCount;

	/**
	 * Created anew by each onContentClick; stays null until the first comment box is opened.
	 */
	private CommentSend commentSend = null;

	/** 当前用户信息 */
	private UserProfile currentUser = null;

	/** 当前用户账号 */
	private String currentAccount = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_service_blue_qa_activity);
		context=this;
		initView();

		currentType = 1;
        currentPage = allPage;
		talkList.clear();
		talkList.addAll(allTalks);
		// On a fresh instance allTalks is still empty here, so the else branch loads page 1 of the
		// all tab without showing refresh progress.
		if (talkList != null && talkList.size() != 0) {
			filterHiddenTalks(0);
			adapter.notifyDataSetChanged();

		} else {
            loadTalks(currentPage, currentType, false);
		}
	}

	private void initView() {
		setBarTitle(getString(R.string.v7_service_bule_question_answer));

		showReturnButton();

		try {
			// An optional "title" extra overrides the default bar title; a failure while reading
			// it is only printed.
			if (getIntent().hasExtra("title"))
				setBarTitle(getIntent().getExtras().getString("title"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		headerView = LayoutInflater.from(this).inflate(
				R.layout.v7_service_blue_qa_item_header, null);

		featureLayout = (FrameLayout) headerView.findViewById(R.id.feature_qa_layout);
        selectAllClick = (LinearLayout) headerView.findViewById(R.id.select_all_click);
		selectAllText = (TextView) headerView.findViewById(R.id.select_all_text);
        selectAllSelect = (LinearLayout) headerView.findViewById(R.id.select_all_select);
        selectNoAnswerClick = (LinearLayout) headerView.findViewById(R.id.select_no_answer_click);
        selectNoAnswerText = (TextView) headerView.findViewById(R.id.select_no_answer_text);
        selectNoAnswerSelect = (LinearLayout) headerView.findViewById(R.id.select_no_answer_select);
        selectAnsweredClick = (LinearLayout) headerView.findViewById(R.id.select_answered_click);
        selectAnsweredText = (TextView) headerView.findViewById(R.id.select_answered_text);
        selectAnsweredSelect = (LinearLayout) headerView.findViewById(R.id.select_answered_select);

		listView = (XListView) this.findViewById(R.id.list);
		listView.setPullLoadEnable(false);
		// Pull-to-load stays off until a response reports another page. The header is added as
		// non-selectable and shifts list positions, which handleMessage corrects with
		// getHeaderViewsCount.
		listView.addHeaderView(headerView, null, false);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		adapter = new MicunListAdapter(this, talkList, displayMetrics,
				MicunListAdapter.TYPE_ASK);
		adapter.setListener(this);
		listView.setAdapter(adapter);
		// Each listener object receives this activity so it can call back into it.
		listView.setXListViewListener(new QABlueListListener(this));
		listView.setOnItemClickListener(new QABlueItemClickListener(this));
		listView.setOnScrollListener(new QABlueScrollListener(this));

        selectAllClick.setOnClickListener(this);
        selectNoAnswerClick.setOnClickListener(this);
        selectAnsweredClick.setOnClickListener(this);
        featureLayout.setOnClickListener(this);
	}

	public void scrollToTop() {
		// Guards against an empty list, where there is no row 0 to select.
		if (listView != null && listView.getCount() > 0) {
			listView.setSelection(0);
		}
	}

	/**
	 * Used on a failed load: stops both indicators and turns pull-to-load off.
	 */
	public void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}

	/**
	 * Used on a successful load; it leaves pull-to-load as the caller set it and stamps the
	 * refresh time in "yyyy-MM-dd HH:mm" form.
	 */
	public void stopRefreshWithTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",
				System.currentTimeMillis()));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Reconciles currentAccount with the stored user. With no saved account but a user, it adopts
	 * that account and marks the user's own praises. With a saved account and no user, it clears
	 * the account. With a saved account that differs from the user's, it switches and re-marks. In
	 * all other cases it only redraws.
	 */
	public void refreshOnResume() {
		super.onResume();
		Log.e("test", "2isNeedResume");

		if (isNeedResume) {
			currentUser = UserManager.getInstance().loadUser(this);

			if ((currentAccount != null && !currentAccount.equals("")) || currentUser == null) {
				if (currentAccount != null && !currentAccount.equals("") && currentUser == null) {
					currentAccount = null;
				} else {
					if ((currentAccount != null && !currentAccount.equals("")) && (currentUser != null)
							&& !currentAccount.equals(currentUser.getAccount())) {
						currentAccount = currentUser.getAccount();
		                TalkJsonParser.markSelfPraise(talkList,
								currentUser.getAccount());
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} else {
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}

			} else {
				currentAccount = currentUser.getAccount();
                TalkJsonParser.markSelfPraise(talkList, currentUser.getAccount());
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Re-armed here so that only one resume is skipped after a reload.
		isNeedResume = true;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK drops the pending action of a cancelled login, profile
		// or logout flow so it never runs later, and ends handling for every request code.
		if (resultCode != RESULT_OK) {
			if (REQUEST_COMMENT_CODE == requestCode
					|| REQUEST_SEND_CODE == requestCode
					|| REQUEST_LOGOUT == requestCode)
				pendingAction = null;
			return;
		}

		switch (requestCode) {

            case REQUEST_HIDE_CODE:
            case REQUEST_CODE_REFRESH:
				// A reload is starting, so the next resume skips its account check; the list
				// scrolls up and restarts from page 1 with progress shown.
				isNeedResume = false;
				scrollToTop();
				currentPage = 1;
                loadTalks(currentPage, currentType, true);
				break;
            case REQUEST_REFRESH:
				currentPage = 1;
                loadTalks(currentPage, currentType, true);
				break;
            // Returned from login: the new account may hide other talks, so the list is refiltered
            // first. If the profile is still incomplete, this chains to the profile screen with
            // the same pendingAction; otherwise the action runs once and is cleared.
            case REQUEST_COMMENT_CODE:
				filterHiddenTalks(0);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (UserManager.getInstance()
						.needsUserInfo(this, false)) {
					onNeedUserInfo(pendingAction);
				} else {
					if (pendingAction != null) {
						pendingAction.execute();
					}
					pendingAction = null;
				}
				break;
            case REQUEST_DETAIL_CODE:
				LogUtil.warn("test", "REQUEST_DETAIL_CODE");
				// The detail screen returns its possibly edited copy of the item and a deletion
				// flag; matching uses indexOf, so it depends on TalkItem.equals.
				TalkItem task = (TalkItem) data
						.getSerializableExtra("request_micun_item_model");
				int index = talkList.indexOf(task);
				LogUtil.warn("test", "REQUEST_DETAIL_CODE index:" + index);
				boolean deleted = data.getBooleanExtra("request_micun_item_model_del", false);
				// The same replace-or-remove is applied to all three tab caches, so switching tabs
				// later does not bring back stale or deleted items.
				updateCachedTalk(allTalks, task, deleted);
				updateCachedTalk(noAnswerTalks, task, deleted);
				updateCachedTalk(answeredTalks, task, deleted);
				if (index >= 0) {
					talkList.remove(index);
					if (!deleted) {
						// Reinserted at the same index so the item keeps its place in the list.
						talkList.add(index, task);
					}
					filterHiddenTalks(0);
					adapter.notifyDataSetChanged();
				} else {
					filterHiddenTalks(0);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				break;
            // Returned from profile completion or logout: the list is refiltered for the current
            // account, and the waiting action, if any, runs once.
            case REQUEST_SEND_CODE:
            case REQUEST_LOGOUT:
				filterHiddenTalks(0);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (pendingAction != null) {
					pendingAction.execute();
				}
				pendingAction = null;
				break;
				default:
					break;
		}
	}

	/**
	 * Replaces the item at its existing index, or only removes it when deleted; a cache that does
	 * not contain the item is left unchanged.
	 */
	private void updateCachedTalk(ArrayList<TalkItem> cache, TalkItem task, boolean deleted) {
		int i = cache.indexOf(task);
		if (i >= 0) {
			cache.remove(i);
			if (!deleted) {
				cache.add(i, task);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case CLASSIFY_ASK_REFUSED:
				// Re-enabled before the result check so the send control is usable again even when
				// handleResult fails and the method returns early.
				commentSend.setEnabled();
                if (!((BaseOperate) msg.obj).handleResult(this))
					return;

				adapter.notifyDataSetChanged();
                if (commentSend != null)
                    commentSend.closeComment();

				Toast toast = Toast.makeText(this, getString(R.string.v4_micun_comment_success),
						Toast.LENGTH_LONG);
				toast.show();
				break;
        case WHAT_GET_TALK_LIST:
				if (msg.obj == null)
					return;

				LogUtil.info("test", "test WHAT_GET_TALK_LIST");
					PlazaTalkListRequest  ff = (PlazaTalkListRequest) msg.obj;
					if (ff.isSuccess()) {
						// getPage holds the tab type set in loadTalks; a response for a tab the
						// user has since left is ignored, so it cannot overwrite the visible list.
						if (ff.getPage() == currentType) {
                            // Page 1 replaces the list; later pages append to it.
                            if (currentPage == 1) {
								talkList.clear();
							}
							talkList.addAll(ff.getTalks());
							filterHiddenTalks(0);
							LogUtil.info("test",
									"test WHAT_GET_TALK_LIST mArrayTalk.size:"
											+ talkList.size());
							adapter.notifyDataSetChanged();

                        // A positive count advances the cursor and enables pull-to-load; otherwise
                        // the cursor becomes -1, which stops loadTalks. Example: a first page on
                        // tab 2 with count 3 leaves currentPage at 2.
                        currentNextCount = ff.getHasNextPage();
                        if (currentNextCount > 0) {
                            currentPage++;
							listView.setPullLoadEnable(true);
                        } else {
                            currentPage = -1;
							listView.setPullLoadEnable(false);
						}
						// The cursor, count and whole visible list are saved into the cache of the
						// tab that was loaded; continuing the example, noAnswerPage becomes 2 and
						// noAnswerTalks a copy of talkList.
						if (ff.getPage() == 1) {
                            allPage = currentPage;
                            allNextCount = currentNextCount;
							allTalks.clear();
							allTalks.addAll(talkList);
						} else if (ff.getPage() == 2) {
                            noAnswerPage = currentPage;
                            noAnswerNextCount = currentNextCount;
							noAnswerTalks.clear();
							noAnswerTalks.addAll(talkList);
						} else if (ff.getPage() == 3) {
                            answeredPage = currentPage;
                            answeredNextCount = currentNextCount;
							answeredTalks.clear();
							answeredTalks.addAll(talkList);
						}
						stopRefreshWithTime();
						}
					} else {
						stopLoading();
						DialogUtils.showToast(this, ff.getError());
					}
				break;
			case WHAT_ONCLICK_LIST_ITEM: {
				// msg.obj is the raw list position, which includes header rows; with one header,
				// position 1 maps to adapter item 0.
				int truePosition = (Integer) msg.obj;
				onTalkOpen(adapter.getItem(truePosition - listView.getHeaderViewsCount()));
			}
				break;
			default:
				break;
		}
	}

    @Override
    public void onTalkOpen(TalkItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("micun_item_model", item);
        // The result arrives as REQUEST_DETAIL_CODE, where the edited or deleted item is merged
        // back into the list and caches.
        openActivityForResult(QADetailActivity.class, bundle,
                REQUEST_DETAIL_CODE);
    }

	@Override
	public void onTalkMore(TalkItem item) {
		// The three options are handled, in order, by the uninterested, report and blacklist
		// listeners, each given this activity and the item.
		DialogHelper.showThreeItemDialog(this,
				true,
				"不感兴趣",
				"举报",
				"拉黑该用户",
				new QABlueUninterestedClickListener(this, item),
				new QABlueReportClickListener(this, item),
				new QABlueBlacklistClickListener(this, item), null);
	}

	@Override
	public void onTalkShare(TalkItem item) {
	}

	/** 按本地记录过滤不感兴趣的话题(1)、拉黑的用户(2)，0 表示两者都过滤 */
	 void filterHiddenTalks(int isUninterested) {
		// Runs only for a logged-in user. Both lists are read from preferences under keys suffixed
		// with the account, so each user has their own. Only talkList is filtered; the tab caches
		// are not touched here.
		try {
			if (!UserManager.getInstance().isLoggedIn(this)) {
				return;
			}
			String mCurrentAccount = UserManager.getInstance().loadUser(this)
					.getAccount();
			// Hidden talk ids are stored comma-separated; empty entries are skipped, so an unset
			// preference removes nothing.
			if (isUninterested == 1 || isUninterested == 0) {
				String uninterestTalks = PrefsHelper.getInstance(this)
						.getString("talk_uninterested" + mCurrentAccount, "");
				String[] ids = uninterestTalks.split(",");
				if (ids != null && ids.length > 0) {
					for (int i = 0; i < ids.length; i++) {
						if (!StringUtils.isEmpty(ids[i])) {
							for (int j = 0; j < talkList.size(); j++) {
								if (!StringUtils.isEmpty(talkList.get(j).getTalk_id())
										&& ids[i].equals(talkList.get(j).getTalk_id())) {
									talkList.remove(j);
									// Removes only the first talk with that id, then moves on to
									// the next id.
									break;
								}
							}
						}
					}
				}
			}
			// Blocked users are stored as a JSON array of objects with an "account" field; every
			// talk by such an account is removed.
			if (isUninterested == 2 || isUninterested == 0) {
				String defriendTalks = PrefsHelper.getInstance(
						this).getString("blackmail_users" + mCurrentAccount,
						"");
				if (!StringUtils.isEmpty(defriendTalks)) {
					JSONArray array = new JSONArray(defriendTalks);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							if (!StringUtils.isEmpty(array.optJSONObject(i)
									.optString("account"))) {
								// Iterates backwards so that removing an element does not skip the
								// one after it.
								for (int j = talkList.size() - 1; j >= 0; j--) {
									if (!StringUtils.isEmpty(talkList.get(j)
											.getAccount())
											&& array.optJSONObject(i)
													.optString(
															"account")
													.equals(talkList.get(j)
															.getAccount())) {
										talkList.remove(j);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Malformed stored JSON or a missing user ends filtering here, leaving the list only
			// partly filtered.
			e.printStackTrace();
		}

	}


	@Override
	public void onNeedUserInfo(MicunListAdapter.CommentAction commentAction) {
		// Stored before the user check, so the action is kept even when no user is loaded and no
		// screen opens.
		pendingAction = commentAction;
		Bundle bundle = new Bundle();
		UserProfile user = UserManager.getInstance().loadUser(this);
		if (user == null) {
			return;
		}
		bundle.putInt("type", 1);
		bundle.putString("nick", user.getNickName());
		bundle.putString("avatar", user.getAvatar());
		// The result comes back as REQUEST_SEND_CODE, where the stored action runs.
		openActivityForResult(FirstUpdateInfoActivity.class, bundle,
				REQUEST_SEND_CODE);
	}

	@Override
	public void onNeedLogin(MicunListAdapter.CommentAction commentAction) {
		pendingAction = commentAction;
		// The result comes back as REQUEST_COMMENT_CODE, which refilters and may continue to
		// profile completion.
		this.openActivityForResult(LoginActivity.class, null, REQUEST_COMMENT_CODE);
	}

	@Override
	public void onAccountClick(String account, String name) {
		Intent intent = new Intent(this, UserCenterActivity.class);
		intent.putExtra("account", account);
		startActivity(intent);
	}

	@Override
	public void onContentClick(TextView textLayout,
			TalkItem item, TalkComment comment, int position,
			int type) {
		// Each click builds a new comment box, replacing the one that handleMessage re-enables and
		// closes after a send.
		commentSend = new CommentSend(this);
		commentSend.setHintType(type);
		commentSend.showCommentEdit(textLayout, item, comment, position);
		commentSend.setCallBack(new QABlueCommentCallback(this));
	}

    public void loadTalks(int page, int type, boolean progress) {
		LogUtil.info("test", "test getTalkList page:" + page);
        // -1 is the no-more-pages cursor set in handleMessage.
        if (page < 0)
			return;

        if (progress)
			listView.showRefreshProgress();
		LogUtil.info("test", "test getTalkList operate");

        PlazaTalkListRequest request = new PlazaTalkListRequest();
		Bundle bundle = new Bundle();
        // Later pages are requested by the release date of the last visible item, not by page
        // number. Example: loading page 2 of tab 3 sends that date with type "3", and getPage on
        // the response returns 3.
        if (page > 1 && talkList.size() > 0) {
			bundle.putString("release_date", talkList.get(talkList.size() - 1)
					.getRelease_date());
		}
        bundle.putString("type", String.valueOf(type));
        request.setPage(type);
        request.load(getApplicationContext(), bundle, new QABlueDataCallback(
                this, request));
	}

	@Override
	public void onVideoClick(final String url) {
		Bundle bundle = new Bundle();
		bundle.putString("video.url", url);
		openActivityAndFinish(VideoShowActivity.class, bundle, false);
	}

	@Override
	public void onTextClick(String content) {
		try {
			Bundle bundle = new Bundle();
			// The content must be a JSON object. With both topic_id and topic_title it opens the
			// topic detail; otherwise it opens the associated company screen with type, id and
			// nick_name passed as company_name. Content that is not JSON is printed and nothing
			// opens.
			JSONObject obj = new JSONObject(content);
			if (!obj.has("topic_id") || !obj.has("topic_title")) {
				if (obj.has("type")) {
					bundle.putSerializable("type", obj.optString("type"));
				}
				if (obj.has("id")) {
					bundle.putSerializable("id", obj.optString("id"));
				}
				if (obj.has("nick_name")) {
					bundle.putSerializable("company_name",
							obj.optString("nick_name"));
				}
				openActivityAndFinish(MicunAssociateCompanyActivity.class,
						bundle, false);
			} else {
				TopicItem topicItem = new TopicItem();
				topicItem.setTopic_id(obj.optString("topic_id"));
				topicItem.setTitle(obj.optString("topic_title"));
				bundle.putSerializable("topic_model", topicItem);
				openActivityWithBundle(TopicsDetailActivity.class, bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNeedVerifiedMobile(MicunListAdapter.CommentAction commentAction) {
		pendingAction = commentAction;
		// The dialog appears only when a user is loaded; the pending action is stored either way.
		if (UserManager.getInstance().loadUser(this) != null) {
			DialogUtils.showOneButtonDialog(
					this,
					0,
					false,
					getResources().getString(R.string.prompt),
					getString(R.string.prompt_identity_renzhen),
					getResources().getString(R.string.bind),
					new QABlueVerifyClickListener(this), null);
		}
	}

	@Override
	public void onClick(View v) {
		// The view is disabled while the click is handled and re-enabled at the end.
		v.setEnabled(false);
		switch (v.getId()) {
		case R.id.include_title_btn_left:
            finish();
            break;
            case R.id.feature_qa_layout:
				Bundle options = new Bundle();
				this.openActivityWithBundle(QAFeatureActivity.class, options);

				break;
        // Each tab case highlights its own label and indicator, greys the other two, then restores
        // that tab's cursor, count and cached items; pull-to-load follows the cached count.
        case R.id.select_all_click:
			selectAllText.setTextColor(getResources().getColor(R.color.v3_black));
			selectAllSelect.setVisibility(View.VISIBLE);
			selectNoAnswerText.setTextColor(getResources().getColor(R.color.v6_work_title));
			selectNoAnswerSelect.setVisibility(View.INVISIBLE);
			selectAnsweredText.setTextColor(getResources().getColor(R.color.v6_work_title));
			selectAnsweredSelect.setVisibility(View.INVISIBLE);
			currentType = 1;
			currentPage = allPage;
			currentNextCount = allNextCount;
			talkList.clear();
			talkList.addAll(allTalks);
			if (talkList != null && talkList.size() != 0) {
				if (currentNextCount > 0) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				adapter.notifyDataSetChanged();

            } else {
				adapter.notifyDataSetChanged();
				// An empty cache resets the tab's cursor to 1 and loads its first page without
				// progress; the response then fills the cache.
				allPage = 1;
				currentPage = allPage;
	                loadTalks(currentPage, currentType, false);
            }
            break;
        case R.id.select_no_answer_click:
			selectNoAnswerText.setTextColor(getResources().getColor(R.color.v3_black));
			selectNoAnswerSelect.setVisibility(View.VISIBLE);
			selectAllText.setTextColor(getResources().getColor(R.color.v6_work_title));
			selectAllSelect.setVisibility(View.INVISIBLE);
			selectAnsweredText.setTextColor(getResources().getColor(R.color.v6_work_title));
			selectAnsweredSelect.setVisibility(View.INVISIBLE);
			currentType = 2;
			currentPage = noAnswerPage;
			currentNextCount = noAnswerNextCount;
			talkList.clear();
			talkList.addAll(noAnswerTalks);
			if (talkList != null && talkList.size() != 0) {
				if (currentNextCount > 0) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				adapter.notifyDataSetChanged();
            } else {
				adapter.notifyDataSetChanged();
				noAnswerPage = 1;
				currentPage = noAnswerPage;
	                loadTalks(currentPage, currentType, false);
            }
            break;
        case R.id.select_answered_click:
			selectAnsweredText.setTextColor(getResources().getColor(R.color.v3_black));
			selectAnsweredSelect.setVisibility(View.VISIBLE);
			selectAllText.setTextColor(getResources().getColor(R.color.v6_work_title));
			selectAllSelect.setVisibility(View.INVISIBLE);
			selectNoAnswerText.setTextColor(getResources().getColor(R.color.v6_work_title));
			selectNoAnswerSelect.setVisibility(View.INVISIBLE);
			currentType = 3;
			currentPage = answeredPage;
			currentNextCount = answeredNextCount;
			talkList.clear();
			talkList.addAll(answeredTalks);
			if (talkList != null && talkList.size() != 0) {
				if (currentNextCount > 0) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				adapter.notifyDataSetChanged();
            } else {
				adapter.notifyDataSetChanged();
				// Example: the first visit to the answered tab calls loadTalks(1, 3, false).
				answeredPage = 1;
				currentPage = answeredPage;
	                loadTalks(currentPage, currentType, false);
            }
        }
		v.setEnabled(true);
	}

	@Override
	public void refresh() {

	}


}
