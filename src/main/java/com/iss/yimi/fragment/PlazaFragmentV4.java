/*
 * Drives the plaza feed screen: a pull-to-refresh list under a header that holds an ad banner,
 * recommended cards, hot-topic entries and two tabs, square and look. Both tabs share the single
 * list lookItems behind MicunListAdapter. Each tab's page, has-next flag and copy of its items are
 * kept aside and swapped in when a tab is clicked. loadPage, loadPageAsync and loadHeadData start
 * requests, and handleMessage applies their results by message code, filtering hidden posts
 * through removeHiddenItems. Actions that need login, profile details or identity verification are
 * parked in pendingCallback and run from onActivityResult.
 */
package com.iss.yimi.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.HotTopicsListActivity;
import com.iss.yimi.activity.service.LongArticleDetailActivity;
import com.iss.yimi.activity.service.MicunAssociateCompanyActivity;
import com.iss.yimi.activity.service.MicunPromptActivity;
import com.iss.yimi.activity.service.MicunPubActivity;
import com.iss.yimi.activity.service.MicunTalkDetailActivity;
import com.iss.yimi.activity.service.MicunTalkUpdataActivity;
import com.iss.yimi.activity.service.PlazaActivityV6;
import com.iss.yimi.activity.service.QABlueActivity;
import com.iss.yimi.activity.service.QADetailActivity;
import com.iss.yimi.activity.service.TopicsDetailActivity;
import com.iss.yimi.activity.service.TopicsFeatureActivity;
import com.iss.yimi.activity.service.VideoShowActivity;
import com.iss.yimi.activity.service.WorkingHardshipActivity;
import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.PushMessage;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.activity.service.model.TopicTag;
import com.iss.yimi.activity.service.request.CachedTalkListRequest;
import com.iss.yimi.activity.service.request.HomeDataRequest;
import com.iss.yimi.activity.service.request.TalkPageRequest;
import com.iss.yimi.activity.service.utils.DraftStore;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.activity.work.adapter.GalleryPicAdapter;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FileManager;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.ThreadPoolManager;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.device.DeviceUtils;
import com.iss.yimi.view.BannerLayout;
import com.iss.yimi.view.CommentSend;
import com.iss.yimi.view.CustomRoundAngleImageView;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.view.PopupShare;
import com.iss.yimi.widget.scrollview.HoveringScrollview;
import com.iss.yimi.widget.xlistview.XPinnedSectionListView;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.DialogHelper;

import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广场页面
 */

@TargetApi(11)
@SuppressLint("InflateParams")
public class PlazaFragmentV4 extends BaseFragment implements View.OnClickListener,
        MicunListAdapter.ActionListener, HoveringScrollview.OnScrollListener {
    public static final int TYPE_SQUARE = 0;
    public static final int TYPE_LOOK = 1;
    public static final int TYPE_HOT = 2;

    /**
     * Request code for the detail screens opened from onTalkOpen. An OK result carries the
     * possibly edited item back, so onActivityResult can replace it in the list or drop it.
     */
    public static final int REQUEST_MICUN_DETAIL = 20300;

    /**
     * Request codes for startActivityForResultWithBundle, which onActivityResult branches on.
     * LOGIN, UPDATE_INFO and IDENTITY run or discard pendingCallback. PUBLISH, PROMPT and
     * TALK_UPDATE reload page 1 when the opened screen returns OK.
     */
    public static final int REQUEST_LOGIN = 20100;
    public static final int REQUEST_UPDATE_INFO = 20101;
    public static final int REQUEST_PUBLISH = 20102;
    public static final int REQUEST_TALK_UPDATE = 20103;
    public static final int REQUEST_PROMPT = 20104;
    public static final int REQUEST_IDENTITY = 20105;
    // 顶部样式
    public static final int STATE_TOP = 0;
    /**
     * headStyle holds one of these. onScroll picks STATE_TOP while the ad banner is still under
     * the title bar and STATE_BOTTOM once it has scrolled past; updateTitleStyle,
     * updateMessageIcon and updateEditIcon style the bar from it.
     */
    public static final int STATE_BOTTOM = 1;
    public final String TAG = PlazaFragmentV4.class.getSimpleName();
    /**
     * Message codes for handleMessage; each code decides how msg.obj is cast. The list codes take
     * request objects, MSG_HOT_TOPICS takes a HomeDataRequest, MSG_COMMENT takes a BaseOperate and
     * MSG_HEAD_DATA takes an Integer list position.
     */
    private final int MSG_COMMENT = 10000;
    private final int MSG_SQUARE_LIST = 10200;
    private final int MSG_LOOK_LIST = 10201;
    private final int MSG_HEAD_DATA = 10202;
    private final int MSG_HOT_TOPICS = 10203;
    private final int MSG_ITEM_DETAIL = 10204;

    /**
     * listView shows adapter, which is built over lookItems. Every change to lookItems must be
     * followed by adapter.notifyDataSetChanged before the list shows it.
     */
    XPinnedSectionListView listView;
    MicunListAdapter adapter;
    public RelativeLayout titleLayout;
    public ImageView messageIcon;
    public ImageView editIcon;
    public Button squareButton;
    public FrameLayout listLayout;
    public Context context;
    /**
     * headStyle starts at STATE_TOP and only onScroll changes it. unreadCount is set by
     * setUnreadCount and decides whether the message icon shows the unread mark.
     */
    public int headStyle;
    public int unreadCount;
    /**
     * adsHeight is half the screen width. initViews sets it when sizing the ad container, and
     * onScroll compares the scroll offset against it.
     */
    public int adsHeight;
    /**
     * Has-next flags as returned by getHasNextPage; a value above zero enables pull-to-load-more.
     * existNext belongs to the visible tab: a tab switch copies it from lookExistNext or
     * squareExistNext, and each arriving page stores it back.
     */
    public int lookExistNext;
    public int squareExistNext;
    public int existNext;
    /**
     * Next page to request for the visible tab. It is 1 for a fresh load and advances by one after
     * each page that reports more. When no pages remain it becomes -1, and loadPage and
     * loadPageAsync then return without a request; for example, if page 2 arrives with no next
     * page, currentPage goes from 2 to -1.
     */
    int currentPage;
    /**
     * Ad entries for the header banner, cast to JSONObject when read. clearAds sets it to null at
     * the start of each fillHeadData, and it stays null when no ads come back.
     */
    ArrayList adsList;
    GalleryPicAdapter adsAdapter;
    BannerLayout bannerLayout;
    LinearLayout bannerPositions;
    /**
     * Action deferred until login, profile completion or identity verification succeeds.
     * onNeedLogin, onNeedUserInfo and onNeedVerifiedMobile set it. onActivityResult runs it once
     * and clears it, or clears it without running it when that screen is cancelled.
     */
    private MicunListAdapter.CommentAction pendingCallback;
    private LinearLayout lookLayout;
    private TextView lookText;
    private LinearLayout lookSelect;
    private LinearLayout squareLayout;
    private TextView squareText;
    private LinearLayout squareSelect;
    private List<PushMessage> recommendList;
    private TextView tabMessageNum;
    private View headerView;
    DisplayMetrics displayMetrics;
    /**
     * 分享框
     */
    private PopupShare sharePopup;
    /**
     * Visible tab as a MicunListAdapter type: TYPE_NONE for the square tab, TYPE_LOOK for the look
     * tab. handleMessage ignores page results for whichever tab is not currently visible.
     */
    int listMode;
    /**
     * The only list the adapter displays. It holds whichever tab is visible, and tab switches
     * refill it from lookItemsCache or squareItems.
     */
    ArrayList<TalkItem> lookItems;
    /**
     * 用于缓存，切换到关注最新页签手动加载前的缓存
     */
    private ArrayList<TalkItem> lookItemsCache;
    /**
     * Copy of the square tab's filtered items, refreshed after every square page, so switching
     * back to that tab can show them without a request.
     */
    private ArrayList<TalkItem> squareItems;
    /**
     * Saved currentPage for each tab, swapped in on tab switches and stored back after each page
     * arrives; -1 means that tab has no further pages.
     */
    private int lookPage;
    private int squarePage;
    private PopupMenu popupMenu = null;
    private CommentSend commentSend = null;
    private UserProfile currentUser = null;
    /**
     * Account seen on the previous onLoadData. Comparing it with the user loaded now decides
     * whether onLoadData reloads the feed or only refilters it.
     */
    String lastAccount = null;

    /** 恢复显示时是否检查并刷新列表 */
    private boolean needResume = true;
    /**
     * Indicator dots under the banner, one per ad. updateBannerDots rebuilds the array whenever
     * its length no longer matches adsList, and init sets it to null.
     */
    private TextView[] bannerDots;

    /**
     * Both tabs start on page 1 with no next page known and the square tab visible, so currentPage
     * and existNext mirror the square values.
     */
    public PlazaFragmentV4() {
        super();
        lookItems = new ArrayList<TalkItem>();
        lookItemsCache = new ArrayList<TalkItem>();
        squareItems = new ArrayList<TalkItem>();
        lookPage = 1;
        squarePage = 1;
        currentPage = squarePage;
        lookExistNext = 0;
        squareExistNext = 0;
        existNext = squareExistNext;
        adsHeight = 0;
        bannerDots = null;
        headStyle = STATE_TOP;
        listMode = MicunListAdapter.TYPE_NONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plaza_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the visible tab's page is saved. onActivityCreated restores it with a default of 1
        // and skips initData in that case, so no initial load runs.
        outState.putInt("mCurrentPage", currentPage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The first-use flag is read with a default of true. When set, the prompt screen opens,
        // and its OK result reloads page 1 through the REQUEST_PROMPT branch.
        if (PrefsHelper.getInstance(getActivity()
                .getApplicationContext()).getBoolean("frist_use_micun", true)) {
            startActivityForResultWithBundle(MicunPromptActivity.class, null,
                    REQUEST_PROMPT);
        }
        context = getActivity();
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("mCurrentPage", 1);
        }
        // The account loaded here seeds lastAccount, the baseline onLoadData compares against to
        // detect a login, a logout or a switch of account.
        currentUser = UserManager.getInstance().loadUser(getActivity());
        if (currentUser != null) {
            lastAccount = currentUser.getAccount();
        }
        // Views must exist before initData, because loading shows the refresh progress on
        // listView.
        initViews(getView());
        initData(savedInstanceState == null);
        // Sets the unread badge and the left title button's click behaviour from the stored unread
        // count.
        int counts = DeviceUtils.getUnreadCount(getActivity());
        setUnreadCount(counts);
    }

    /**
     * Ends both the refresh and load-more animations and turns load-more off. Failed page results
     * use it so the list cannot keep asking for more.
     */
    public void finishRefreshDisablePull() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    /**
     * Ends both animations and stamps the pull header with the current time in yyyy-MM-dd HH:mm
     * form; called after a page has been applied.
     */
    public void finishRefreshWithTime() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm",
                System.currentTimeMillis()));
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode,
            Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // A result other than OK from login, profile update or identity verification drops the
            // parked action, so a later unrelated result cannot run it.
            if (resultCode != Activity.RESULT_OK) {
                if (REQUEST_LOGIN == requestCode
                        || REQUEST_UPDATE_INFO == requestCode
                        || REQUEST_IDENTITY == requestCode) {
                    pendingCallback = null;
                }
            } else {
                if (requestCode == REQUEST_MICUN_DETAIL) {
                    // indexOf relies on TalkItem equality to find the returned item's row. That
                    // row is removed and the returned item is put back at the same index, unless
                    // the delete flag is set, in which case it stays out.
                    TalkItem item = (TalkItem) data
                            .getSerializableExtra("request_micun_item_model");
                    int pos = lookItems.indexOf(item);
                    if (pos >= 0) {
                        lookItems.remove(pos);
                        if (!data.getBooleanExtra(
                                "request_micun_item_model_del", false)) {
                            lookItems.add(pos, item);
                        }
                        // Both branches call removeHiddenItems(0), so posts now recorded as hidden
                        // in preferences leave the list before it is redrawn.
                        removeHiddenItems(0);
                        adapter.notifyDataSetChanged();
                    } else {
                        removeHiddenItems(0);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    switch (requestCode) {
                    case REQUEST_LOGIN:
                        removeHiddenItems(0);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        UserManager um = UserManager.getInstance();
                        // Logged in but the profile still needs details: onNeedUserInfo keeps
                        // pendingCallback and opens the profile page. The action then runs from
                        // the REQUEST_UPDATE_INFO branch when that page returns OK.
                        if (um.needsUserInfo(getActivity(), false)) {
                            onNeedUserInfo(pendingCallback);
                        } else {
                            // The profile is already complete, so the parked action runs now and
                            // is cleared so that it runs only once.
                            if (pendingCallback != null) {
                                pendingCallback.execute();
                            }
                            pendingCallback = null;
                        }
                        break;
                    // Profile completion and identity verification end the same way: refilter the
                    // list, then run and clear the parked action.
                    case REQUEST_UPDATE_INFO:
                    case REQUEST_IDENTITY:
                        removeHiddenItems(0);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (pendingCallback != null) {
                            pendingCallback.execute();
                        }
                        pendingCallback = null;
                        break;
                    case REQUEST_PUBLISH:
                    case REQUEST_PROMPT:
                        // Clearing needResume makes the next onLoadData skip its account check, so
                        // the first page fetched here is not reloaded or refiltered straight away.
                        // onLoadData sets it back to true.
                        needResume = false;
                        scrollToTop();
                        currentPage = 1;
                        loadPage(currentPage, true);
                        break;
                    case REQUEST_TALK_UPDATE:
                        // After a talk update only page 1 is reloaded; the scroll position is left
                        // as it is.
                        currentPage = 1;
                        loadPage(currentPage, true);
                        break;
                    default:
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
            // Tapping the title bar jumps to the top and reloads page 1 of the visible tab.
            // Progress is already shown here, so loadPage is told not to show it again.
            case R.id.include_title:
                scrollToTop();
                listView.showRefreshProgress();
                currentPage = 1;
                loadPage(currentPage, false);
                break;
            // Switching to the look tab restyles both tab labels, swaps in the look tab's page and
            // has-next state, and refills the shared list from lookItemsCache. An empty cache
            // restarts the tab at page 1 with a request. Otherwise the cached items are shown, and
            // load-more follows the saved flag.
            case R.id.look:
                lookText.setTextColor(getResources().getColor(
                        R.color.v3_black));
                lookSelect.setVisibility(View.VISIBLE);
                squareText.setTextColor(getResources().getColor(
                        R.color.v6_work_title));
                squareSelect.setVisibility(View.INVISIBLE);
                listMode = MicunListAdapter.TYPE_LOOK;
                currentPage = lookPage;
                existNext = lookExistNext;
                lookItems.clear();
                lookItems.addAll(lookItemsCache);
                adapter.setForcedType(listMode);
                if (lookItems == null || lookItems.size() == 0) {
                    lookPage = 1;
                    currentPage = lookPage;
                    adapter.notifyDataSetChanged();
                    loadPage(currentPage, true);
                } else {
                    if (existNext > 0) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            // Mirror of the look branch, using squarePage, squareExistNext and squareItems.
            case R.id.square:
                squareText.setTextColor(getResources().getColor(
                        R.color.v3_black));
                squareSelect.setVisibility(View.VISIBLE);
                lookText.setTextColor(getResources().getColor(
                        R.color.v6_work_title));
                lookSelect.setVisibility(View.INVISIBLE);
                listMode = MicunListAdapter.TYPE_NONE;
                currentPage = squarePage;
                existNext = squareExistNext;
                lookItems.clear();
                lookItems.addAll(squareItems);
                adapter.setForcedType(listMode);
                if (lookItems == null || lookItems.size() == 0) {
                    squarePage = 1;
                    currentPage = squarePage;
                    adapter.notifyDataSetChanged();
                    loadPage(currentPage, true);
                } else {
                    if (existNext > 0) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.include_title_btn_right:
                startActivityForResultWithBundle(MicunPubActivity.class, null,
                        REQUEST_PUBLISH);
                break;
            // fillHeadData stores each hot-topic slot's JSONObject as the view tag, and
            // operationHotWords reads that tag to pick the screen.
            case R.id.hot_topic_2_layout_0:
            case R.id.hot_topic_2_layout_1:
            case R.id.hot_topic_4:
            case R.id.hot_topic_2:
            case R.id.hot_topic_3:
            case R.id.hot_topic_1:
            case R.id.hot_topic_0:
                operationHotWords(v);
                break;
            case R.id.micun_broadcast:

                openBroadcast();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据热门话题的类型打开对应页面
     */
    private void operationHotWords(View v) {
        // The clicked view's tag is the hot-word JSONObject. Its name becomes the screen title and
        // its type, 1 to 4, picks the screen; any other type opens nothing.
        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = (JSONObject) v
                    .getTag();
            bundle.putString("title",
                    jsonObject.optString("name"));
            switch (jsonObject.optInt("type")) {
            case 1:
                // 求职困惑
                openActivity(WorkingHardshipActivity.class, bundle);
                break;
            case 2:
                openActivity(QABlueActivity.class, bundle);
                break;
            case 3:
                // 话题
                openActivity(HotTopicsListActivity.class, bundle);
                break;
            case 4:
                // 专题
                openActivity(TopicsFeatureActivity.class, bundle);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opened with REQUEST_TALK_UPDATE, so an OK result reloads page 1.
     */
    public void openTalkUpdate() {
        startActivityForResultWithBundle(MicunTalkUpdataActivity.class, null,
                REQUEST_TALK_UPDATE);
    }

    @Override
    public void onLoadData() {
        try {
            super.onLoadData();
            Log.e("test", "2isNeedResume");
            // Compares the previously seen account with the user loaded now, in four cases. A
            // first login adopts the account, marks the user's own praises and refilters. A
            // logout, or a switch to another account, reloads page 1 and the header. The same
            // account reloads only when its remove_blackmail_users flag is set. With no account at
            // all the list is only refiltered.
            if (needResume) {
                currentUser = UserManager.getInstance().loadUser(getActivity());

                if ((lastAccount == null || lastAccount.equals(""))
                        && currentUser != null) {
                    lastAccount = currentUser.getAccount();
                    TalkJsonParser.markSelfPraise(lookItems, currentUser.getAccount());
                    removeHiddenItems(0);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if ((lastAccount != null && !lastAccount.equals(""))
                        && currentUser == null) {
                    lastAccount = null;
                    refreshFirstPage();
                } else if ((lastAccount != null && !lastAccount.equals(""))
                        && (currentUser != null)
                        && (!lastAccount.equals(currentUser.getAccount()))) {
                    lastAccount = currentUser.getAccount();
                    refreshFirstPage();
                } else if (!StringUtils.isEmpty(lastAccount)) {
                    Log.e("test", "PlazaFragmentV4:" + "remove_blackmail_users" + lastAccount);
                    // Per-account flag, read with a default of false and reset to false
                    // afterwards, so it triggers at most one reload.
                    boolean isRefresh =  PrefsHelper.getInstance(context)
                            .getBoolean("remove_blackmail_users" + lastAccount,
                                    false);
                    Log.e("test", "PlazaFragmentV4 isRemoveBlackmailUsers:" + isRefresh);
                    if (isRefresh) {
                        refreshFirstPage();
                    } else {
                        removeHiddenItems(0);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    PrefsHelper.getInstance(context).putBoolean(
                            "remove_blackmail_users" + lastAccount, false);
                } else {
                    removeHiddenItems(0);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Reset after the check, so only the one onLoadData that follows a publish or prompt
            // result skips it.
            needResume = true;
            updateEditIcon();
            // Restarts the banner that init stopped, but only when there are several ads. The
            // selected position is taken modulo the ad count; for example, position 7 with 3 ads
            // marks dot 1.
            if (bannerLayout != null && adsList.size() > 1) {
                bannerLayout.setAutoFling(true);
                bannerLayout.setInterval(2500);
                updateBannerDots(bannerLayout.getSelectedItemPosition()
                        % adsList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the header data and page 1 of the visible tab without showing the progress
     * indicator.
     */
    private void refreshFirstPage() {
        currentPage = 1;
        loadHeadData();
        loadPage(currentPage, false);
    }

    public void loadHeadData() {
        // Requests header content with an empty bundle. handleMessage's MSG_HOT_TOPICS branch
        // takes a HomeDataRequest and passes it to fillHeadData.
        HomeDataRequest request = new HomeDataRequest();
        Bundle bundle = new Bundle();
        request.load(getActivity().getApplicationContext(), bundle,
                new PlazaPraiseCallback(this, request));
    }

    @Override
    public void init() {
        // Tears down view state: closes the comment box, stops and destroys the banner, and
        // empties the dot row. bannerDots is set to null so the next updateBannerDots builds fresh
        // dots.
        Log.e("test", "1pause");
        super.init();
        if (commentSend != null) {
            commentSend.closeComment();
        }
        if (bannerLayout != null) {
            bannerLayout.setAutoFling(false);
            bannerLayout.destory();
        }
        if (bannerPositions != null) {
            bannerPositions.removeAllViews();
        }

        bannerDots = null;

    }

    /**
     * Redraws one dot per ad, with the dot at position selected. A negative position wraps once;
     * for example, -1 with 4 ads becomes 3. The dot array is reused while its length matches the
     * ad count. Each dot is detached from any old parent before it is added, because a view can
     * have only one parent.
     */
    synchronized void updateBannerDots(int position) {
        try {
            if (position < 0) {
                position += adsList.size();
            }

            if (bannerDots == null || bannerDots.length != adsList.size()) {
                bannerDots = new TextView[adsList.size()];
            }

            // Dots are square, using one dimension for both width and height, with equal left and
            // right margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(
                            R.dimen.main_position_seven_width),
                    getResources().getDimensionPixelSize(
                            R.dimen.main_position_seven_width));
            params.leftMargin = getResources().getDimensionPixelSize(
                    R.dimen.padding_txt);
            params.rightMargin = getResources().getDimensionPixelSize(
                    R.dimen.padding_txt);
            bannerPositions.removeAllViews();
            for (int i = 0; i < adsList.size(); i++) {
                if (bannerDots[i] == null) {
                    bannerDots[i] = new TextView(getActivity());
                    bannerDots[i].setGravity(Gravity.CENTER);
                }
                if (position == i) {
                    bannerDots[i].setTextAppearance(getActivity(),
                            R.style.main_banner_location_select);
                    bannerDots[i]
                            .setBackgroundResource(R.drawable.main_banner_position_select);
                } else {
                    bannerDots[i].setTextAppearance(getActivity(),
                            R.style.main_banner_location_unselect);
                    bannerDots[i]
                            .setBackgroundResource(R.drawable.main_banner_position_unselect);
                }
                if (bannerDots[i].getParent() != null) {
                    ((LinearLayout) bannerDots[i].getParent())
                            .removeView(bannerDots[i]);
                }
                bannerPositions.addView(bannerDots[i], i, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only on a fresh start, when there is no saved state. It shows the square tab and copies
     * squareItems into the shared list. It then queues page 0 on the thread pool through
     * loadPageAsync, requests the first square page with progress shown, and loads the header.
     */
    void initData(boolean isFirst) {
        if (isFirst) {
            try {
                currentPage = 1;
                listMode = MicunListAdapter.TYPE_NONE;
                currentPage = squarePage;
                lookItems.clear();
                lookItems.addAll(squareItems);
                loadPageAsync(0, true);
                loadPage(currentPage, true);
                loadHeadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a page request for the visible tab and ignores negative pages. For any page after the
     * first, the read_time of the last item shown is sent as readtime.
     */
    public void loadPage(int page, boolean showLoading) {
        if (page < 0) {
            return;
        }
        try {
            if (showLoading) {
                listView.showRefreshProgress();
            }
            // The look tab uses TalkPageRequest, and its bundle carries only readtime, with no
            // page number.
            if (listMode == MicunListAdapter.TYPE_LOOK) {
                TalkPageRequest request = new TalkPageRequest();
                Bundle bundle = new Bundle();
                if (page > 1 && lookItems.size() > 0) {
                    bundle.putString("readtime",
                            lookItems.get(lookItems.size() - 1).getRead_time());
                }
                request.load(getActivity().getApplicationContext(), bundle,
                        new PlazaDeleteCallback(PlazaFragmentV4.this, request));
            } else {
                // A first-page square load by a logged-in user empties that account's stored
                // not-interested ids and blocked-user list, so removeHiddenItems has nothing to
                // filter until new entries are stored.
                if (page <= 1
                        && UserManager.getInstance().isLoggedIn(getActivity())) {
                    String account = UserManager.getInstance()
                            .loadUser(getActivity()).getAccount();
                    PrefsHelper.getInstance(context).putString(
                            "talk_uninterested" + account, "");
                    PrefsHelper.getInstance(context).putString(
                            "blackmail_users" + account, "");
                }
                // The square tab uses CachedTalkListRequest with an explicit page number, plus
                // readtime for later pages.
                CachedTalkListRequest request = new CachedTalkListRequest();
                Bundle bundle = new Bundle();
                bundle.putInt("page", page);

                if (page > 1 && lookItems.size() > 0) {
                    bundle.putString("readtime",
                            lookItems.get(lookItems.size() - 1).getRead_time());
                }
                request.load(getActivity().getApplicationContext(), bundle,
                        new PlazaSendCallback(PlazaFragmentV4.this, request));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips setSelection when the list has no rows.
     */
    public void scrollToTop() {
        if (listView != null && listView.getCount() > 0) {
            listView.setSelection(0);
        }
    }

    /**
     * Routes a post by its type. Types 1, 2 and 3 open the talk, Q&A and long-article detail
     * screens with REQUEST_MICUN_DETAIL, so edits come back through onActivityResult. Type 4 is an
     * advert, routed by advert_type: 1 or 2 open a web page with sharing off, 3 opens a long
     * article, and 4 opens a topic detail built from the item. Other values open nothing.
     */
    @Override
    public void onTalkOpen(TalkItem item) {
        if (item == null) return;
        try {
            switch (item.getType()) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putSerializable("micun_item_model", item);
                startActivityForResultWithBundle(MicunTalkDetailActivity.class,
                        bundle, REQUEST_MICUN_DETAIL);
                break;
            case 2: {
                Bundle bundleQA = new Bundle();
                bundleQA.putSerializable("micun_item_model", item);
                startActivityForResultWithBundle(QADetailActivity.class,
                        bundleQA, REQUEST_MICUN_DETAIL);
                break;
            }
            case 3: {
                Bundle btd = new Bundle();
                btd.putSerializable("micun_item_model", item);
                startActivityForResultWithBundle(
                        LongArticleDetailActivity.class, btd,
                        REQUEST_MICUN_DETAIL);
                break;
            }
            case 4:
                switch (item.getAdvert_type()) {
                case 1:
                case 2:
                    Bundle bundleWeb = new Bundle();
                    bundleWeb.putString("title", item.getTitle());
                    bundleWeb.putString("url", item.getClick_url());
                    bundleWeb.putString("share", "0");
                    openActivity(WebViewActivity.class, bundleWeb);
                    break;
                case 3:
                    Bundle bundleLong = new Bundle();
                    bundleLong.putSerializable("micun_item_model", item);
                    startActivityForResultWithBundle(
                            LongArticleDetailActivity.class, bundleLong,
                            REQUEST_MICUN_DETAIL);
                    break;
                case 4:
                    TopicItem topicItem = new TopicItem();
                    topicItem.setTitle(item.getTitle());
                    topicItem.setPic_url(item.getPic_url());
                    topicItem.setTopic_id(item.getTopic_id());
                    Bundle bundleTopic = new Bundle();
                    bundleTopic.putSerializable("topic_model", topicItem);
                    openActivity(TopicsDetailActivity.class, bundleTopic);
                    break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the title and header views, builds the adapter over lookItems, and adds the header as
     * a non-selectable first row. Load-more starts disabled until a page reports more.
     */
    void initViews(View view) {
        view.findViewById(R.id.include_title_btn_right).setOnClickListener(
                this);
        tabMessageNum = (TextView) view.findViewById(R.id.tab_message_num);
        view.findViewById(R.id.include_title_btn_left).setOnClickListener(this);
        view.findViewById(R.id.include_title).setOnClickListener(this);
        titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        messageIcon = (ImageView) view.findViewById(R.id.include_title_img_left);
        editIcon = (ImageView) view.findViewById(R.id.include_title_img_right);
        squareButton = (Button) view.findViewById(R.id.micun_square_btn);
        listLayout = (FrameLayout) view.findViewById(R.id.list_layout);

        listView = (XPinnedSectionListView) view.findViewById(R.id.refresh_view);

        listView.setPullLoadEnable(false);
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        adapter = new MicunListAdapter(getActivity(), lookItems,
                displayMetrics, listMode);
        adapter.setListener(this);
        headerView = getActivity().getLayoutInflater().inflate(
                R.layout.v6_service_micun_header_layout, null);
        // The ad container is as wide as the screen and half as tall; a 1080-pixel-wide screen
        // gives 1080 by 540. adsHeight keeps that height for onScroll.
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        adsHeight = width / 2;
        LinearLayout.LayoutParams adsParams = new LinearLayout.LayoutParams(
                width, adsHeight);
        headerView.findViewById(R.id.v6_micun_ads_con).setLayoutParams(adsParams);
        headerView.findViewById(R.id.micun_broadcast).setOnClickListener(this);
        lookLayout = (LinearLayout) headerView.findViewById(R.id.look);
        lookText = (TextView) headerView.findViewById(R.id.look_text);
        lookSelect = (LinearLayout) headerView.findViewById(R.id.look_select);
        squareLayout = (LinearLayout) headerView.findViewById(R.id.square);
        squareText = (TextView) headerView.findViewById(R.id.square_text);
        squareSelect = (LinearLayout) headerView.findViewById(R.id.square_select);
        lookLayout.setOnClickListener(this);
        squareLayout.setOnClickListener(this);
        // The header counts as a list row, which is why MSG_HEAD_DATA subtracts
        // getHeaderViewsCount from a position.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new PlazaLoadListener(this));
        listView.setOnItemClickListener(new PlazaItemClickListener(this));
        listView.setHoverScrollListener(this);
        // Applies the first title style. Until header data arrives, the ad container's current
        // visibility decides it.
        updateTitleStyle();
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            // Comment sent: the send box is re-enabled and the task reports its own errors through
            // handleResult. Only on success is the list redrawn, the box closed and a toast shown;
            // a duration of 1 is Toast.LENGTH_LONG.
            case MSG_COMMENT:
                try {
                    commentSend.setEnabled();
                    BaseOperate task = (BaseOperate) msg.obj;
                    boolean result = task.handleResult(getActivity());
                    if (!result) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                    if (commentSend != null) {
                        commentSend.closeComment();
                    }
                    Toast.makeText(getActivity(),
                            getString(R.string.v4_micun_comment_success), 1)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MSG_ITEM_DETAIL:
                // Look tab page result. On failure, refreshing ends and load-more is disabled. The
                // result is dropped if the square tab is now visible.
                if (msg.obj != null) {
                    TalkPageRequest request = (TalkPageRequest) msg.obj;
                    boolean result = request.handleResult(getActivity());
                    if (!result) {
                        finishRefreshDisablePull();
                        return;
                    }

                    if (listMode == MicunListAdapter.TYPE_LOOK) {
                        // Page 1 replaces the list; later pages are appended.
                        if (currentPage == 1) {
                            lookItems.clear();
                        }
                        lookItems.addAll(request.getTalks());
                        adapter.notifyDataSetChanged();

                        existNext = request.getHasNextPage();
                        lookExistNext = existNext;
                        Log.i("test", "test mExistNextPage:" + existNext);
                        // A has-next value above zero advances currentPage, for example from 1 to
                        // 2; otherwise -1 stops further loads. The page, the flag and the full
                        // item list are then saved as the look tab's state for later tab switches.
                        if (existNext > 0) {
                            currentPage++;
                            listView.setPullLoadEnable(true);
                        } else {
                            currentPage = -1;
                            listView.setPullLoadEnable(false);
                        }
                        lookPage = currentPage;
                        lookItemsCache.clear();
                        lookItemsCache.addAll(lookItems);
                        finishRefreshWithTime();
                    }
                }
                break;
            // Square tab page result. On failure, the same page is handed to loadPageAsync without
            // progress, and the list stops refreshing with load-more disabled.
            case MSG_SQUARE_LIST:
                try {
                    if (msg.obj != null) {
                        CachedTalkListRequest request = (CachedTalkListRequest) msg.obj;
                        boolean result = request.handleResult(getActivity());
                        if (!result) {
                            loadPageAsync(currentPage, false);
                            finishRefreshDisablePull();
                            return;
                        }
                        if (listMode == MicunListAdapter.TYPE_NONE) {
                            if (currentPage == 1) {
                                lookItems.clear();
                            }

                            lookItems.addAll(request.getTalks());

                            // Filtering runs on the whole list after the new page is appended, so
                            // newly loaded hidden posts are dropped before the list is copied into
                            // squareItems.
                            removeHiddenItems(0);
                            adapter.notifyDataSetChanged();
                            existNext = request.getHasNextPage();
                            squareExistNext = existNext;
                            // Same paging rule as the look tab; squarePage and squareExistNext
                            // receive the results.
                            if (existNext > 0) {
                                currentPage++;
                                listView.setPullLoadEnable(true);
                            } else {
                                currentPage = -1;
                                listView.setPullLoadEnable(false);
                            }
                            squarePage = currentPage;
                            squareItems.clear();
                            squareItems.addAll(lookItems);
                            finishRefreshWithTime();

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MSG_HEAD_DATA:
                try {
                    // msg.obj is a list position that includes header rows, so the header count is
                    // subtracted to get the adapter index; position 3 with one header opens item
                    // 2.
                    int position = (Integer) msg.obj;
                    onTalkOpen(adapter.getItem(position
                            - listView.getHeaderViewsCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MSG_HOT_TOPICS:
                try {
                    // Header data fills the banner, the recommendations and the hot words. The
                    // title is restyled even without data, because ad visibility decides its look.
                    if (msg.obj != null) {
                        HomeDataRequest request = (HomeDataRequest) msg.obj;
                        fillHeadData(request);
                    }
                    updateTitleStyle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parks the action and opens login; the REQUEST_LOGIN branch of onActivityResult continues the
     * flow.
     */
    @Override
    public void onNeedLogin(MicunListAdapter.CommentAction callback) {
        pendingCallback = callback;
        startActivityForResultWithBundle(LoginActivity.class, null, REQUEST_LOGIN);
    }

    /**
     * Shows progress if asked, then runs a PlazaQueryTask for the page on ThreadPoolManager's pool
     * rather than starting a request directly. Negative pages are ignored, as in loadPage.
     */
    public void loadPageAsync(final int page, boolean showLoading) {
        if (page < 0) {
            return;
        }
        try {
            if (showLoading) {
                listView.showRefreshProgress();
            }
            final Runnable runnable = new PlazaQueryTask(this, page, showLoading);
            ThreadPoolManager.getInstance().execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an ad JSONObject by its type. Types 1 and 2 open a web page titled with txt_msg,
     * adding the company id and nick only when qiye_id is non-empty. Type 3 opens a long article
     * built from click_url and txt_msg, and type 4 opens a topic detail. Other types do nothing.
     */
    private void openAdvert(JSONObject jsonObject) {
        try {
            Bundle b = new Bundle();
            switch (jsonObject.optInt("type")) {
            case 1:
            case 2:
                b.putString("title", jsonObject.optString("txt_msg"));
                b.putString("url", jsonObject.optString("click_url"));
                b.putString("share", "0");
                if (!StringUtils.isEmpty(jsonObject.optString("qiye_id"))) {
                    b.putString("qiye_id",
                            jsonObject.optString("qiye_id", ""));
                    b.putString("qiye_nick",
                            jsonObject.optString("qiye_nick", ""));
                }
                openActivity(WebViewActivity.class, b);
                break;
            case 3:
                TalkItem item = new TalkItem();
                item.setClick_url(jsonObject.optString("click_url"));
                item.setTitle(jsonObject.optString("txt_msg"));
                Bundle bundleLong = new Bundle();
                bundleLong.putSerializable("micun_item_model", item);
                openActivity(LongArticleDetailActivity.class, bundleLong);
                break;
            case 4:
                TopicItem topicItem = new TopicItem();
                topicItem.setTitle(jsonObject.optString("title"));
                topicItem.setPic_url(jsonObject.optString("pic_url"));
                topicItem.setTopic_id(jsonObject.optString("topic_id"));
                Bundle bundleTopic = new Bundle();
                bundleTopic.putSerializable("topic_model", topicItem);
                openActivity(TopicsDetailActivity.class, bundleTopic);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parks the action and opens the profile form, prefilled with nick and avatar and with type 1.
     * Without a loaded user nothing opens, and the action stays parked until a later result runs
     * or clears it.
     */
    @Override
    public void onNeedUserInfo(MicunListAdapter.CommentAction callback) {
        pendingCallback = callback;
        Bundle stateBundle = new Bundle();
        UserProfile user = UserManager.getInstance().loadUser(getActivity());
        if (user != null) {
            stateBundle.putInt("type", 1);
            stateBundle.putString("nick", user.getNickName());
            stateBundle.putString("avatar", user.getAvatar());
            startActivityForResultWithBundle(FirstUpdateInfoActivity.class,
                    stateBundle, REQUEST_UPDATE_INFO);
        }

    }

    /**
     * Rebuilds the header from a HomeDataRequest in three parts (ads, recommendation cards and
     * hot-word entries), then picks the divider under the ads. clearAds runs first, so the
     * previous banner and adsList are dropped even when the new result has no ads.
     */
    private void fillHeadData(HomeDataRequest result) {
        try {
            if (headerView != null) {
                List advertises = result.getAdvertises();
                Log.i("test", "test fillHeadData ads:" + advertises.toString());
                clearAds();
                if (advertises != null && advertises.size() > 0) {
                    headerView.findViewById(R.id.v6_micun_ads_con)
                            .setVisibility(View.VISIBLE);
                    if (adsList != null && adsList.size() > 0) {
                        adsList.clear();
                    } else {
                        adsList = new ArrayList();
                    }
                    adsList.addAll(advertises);
                    Log.i("test",
                            "test fillHeadData ads.size():" + advertises.size());
                    // A single ad shows as a static image whose height is half the screen width;
                    // two or more ads use the auto-scrolling banner with dots.
                    if (advertises.size() == 1) {
                        JSONObject jsonObject = (JSONObject) advertises.get(0);
                        String picUrl = null;
                        if (jsonObject != null) {
                            picUrl = jsonObject.optString("pic_url");
                        }
                        if (!StringUtils.isEmpty(picUrl)) {
                            ImageView imageView = (ImageView) headerView
                                    .findViewById(R.id.v6_micun_sin);
                            if (imageView.getLayoutParams() != null) {
                                imageView.getLayoutParams().height = displayMetrics.widthPixels / 2;
                            } else {
                                imageView
                                        .setLayoutParams(new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                displayMetrics.widthPixels / 2));
                            }
                            if (displayMetrics == null) {

                                displayMetrics = new DisplayMetrics();
                                getActivity().getWindowManager()
                                        .getDefaultDisplay()
                                        .getMetrics(displayMetrics);
                            }

                            AsyncImageLoader.getInstance().display(getActivity(), imageView, picUrl,
                                    displayMetrics.widthPixels, false);
                        }
                        headerView.findViewById(R.id.v6_micun_sin)
                                .setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.v6_micun_sin)
                                .setOnClickListener(new BannerClickListener(this));
                        headerView.findViewById(R.id.v6_micun_mut)
                                .setVisibility(View.GONE);
                    } else {
                        headerView.findViewById(R.id.v6_micun_sin)
                                .setVisibility(View.GONE);
                        headerView.findViewById(R.id.v6_micun_mut)
                                .setVisibility(View.VISIBLE);
                        // The banner gets a new adapter over adsList, advances every 2500 ms, and
                        // reports clicks and selection changes to its listeners.
                        adsAdapter = new GalleryPicAdapter(getActivity(),
                                adsList);
                        bannerPositions = (LinearLayout) headerView
                                .findViewById(R.id.micun_pic_position);
                        bannerLayout = (BannerLayout) headerView
                                .findViewById(R.id.micun_pic);
                        bannerLayout.setAdapter(adsAdapter);
                        bannerLayout.setAutoFling(true);
                        bannerLayout.setInterval(2500);
                        bannerLayout.setOnItemClickListener(new PlazaHeaderItemClickListener(this));
                        bannerLayout
                                .setOnItemSelectedListener(new BannerSelectedListener(this));
                    }
                } else {
                    headerView.findViewById(R.id.v6_micun_ads_con)
                            .setVisibility(View.GONE);
                }
                LinearLayout recommend_content = (LinearLayout) headerView
                        .findViewById(R.id.recommend_content);
                recommend_content.removeAllViews();
                recommendList = result.getRecommends();
                if (recommendList != null && recommendList.size() > 0) {
                    headerView.findViewById(R.id.recommend_layout)
                            .setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.recommend_line).setVisibility(
                            View.VISIBLE);
                    // The characters at indices 2 and 3 of the recommend title string are coloured
                    // orange, since the span end of 4 is exclusive.
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            getContext().getString(R.string.v7_service_recommend));
                    style.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.app_orange)),
                            2, 4,
                            android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    TextView tile = (TextView) headerView
                            .findViewById(R.id.recommend_text);
                    tile.setText(style);

                    // One card per recommendation is inflated and added in order.
                    // recommend_content was emptied above, so repeated calls do not stack cards.
                    for (int i = 0; i < recommendList.size(); i++) {

                        final PushMessage item = recommendList.get(i);
                        View rElement = getActivity().getLayoutInflater()
                                .inflate(R.layout.v7_service_recommend_item, null);
                        CustomRoundAngleImageView coverView = (CustomRoundAngleImageView) rElement
                                .findViewById(R.id.image);
                        WindowManager wm = (WindowManager) getContext()
                                .getSystemService(Context.WINDOW_SERVICE);
                        DisplayMetrics metrics = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(metrics);
                        // Each card is half the screen width minus 10 pixels, and its height is
                        // 40% of that width. On a 1080-pixel screen that gives (1080 - 10) / 2 =
                        // 535 wide and 535 * 4 / 10 = 214 high. The title overlay uses the same
                        // size.
                        int width = (metrics.widthPixels - 10) / 2;
                        int height = width * 4 / 10;
                        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                                width, height);
                        coverView.setLayoutParams(imgParams);
                        TextView title = (TextView) rElement
                                .findViewById(R.id.title);
                        title.setLayoutParams(imgParams);
                        String imgUrl = item.getPic_url();
                        Context context = getActivity().getApplicationContext();
                        // The cover is cached under the app's image cache directory, at a key
                        // derived from its URL.
                        String imgPath = FileManager.getInstance().getFilePath(
                                context, "/YIMI/cache/img/")
                                + FileManager.getInstance().toCacheKey(imgUrl);
                        AsyncImageLoader.getInstance().loadBitmap(
                                context,
                                imgUrl,
                                imgPath,
                                0,
                                new PlazaImageLoadCallback(this, width, height, coverView));

                        title.setText(item.getTxt_msg());
                        coverView
                                .setOnClickListener(new PlazaRecommendClickListener(
                                        this, item));
                        recommend_content.addView(rElement);
                    }
                } else {
                    headerView.findViewById(R.id.recommend_layout)
                            .setVisibility(View.GONE);
                    headerView.findViewById(R.id.recommend_line).setVisibility(
                            View.GONE);
                }
                // Hot words choose between two layouts. One or two words use the two-slot row;
                // three or more use the five-slot row and show at most the first five; no words
                // hide both. Every slot is hidden first and only filled slots are made visible, so
                // fewer words leave the rest hidden.
                ArrayList hotWords = result.getHotWords();

                if (hotWords != null && hotWords.size() > 0
                        && hotWords.size() <= 2) {
                    headerView.findViewById(R.id.plaza_hot_topic_2)
                            .setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.plaza_hot_topic_3)
                            .setVisibility(View.GONE);
                    headerView.findViewById(R.id.hot_topic_line).setVisibility(
                            View.VISIBLE);
                    headerView.findViewById(R.id.hot_topic_2_layout_0)
                            .setVisibility(View.GONE);
                    headerView.findViewById(R.id.hot_topic_2_layout_1)
                            .setVisibility(View.GONE);
                    int hotTextPadding = getResources()
                            .getDimensionPixelOffset(R.dimen.v3_padding_54);
                    for (int i = 0; i < hotWords.size(); i++) {
                        JSONObject jWord = (JSONObject) hotWords.get(i);
                        try {
                            // Slot views are found by name through reflection on R.id; index 1,
                            // for example, reads the field hot_topic_2_layout_1. A missing field
                            // is printed and that word is skipped.
                            int layoutId = Integer
                                    .parseInt(R.id.class
                                            .getDeclaredField(
                                                    "hot_topic_2_layout_" + i)
                                            .get(null).toString());
                            if (layoutId > 0) {
                                FrameLayout layoutView = (FrameLayout) headerView
                                        .findViewById(layoutId);
                                layoutView.setVisibility(View.VISIBLE);
                                layoutView.setTag(jWord);
                                layoutView.setOnClickListener(this);
                                int viewId = Integer
                                        .parseInt(R.id.class
                                                .getDeclaredField(
                                                        "hot_topic_2_text_" + i)
                                                .get(null).toString());
                                if (viewId > 0) {
                                    TextView txt_10_text = (TextView) headerView
                                            .findViewById(viewId);
                                    txt_10_text.setText(jWord.optString("name"));
                                    String picUrl = jWord.optString("pic_url");
                                    Context context = getActivity()
                                            .getApplicationContext();
                                    // Icons in this row use the URL's cache key with a _54 suffix,
                                    // which keeps them apart from the _45 files cached by the
                                    // five-slot row.
                                    String tagPath = FileManager
                                            .getInstance()
                                            .getFilePath(context,
                                                    "/YIMI/cache/img/")
                                            + FileManager.getInstance()
                                                    .toCacheKey(picUrl) + "_54";
                                    AsyncImageLoader.getInstance().loadBitmap(context, picUrl, tagPath, 0,
                                            new PlazaLeftIconCallback(this, hotTextPadding, txt_10_text));
                                }
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (hotWords != null && hotWords.size() > 2) {
                    headerView.findViewById(R.id.plaza_hot_topic_2)
                            .setVisibility(View.GONE);
                    headerView.findViewById(R.id.plaza_hot_topic_3)
                            .setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.hot_topic_line).setVisibility(
                            View.VISIBLE);
                    headerView.findViewById(R.id.hot_topic_0).setVisibility(
                            View.GONE);
                    headerView.findViewById(R.id.hot_topic_1).setVisibility(
                            View.GONE);
                    headerView.findViewById(R.id.hot_topic_2).setVisibility(
                            View.GONE);
                    headerView.findViewById(R.id.hot_topic_3).setVisibility(
                            View.GONE);
                    headerView.findViewById(R.id.hot_topic_4).setVisibility(
                            View.GONE);
                    int hotTextPadding = getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.work_hot_words_width_height);
                    int count;
                    // Capped at five because the header has only the slots hot_topic_0 to
                    // hot_topic_4; 8 words show the first 5.
                    if (hotWords.size() > 5) {
                        count = 5;
                    } else {
                        count = hotWords.size();
                    }
                    for (int i = 0; i < count; i++) {
                        JSONObject jWord = (JSONObject) hotWords.get(i);
                        try {
                            int viewId = Integer
                                    .parseInt(R.id.class
                                            .getDeclaredField("hot_topic_" + i)
                                            .get(null).toString());
                            if (viewId > 0) {
                                TextView txt_10_text = (TextView) headerView
                                        .findViewById(viewId);
                                txt_10_text.setVisibility(View.VISIBLE);
                                if (null != txt_10_text) {
                                    txt_10_text.setText(jWord.optString("name"));
                                    txt_10_text.setTag(jWord);
                                    txt_10_text.setOnClickListener(this);
                                    String picUrl = jWord.optString("pic_url");
                                    Context context = getActivity()
                                            .getApplicationContext();
                                    String tagPath = FileManager
                                            .getInstance()
                                            .getFilePath(context,
                                                    "/YIMI/cache/img/")
                                            + FileManager.getInstance()
                                                    .toCacheKey(picUrl) + "_45";
                                    AsyncImageLoader.getInstance().loadBitmap(context, picUrl, tagPath, 0,
                                            new PlazaTopIconCallback(this, hotTextPadding, txt_10_text));
                                }
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    headerView.findViewById(R.id.plaza_hot_topic_2)
                            .setVisibility(View.GONE);
                    headerView.findViewById(R.id.plaza_hot_topic_3)
                            .setVisibility(View.GONE);
                    headerView.findViewById(R.id.hot_topic_line).setVisibility(
                            View.GONE);

                }

                // When there are any hot words, a divider shows under the ads: micun_ads_bottom1
                // when the single ad image is visible, micun_ads_bottom otherwise.
                if (hotWords != null && hotWords.size() > 0) {
                    if (headerView.findViewById(R.id.v6_micun_sin)
                            .getVisibility() == View.VISIBLE) {
                        headerView.findViewById(R.id.micun_ads_bottom1)
                                .setVisibility(View.VISIBLE);
                    } else {
                        headerView.findViewById(R.id.micun_ads_bottom)
                                .setVisibility(View.VISIBLE);
                    }
                } else {
                    headerView.findViewById(R.id.micun_ads_bottom1)
                            .setVisibility(View.GONE);
                    headerView.findViewById(R.id.micun_ads_bottom)
                            .setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the current ad state. The old adapter is notified once before it is released, and
     * bannerLayout is set to null, so onLoadData skips the banner restart until fillHeadData
     * builds a new banner.
     */
    private void clearAds() {
        adsList = null;
        if (adsAdapter != null) {
            adsAdapter.notifyDataSetChanged();
        }
        adsAdapter = null;
        bannerLayout = null;
    }

    /**
     * content is parsed as JSON. With both topic_id and topic_title it opens that topic. Otherwise
     * it opens the associate-company screen, copying type, id and nick_name (as company_name) when
     * present, and passes false to startActivityAndFinish.
     */
    @Override
    public void onTextClick(String content) {
        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("topic_id") && jsonObject.has("topic_title")) {
                TopicItem topicItem = new TopicItem();
                topicItem.setTopic_id(jsonObject.optString("topic_id"));
                topicItem.setTitle(jsonObject.optString("topic_title"));
                bundle.putSerializable("topic_model", topicItem);
                openActivity(TopicsDetailActivity.class, bundle);
            } else {
                if (jsonObject.has("type")) {
                    bundle.putSerializable("type", jsonObject.optString("type"));
                }
                if (jsonObject.has("id")) {
                    bundle.putSerializable("id", jsonObject.optString("id"));
                }
                if (jsonObject.has("nick_name")) {
                    bundle.putSerializable("company_name",
                            jsonObject.optString("nick_name"));
                }
                startActivityAndFinish(MicunAssociateCompanyActivity.class, bundle, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkShare(TalkItem item) {
        share(item);
    }

    /**
     * Offers three labelled options for the post. Each option is handled by its own listener,
     * which is bound to the item.
     */
    @Override
    public void onTalkMore(final TalkItem item) {
        DialogHelper
                .showThreeItemDialog(getActivity(), true,
                        "不感兴趣", "举报", "拉黑该用户",
                        new PlazaUninterestedClickListener(this, item),
                        new ReportClickListener(this, item),
                        new BlockUserClickListener(this, item), null);
    }

    /**
     * 从列表中移除不感兴趣的帖子(status 为 0 或 1)和已拉黑用户的帖子(status 为 0 或 2)
     */
     void removeHiddenItems(final int status) {
        try {
            // The hidden lists are stored in preferences for each account, so nothing is filtered
            // while logged out.
            if (UserManager.getInstance().isLoggedIn(getActivity())) {
                String account = UserManager.getInstance()
                        .loadUser(getActivity()).getAccount();
                if (status == 1 || status == 0) {
                    String talkIds = PrefsHelper.getInstance(context)
                            .getString("talk_uninterested" + account, "");
                    // Not-interested ids are stored as a comma-separated string, and empty pieces
                    // are skipped. For each id only the first matching post is removed before the
                    // scan moves on to the next id.
                    String[] talks = talkIds.split(",");
                    if (talks != null && talks.length > 0) {
                        for (int i = 0; i < talks.length; i++) {
                            if (!StringUtils.isEmpty(talks[i])) {
                                for (int j = 0; j < lookItems.size(); j++) {
                                    if (!StringUtils
                                            .isEmpty(lookItems.get(j).getTalk_id())
                                            && talks[i].equals(lookItems
                                                    .get(j).getTalk_id())) {
                                        lookItems.remove(j);
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                if (status == 2 || status == 0) {
                    String users = PrefsHelper.getInstance(context)
                            .getString("blackmail_users" + account, "");
                    if (!StringUtils.isEmpty(users)) {
                        // Blocked users are a JSON array of objects with an account field. The
                        // scan runs from the end, so removing a post does not shift the posts
                        // still to be checked, and every post by that account goes. For posts by
                        // A, B, A with A blocked, indices 2 and then 0 are removed.
                        JSONArray jsonArray = new JSONArray(users);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (!StringUtils.isEmpty(jsonArray
                                        .optJSONObject(i).optString("account"))) {
                                    for (int j = lookItems.size() - 1; j >= 0; j--) {
                                        if (!StringUtils.isEmpty(lookItems.get(j).getAccount())
                                                && jsonArray.optJSONObject(i).optString("account").equals(
                                                        lookItems.get(j).getAccount())) {
                                            lookItems.remove(j);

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

    /**
     * Same routing by type as openAdvert, reading the PushMessage fields; txt_msg serves as both
     * the web title and the topic title.
     */
    void openRecommend(PushMessage item) {
        try {
            switch (item.getType()) {
            case 1:
            case 2:
                Bundle b = new Bundle();
                b.putString("title", item.getTxt_msg());
                b.putString("url", item.getClick_url());
                b.putString("share", "0");
                if (!StringUtils.isEmpty(item.getQiye_id())) {
                    b.putString("qiye_id", item.getQiye_id());
                    b.putString("qiye_nick", item.getQiye_nick());
                }
                openActivity(WebViewActivity.class, b);
                break;
            case 3:
                TalkItem talkItem = new TalkItem();
                talkItem.setClick_url(item.getClick_url());
                talkItem.setTitle(item.getTxt_msg());
                Bundle bundleLong = new Bundle();
                bundleLong.putSerializable("micun_item_model", talkItem);
                openActivity(LongArticleDetailActivity.class, bundleLong);
                break;
            case 4:
                TopicItem topicItem = new TopicItem();
                topicItem.setTitle(item.getTxt_msg());
                topicItem.setPic_url(item.getPic_url());
                topicItem.setTopic_id(item.getTopic_id());
                Bundle bundleTopic = new Bundle();
                bundleTopic.putSerializable("topic_model", topicItem);
                openActivity(TopicsDetailActivity.class, bundleTopic);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With ads visible, the title bar overlays the banner: transparent with white text at
     * STATE_TOP, the regular title background once scrolled past, and the list margin taken from
     * v7_dp_negative_2. Without ads, the title always uses the regular background and the list is
     * pushed down by the title height. The icons are refreshed afterwards to match.
     */
    public void updateTitleStyle() {
        int headHeight = 0;
        if (headerView.findViewById(R.id.v6_micun_ads_con).getVisibility() == View.VISIBLE) {
            if (headStyle == STATE_TOP) {
                squareButton.setTextColor(getResources().getColor(
                        R.color.v3_white));
                titleLayout.setBackgroundColor(getContext().getResources()
                        .getColor(R.color.transparent));
            } else if (headStyle == STATE_BOTTOM) {
                squareButton.setTextColor(getResources().getColor(
                        R.color.v3_text));
                titleLayout.setBackgroundResource(R.drawable.v3_title_bg);
            }
            headHeight = getResources().getDimensionPixelOffset(
                    R.dimen.v7_dp_negative_2);
        } else {

            squareButton.setTextColor(getResources().getColor(R.color.v3_text));
            titleLayout.setBackgroundResource(R.drawable.v3_title_bg);
            headHeight = this.getResources().getDimensionPixelOffset(
                    R.dimen.v3_include_title_height);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, headHeight, 0, 0);
        listLayout.setLayoutParams(params);

        updateMessageIcon();
        updateEditIcon();
    }

    /**
     * Uses the white icon set only over the banner at STATE_TOP and the regular set otherwise;
     * each set has a no-read variant for a non-zero unreadCount.
     */
    public void updateMessageIcon() {
        if (headerView.findViewById(R.id.v6_micun_ads_con).getVisibility() == View.VISIBLE) {
            if (headStyle == STATE_TOP) {
                if (unreadCount == 0) {
                    messageIcon
                            .setImageResource(R.drawable.v7_plaza_message_white);
                } else {
                    messageIcon
                            .setImageResource(R.drawable.v7_plaza_message_white_no_read);
                }
            } else if (headStyle == STATE_BOTTOM) {
                if (unreadCount == 0) {
                    messageIcon.setImageResource(R.drawable.v7_plaza_message);
                } else {
                    messageIcon
                            .setImageResource(R.drawable.v7_plaza_message_no_read);
                }
            }
        } else {
            if (unreadCount == 0) {
                messageIcon.setImageResource(R.drawable.v7_plaza_message);
            } else {
                messageIcon.setImageResource(R.drawable.v7_plaza_message_no_read);
            }
        }
    }

    /**
     * 有草稿时显示带草稿标记的编辑图标
     */
    public void updateEditIcon() {
        // Same colour rule as updateMessageIcon: the white variants appear only over the banner at
        // STATE_TOP.
        if (headerView.findViewById(R.id.v6_micun_ads_con).getVisibility() == View.VISIBLE) {
            if (headStyle == STATE_TOP) {
                // DraftStore.getDraftContent must not return null, because equals is called on it
                // directly. Any non-empty draft selects the icon with the draft mark.
                if (!DraftStore.getDraftContent(getActivity()).equals("")) {
                    editIcon.setImageResource(R.drawable.v7_ic_edit_white_draft);
                } else {
                    editIcon.setImageResource(R.drawable.v7_ic_edit_white);
                }
            } else if (headStyle == STATE_BOTTOM) {
                if (!DraftStore.getDraftContent(getActivity()).equals("")) {
                    editIcon.setImageResource(R.drawable.v7_ic_edit_draft);
                } else {
                    editIcon.setImageResource(R.drawable.v7_ic_edit);
                }
            }
        } else {
            if (!DraftStore.getDraftContent(getActivity()).equals("")) {
                editIcon.setImageResource(R.drawable.v7_ic_edit_draft);
            } else {
                editIcon.setImageResource(R.drawable.v7_ic_edit);
            }
        }
    }

    /**
     * Acts only while ads are shown. The title turns solid once the scroll offset passes the
     * banner height minus the title height. With adsHeight 540 and a 144-pixel title, top 397
     * switches to STATE_BOTTOM and top 396 stays STATE_TOP. updateTitleStyle runs only when the
     * style actually changes.
     */
    @Override
    public void onScroll(int top) {
        if (headerView.findViewById(R.id.v6_micun_ads_con).getVisibility() == View.VISIBLE) {
            int titleHeight1 = this.getResources().getDimensionPixelOffset(
                    R.dimen.v3_include_title_height);

            if (adsList.size() == 0 || top > adsHeight - titleHeight1) {
                if (headStyle != STATE_BOTTOM) {
                    headStyle = STATE_BOTTOM;
                    updateTitleStyle();
                }
            } else {
                if (headStyle != STATE_TOP) {
                    headStyle = STATE_TOP;
                    updateTitleStyle();
                }
            }
        }
    }

    /**
     * A new comment box is created for each click and replaces the previous one in commentSend,
     * which init and MSG_COMMENT then act on.
     */
    @Override
    public void onContentClick(final TextView contentView, TalkItem item,
            final TalkComment firstOne, final int position, final int type) {
        commentSend = new CommentSend(getActivity());
        commentSend.setHintType(type);
        commentSend.showCommentEdit(contentView, item, firstOne, position);
        commentSend.setCallBack(new PlazaCommentCallback(this));
    }

    /**
     * Swaps the left title button's listener: PlazaRefreshClickListener when there are unread
     * messages, PlazaEmptyToastListener otherwise. This needs getView(), so if it fails before the
     * view exists, the exception is printed and the count is not stored.
     */
    public void setUnreadCount(int unreadCount2) {
        try {
            if (unreadCount2 > 0) {
                getView().findViewById(R.id.include_title_btn_left)
                        .setOnClickListener(new PlazaRefreshClickListener(this));
            } else {
                getView().findViewById(R.id.include_title_btn_left)
                        .setOnClickListener(new PlazaEmptyToastListener(this));
            }
            unreadCount = unreadCount2;
            updateMessageIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the video player with the URL under video.url, passing false to
     * startActivityAndFinish.
     */
    @Override
    public void onVideoClick(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("video.url", url);
        startActivityAndFinish(VideoShowActivity.class, bundle, false);
    }

    /**
     * Parks the action and, only when a user is loaded, shows the bind prompt. The
     * REQUEST_IDENTITY branch of onActivityResult runs the action after an OK result.
     */
    @Override
    public void onNeedVerifiedMobile(MicunListAdapter.CommentAction callback) {
        pendingCallback = callback;
        UserManager um = UserManager.getInstance();
        if (um.loadUser(getActivity()) != null) {
            DialogUtils.showOneButtonDialog(getActivity(), 0, false,
                    getResources().getString(R.string.prompt),
                    getString(R.string.prompt_identity_renzhen),
                    getResources().getString(R.string.bind),
                    new PlazaVerifyClickListener(this), null);
        }
    }

    /**
     * Builds the share info: name 3, the share-title resource as url, the post text with emoji
     * links as text, and the talk id as title. The remark holds the post's web page, chosen by its
     * type.
     */
    private void share(TalkItem item) {
        try {
            MessageInfo info = new MessageInfo();
            info.setName("3");
            info.setUrl(getString(R.string.share_title_shuoshuo));
            String content = EmojiSpanHelper
                    .buildLinkedHtmlText(context, item.getContent()).toString();
            info.loadEmojiText(getActivity(), content);
            info.setTitle(item.getTalk_id());
            switch (item.getType()) {
            case 1:
                // Type 1 posts under a topic get the topic page URL and other type 1 posts the
                // regular post URL. Type 2 gets the Q&A page, and every other type falls back to
                // the regular post URL.
                if (StringUtils.isEmpty(item.getTopic_id())) {
                    info.setRemark(ApiUrls.shuoshuoPageUrl(item
                            .getTalk_id()));
                } else {
                    info.setRemark(ApiUrls.huatiPageUrl(item
                            .getTalk_id()));
                }
                break;
            case 2:
                info.setRemark(ApiUrls.wendaPageUrl(item
                        .getTalk_id()));
                break;
            default:
                info.setRemark(ApiUrls.shuoshuoPageUrl(item
                        .getTalk_id()));
                break;
            }

            // Only one popup is kept; any popup still open is dismissed before the new one shows.
            if (sharePopup != null) {
                sharePopup.dismiss();
            }
            sharePopup = new PopupShare(getActivity());
            sharePopup.setShareItem(info);
            sharePopup.setUmShareListener(new PlazaShareListener(this, item, info));
            sharePopup.show(getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the plaza list in TYPE_OTHER mode as a plain activity, so no result comes back to this
     * fragment.
     */
    public void openBroadcast() {
        Intent intent = new Intent(getActivity(), PlazaActivityV6.class);
        intent.putExtra("mType", PlazaActivityV6.TYPE_OTHER);
        intent.putExtra("tag_name", "广场广播");
        getActivity().startActivity(intent);
    }

    /**
     * Opens the user centre for the tapped account.
     */
    @Override
    public void onAccountClick(String account, String name) {
        Intent intent = new Intent(getActivity(), UserCenterActivity.class);
        intent.putExtra("account", account);
        getActivity().startActivity(intent);
    }

    /**
     * Opened with REQUEST_PUBLISH, so an OK result scrolls this list to the top and reloads page
     * 1.
     */
    public void openTagPlaza(JSONObject jsonObject) {
        Bundle b = new Bundle();
        b.putInt("mType", PlazaActivityV6.TYPE_MICUN);
        b.putString("tag_id", jsonObject.optString("tag_id"));
        b.putString("tag_name", jsonObject.optString("txt_msg"));
        startActivityForResultWithBundle(PlazaActivityV6.class, b, REQUEST_PUBLISH);
    }

    /**
     * Only a TopicTag view tag adds the image and tag extras; with any other tag the screen opens
     * without extras.
     */
    public void openTagFromView(View v) {
        Intent intent = new Intent(getActivity(), PlazaActivityV6.class);
        Object tagObj = v.getTag();
        if (tagObj != null && tagObj instanceof TopicTag) {
            TopicTag tag = (TopicTag) tagObj;
            intent.putExtra("img_url", tag.getImg_url());
            intent.putExtra("mType", PlazaActivityV6.TYPE_TAG);
            intent.putExtra("tag_id", tag.getTag_id());
            intent.putExtra("tag_name", tag.getTag_name());
        }
        getActivity().startActivity(intent);
    }

}
