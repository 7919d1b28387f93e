/*
 * Shows one feed of talk items, either the user's own posts (TYPE_MINE) or friends' posts
 * (TYPE_OTHER), chosen by the "type" argument. The first load starts only once the fragment is
 * both attached and visible. Both list requests deliver their results to handleMessage, which
 * replaces or appends to the shared items list and advances the page counter. Before each redraw,
 * removeBlockedItems drops posts the user marked uninterested or whose author is blacklisted.
 * Adapter callbacks open detail screens, share popups, comment editors and the more-actions
 * dialog; detail and profile-update results come back through onActivityResult.
 */
package com.iss.yimi.activity.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.mine.account.FriendTalkListOperate;
import com.iss.yimi.activity.mine.account.PlazaTalkListOperate;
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
import com.pelvano.common.util.PrefsHelper;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.fragment.BaseFragment;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.CommentSend;
import com.iss.yimi.view.PopupShare;
import com.iss.yimi.widget.xlistview.XListView;
import com.pelvano.common.util.DialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人中心-我的动态-说说列表（自己，别人）
 */

public class MineDynamicFragment extends BaseFragment implements
        MicunListAdapter.ActionListener {

    /**
     * Bundle key for the feed type, used in both the arguments and the saved state; newInstance
     * writes the same literal "type".
     */
    private static final String KEY_TYPE = "type";

    public static final int TYPE_MINE = 0;

    public static final int TYPE_OTHER = 1;

    /**
     * The three request codes below follow this base in order: 20101 for detail screens, 20102 for
     * the profile update, and 20103 for the extra flow.
     */
    public static final int REQUEST_CODE_DETAIL_START = 20100;

    public static final int REQUEST_CODE_DETAIL = REQUEST_CODE_DETAIL_START + 1;

    public static final int REQUEST_CODE_UPDATE_INFO = REQUEST_CODE_DETAIL + 1;

    public static final int REQUEST_CODE_EXTRA = REQUEST_CODE_UPDATE_INFO + 1;

    XListView listView;

    /**
     * The message codes are 10000, 10001 and 10002; handleMessage switches on them to tell which
     * operate object is in msg.obj.
     */
    private final int MSG_TALK_LIST = 10000;

    private final int MSG_READ_LIST = MSG_TALK_LIST + 1;

    private final int MSG_COMMENT_DONE = MSG_READ_LIST + 1;

    /**
     * Set to true just before the first request, so only one of onActivityCreated or
     * setUserVisibleHint starts the initial load.
     */
    private boolean dataLoaded = false;

    /**
     * Kept because setUserVisibleHint can run before the activity exists; onActivityCreated then
     * reads this value and starts the load itself.
     */
    private boolean visibleToUser = false;

    int mType = 0;

    private View headerView;

    MicunListAdapter adapter = null;

    private ArrayList<TalkItem> items = new ArrayList<>();

    private CommentSend commentSend = null;

    private PopupShare sharePopup;

    /**
     * Action put off until the user finishes verification or profile editing; onActivityResult
     * runs it once on RESULT_OK and drops it on any other result.
     */
    private MicunListAdapter.CommentAction pendingCallback;

    /**
     * Next page to load, starting at 1. When it is 1, the next successful result replaces the
     * list. It becomes -1 once the server reports no further page, and both request methods then
     * return without doing anything.
     */
    int page = 1;

    /**
     * When empty, requestTalkList falls back to the logged-in user's account.
     */
    private String account = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        // Starts the first load here only when a visibility hint already arrived before the
        // activity was ready.
        if (visibleToUser && !dataLoaded) {
            dataLoaded = true;
            switch (mType) {
                case TYPE_MINE:
                    requestTalkList(page, true);
                    break;
                case TYPE_OTHER:
                    requestReadList(page, true);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DETAIL:
                    // The detail screen returns its possibly edited item. indexOf finds the
                    // matching row using TalkItem's equals, and the item is put back at the same
                    // position unless the deleted flag is set.
                    TalkItem item = (TalkItem) data.getSerializableExtra("request_micun_item_model");
                    int index = items.indexOf(item);
                    if (index >= 0) {
                        items.remove(index);
                        boolean deleted = data.getBooleanExtra("request_micun_item_model_del", false);
                        if (!deleted) {
                            items.add(index, item);
                        }
                        // Runs the block filters again, since the detail screen may have marked
                        // the post uninterested or blacklisted its author.
                        removeBlockedItems(0);
                        adapter.notifyDataSetChanged();
                    } else {
                        removeBlockedItems(0);
                        if (null != adapter) adapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_CODE_UPDATE_INFO:
                case REQUEST_CODE_EXTRA:
                    removeBlockedItems(0);
                    if (null != adapter) adapter.notifyDataSetChanged();
                    // Replays the comment or action that triggered the verification or
                    // profile-update flow, now that it has finished with RESULT_OK.
                    if (null != pendingCallback) {
                        pendingCallback.execute();
                    }
                    pendingCallback = null;
                    break;
                default:
                    break;
            }
        } else {
            // A cancelled update flow drops the stored action, so a later successful flow does not
            // replay it.
            if (REQUEST_CODE_UPDATE_INFO == requestCode || REQUEST_CODE_EXTRA == requestCode) {
                pendingCallback = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the type comes from the arguments and defaults to TYPE_MINE; after
        // recreation it comes from onSaveInstanceState.
        if (null == savedInstanceState) {
            mType = getArguments().getInt(KEY_TYPE, TYPE_MINE);
        } else {
            mType = savedInstanceState.getInt(KEY_TYPE);
        }
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_dynamic_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != items) {
            items.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TYPE, mType);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        // The activity check keeps the request from running before getActivity() and listView
        // exist; in that case onActivityCreated handles the load.
        if (null != getActivity() && isVisibleToUser && !dataLoaded) {
            dataLoaded = true;
            switch (mType) {
                case TYPE_MINE:
                    requestTalkList(page, true);
                    break;
                case TYPE_OTHER:
                    requestReadList(page, true);
                    break;
            }
        }
    }

    /**
     * Used after a failed request: it ends both spinners and turns off load-more, so the user must
     * pull to refresh to try again.
     */
    public void resetListState() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    /**
     * Used after a successful load: it ends both spinners and stamps the header with the current
     * time in yyyy-MM-dd HH:mm format.
     */
    public void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        String time = FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis());
        listView.setRefreshTime(time);
    }

    public static MineDynamicFragment newInstance(int type) {
        MineDynamicFragment fragment = new MineDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 我的说说
     */
    final void requestTalkList(int page, boolean progress) {
        // A negative page means the previous response said there was no next page.
        if (page < 0) {
            return;
        }
        if (progress) {
            listView.showRefreshProgress();
        }

        PlazaTalkListOperate operate = new PlazaTalkListOperate();
        Bundle bundle = new Bundle();
        if (StringUtils.isEmpty(account)) {
            bundle.putString("account",
                    UserManager.getInstance().loadUser(getActivity().getApplicationContext()).getAccount());
        } else {
            bundle.putString("account", account);
        }

        // Paging uses a cursor. Pages after the first send the talk_id of the last loaded item, so
        // the server returns the posts that follow it.
        if (page > 1 && items.size() > 0) {
            bundle.putString("talk_id", items.get(items.size() - 1).getTalk_id());
        }
        operate.requestTalkList(getActivity().getApplicationContext(), bundle, getHandler(), MSG_TALK_LIST);
    }

    /**
     * 好友说说
     */
    void requestReadList(int page, boolean progress) {
        if (page < 0)
            return;
        if (progress)
            listView.showRefreshProgress();
        FriendTalkListOperate appointmentOperate = new FriendTalkListOperate();
        Bundle bundle = new Bundle();
        // The friend feed's cursor is the read_time of the last loaded item rather than a page
        // number.
        if (page > 1 && items.size() > 0)
            bundle.putString("readtime", items.get(items.size() - 1).getRead_time());
        appointmentOperate.requestTalkList(getActivity().getApplicationContext(), bundle, getHandler(), MSG_READ_LIST);
    }

    private void initView(View view) {
        LogUtil.debug("test", "test initView mType:" + mType);
        listView = (XListView) view.findViewById(R.id.list);
        listView.setPullLoadEnable(false);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The adapter keeps a reference to items, so each change to that list has to be followed
        // by notifyDataSetChanged.
        adapter = new MicunListAdapter(getActivity(), items, metrics, MicunListAdapter.TYPE_NONE);
        adapter.setShowOperate(true);
        // Type 0 is TYPE_MINE. Its rows offer deleting; every other type shows the date label.
        adapter.setShowDateLabel(mType != 0);
        adapter.setShowDeleteAction(mType == 0);
        adapter.setListener(this);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.service_micun_header_layout, null);
        // Adds the header as non-selectable. List positions passed to the item click listener
        // therefore include this header row.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new DynamicRefreshListener(this));
        listView.setOnItemClickListener(new DynamicItemClickListener(this));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TALK_LIST:
                PlazaTalkListOperate operate = (PlazaTalkListOperate) msg.obj;
                boolean successed = operate.handleResult(getActivity().getApplicationContext());
                if (!successed) {
                    resetListState();
                    break;
                }
                // Only the first page replaces the list; later pages append. For example, page 1
                // returns 20 posts and reports a next page, so page becomes 2 and load-more is
                // enabled. The next request sends the 20th post's talk_id, and its results are
                // appended.
                if (page == 1)
                    items.clear();
                items.addAll(operate.getTalkList());
                // Filters again after every load, because newly fetched posts may include blocked
                // ones.
                removeBlockedItems(0);
                adapter.notifyDataSetChanged();
                finishRefresh();
                // A value above zero means more posts exist. Otherwise page becomes -1, which
                // stops further requests until page is set back to a non-negative value.
                int nextPage = operate.getExistNextPage();
                if (nextPage > 0) {
                    page++;
                    listView.setPullLoadEnable(true);
                } else {
                    page = -1;
                    listView.setPullLoadEnable(false);
                }
                break;

            case MSG_READ_LIST:
                FriendTalkListOperate friendOperate = (FriendTalkListOperate) msg.obj;
                boolean friendSuccessed = friendOperate.handleResult(getActivity().getApplicationContext());
                if (!friendSuccessed) {
                    resetListState();
                    break;
                }
                if (page == 1)
                    items.clear();
                items.addAll(friendOperate.getTalkList());
                removeBlockedItems(0);
                adapter.notifyDataSetChanged();
                finishRefresh();
                int friendNextPage = friendOperate.getExistNextPage();
                if (friendNextPage > 0) {
                    page++;
                    listView.setPullLoadEnable(true);
                } else {
                    page = -1;
                    listView.setPullLoadEnable(false);
                }
                break;
            case MSG_COMMENT_DONE:
                BaseOperate base = (BaseOperate) msg.obj;
                successed = base.handleResult(getActivity().getApplicationContext());
                if (!successed) {
                    break;
                }
                // Both branches only redraw the list. Afterward the comment editor is closed and a
                // success toast is shown.
                if (mType == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (null != commentSend) {
                    commentSend.closeComment();
                }
                Toast.makeText(getActivity(), getString(R.string.v4_micun_comment_success),
                        1).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentClick(TextView tv, TalkItem item, TalkComment comment,
                               int position, int hint) {

        // Creates a fresh editor for each click, so commentSend always refers to the most recent
        // editor, which MSG_COMMENT_DONE closes.
        commentSend = new CommentSend(getActivity());
        commentSend.setHintType(hint);
        commentSend.showCommentEdit(tv, item, comment, position);
        commentSend.setCallBack(new DynamicCommentCallback(this));
    }

    @Override
    public void onTalkShare(final TalkItem item) {
        showShareDialog(item);
    }

    private void showShareDialog(final TalkItem item) {
        MessageInfo info = new MessageInfo();
        info.setName("3");
        info.setUrl(getString(R.string.share_title_shuoshuo));
        info.loadEmojiText(getActivity(), item.getContent());
        info.setTitle(item.getTalk_id());
        // The share link depends on the item type. Type 1 with a topic id uses the topic page,
        // type 1 without one uses the post page, type 2 uses the Q&A page, and any other type
        // falls back to the post page.
        switch (item.getType()) {
            case 1:
                if (StringUtils.isEmpty(item.getTopic_id())) {
                    info.setRemark(ApiUrls.shuoshuoPageUrl(item.getTalk_id()));
                } else {
                    info.setRemark(ApiUrls.huatiPageUrl(item.getTalk_id()));
                }
                break;
            case 2:
                info.setRemark(ApiUrls.wendaPageUrl(item.getTalk_id()));
                break;
            default:
                info.setRemark(ApiUrls.shuoshuoPageUrl(item.getTalk_id()));
                break;
        }

        // Dismisses any earlier popup so that only one share popup is open at a time.
        if (null != sharePopup) {
            sharePopup.dismiss();
        }
        sharePopup = new PopupShare(getActivity());
        sharePopup.setShareItem(info);
        sharePopup.setUmShareListener(new DynamicShareListener(this, item, info));
        Window window = getActivity().getWindow();
        View decorView = window.getDecorView();
        sharePopup.show(decorView);
    }

    @Override
    public void onNeedVerifiedMobile(MicunListAdapter.CommentAction action) {
        // Stores the action before the user check. If no user is loaded, no dialog appears but the
        // action stays stored.
        pendingCallback = action;

        UserProfile user = UserManager.getInstance().loadUser(getActivity());
        if (null == user) {
            return;
        }

        DialogUtils.showOneButtonDialog(
                getActivity(),
                0,
                false,
                getResources().getString(R.string.prompt),
                getString(R.string.prompt_identity_renzhen),
                getResources().getString(R.string.bind),
                new DynamicVerifyMobileClickListener(this),
                null);
    }

    @Override
    public void onNeedUserInfo(MicunListAdapter.CommentAction action) {
        this.pendingCallback = action;

        Bundle bundle = new Bundle();
        UserProfile profile = UserManager.getInstance().loadUser(getActivity());
        if (null == profile) {
            return;
        }
        // Prefills the profile-update screen with the current nickname and avatar. Its result
        // comes back as REQUEST_CODE_UPDATE_INFO and replays pendingCallback.
        bundle.putInt("type", 1);
        bundle.putString("nick", profile.getNickName());
        bundle.putString("avatar", profile.getAvatar());
        startActivityForResultWithBundle(FirstUpdateInfoActivity.class,
                bundle, REQUEST_CODE_UPDATE_INFO);
    }

    @Override
    public void onNeedLogin(MicunListAdapter.CommentAction action) {

    }

    @Override
    public void onTalkOpen(TalkItem item) {
        // Types 1 to 3 open a detail screen with REQUEST_CODE_DETAIL so that edits or deletions
        // flow back through onActivityResult. Type 4 branches on advert_type. Any other type does
        // nothing.
        switch (item.getType()) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putSerializable("micun_item_model", item);
                startActivityForResultWithBundle(MicunTalkDetailActivity.class, bundle, REQUEST_CODE_DETAIL);
                break;
            case 2:
                bundle = new Bundle();
                bundle.putSerializable("micun_item_model", item);
                startActivityForResultWithBundle(QADetailActivity.class, bundle, REQUEST_CODE_DETAIL);
                break;
            case 3:
                bundle = new Bundle();
                bundle.putSerializable("micun_item_model", item);
                startActivityForResultWithBundle(LongArticleDetailActivity.class, bundle, REQUEST_CODE_DETAIL);
                break;
            case 4:
                // Advert types 1 and 2 open a web view with sharing off, type 3 opens the
                // long-article screen for a result, and type 4 builds a TopicItem for the topic
                // screen. Other advert types are ignored.
                int type = item.getAdvert_type();
                switch (type) {
                    case 1:
                    case 2:
                        bundle = new Bundle();
                        bundle.putString("title", item.getTitle());
                        bundle.putString("url", item.getClick_url());
                        bundle.putString("share", "0");
                        openActivity(WebViewActivity.class, bundle);
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putSerializable("micun_item_model", item);
                        startActivityForResultWithBundle(LongArticleDetailActivity.class, bundle, REQUEST_CODE_DETAIL);
                        break;
                    case 4:
                        TopicItem topicItem = new TopicItem();
                        topicItem.setTitle(item.getTitle());
                        topicItem.setPic_url(item.getPic_url());
                        topicItem.setTopic_id(item.getTopic_id());
                        Bundle extraBundle = new Bundle();
                        extraBundle.putSerializable("topic_model", topicItem);
                        openActivity(TopicsDetailActivity.class, extraBundle);
                        break;
                }
                break;
        }
    }

    @Override
    public void onTextClick(String text) {
        try {
            Bundle extraBundle = new Bundle();
            // The clicked text carries JSON. A topic_id together with a topic_title opens the
            // topic screen; otherwise whichever of type, id and nick_name are present are passed
            // to the company screen, with nick_name sent as company_name. If parsing fails, the
            // exception is caught and nothing opens.
            JSONObject obj = new JSONObject(text);
            if (obj.has("topic_id") && obj.has("topic_title")) {
                TopicItem topicItem = new TopicItem();
                topicItem.setTopic_id(obj.optString("topic_id"));
                topicItem.setTitle(obj.optString("topic_title"));
                extraBundle.putSerializable("topic_model", topicItem);
                openActivity(TopicsDetailActivity.class, extraBundle);
            } else {
                if (obj.has("type")) {
                    extraBundle.putSerializable("type", obj.optString("type"));
                }
                if (obj.has("id")) {
                    extraBundle.putSerializable("id", obj.optString("id"));
                }
                if (obj.has("nick_name")) {
                    extraBundle.putSerializable("company_name", obj.optString("nick_name"));
                }
                startActivityAndFinish(MicunAssociateCompanyActivity.class, extraBundle, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoClick(String url) {
        final Bundle bundle = new Bundle();
        bundle.putString("video.url", url);
        startActivityAndFinish(VideoShowActivity.class, bundle, false);
    }

    @Override
    public void onAccountClick(String account, String name) {
        Intent intent = new Intent(getActivity(),
                UserCenterActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    /**
     * 说说不感兴趣 举报 加入黑名单
     */
    @Override
    public void onTalkMore(final TalkItem item) {
        // Each of the three options gets its own listener bound to this item: not interested,
        // report, or blacklist the author.
        DialogHelper.showThreeItemDialog(getActivity(), true, "不感兴趣", "举报", "拉黑该用户", new DynamicUninterestedClickListener(this, item),
                new DynamicReportClickListener(this, item), new DynamicBlacklistConfirmListener(this, item), null);
    }

    /**
     * 删除被屏蔽的说说 0 默认全部 1 不感兴趣 2 黑名单
     */
    void removeBlockedItems(int type) {
        try {
            // Filtering happens only for a logged-in user, because both block lists are stored in
            // preferences under keys that end with that user's account.
            if (UserManager.getInstance().isLoggedIn(getActivity())) {
                String account = UserManager.getInstance().loadUser(getActivity()).getAccount();
                if (type == 1 || type == 0) {// 不感兴趣
                    // The uninterested list is a comma-separated string of talk ids. Empty pieces,
                    // such as those produced by a stored empty string or repeated commas, are
                    // skipped.
                    String talk_uninterested = PrefsHelper.getInstance(getActivity()).getString("talk_uninterested" + account, "");
                    String[] talk_id = talk_uninterested.split(",");
                    if (null != talk_id && talk_id.length > 0) {
                        for (int i = 0; i < talk_id.length; i++) {
                            if (StringUtils.isEmpty(talk_id[i])) {
                                continue;
                            }
                            for (int j = 0; j < items.size(); j++) {
                                if (StringUtils.isEmpty(items.get(j).getTalk_id())) {
                                    continue;
                                }
                                if (talk_id[i].equals(items.get(j).getTalk_id())) {
                                    // The break removes at most one item for each stored id, and
                                    // it also avoids continuing the index loop after the list has
                                    // shifted.
                                    items.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (type == 2 || type == 0) {// 黑名单
                    // The blacklist is a JSON array of objects, each with an "account" field.
                    // Entries without an account are skipped.
                    String blackUsers = PrefsHelper.getInstance(getActivity()).getString("blackmail_users" + account, "");
                    if (!StringUtils.isEmpty(blackUsers)) {
                        JSONArray jArray = new JSONArray(blackUsers);
                        if (jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                if (StringUtils.isEmpty(jArray.optJSONObject(i).optString("account"))) {
                                    continue;
                                }
                                // Scanning backward lets every post by a blocked account be
                                // removed without skipping items. For example, with accounts [a,
                                // b, a] and a blocked, j=2 removes one a, j=1 keeps b, and j=0
                                // removes the other a, leaving [b].
                                for (int j = items.size() - 1; j >= 0; j--) {
                                    if (StringUtils.isEmpty(items.get(j).getAccount())) {
                                        continue;
                                    }
                                    if (jArray.optJSONObject(i).optString("account").equals(items.get(j).getAccount())) {
                                        items.remove(j);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, leaves the list filtered only as far as it got.
            e.printStackTrace();
        }
    }

}
