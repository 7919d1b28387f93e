/*
 * Shows a paged, pull-to-refresh list of talks and routes the list adapter's actions to detail
 * screens, sharing, commenting, login and profile prompts. loadTalks sends a DataListRequest whose
 * reply reaches handleMessage, which merges the page into talkList, drops talks marked
 * uninterested or written by blocked users, and advances or ends paging. Actions that need login,
 * profile info or a verified phone park a CommentAction in talkCallback, and onActivityResult runs
 * or drops it when the launched screen returns. The page counter is shared by loadTalks,
 * handleMessage and onActivityResult, with -1 meaning no further page.
 */
package com.iss.yimi.activity.service.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.LongArticleDetailActivity;
import com.iss.yimi.activity.service.MicunAssociateCompanyActivity;
import com.iss.yimi.activity.service.MicunTalkDetailActivity;
import com.iss.yimi.activity.service.QADetailActivity;
import com.iss.yimi.activity.service.TopicsDetailActivity;
import com.iss.yimi.activity.service.VideoShowActivity;
import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.activity.service.request.DataListRequest;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.activity.work.adapter.GalleryPicAdapter;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.BannerLayout;
import com.iss.yimi.view.CommentSend;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.view.PopupShare;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotTalkFragment extends BaseFragment implements MicunListAdapter.ActionListener {

    public final String TAG = HotTalkFragment.class.getSimpleName();

    /**
     * Message codes that handleMessage switches on.
     */
    private final int MSG_COMMENT_DONE = 10000;
    private final int MSG_TALK_LIST_LOADED = 10200;
    private final int MSG_UNUSED_M = 10201;
    private final int MSG_TALK_CLICK = 10202;

    /**
     * Request codes for startActivityForResultWithBundle; onActivityResult branches on them, so
     * each value must stay distinct.
     */
    public static final int REQUEST_LOGIN_COMMENT = 20100;
    public static final int REQUEST_FIRST_UPDATE_INFO = 20101;
    public static final int REQUEST_TALK_REFRESH = 20102;
    public static final int REQUEST_TALK_SELECT = 20103;
    public static final int REQUEST_TALK_LOGIN = 20104;
    public static final int REQUEST_TALK_PUBLISH = 20105;
    public static final int REQUEST_MICUN_DETAIL = 20300;

    public Context context;

    private PopupShare sharePopup;
    private PopupMenu popupMenu = null;

    /**
     * Banner entries; the size sets how many indicators are drawn and whether the banner
     * auto-scrolls.
     */
    ArrayList bannerList;
    BannerLayout bannerLayout;
    LinearLayout indicatorLayout;
    GalleryPicAdapter bannerAdapter;

    DisplayMetrics metrics;
    XListView listView;
    MicunListAdapter talkAdapter;
    /**
     * Backing list shared with talkAdapter and changed in place, so each change needs a
     * notifyDataSetChanged on the adapter to show.
     */
    private ArrayList<TalkItem> talkList = new ArrayList<TalkItem>();

    private CommentSend commentSend = null;
    private UserProfile currentUser = null;
    /**
     * Action deferred by onNeedLogin, onNeedUserInfo or onNeedVerifiedMobile; onActivityResult
     * runs and clears it after a successful login, profile update or publish, and clears it when
     * those screens are cancelled.
     */
    private MicunListAdapter.CommentAction talkCallback;
    private Bundle arguments;
    /**
     * Next page to request. It starts at 1, goes up by one after each loaded page that reports a
     * next page, and becomes -1 when none is left, which makes loadTalks return without sending.
     */
    int page = 1;
    /**
     * Account the list was last prepared for; onLoadData compares it with the stored user to spot
     * a login, logout or account switch.
     */
    private String currentAccount = null;
    /**
     * When false, the next onLoadData skips its account check once and sets this back to true;
     * refresh and login results clear it because they reload the list anyway.
     */
    private boolean needResume = true;

    public ImageView headerImage;
    public TextView titleText;
    public TextView descriptionText;

    /**
     * Wraps the caller's bundle under "key", so onCreate can unwrap it and onSaveInstanceState can
     * save it again under the same key.
     */
    public static HotTalkFragment newInstance(Bundle bundle) {
        HotTalkFragment mFragment = new HotTalkFragment();
        Bundle args = new Bundle();
        args.putBundle("key", bundle);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Kept for showSharePopup, which builds the share text with it.
        context = getActivity();

        if (savedInstanceState != null) {// 从之前状态中恢复数据
            page = savedInstanceState.getInt("mCurrentPage", 1);
        }

        // Remembers who was signed in when the list is first built, for later comparison in
        // onLoadData.
        currentUser = UserManager.getInstance().loadUser(getActivity());
        if (currentUser != null)
            currentAccount = currentUser.getAccount();

        initListView(getView());

        // The list always restarts from page 1 with the refresh spinner, replacing any page
        // restored above.
        page = 1;
        loadTalks(page, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result drops the parked action for the screens that set it, so it cannot
        // fire after a later success; other cancelled request codes change nothing.
        if (resultCode != Activity.RESULT_OK) {
            if (REQUEST_LOGIN_COMMENT == requestCode || REQUEST_FIRST_UPDATE_INFO == requestCode
                    || REQUEST_TALK_PUBLISH == requestCode) {
                talkCallback = null;
            }

            return;
        }

        switch (requestCode) {
            case REQUEST_LOGIN_COMMENT:
                // Both filter lists are keyed by account, so a new login can change which talks
                // are hidden.
                filterBlockedTalks(0);

                if (talkAdapter != null)
                    talkAdapter.notifyDataSetChanged();

                // If the new login still lacks profile info, the pending action goes to
                // onNeedUserInfo. That stores it again and opens FirstUpdateInfoActivity, and the
                // action runs only when that screen returns OK.
                if (UserManager.getInstance().needsUserInfo(getActivity(), false)) {
                    onNeedUserInfo(talkCallback);
                } else if (talkCallback != null) {
                    talkCallback.execute();
                    talkCallback = null;
                }

                break;

            // After profile completion or publishing, the parked action runs once and is cleared.
            case REQUEST_FIRST_UPDATE_INFO:
            case REQUEST_TALK_PUBLISH:
                filterBlockedTalks(0);
                if (talkAdapter != null)
                    talkAdapter.notifyDataSetChanged();

                if (talkCallback != null) {
                    talkCallback.execute();
                    talkCallback = null;
                }

                break;

            // The detail screen returns its copy of the item; indexOf matches it through
            // TalkItem's equals. The old entry is removed and the returned copy put back at the
            // same index, unless the delete flag is set. For example, a match at index 3 without
            // the flag is replaced at 3, while with the flag the list shrinks by one.
            case REQUEST_MICUN_DETAIL:
                TalkItem item = (TalkItem) data.getSerializableExtra("request_micun_item_model");
                int idx = talkList.indexOf(item);
                if (idx >= 0) {
                    talkList.remove(idx);
                    boolean needRemoved = data.getBooleanExtra("request_micun_item_model_del", false);
                    if (!needRemoved)
                        talkList.add(idx, item);

                    filterBlockedTalks(0);
                    talkAdapter.notifyDataSetChanged();
                } else {
                    filterBlockedTalks(0);
                    if (talkAdapter != null)
                        talkAdapter.notifyDataSetChanged();
                }
                break;

            // Refresh and login results scroll to the top and reload page 1, and clear needResume
            // so the next onLoadData does not repeat its account check.
            case REQUEST_TALK_REFRESH:
            case REQUEST_TALK_LOGIN:
                needResume = false;
                scrollToTop();
                page = 1;
                loadTalks(page, true);
                break;

            // Reloads page 1 without moving the scroll position or touching needResume.
            case REQUEST_TALK_SELECT:
                page = 1;
                loadTalks(page, true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment reads the wrapped bundle from its arguments, so arguments must be set as
        // newInstance does; a recreated one uses the copy saved in onSaveInstanceState.
        if (null == savedInstanceState) {
            arguments = getArguments().getBundle("key");
        } else {
            arguments = savedInstanceState.getBundle("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v7_talk_list_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBundle("key", arguments);
        super.onSaveInstanceState(outState);
    }

    public void scrollToTop() {
        // Skipped when the list view is not built yet or has no rows.
        if (null != listView && listView.getCount() > 0) {
            listView.setSelection(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The send control is re-enabled before the result check, so it is enabled whether or
            // not the post succeeded. A false handleResult returns before the editor is closed or
            // success is shown.
            case MSG_COMMENT_DONE:
                commentSend.setEnabled();
                if (!((BaseOperate) msg.obj).handleResult(getActivity())) {
                    return;
                }
                talkAdapter.notifyDataSetChanged();
                if (commentSend != null) {
                    commentSend.closeComment();
                }
                Toast.makeText(getActivity(), getString(R.string.v4_micun_comment_success), Toast.LENGTH_LONG).show();
                break;

            // A reply for page 1 replaces talkList and later pages append to it. Filtering runs
            // after the merge, so new talks that are uninterested or from blocked users never
            // show.
            case MSG_TALK_LIST_LOADED:
                if (msg.obj != null) {
                    DataListRequest request = (DataListRequest) msg.obj;
                    // A failed reply stops both spinners and turns off load-more, leaving talkList
                    // and page as they were.
                    if (!request.handleResult(getActivity())) {
                        finishLoadNoMore();
                        return;
                    }

                    if (page == 1) {
                        talkList.clear();
                    }
                    talkList.addAll(request.getDataList());
                    filterBlockedTalks(0);
                    talkAdapter.notifyDataSetChanged();

                    // For example, loading page 2 with getExistNextPage() above 0 sets page to 3
                    // and keeps pull-to-load on. A reply of 0 sets page to -1, so a later
                    // loadTalks(page, ...) returns at once.
                    if (request.getExistNextPage() > 0) {
                        page++;
                        listView.setPullLoadEnable(true);
                    } else {
                        page = -1;
                        listView.setPullLoadEnable(false);
                    }
                    finishRefresh();
                }
                break;

            // Item positions include header rows, so the header count is subtracted before
            // indexing the adapter.
            case MSG_TALK_CLICK: {
                int position = (Integer) msg.obj;
                onTalkOpen(talkAdapter.getItem(position - listView.getHeaderViewsCount()));
                break;
            }
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        Log.e("test", "2isNeedResume");

        // Compares the stored user with currentAccount. A new login or an account switch records
        // the new account, re-marks the user's own praises and refilters. A logout only clears
        // currentAccount, and an unchanged account just refilters.
        if (needResume) {
            currentUser = UserManager.getInstance().loadUser(getActivity());
            if ((currentAccount == null || currentAccount.equals(""))
                    && currentUser != null) {
                currentAccount = currentUser.getAccount();
                TalkJsonParser.markSelfPraise(talkList,
                        currentUser.getAccount());
                filterBlockedTalks(0);

                if (talkAdapter != null) {
                    talkAdapter.notifyDataSetChanged();
                }
            } else if (currentAccount != null && !currentAccount.equals("")
                    && currentUser == null) {
                currentAccount = null;
            } else if (currentAccount != null
                    && !currentAccount.equals("")
                    && currentUser != null
                    && !currentAccount.equals(currentUser.getAccount())) {
                currentAccount = currentUser.getAccount();
                TalkJsonParser.markSelfPraise(talkList,
                        currentUser.getAccount());
                filterBlockedTalks(0);
                if (talkAdapter != null) {
                    talkAdapter.notifyDataSetChanged();
                }
            } else {
                filterBlockedTalks(0);
                if (talkAdapter != null) {
                    talkAdapter.notifyDataSetChanged();
                }
            }
        }

        needResume = true;
        // Auto-scroll runs only with two or more banners. The selected position is reduced modulo
        // the banner count, so position 7 with 3 banners highlights indicator 1.
        if (bannerLayout != null && bannerList.size() > 1) {
            bannerLayout.setAutoFling(true);
            bannerLayout.setInterval(2500);
            updateIndicators(bannerLayout.getSelectedItemPosition() % bannerList.size());
        }
    }

    @Override
    public void init() {
        Log.e("test", "1pause");
        super.init();

        if (commentSend != null) {
            commentSend.closeComment();
        }
        if (null != bannerLayout) {
            // 页面不见时，取消任何自动滚动行为
            bannerLayout.setAutoFling(false);
            bannerLayout.destory();
        }

        if (null != indicatorLayout) {
            indicatorLayout.removeAllViews();
        }
        indicators = null;
    }

    /**
     * Indicator views reused across calls, one per banner.
     */
    private TextView[] indicators = null;

    private synchronized void updateIndicators(int pos) {
        try {
            // A negative position wraps once, so -1 with 4 banners becomes 3.
            if (pos < 0) {
                pos = pos + bannerList.size();
            }
            // A new array is made when the banner count changes; otherwise the existing views are
            // restyled.
            if (indicators == null || indicators.length != bannerList.size()) {
                indicators = new TextView[bannerList.size()];
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.main_position_seven_width),
                    getResources().getDimensionPixelSize(R.dimen.main_position_seven_width));
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_txt);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.padding_txt);

            indicatorLayout.removeAllViews();

            int num = bannerList.size();
            for (int i = 0; i < num; i++) {
                if (indicators[i] == null) {
                    indicators[i] = new TextView(getActivity());
                    indicators[i].setGravity(Gravity.CENTER);
                }

                if (pos == i) {
                    indicators[i].setTextAppearance(getActivity(), R.style.main_banner_location_select);
                    indicators[i].setBackgroundResource(R.drawable.main_banner_position_select);
                } else {
                    indicators[i].setTextAppearance(getActivity(), R.style.main_banner_location_unselect);
                    indicators[i].setBackgroundResource(R.drawable.main_banner_position_unselect);
                }

                // A view can have only one parent, so each indicator is detached before being
                // added again.
                if (indicators[i].getParent() != null) {
                    ((LinearLayout) indicators[i].getParent()).removeView(indicators[i]);
                }

                indicatorLayout.addView(indicators[i], i, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears banner data and views; the adapter is notified before its reference is dropped.
     */
    private void releaseResources() {
        bannerList = null;
        if (null != bannerAdapter) {
            bannerAdapter.notifyDataSetChanged();
        }
        bannerAdapter = null;
        bannerLayout = null;
    }

    /**
     * Must run before loadTalks or handleMessage, because both use listView and talkAdapter.
     */
    void initListView(View view) {

        listView = (XListView) view.findViewById(R.id.list);
        // Pull-to-load stays off until a loaded page reports a next one.
        listView.setPullLoadEnable(false);

        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The adapter wraps talkList itself, so changes to talkList appear after
        // notifyDataSetChanged.
        talkAdapter = new MicunListAdapter(getActivity(), talkList, metrics, MicunListAdapter.TYPE_SPECIAL);
        talkAdapter.setListener(this);
        listView.setAdapter(talkAdapter);

        listView.setXListViewListener(new HotTalkListListener(this));
        listView.setOnItemClickListener(new TalkItemClickListener(this));
        listView.setOnScrollListener(new TalkScrollListener(this));
    }

    /**
     * Used when a load fails: both spinners stop and load-more is turned off so no further page is
     * pulled.
     */
    public void finishLoadNoMore() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    /**
     * Leaves load-more as handleMessage set it and stamps the refresh time, formatted like
     * "2024-01-05 09:30".
     */
    public void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();

        listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
    }

    public void loadTalks(int pageIndex, boolean needWait) {
        // The -1 end marker and any other negative page send nothing.
        if (pageIndex < 0) {
            return;
        }

        if (needWait) {
            listView.showRefreshProgress();
        }

        // The page goes out as a string parameter, and ReplyCallback gets both this fragment and
        // the request.
        DataListRequest request = new DataListRequest();
        Bundle data = new Bundle();
        data.putString("page", "" + pageIndex);
        request.send(getActivity().getApplicationContext(), data, new ReplyCallback(this, request));
    }

    @Override
    public void onNeedLogin(MicunListAdapter.CommentAction callback) {
        talkCallback = callback;
        startActivityForResultWithBundle(LoginActivity.class, null, REQUEST_LOGIN_COMMENT);
    }

    @Override
    public void onAccountClick(String account, String name) {
        Intent mIntent = new Intent(getActivity(), UserCenterActivity.class);
        mIntent.putExtra("account", account);
        getActivity().startActivity(mIntent);
    }

    @Override
    public void onTalkShare(TalkItem talkItem) {
        showSharePopup(talkItem);
    }

    /**
     * The link placed in the remark depends on type. Type 1 with a topic id uses
     * ApiUrls.huatiPageUrl, type 2 uses wendaPageUrl, and type 1 without a topic id or any other
     * type uses shuoshuoPageUrl.
     */
    private void showSharePopup(TalkItem item) {
        MessageInfo info = new MessageInfo();
        info.setName("3");
        info.setUrl(getString(R.string.share_title_shuoshuo));
        String text = EmojiSpanHelper.buildLinkedHtmlText(context, item.getContent()).toString();
        info.loadEmojiText(getActivity(), text);

        info.setTitle(item.getTalk_id());
        switch (item.getType()) {
            case 1:
                if ((!StringUtils.isEmpty(item.getTopic_id()))) {
                    info.setRemark(ApiUrls.huatiPageUrl(item.getTalk_id()));
                } else {
                    info.setRemark(ApiUrls.shuoshuoPageUrl(item.getTalk_id()));
                }

                break;
            case 2:
                info.setRemark(ApiUrls.wendaPageUrl(item.getTalk_id()));
                break;

            default:
                info.setRemark(ApiUrls.shuoshuoPageUrl(item.getTalk_id()));
                break;
        }
        // Any earlier popup is dismissed, so only one share popup is open at a time.
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        sharePopup = new PopupShare(this.getActivity());
        sharePopup.setShareItem(info);
        sharePopup.setUmShareListener(new HotTalkShareResultListener(this, item, info));
        sharePopup.show(getView());
    }

    @Override
    public void onTalkOpen(TalkItem talkItem) {
        switch (talkItem.getType()) {
            case 1:
                Bundle detailArgs = new Bundle();
                detailArgs.putSerializable("micun_item_model", talkItem);
                startActivityForResultWithBundle(MicunTalkDetailActivity.class, detailArgs, REQUEST_MICUN_DETAIL);

                break;
            case 2:
                // 进入问答详情页
                Bundle qaArgs = new Bundle();
                qaArgs.putSerializable("micun_item_model", talkItem);
                startActivityForResultWithBundle(QADetailActivity.class, qaArgs, REQUEST_MICUN_DETAIL);

                break;
            case 3:
                Bundle articleArgs = new Bundle();
                articleArgs.putSerializable("micun_item_model", talkItem);
                startActivityForResultWithBundle(LongArticleDetailActivity.class, articleArgs, REQUEST_MICUN_DETAIL);
                break;
            case 4:
                // 广告，按广告类型跳转
                switch (talkItem.getAdvert_type()) {
                    case 1:
                    case 2:
                        Bundle bundWeb = new Bundle();
                        bundWeb.putString("title", talkItem.getTitle());
                        bundWeb.putString("url", talkItem.getClick_url());
                        bundWeb.putString("share", "0");//默认不需要分享
                        openActivity(WebViewActivity.class, bundWeb);
                        break;
                    case 3:
                        Bundle bundleArticle = new Bundle();
                        bundleArticle.putSerializable("micun_item_model", talkItem);
                        startActivityForResultWithBundle(LongArticleDetailActivity.class, bundleArticle, REQUEST_MICUN_DETAIL);
                        break;
                    case 4:
                        TopicItem topic = new TopicItem();
                        topic.setTitle(talkItem.getTitle());
                        topic.setPic_url(talkItem.getPic_url());
                        topic.setTopic_id(talkItem.getTopic_id());
                        Bundle bundleTopic = new Bundle();
                        bundleTopic.putSerializable("topic_model", topic);
                        openActivity(TopicsDetailActivity.class, bundleTopic);

                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onTextClick(String content) {
        try {
            Bundle bundle = new Bundle();
            JSONObject json = new JSONObject(content);
            if (json.has("topic_id") && json.has("topic_title")) {
                TopicItem topic = new TopicItem();
                topic.setTopic_id(json.optString("topic_id"));
                topic.setTitle(json.optString("topic_title"));
                bundle.putSerializable("topic_model", topic);
                openActivity(TopicsDetailActivity.class, bundle);
            } else {
                if (json.has("type")) {
                    bundle.putSerializable("type", json.optString("type"));
                }
                if (json.has("id")) {
                    bundle.putSerializable("id", json.optString("id"));
                }
                if (json.has("nick_name")) {
                    bundle.putSerializable("company_name", json.optString("nick_name"));
                }
                startActivityAndFinish(MicunAssociateCompanyActivity.class, bundle, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoClick(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("video.url", url);
        startActivityAndFinish(VideoShowActivity.class, bundle, false);
    }

    @Override
    public void onContentClick(TextView self, TalkItem item, TalkComment comment, int position, int type) {

        // Each click makes a new CommentSend for the tapped text, item, comment and position; the
        // field keeps the latest one so handleMessage and init can close it.
        commentSend = new CommentSend(getActivity());
        commentSend.setHintType(type);
        commentSend.showCommentEdit(self, item, comment, position);
        commentSend.setCallBack(new CommentSendCallbackAdapter(this));
    }

    @Override
    public void onNeedUserInfo(MicunListAdapter.CommentAction callback) {
        // The action stays parked even when no stored user exists and nothing opens.
        talkCallback = callback;

        Bundle args = new Bundle();
        UserProfile user = UserManager.getInstance().loadUser(getActivity());
        if (user != null) {
            args.putInt("type", 1);
            args.putString("nick", user.getNickName());
            args.putString("avatar", user.getAvatar());
            startActivityForResultWithBundle(FirstUpdateInfoActivity.class, args, REQUEST_FIRST_UPDATE_INFO);
        }
    }

    @Override
    public void onNeedVerifiedMobile(MicunListAdapter.CommentAction callback) {
        // The dialog's button is handled by HotTalkVerifyMobileClickListener; with no stored user
        // no dialog is shown.
        talkCallback = callback;

        UserProfile user = UserManager.getInstance().loadUser(getActivity());
        if (user != null) {
            DialogUtils.showOneButtonDialog(getActivity(), 0, false, getResources().getString(R.string.prompt),
                    getString(R.string.prompt_identity_renzhen), getResources()
                            .getString(R.string.bind), new HotTalkVerifyMobileClickListener(this),
                    null);
        }
    }

    // 过滤不感兴趣的说说(1)、被拉黑用户的说说(2)，0 为两者都过滤
     void filterBlockedTalks(int type) {
        try {
            // Both lists are stored per account, so nothing is filtered when no one is logged in.
            if (!UserManager.getInstance().isLoggedIn(getActivity())) return;
            String account = UserManager.getInstance().loadUser(getActivity()).getAccount();
            if (type == 1 || type == 0) {
                // Uninterested ids form a comma-separated string, and empty pieces from leading,
                // trailing or doubled commas are skipped. Each id removes at most the first talk
                // with that id, so "a,,b" removes the first talk with id a and the first with id
                // b.
                String talk_ids = PrefsHelper.getInstance(getActivity()).getString("talk_uninterested" + account, "");
                String[] talk_ids_array = talk_ids.split(",");
                if (talk_ids_array != null && talk_ids_array.length > 0) {
                    for (int i = 0; i < talk_ids_array.length; i++) {
                        if (StringUtils.isEmpty(talk_ids_array[i])) continue;
                        for (int j = 0; j < talkList.size(); j++) {
                            if (StringUtils.isEmpty(talkList.get(j).getTalk_id())) continue;
                            if (talk_ids_array[i].equals(talkList.get(j).getTalk_id())) {
                                talkList.remove(j);
                                break;
                            }
                        }
                    }
                }
            }
            if (type == 2 || type == 0) {
                // Blocked users are a JSON array of objects with an account field, as written by
                // BlacklistClickListener.
                String user_ids = PrefsHelper.getInstance(getActivity()).getString("blackmail_users" + account, "");
                if (!StringUtils.isEmpty(user_ids)) {
                    JSONArray history = new JSONArray(user_ids);
                    if (history.length() > 0) {
                        for (int i = 0; i < history.length(); i++) {
                            if (StringUtils.isEmpty(history.optJSONObject(i).optString("account"))) continue;
                            // The loop runs backwards so removing a talk does not skip the one
                            // after it, and every talk by a blocked account is removed.
                            for (int j = talkList.size() - 1; j >= 0; j--) {
                                if (StringUtils.isEmpty(talkList.get(j).getAccount())) continue;
                                if (history.optJSONObject(i).optString("account").equals(talkList.get(j).getAccount())) {
                                    talkList.remove(j);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error stops filtering where it happened, leaving talkList partly filtered.
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkMore(TalkItem talkItem) {
        // The three dialog entries each get their own listener, bound to this fragment and the
        // talk.
        DialogHelper.showThreeItemDialog(getActivity(), true, "不感兴趣", "举报", "拉黑该用户", new HotTalkUninterestedClickListener
                        (this, talkItem), new ReportTalkClickListener(this, talkItem), new
                        BlockUserClickListener(this, talkItem),
                null);
    }

}
