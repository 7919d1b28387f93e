/*
 * Shows one topic's detail screen: a header with the topic's picture, title, talk count and
 * description above a pull-to-refresh list of its talks. Talk-list requests report back through
 * TalkListLoadCallback. Both they and topic detail results are handled in handleMessage, which
 * fills the shared talkList, strips talks the user marked uninterested or posted by blocked users,
 * and advances pageIndex or sets it to -1 when no page follows. Adapter actions that need login, a
 * profile or a verified phone store a pendingCallback and start another screen, and
 * onActivityResult then runs or drops it. The arguments bundle must be read in onCreate before
 * onActivityCreated builds the views from it.
 */
package com.iss.yimi.activity.service.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvano.common.util.PrefsHelper;

import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.MicunAssociateCompanyActivity;
import com.iss.yimi.activity.service.MicunPubActivity;
import com.iss.yimi.activity.service.MicunTalkDetailActivity;
import com.iss.yimi.activity.service.VideoShowActivity;
import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.activity.service.request.CityTalkListRequest;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.AsyncImageLoader;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.BannerLayout;
import com.iss.yimi.view.CommentSend;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.view.PopupShare;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.DialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题详情
 *
 */
public class TopicsFragment extends com.iss.yimi.fragment.BaseFragment implements MicunListAdapter.ActionListener {

    public final String TAG = TopicsFragment.class.getSimpleName();

    public Context context;

    MicunListAdapter adapter;

    DisplayMetrics metrics;

    // 列表
    XListView listView;

    /**
     * Next page to request, starting at 1. It is set to -1 once a response reports no further
     * page, and then both load methods return without requesting.
     */
    int pageIndex = 1;

    private final int MSG_COMMENT_DONE = 10000;

    private final int MSG_TOPIC_LOADED = 10200;
    public static final int REQUEST_TALK_DETAIL = 20300;

    private final int MSG_RESERVED = 10201;

    ArrayList bannerItems;

    private final int MSG_TALK_CLICK = 10202;

    /**
     * Same value TalkListLoadCallback posts, so its request arrives in the MSG_TALK_LIST_LOADED
     * branch of handleMessage.
     */
    private final int MSG_TALK_LIST_LOADED = 10203;

    com.iss.yimi.activity.work.adapter.GalleryPicAdapter workAdapter;

    BannerLayout bannerLayout;

    LinearLayout indicatorLayout;

    public static final int REQUEST_LOGIN_COMMENT = 20100; // 评论登陆
    public static final int REQUEST_FIRST_UPDATE = 20101;
    public static final int REQUEST_BLACKLIST = 20102;
    public static final int REQUEST_PUBLISH_ASSOCIATE = 20103;

    public static final int REQUEST_RELOAD = 20104;

    public static final int REQUEST_RESUME_ACTION = 20105;
    //发布说说
    public static final int REQUEST_PUBLISH_TALK = 20106;
    /**
     * Adapter action deferred while login, profile completion or mobile verification runs; it is
     * executed or cleared in onActivityResult.
     */
    private MicunListAdapter.CommentAction pendingCallback;

    private PopupMenu popupMenu = null;

    /**
     * Same list instance handed to MicunListAdapter, so every add, remove or clear here followed
     * by notifyDataSetChanged changes what the list shows.
     */
    private ArrayList<TalkItem> talkList = new ArrayList<TalkItem>();
    /**
     * Talk count shown in the header; set from each topic detail response and lowered by one in
     * refresh().
     */
    private int talkCount = 0;

    /**
     * Inner bundle stored under "key" by newInstance; it holds the TopicItem under "topic_model"
     * and is carried through saved state.
     */
    private Bundle arguments;

    private CommentSend commentSend = null;

    private UserProfile userInfo = null;

    private String userId = null;

    private View headerView;
    public TextView descriptionText;
    public ImageView headerImage;
    public TopicItem topicModel;

    private PopupShare sharePopup;
    public TextView titleText;
    public TextView talkCountText;
    private int screenWidth;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (null != savedInstanceState) {
            pageIndex = savedInstanceState.getInt("mCurrentPage", 1);
        }
        userInfo = UserManager.getInstance().loadUser(getActivity());
        if (null != userInfo) {
            userId = userInfo.getAccount();
        }
        // Depends on arguments having been read in onCreate; initViews and both request methods
        // read topicModel.
        topicModel = (TopicItem) arguments.get("topic_model");

        initViews(getView());
        // Loading always begins at the first page, with the refresh indicator shown.
        pageIndex = 1;
        loadTopicData(pageIndex, true);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled login, profile or resume screens discard the deferred action so it cannot run
        // on a later, unrelated result; other cancelled requests change nothing.
        if (resultCode != Activity.RESULT_OK) {
            if (REQUEST_LOGIN_COMMENT == requestCode
                    || REQUEST_FIRST_UPDATE == requestCode
                    || REQUEST_RESUME_ACTION == requestCode ) {
                pendingCallback = null;
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_LOGIN_COMMENT:
                // Re-filter because the signed-in account, and with it the stored uninterested and
                // blocked lists, may have changed.
                filterBlacklist(0);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // If the profile is still incomplete, onNeedUserInfo keeps the callback and opens
                // the profile screen. The action then runs from the REQUEST_FIRST_UPDATE branch.
                if (UserManager.getInstance().needsUserInfo(getActivity(), false)) {
                    onNeedUserInfo(pendingCallback);
                } else {
                    if (pendingCallback != null) {
                        pendingCallback.execute();
                    }
                    pendingCallback = null;
                }
                break;
            case REQUEST_FIRST_UPDATE:
                filterBlacklist(0);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (pendingCallback != null) {
                    pendingCallback.execute();
                }
                pendingCallback = null;
                break;
            case REQUEST_RESUME_ACTION:
                filterBlacklist(0);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (pendingCallback != null) {
                    pendingCallback.execute();
                }
                pendingCallback = null;
                break;
            // Both reload from page 1 at the top. needResume is cleared so the next onLoadData
            // skips its account re-check once.
            case REQUEST_BLACKLIST:
            case REQUEST_RELOAD:
                needResume = false;
                scrollToTop();
                pageIndex = 1;
                loadTopicData(pageIndex, true);
                break;
            case REQUEST_PUBLISH_ASSOCIATE:
                pageIndex = 1;
                loadTopicData(pageIndex, true);
                break;
            case REQUEST_TALK_DETAIL:
                // indexOf relies on TalkItem equality to find the entry the detail screen
                // returned. A match is replaced in place by the returned copy, or, when the detail
                // screen reports a deletion, dropped and the header count lowered through
                // refresh().
                TalkItem tmpModel = (TalkItem) data.getSerializableExtra("request_micun_item_model");
                int index = talkList.indexOf(tmpModel);
                if (index >= 0) {
                    talkList.remove(index);
                    if (!data.getBooleanExtra("request_micun_item_model_del", false)) {
                        talkList.add(index,tmpModel);
                    } else {
                        refresh();
                    }
                    filterBlacklist(0);
                    adapter.notifyDataSetChanged();
                }else{
                    filterBlacklist(0);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Reached only after the previous screen returns OK. It opens the publish screen
            // preset with this topic's id and title, and its result uses REQUEST_BLACKLIST, so a
            // successful post reloads the list from page 1.
            case REQUEST_PUBLISH_TALK:
                Bundle bundle = new Bundle();
                bundle.putString(MicunPubActivity.TOPIC_ID_KEY, topicModel.getTopic_id());
                bundle.putString(MicunPubActivity.TOPIC_TITLE_KEY, topicModel.getTitle());
                Log.i("test", "test bundle:" + bundle.toString());
                startActivityForResultWithBundle(MicunPubActivity.class, bundle, REQUEST_BLACKLIST);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // First creation reads the bundle newInstance wrapped under "key"; recreation reads the
        // copy onSaveInstanceState stored.
        if (savedInstanceState == null) {
            arguments = getArguments().getBundle("key");
        } else {
            arguments = savedInstanceState.getBundle("key");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v7_topic_detail_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBundle("key", arguments);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refresh() {
        // Lowers the header count by one, e.g. 5 becomes 4, when a talk is deleted from its detail
        // screen.
        talkCount--;
        talkCountText.setText(getString(R.string.v7_service_talk_count, talkCount));
    }

    public int getTalkCount() {
        return talkCount;
    }

    public static TopicsFragment newInstance(Bundle topicsModel) {
        TopicsFragment f = new TopicsFragment();
        Bundle bundle = new Bundle();
        bundle.putBundle("key", topicsModel);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Clears banner data and views; afterwards onLoadData finds bannerLayout null and leaves
     * autoplay off.
     */
    private void releaseBanner() {
        bannerItems = null;
        if (workAdapter != null) {
            workAdapter.notifyDataSetChanged();
        }
        workAdapter = null;
        bannerLayout = null;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        Log.e("test", "2isNeedResume" );
        // Account re-check. A user newly signed in gets their own praises marked and the list
        // re-filtered; a sign-out only forgets userId; a switched account gets praises marked for
        // the new one; otherwise the list is just re-filtered.
        if (needResume) {
            if (adapter != null) {
                adapter.resetMovement();
            }

            userInfo = UserManager.getInstance().loadUser(getActivity());
            if (TextUtils.isEmpty(userId) && null != userInfo) {
                userId = userInfo.getAccount();
                TalkJsonParser.markSelfPraise(talkList, userInfo.getAccount());
                filterBlacklist(0);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (!TextUtils.isEmpty(userId) && null == userInfo) {
                    userId = null;
                } else if (!TextUtils.isEmpty(userId) && null != userInfo && !userId.equals(userInfo.getAccount())) {
                    userId = userInfo.getAccount();
                    TalkJsonParser.markSelfPraise(talkList, userInfo.getAccount());
                    filterBlacklist(0);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    filterBlacklist(0);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Re-armed so every later call re-checks, unless REQUEST_BLACKLIST or REQUEST_RELOAD
        // clears it again.
        needResume = true;
        // Autoplay runs only with two or more banner items. The selected position is reduced
        // modulo the item count, e.g. position 7 with 3 items marks indicator 1.
        if (bannerLayout != null && bannerItems.size() > 1) {
            bannerLayout.setAutoFling(true);
            bannerLayout.setInterval(2500);
            updateIndicator(bannerLayout.getSelectedItemPosition() % bannerItems.size());
        }
    }

    private boolean needResume = true;

    @Override
    public void onTalkOpen(TalkItem model) {
        Bundle bundle = new Bundle();
        // The detail screen receives the talk under "micun_item_model"; onActivityResult reads its
        // answer under "request_micun_item_model".
        bundle.putSerializable("micun_item_model", model);
        startActivityForResultWithBundle(MicunTalkDetailActivity.class, bundle, REQUEST_TALK_DETAIL);
    }

    @Override
    public void onNeedLogin(final MicunListAdapter.CommentAction callback) {
        // Stored so onActivityResult can run the action once login succeeds.
        pendingCallback = callback;
        startActivityForResultWithBundle(LoginActivity.class, null, REQUEST_LOGIN_COMMENT);
    }

    @Override
    public void init() {
        Log.e("test", "1pause" );
        super.init();
        // Teardown: closes any open comment box, stops and releases the banner, and empties the
        // indicator row. indicatorViews is nulled so updateIndicator rebuilds the views.
        if (commentSend != null) {
            commentSend.closeComment();
        }
        if (bannerLayout != null) {
            bannerLayout.setAutoFling(false);
            bannerLayout.destory();
        }

        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
        }
        indicatorViews = null;

    }

    void initViews(View mainView) {
        listView = (XListView) mainView.findViewById(R.id.list);
        // Load-more stays off until a response reports a next page.
        listView.setPullLoadEnable(false);
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 列表
        adapter = new MicunListAdapter(getActivity(), talkList,
                metrics, MicunListAdapter.TYPE_NONE);
        adapter.setListener(this);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.v7_service_topic_detail_item_header, null);

        headerImage = (ImageView) headerView.findViewById(R.id.image);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Header image spans the screen width at half that height, e.g. 1080 px wide gives 1080 x
        // 540.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenWidth / 2);

        headerImage.setLayoutParams(params);
        titleText = (TextView) headerView.findViewById(R.id.topic_title);
        talkCountText = (TextView) headerView.findViewById(R.id.topic_talk_count);
        descriptionText = (TextView) headerView.findViewById(R.id.description_txt);
        if (!StringUtils.isEmpty(topicModel.getPic_url())) {
            String url = topicModel.getPic_url();
            // Memory cache first; on a miss the image loads asynchronously at screen width.
            if (ImageLruCache.getInstance().getBitmapFromMemCache(url) != null) {
                headerImage.setImageBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(url));
            } else {
                AsyncImageLoader.getInstance().display(getContext(), headerImage, url, screenWidth, true);
            }
        }

        // Local value used only for the first header text; the talkCount field is set only when
        // topic detail arrives. A null count shows as 0.
        int talkCount = topicModel.getTalk_count() == null ? 0 : topicModel.getTalk_count();
        titleText.setText(topicModel.getTitle());
        talkCountText.setText(getString(R.string.v7_service_talk_count, talkCount));

        // Header added as non-selectable before setAdapter. Click positions include header rows,
        // which handleMessage subtracts.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new RefreshLoadListener(this));
        // 条目点击
        listView.setOnItemClickListener(new ItemClickListener(this));

        listView.setOnScrollListener(new ScrollListener(this));
        ImageView topicPost = (ImageView) mainView.findViewById(R.id.topic_post_image);
        topicPost.setOnClickListener(new PublishClickListener(this));
    }

    public void scrollToTop() {
        // Only when the list has rows, header rows included.
        if (listView != null && listView.getCount() > 0) {
            listView.setSelection(0);
        }
    }

    public void loadTopicData(int index, boolean isRefresh) {
        // -1 means the last page was already loaded, so nothing is requested.
        if (index < 0) {
            return;
        }
        if (isRefresh) {
            listView.showRefreshProgress();
        }

        com.iss.yimi.activity.service.request.TopicDetailRequest request = new com.iss.yimi.activity.service.request.TopicDetailRequest();
        Bundle bundle = new Bundle();
        // Pages after the first pass the last loaded talk's read time as "readtime"; the first
        // page sends only topic_id.
        if (index > 1 && talkList.size() > 0) {
            bundle.putString("readtime", talkList.get(talkList.size() - 1).getRead_time());
        }
        bundle.putString("topic_id",String.valueOf(topicModel.getTopic_id()));
        request.load(getActivity().getApplicationContext(), bundle, new LoadCallback(this, request));
    }

    private TextView[] indicatorViews = null;

    private synchronized void updateIndicator(int index) {
        try {
            // Negative positions wrap by the item count, e.g. -1 with 3 items becomes 2.
            if (index < 0) {
                index += bannerItems.size();
            }

            // Views are reused across calls and reallocated only when the item count changes.
            if (indicatorViews == null
                    || indicatorViews.length != bannerItems.size()) {
                indicatorViews = new TextView[bannerItems.size()];
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(
                            R.dimen.main_position_seven_width),
                    getResources().getDimensionPixelSize(
                            R.dimen.main_position_seven_width));
            lp.leftMargin = getResources().getDimensionPixelSize(
                    R.dimen.padding_txt);
            lp.rightMargin = getResources().getDimensionPixelSize(
                    R.dimen.padding_txt);

            indicatorLayout.removeAllViews();
            for (int i = 0, length = bannerItems.size(); i < length; i++) {
                if (indicatorViews[i] == null) {
                    indicatorViews[i] = new TextView(getActivity());
                    indicatorViews[i].setGravity(Gravity.CENTER);
                }
                if (index == i) {
                    indicatorViews[i].setTextAppearance(getActivity(),
                            R.style.main_banner_location_select);
                    indicatorViews[i]
                            .setBackgroundResource(R.drawable.main_banner_position_select);
                } else {
                    indicatorViews[i].setTextAppearance(getActivity(),
                            R.style.main_banner_location_unselect);
                    indicatorViews[i]
                            .setBackgroundResource(R.drawable.main_banner_position_unselect);
                }
                // A view can have only one parent, so it is detached before being re-added at
                // position i.
                if (indicatorViews[i].getParent() != null) {
                    ((LinearLayout) indicatorViews[i].getParent())
                            .removeView(indicatorViews[i]);
                }
                indicatorLayout.addView(indicatorViews[i], i, lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showPopupMenu(View view, String[] menuItem) {
        ArrayList<PopupMenu.ItemBean> items = new ArrayList<PopupMenu.ItemBean>();
        int k = menuItem.length;
        for (int i = 0; i < k; i++) {
            PopupMenu.ItemBean itemBean = new PopupMenu.ItemBean();
            itemBean.setValue(menuItem[i]);
            // Item ids are array positions, so the click listener can map a choice back to
            // menuItem.
            itemBean.setId(i);
            items.add(itemBean);

        }

        // Only one popup at a time: a visible earlier one is dismissed before the new one is
        // built.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        popupMenu = new PopupMenu(getActivity());
        popupMenu.setData(view, items);
        popupMenu.setIOnClickListener(new PopupMenuClickListener(this));

    }

    public void loadTalkList(int index, boolean isRefresh) {
        if (index < 0) {
            return;
        }
        if (isRefresh) {
            listView.showRefreshProgress();
        }

        // Same paging inputs as loadTopicData, but the result arrives through TalkListLoadCallback
        // at MSG_TALK_LIST_LOADED and only appends talks.
        CityTalkListRequest request = new CityTalkListRequest();
        Bundle bundle = new Bundle();
        if (index > 1 && talkList.size() > 0) {
            bundle.putString("readtime", talkList.get(talkList.size() - 1).getRead_time());
        }
        bundle.putString("topic_id",String.valueOf(topicModel.getTopic_id()));
        request.load(getActivity().getApplicationContext(), bundle, new TalkListLoadCallback(this, request));
    }

    @Override
    public void onNeedUserInfo(final MicunListAdapter.CommentAction callback) {
        // The action is kept even when no user is loaded; in that case no screen opens.
        pendingCallback = callback;
        Bundle bundle = new Bundle();
        UserProfile user = UserManager.getInstance().loadUser(getActivity());
        if (user != null) {
            bundle.putInt("type", 1);
            bundle.putString("nick", user.getNickName());
            bundle.putString("avatar", user.getAvatar());
            // Type 1 with the current nick and avatar. The result returns under
            // REQUEST_FIRST_UPDATE, which runs the stored action.
            startActivityForResultWithBundle(FirstUpdateInfoActivity.class, bundle, REQUEST_FIRST_UPDATE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_COMMENT_DONE:
                    // Re-enabled before the result check so a failed send can be retried; success
                    // closes the box and confirms with a toast.
                    commentSend.setEnabled();
                    BaseOperate op = (BaseOperate) msg.obj;
                    if (!op.handleResult(getActivity())) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                    if (commentSend != null) {
                        commentSend.closeComment();
                    }
                    Toast.makeText(getActivity(),
                            getString(R.string.v4_micun_comment_success), Toast.LENGTH_LONG)
                            .show();
                    break;

                case MSG_TOPIC_LOADED:
                    // A null request is skipped without stopping the refresh indicator.
                    if (msg.obj == null) {
                        break;
                    }
                    com.iss.yimi.activity.service.request.TopicDetailRequest r = (com.iss.yimi.activity.service.request.TopicDetailRequest) msg.obj;
                    if (!r.handleResult(getActivity())) {
                        // 停止
                        stopLoadingState();
                        return;
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (pageIndex == 1) {
                        talkList.clear();
                    }
                    // Header title, count, description and image are refreshed from every
                    // response, not only the first.
                    topicModel.setTitle(r.getTitle());
                    titleText.setText(r.getTitle());
                    talkCount = r.getTalkCount();
                    talkCountText.setText(getString(R.string.v7_service_talk_count, talkCount));
                    if (!StringUtils.isEmpty(r.getDescription())) {
                        descriptionText.setVisibility(View.VISIBLE);
                        descriptionText.setText(r.getDescription());
                    } else {
                        descriptionText.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(r.getPicUrl())) {
                        String url = r.getPicUrl();
                        if (ImageLruCache.getInstance().getBitmapFromMemCache(url) != null) {
                            headerImage.setImageBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(url));
                        } else {
                            AsyncImageLoader.getInstance().display(getContext(), headerImage, url, screenWidth, true);
                        }
                    }
                    talkList.addAll(r.getTalks());
                    // New talks are filtered before display so uninterested or blocked entries are
                    // not shown.
                    filterBlacklist(0);
                    adapter.notifyDataSetChanged();

                    // A positive flag means another page exists: pageIndex advances and pull-up
                    // loading is enabled. Otherwise pageIndex becomes -1, so later load calls
                    // return early.
                    if (r.getHasNextPage() > 0) {
                        pageIndex++;
                        listView.setPullLoadEnable(true);
                    } else {
                        pageIndex = -1;
                        listView.setPullLoadEnable(false);
                    }
                    stopRefreshWithTime();
                    break;

                case MSG_TALK_CLICK:
                    int position = (Integer) msg.obj;
                    // List positions count header rows, e.g. position 2 with two header rows maps
                    // to talk 0.
                    TalkItem data = adapter.getItem(position
                            - listView.getHeaderViewsCount());
                    onTalkOpen(data);
                    break;
                case MSG_TALK_LIST_LOADED:
                    if (msg.obj == null) {
                        break;
                    }
                    com.iss.yimi.activity.service.request.CityTalkListRequest cr = (com.iss.yimi.activity.service.request.CityTalkListRequest) msg.obj;
                    if (!cr.handleResult(getActivity())) {
                        stopLoadingState();
                        return;
                    }
                    // Appends without clearing the list or touching the header.
                    talkList.addAll(cr.getTalks());
                    filterBlacklist(0);
                    adapter.notifyDataSetChanged();
                    if (cr.getHasNextPage() > 0) {
                        pageIndex++;
                        listView.setPullLoadEnable(true);
                    } else {
                        pageIndex = -1;
                        listView.setPullLoadEnable(false);
                    }
                    stopRefreshWithTime();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a failed response: ends both spinners and disables load-more until a successful
     * load enables it again.
     */
    public void stopLoadingState() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    @Override
    public void onNeedVerifiedMobile(final MicunListAdapter.CommentAction callback) {
        // Stored before the dialog is shown; the dialog appears only when a user is loaded.
        pendingCallback = callback;
        if (UserManager.getInstance().loadUser(getActivity()) != null) {
            DialogUtils.showOneButtonDialog(getActivity(), 0, false, getResources().getString(R.string.prompt),
                    getString(R.string.prompt_identity_renzhen), getResources().getString(R.string.bind),
                    new TopicsVerifyMobileClickListener(this), null);
        }
    }

    public void stopRefreshWithTime() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stamps the refresh header with the current time in yyyy-MM-dd HH:mm.
        listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
    }

    @Override
    public void onTextClick(String text) {
        try {
            Bundle bundle = new Bundle();
            // Link text is parsed as JSON. Objects carrying both topic_id and topic_title are
            // ignored; others open the company screen with nick_name passed as company_name. Text
            // that is not JSON throws and is logged.
            JSONObject obj = new JSONObject(text);
            if (!obj.has("topic_id") || !obj.has("topic_title")) {
                if (obj.has("type")) {
                    bundle.putSerializable("type", obj.optString("type"));
                }
                if (obj.has("id")) {
                    bundle.putSerializable("id", obj.optString("id"));
                }
                if (obj.has("nick_name")) {
                    bundle.putSerializable("company_name", obj.optString("nick_name"));
                }
                startActivityAndFinish(MicunAssociateCompanyActivity.class, bundle, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkMore(final TalkItem data) {
        // Each of the three listeners is bound to this talk.
        DialogHelper.showThreeItemDialog(getActivity(), true, "不感兴趣", "举报", "拉黑该用户",
                new NotInterestedClickListener(this, data),
                new ReportClickListener(this, data),
                new UserBlockClickListener(this, data), null);
    }

    @Override
    public void onAccountClick(String account, String name) {
        Intent in = new Intent(getActivity(), UserCenterActivity.class);
        in.putExtra("account", account);
        getActivity().startActivity(in);
    }

    private void shareTalk(TalkItem item) {
        MessageInfo info = new MessageInfo();
        info.setName("3");
        info.setUrl(getString(R.string.share_title_shuoshuo));
        // Content is rendered with emoji and link spans, then flattened to plain text for the
        // share body.
        Spannable span = EmojiSpanHelper.buildLinkedHtmlText(context,
                item.getContent());
        String strIntro = span.toString();
        info.loadEmojiText(getActivity(), strIntro);
        info.setTitle(item.getTalk_id());
        // Share link by type: 1 with a topic id uses huatiPageUrl, 1 without one uses
        // shuoshuoPageUrl, 2 uses wendaPageUrl, and any other type uses shuoshuoPageUrl.
        switch (item.getType()) {
            case 1:
                if (!StringUtils.isEmpty(item.getTopic_id())) {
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
        // Any earlier share popup is dismissed so only one is open.
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        sharePopup = new PopupShare(getActivity());
        sharePopup.setShareItem(info);
        sharePopup.setUmShareListener(new ShareResultListener(this, item, info));
        sharePopup.show(getView());
    }

    @Override
    public void onTalkShare(TalkItem item) {
        shareTalk(item);

    }

    @Override
    public void onContentClick(TextView tv, TalkItem model, TalkComment comment, int postion, int requestCode) {
        // A fresh comment box for each click; init and a successful send close it.
        commentSend = new CommentSend(getActivity());
        commentSend.setHintType(requestCode);
        commentSend.showCommentEdit(tv, model, comment, postion);
        commentSend.setCallBack(new CommentSendListener(this));
    }


     /**
      * Removes talks from talkList, and only while an account is signed in. requestFrom 0 applies
      * both filters, 1 only the uninterested talk ids, 2 only blocked users; any other value
      * removes nothing.
      */
     void filterBlacklist(int requestFrom) {
        try {
            if (UserManager.getInstance().isLoggedIn(getActivity())) {
                String currentAccount = UserManager.getInstance().loadUser(getActivity()).getAccount();
                if (requestFrom == 1 || requestFrom == 0) {
                    String uninterested = PrefsHelper.getInstance(getActivity()).getString("talk_uninterested" + currentAccount, "");
                    // Comma-separated talk ids, e.g. "a,b". Empty pieces, such as the single one
                    // from an empty preference, are skipped. Each id removes only the first talk
                    // with that id, because of the break.
                    String[] split = uninterested.split(",");
                    if (split != null && split.length > 0) {
                        for (int i = 0; i < split.length; i++) {
                            if (!StringUtils.isEmpty(split[i])) {
                                for (int j = 0; j < talkList.size(); j++) {
                                    if (!StringUtils.isEmpty(talkList.get(j).getTalk_id()) && split[i].equals(talkList.get(j).getTalk_id())) {
                                        talkList.remove(j);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (requestFrom == 2 || requestFrom == 0) {
                    String blockedUsers = PrefsHelper.getInstance(getActivity()).getString("blackmail_users" + currentAccount, "");
                    if (!StringUtils.isEmpty(blockedUsers)) {
                        // Stored as a JSON array of objects with an "account" field. Every talk by
                        // a listed account is removed, walking backwards so each removal does not
                        // shift the indices still to be visited.
                        JSONArray jsonArray = new JSONArray(blockedUsers);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (!StringUtils.isEmpty(jsonArray.optJSONObject(i).optString("account"))) {
                                    for (int j = talkList.size() - 1; j >= 0; j--) {
                                        if (!StringUtils.isEmpty(talkList.get(j).getAccount()) && jsonArray.optJSONObject(i).optString("account").equals(talkList.get(j).getAccount())) {
                                            talkList.remove(j);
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

    @Override
    public void onVideoClick(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("video.url", url);
        startActivityAndFinish(VideoShowActivity.class, bundle, false);
    }
}
