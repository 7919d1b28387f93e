package com.iss.yimi.activity.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.adapter.CommentAdapter;
import com.iss.yimi.activity.service.adapter.GoodGridAdapter;
import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.Photo;
import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.activity.service.request.AckRequest;
import com.iss.yimi.activity.service.request.CheckRequest;
import com.iss.yimi.activity.service.request.CommentListRequest2;
import com.iss.yimi.activity.service.request.EventAckRequest;
import com.iss.yimi.activity.service.request.MoneyRequest;
import com.iss.yimi.activity.service.request.PraiseRequest;
import com.iss.yimi.activity.service.request.RewardRequest;
import com.iss.yimi.activity.service.request.TalkDetailRequest;
import com.iss.yimi.activity.service.utils.TalkJsonParser;
import com.iss.yimi.activity.service.view.TalkImgGridView;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.db.model.MicunPlaza;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.EmojiSpanHelper;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.ActivityLauncherUtil;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.EmoteManager;
import com.iss.yimi.util.FileManager;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.videoplay.JCVideoPlayer;
import com.iss.yimi.view.CommentSend;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.view.PopupShare;
import com.iss.yimi.view.RoundImageView;
import com.iss.yimi.widget.ExpandableTextView;
import com.iss.yimi.widget.xlistview.XListViewOnlyDown;
import com.umeng.socialize.UMShareAPI;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.ImageLoader;

import com.android.text.method.MyLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detail screen for one talk: a header with author, content, media, praise and reward, followed by
 * a comment list. Network results come back through handleMessage.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MicunTalkDetailActivity extends BasicActivity implements View.OnClickListener, MicunListAdapter.ActionListener {

    public final static String TAG = "MicunTalkDetailActivity";
    public final static int MIN_API_LEVEL = 16;

    public final static String EXTRA_ITEM_MODEL = "micun_item_model";//mTalk model
    public final static String EXTRA_ITEM_ID = "micun_item_id";//说说id

    public final static String EXTRA_FULL_DOWN = "full_down";
    public final static String EXTRA_REQUEST_ITEM_MODEL = "request_micun_item_model";//申请进入请求的model
    public final static String EXTRA_REQUEST_ITEM_MODEL_DEL = "request_micun_item_model_del";// micun_item_model 是否删除
    public final static String EXTRA_MICUN_TITLE = "micun_title";

    /**
     * Handler message codes. They must stay distinct from the REQUEST_* codes that handleMessage
     * also switches on.
     */
    public final static int MSG_PRAISE_ADDED = 10000;
    public final static int MSG_REFRESH_PRAISE = 10001;
    public final static int MSG_NOOP = 10002;
    public final static int MSG_REFRESH_COMMENTS = 10003;
    public final static int MSG_TALK_DELETED = 10004;
    public final static int MSG_REFRESH_COMMENTS_ALT = 10005;
    public final static int MSG_REFRESH_COMMENT_LIST = 10006;
    public final static int MSG_COMMENT_SUCCESS = 10007;
    public final static int MSG_ENABLE_SEND = 10107;
    public final static int MSG_SHOW_DIALOG = 10008;
    public final static int MSG_LOAD_DETAIL = 10009;
    public final static int MSG_SCROLL_TO_BOTTOM = 10010;
    public final static int MSG_LOAD_COMMENTS = 10011;

    private boolean deleted = false;
    private boolean scrollToBottom = false;
    public Context mContext;
    private XListViewOnlyDown listView;
    private CommentSend commentSend = null;
    private final int REQUEST_LOGIN_COMMENT = 20000;
    private final int REQUEST_LOGIN_PROFILE = 20001;
    private final int REQUEST_LOGIN_REPORT = 20002;
    private final int REQUEST_LOGIN_OTHER = 20003;
    public final int REQUEST_LOGIN_BIND = 20004;
    public final int REQUEST_IDENTITY_CHECK = 20005;
    public final int REQUEST_REWARD = 20006;


    private View headerView;

    RoundImageView avatarView;
    private ImageView verifiedIcon;
    private TextView nameView, timeView;
    private ExpandableTextView contentView;
    private TextView contentText, contentMoreView;
    ImageView singleImage;
    private TalkImgGridView imageGrid;
    private FrameLayout videoLayout;
    ImageView videoThumb;
    private TextView deleteView, auditReasonView;
    private TextView locationView;
    private TextView rewardInfoView;
    private LinearLayout rewardLayout;
    private ImageView rewardAvatar1;
    private ImageView rewardAvatar2;
    private ImageView rewardAvatar3;
    private TextView rewardAuthor;
    private TextView heatView, goodView;
    TextView commentView;
    private ImageView gradeIcon;
    private GoodGridAdapter gridAdapter;
    private FrameLayout moreInfoLayout;
    private ImageView arrowView;
    private LinearLayout lineView;
    TalkItem talkModel = null;

    /**
     * A page this size or larger enables pull-to-load for the next page.
     */
    private int pageSize = 500;

    /**
     * 评论
     */
    private EditText commentEdit;
    private CommentAdapter adapter;
    List<TalkComment> comments = new ArrayList<TalkComment>();
    List<TalkComment> pendingComments = new ArrayList<TalkComment>();
    private ImageView shareButton, goodButton;

    private TypedArray levelDrawables;

    private int displayMode = 2;

    private MicunListAdapter.CommentAction pendingCallback;
    Integer pendingStatus = 0;

    private PopupMenu commentMenu = null;

    PopupShare sharePopup;


    /**
     * Returns the width of the tight bounding box of str drawn with the view's paint. That can be
     * narrower than its advance width, and an empty string gives 0.
     */
    public static int CalculateWidth(Context cxt, TextView textView, String str) {
        Rect rect = new Rect();
        textView.getPaint().getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    /**
     * 说说删除响应
     */

    private void updateDeleteVisibility(TalkItem talk) {
        UserManager am = UserManager.getInstance();
        if (am.isCurrentAccount(talk.getAccount())) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new DeleteTalkClickListener(this, talk));
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定图片
     */
    private void bindImages(TalkItem item) {
        try {
            List<Photo> photos = item.getPhoto_list();
            int count = photos.size();
            if (count == 1) {
                singleImage.setVisibility(View.VISIBLE);
                singleImage.setImageResource(R.drawable.default_pic);
                imageGrid.setVisibility(View.GONE);
                Photo img = photos.get(0);
                singleImage.setTag(img.getThumbnail_img());
                String destFile = FileManager.getInstance().getCacheImagePath(this, img.getThumbnail_img());
                AsyncImageLoader.getInstance().loadBitmap(this, img.getThumbnail_img(), destFile, 0, new TalkDetailImageCallback(this, destFile));

                singleImage.setOnClickListener(new PicOpenListener(this, photos));
            } else if (count > 1) {
                singleImage.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.bindImages(this, item);
                imageGrid.setOnNotifyDataSetChanged(new TalkImgGridListener(this));
            } else {
                singleImage.setVisibility(View.GONE);
                imageGrid.setVisibility(View.GONE);
                //no images
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The server count string wins when it parses to a non-zero value. An unparsable or zero count
     * falls back to the list size, so "" with 3 listed comments gives 3. bindComments and
     * bindPraise use the same rule.
     */
    private void updateCommentLineVisibility(TalkItem model) {
        int commentCount = 0;
        try {
            commentCount = Integer.parseInt(model.getComment_count());
        } catch (Exception e) {
        }
        try {
            if (commentCount == 0 && model.getComment_list().size() > 0) {
                commentCount = model.getComment_list().size();
            }
            if (commentCount > 0) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void loadMoreComments() {
        // Entries held in pendingComments are removed first, so the comment_id cursor below comes
        // from the last comment that is not in pendingComments. With an empty list no comment_id
        // is sent at all.
        comments.removeAll(pendingComments);
        CommentListRequest2 req = new CommentListRequest2();
        Bundle extras = new Bundle();
        extras.putString("talk_id", talkModel.getTalk_id());
        extras.putInt("type", 1);
        if (comments != null && comments.size() > 0) {
            extras.putString("comment_id", comments.get(comments.size() - 1).getComment_id());
        }
        req.send(this, extras, new MicunCommentCallback(this, req));
    }

    private void initViews() {
        showReturnButton();
        setRightButton(new ButtonConfig(R.mipmap.more_point_icon, true, new TalkDetailInfoClickListener(this)));

        try {

            Intent intent = getIntent();
            if (intent != null) {

                // A missing extras bundle throws here. The catch falls back to the default title
                // and no scroll-to-bottom.
                talkModel = (TalkItem) intent.getExtras().getSerializable(
                        EXTRA_ITEM_MODEL);

                if (intent.hasExtra(EXTRA_MICUN_TITLE)) {
                    setBarTitle(intent.getStringExtra(EXTRA_MICUN_TITLE));
                } else {
                    setBarTitle(getString(R.string.life_title_micun_detail));
                }
                scrollToBottom = intent.getExtras().getBoolean(EXTRA_FULL_DOWN, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setBarTitle(getString(R.string.life_title_micun_detail));
            scrollToBottom = false;
        }

        headerView = LayoutInflater.from(this).inflate(
                R.layout.v4_2_2_service_micun_list_item_header, null);
        avatarView = (RoundImageView) headerView.findViewById(R.id.micun_item_avatar);
        verifiedIcon = (ImageView) headerView.findViewById(R.id.micun_item_v);

        gradeIcon = (ImageView) headerView.findViewById(R.id.grade_iamge);//等级
        nameView = (TextView) headerView.findViewById(R.id.micun_item_name);
        timeView = (TextView) headerView.findViewById(R.id.micun_item_time);
        imageGrid = (TalkImgGridView) headerView.findViewById(R.id.micun_item_grid);
        singleImage = (ImageView) headerView.findViewById(R.id.micun_item_img);
        videoLayout = (FrameLayout) headerView.findViewById(R.id.micun_item_video_layout);
        videoThumb = (ImageView) headerView.findViewById(R.id.micun_item_video_img);
        contentView = (ExpandableTextView) headerView.findViewById(R.id.micun_item_content);
        contentText = (TextView) headerView.findViewById(R.id.micun_item_content_txt);
        contentMoreView = (TextView) headerView.findViewById(R.id.micun_item_content_all);
        deleteView = (TextView) headerView.findViewById(R.id.micun_item_del);
        auditReasonView = (TextView) headerView.findViewById(R.id.micun_item_audit_reason);
        locationView = (TextView) headerView.findViewById(R.id.micun_item_location);
        rewardInfoView = (TextView) headerView.findViewById(R.id.reward_info_txt);
        rewardLayout = (LinearLayout) headerView.findViewById(R.id.reward_layout);
        rewardAvatar1 = (ImageView) headerView.findViewById(R.id.reward_avatar1);
        rewardAvatar2 = (ImageView) headerView.findViewById(R.id.reward_avatar2);
        rewardAvatar3 = (ImageView) headerView.findViewById(R.id.reward_avatar3);
        rewardAuthor = (TextView) headerView.findViewById(R.id.reward_author);
        heatView = (TextView) headerView.findViewById(R.id.micun_item_heat);
        goodView = (TextView) headerView.findViewById(R.id.micun_item_good);
        commentView = (TextView) headerView.findViewById(R.id.micun_item_comment);
        moreInfoLayout = (FrameLayout) headerView.findViewById(R.id.micun_more_info);
        arrowView = (ImageView) headerView.findViewById(R.id.arror);
        lineView = (LinearLayout) headerView.findViewById(R.id.line);
        listView = (XListViewOnlyDown) findViewById(R.id.service_micun_listview);//服务说说
        // Pull-to-load stays off until a loaded page comes back full.
        listView.setPullLoadEnable(false);
        // The header is added as not selectable. It counts in getHeaderViewsCount, which the
        // bottom scroll relies on.
        listView.addHeaderView(headerView, null, false);
        // comments is the adapter's backing list. Changes must be made to this same list and
        // followed by notifyDataSetChanged.
        adapter = new CommentAdapter(this, comments);
        listView.setAdapter(adapter);


        commentEdit = (EditText) findViewById(R.id.foot_comment_edt);
        goodButton = (ImageView) findViewById(R.id.foot_good);
        shareButton = (ImageView) findViewById(R.id.foot_share);

        contentText.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        contentMoreView.setVisibility(View.GONE);
        timeView.setVisibility(View.VISIBLE);


        contentText.setOnClickListener(new ResetVaFlagClickListener(this));
        // This movement method makes the links inside the content clickable and routes them to the
        // listener set in onResume.
        contentText.setMovementMethod(MyLinkMovementMethod.getInstance());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentText.setLayoutParams(lp);

        listView.setXListViewListener(new TalkDetailLoadListener(this));

        rewardLayout.setOnClickListener(this);
        rewardAuthor.setOnClickListener(this);
    }

    private void openReport() {
        try {
            if (UserManager.getInstance().isLoggedIn(this)) {
                if (talkModel != null && talkModel.getTalk_id() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("talk_id", talkModel.getTalk_id());
                    openActivityWithBundle(MicunJubaoActivity.class, bundle);
                }
            } else {
                openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN_REPORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateMoreInfoVisibility() {

        // The block is shown when either comments or praises exist. A null list counts as empty.
        if (!(talkModel.getComment_list() == null || talkModel.getComment_list().size() == 0)
                || !(talkModel.getPraise_list() == null || talkModel.getPraise_list().size() == 0)) {
            moreInfoLayout.setVisibility(View.VISIBLE);
        } else {
            moreInfoLayout.setVisibility(View.GONE);
        }

    }

    private void bindTalk() {
        try {
            AsyncImageLoader.getInstance().display(
                    getApplicationContext(), avatarView, talkModel.getHead_portrait());

            avatarView.setOnClickListener(new MicunAccountClick(this));

            // The member level is used directly as an index into R.array.lelve_drawables, so the
            // array entries must stay in level order. levelDrawables must be obtained before
            // bindTalk runs.
            gradeIcon.setImageResource(levelDrawables.getResourceId(talkModel.getMember_level(), 0));
            if ("1".equals(talkModel.getTalk_type())) {
                verifiedIcon.setVisibility(View.GONE);
            }

            String nick_name = talkModel.getUsername();
            SpannableStringBuilder builder = new SpannableStringBuilder(nick_name);

            // For official accounts two spaces are appended and the badge image replaces the
            // second one, leaving the first as a gap. "Ann" becomes "Ann  " with length 5, and the
            // span covers index 4 to 5. The grade icon is hidden in that case.
            if ("1".equals(talkModel.getGrade_type())) {
                builder.append("  ");
                Drawable drawable = getResources().getDrawable(R.drawable.ic_yimi_official);
                // ImageSpan sizes itself from the drawable's bounds, so without setBounds the
                // badge would take no space.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable , ImageSpan.ALIGN_BASELINE);
                builder.setSpan(imageSpan, builder.length() - 1 , builder.length()
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                gradeIcon.setVisibility(View.GONE);
            } else {
                gradeIcon.setVisibility(View.VISIBLE);
            }
            nameView.setText(builder);

            nameView.setOnClickListener(new ChatClickListener(this));
            // Audit status 4 is the only status that shows the audit reason, and only when the
            // reason is non-empty. The same status replaces any video with a fixed placeholder
            // image.
            if (talkModel.getAudit_status() == 4) {
                if (!StringUtils.isEmpty(talkModel.getAudit_reason())) {
                    auditReasonView.setVisibility(View.VISIBLE);
                    auditReasonView.setText(talkModel.getAudit_reason());
                } else {
                    auditReasonView.setVisibility(View.GONE);
                }
            } else {
                auditReasonView.setVisibility(View.GONE);
            }

            updateDeleteVisibility(talkModel);
            timeView.setText(talkModel.getShow_date());

            bindContent(talkModel);
            bindShareButton(talkModel);

            if (talkModel.getVideo_list() != null && talkModel.getVideo_list().size() > 0) {

                Log.i("test", "test talkDetail mTalk.getVideo_list():" + talkModel.getVideo_list().size());

                if (talkModel.getAudit_status() == 4) {
                    videoLayout.setVisibility(View.GONE);
                    videoThumb.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.GONE);
                    singleImage.setVisibility(View.VISIBLE);
                    singleImage.setImageResource(R.drawable.v7_video_audit_failed_img);
                } else {
                    singleImage.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.GONE);
                    bindVideo(talkModel);
                }

            } else {
                videoLayout.setVisibility(View.GONE);
                videoThumb.setVisibility(View.GONE);
                bindImages(talkModel);
            }


            bindComments(talkModel);
            bindPraise(talkModel);

            updateMoreInfoVisibility();
            if (!StringUtils.isEmpty(talkModel.getLocation())) {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(talkModel.getLocation());
            } else {
                locationView.setVisibility(View.GONE);
            }
            int hot = talkModel.getHot() != null ? talkModel.getHot() : 0;
            heatView.setText(ActivityLauncherUtil.formatCount(hot));
            bindReward();
            // Reward money is loaded only when the viewer is the talk's author. Both accounts must
            // be non-empty, so two blank accounts never count as a match.
            if (UserManager.getInstance().isLoggedIn(this)) {
                UserProfile user = UserManager.getInstance().loadUser(this);
                String myAccount = user.getAccount();
                if (!StringUtils.isEmpty(myAccount) && !StringUtils.isEmpty(talkModel.getAccount()) && myAccount.equals(talkModel.getAccount())) {
                    loadUserBalance();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reward dialog gets pendingStatus, which holds the last value from
     * MoneyRequest.getMoney() and is 0 until that request succeeds.
     */
    private void confirmDelete() {
        DialogUtils.showRewardDialog(this, true, pendingStatus, getString(R.string.confirm),
                new RewardClickListener(this), null);
    }

    /**
     * Every exit path comes through here, so a result is always set. It is RESULT_OK with the
     * current talkModel, which may be null, and the delete flag is added only after a deletion.
     * Callers should treat a missing flag as false.
     */
    @Override
    public void finish() {
        ImageLruCache.getInstance().clear();
        Intent data = new Intent();
        data.putExtra(EXTRA_REQUEST_ITEM_MODEL, talkModel);
        if (deleted) {
            data.putExtra(EXTRA_REQUEST_ITEM_MODEL_DEL, deleted);
        }
        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * This sends the same MoneyRequest as loadRewardInfo; only the callback that handles the
     * result differs.
     */
    public void loadUserBalance() {
        MoneyRequest req = new MoneyRequest();
        Bundle extras = new Bundle();
        req.send(this, extras, new MicunRewardCallback(this, req));
    }

    /**
     * 加载赏金
     */
    public void loadRewardInfo() {
        MoneyRequest req = new MoneyRequest();
        Bundle extras = new Bundle();
        req.send(this, extras, new MicunDeleteCallback(this, req));
    }


    /**
     * Unlike finishRefresh, this also turns pull-to-load off.
     */
    public void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }


    public void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(FormatUtils
                .formatMillis("yyyy-MM-dd HH:mm", System
                        .currentTimeMillis()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded before the resultCode check, so they arrive even for
        // cancelled results. Any result other than RESULT_OK leaves pendingCallback stored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After login, a profile that is still incomplete sends the user on to the profile
                // screen. pendingCallback is kept so that it runs when REQUEST_LOGIN_PROFILE
                // returns OK. This break leaves the switch without running or clearing the action.
                case REQUEST_LOGIN_COMMENT:
                    if (UserManager.getInstance().needsUserInfo(this, false)) {
                        if (pendingCallback != null) {
                            onNeedUserInfo(pendingCallback);
                            break;
                        }

                    }

                    if (pendingCallback != null) {
                        pendingCallback.execute();
                    }
                    pendingCallback = null;
                    break;
                case REQUEST_LOGIN_REPORT:
                    openReport();
                    break;
                case REQUEST_LOGIN_PROFILE:
                    if (pendingCallback != null) {
                        pendingCallback.execute();
                    }
                    pendingCallback = null;
                    break;
                case REQUEST_LOGIN_OTHER:
                    if (pendingCallback != null) {
                        pendingCallback.execute();
                    }
                    pendingCallback = null;
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.include_title_btn_left:
                    finish();
                    break;
                case R.id.include_title_txt_right:
                    openReport();
                    break;
                case R.id.reward_author:
                    // Rewarding needs login and a complete profile. If either is missing, the
                    // retry listener is stored and runs after those screens return OK.
                    if (!checkLoginWithProfile(new TalkRetryListener(this))) {
                        return;
                    }
                    confirmDelete();
                    break;
                case R.id.reward_layout:
                    if (talkModel != null) {
                        Intent intent = new Intent(this, MicunAllRewardListActivity.class);
                        intent.putExtra("talk_id", talkModel.getTalk_id());
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v4_micun_talk_detail_activity);
        mContext = MicunTalkDetailActivity.this;
        levelDrawables = getResources().obtainTypedArray(R.array.lelve_drawables);
        initViews();
        if (talkModel != null) {
            bindTalk();
        }
        String talk_id = null;
        if (talkModel != null) {
            talk_id = talkModel.getTalk_id();

        } else if (getIntent().getDataString() != null) {
            Uri linkUri = getIntent().getData();
            if (!StringUtils.isEmpty(linkUri.getQueryParameter("TalkId"))) {

                talk_id = linkUri.getQueryParameter("TalkId");
            }
        } else {
            try {
                talk_id = getIntent().getExtras().getString(EXTRA_ITEM_ID);
            } catch (NullPointerException npe) {
            }
        }


        if (talk_id == null) {
            DialogUtils.showToast(this, "获取说说详情失败");
            finish();
        } else {//加载详细数据
            loadTalk(talk_id);
        }


        if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            loadUserBalance();
        }
    }

    /**
     * The adapter shares the comments list, so clearing it here also empties the adapter's data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (comments != null) comments.clear();
        if (pendingComments != null) pendingComments.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is first offered to the video player. Both branches return true, so the default
        // back handling never runs and finish always sets the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JCVideoPlayer.backPress()) {
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any open comment input is closed when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (commentSend != null) {
            commentSend.closeComment();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        try {
            // MyLinkMovementMethod is a shared instance, so its listener is pointed back at this
            // activity on every resume. Link clicks then reach the screen that is visible.
            MyLinkMovementMethod.getInstance().setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.clearFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void bindReward() {
        try {

            UserManager userManager = UserManager.getInstance();
            // The author sees the reward button INVISIBLE when rewards exist, keeping its space,
            // and GONE when there are none. Every other viewer always sees it.
            if (userManager.isCurrentAccount(talkModel.getAccount())) {
                if ((talkModel.getReward_img() != null && talkModel.getReward_img().size() > 0)) {
                    rewardAuthor.setVisibility(View.INVISIBLE);
                } else {
                    rewardAuthor.setVisibility(View.GONE);
                }
            } else {
                rewardAuthor.setVisibility(View.VISIBLE);
            }
            rewardInfoView.setText(talkModel.getDetail_reward());
            if (talkModel.getReward_img() != null && talkModel.getReward_img().size() > 0) {
                rewardInfoView.setVisibility(View.VISIBLE);
                rewardLayout.setVisibility(View.VISIBLE);
                rewardAvatar1.setVisibility(View.GONE);
                rewardAvatar2.setVisibility(View.GONE);
                rewardAvatar3.setVisibility(View.GONE);
                // At most three reward avatars are shown. With 5 reward images only the first 3
                // are loaded.
                int length = talkModel.getReward_img().size() > 3 ? 3 : talkModel.getReward_img().size();
                for (int j = 0; j < length; j++) {
                    if (j == 0) {
                        rewardAvatar1.setVisibility(View.VISIBLE);
                        AsyncImageLoader.getInstance().display(
                                getApplicationContext(), rewardAvatar1, talkModel.getReward_img().get(j));
                    } else if (j == 1) {
                        rewardAvatar2.setVisibility(View.VISIBLE);
                        AsyncImageLoader.getInstance().display(
                                getApplicationContext(), rewardAvatar2, talkModel.getReward_img().get(j));
                    } else if (j == 2) {
                        rewardAvatar3.setVisibility(View.VISIBLE);
                        AsyncImageLoader.getInstance().display(
                                getApplicationContext(), rewardAvatar3, talkModel.getReward_img().get(j));
                    }
                }

            } else {
                // With no rewards, the reward layout and text collapse only when the button is
                // GONE. Otherwise they stay INVISIBLE so the button keeps its place. This depends
                // on the button's visibility being set above first.
                if (rewardAuthor.getVisibility() == View.GONE) {
                    rewardLayout.setVisibility(View.GONE);
                    rewardInfoView.setVisibility(View.GONE);
                } else {
                    rewardLayout.setVisibility(View.INVISIBLE);
                    rewardInfoView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void refreshTalk(TalkItem model) {
        if (model == null)
            return;

        try {

            PraiseRequest req = new PraiseRequest();

            Bundle extras = new Bundle();
            extras.putString("talk_id", model.getTalk_id());
            req.send(getApplicationContext(), extras, new PraiseCallback(this, req, model));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

     void deleteTalk(TalkItem item) {


        FinalDb db = DatabaseManager.getInstance().createDatabase(this);

        String talk_id = item.getTalk_id();
        // quote the id so it cannot alter the where clause
        String where = talk_id == null ? "talk_id=null" : "talk_id='" + talk_id.replace("'", "''") + "'";
        // The local cached row is removed before the server request is sent, whatever that request
        // returns.
        db.deleteByWhere(MicunPlaza.class, where);
        CheckRequest req = new CheckRequest();
        Bundle extras = new Bundle();
        extras.putString("talk_id", item.getTalk_id());
        req.send(getApplicationContext(), extras, new TalkDetailCallback(this, req, item));
    }

    /**
     * Cancelling is sent only when the model carries the current user's praise.
     */
     void cancelPraise(TalkItem model) {
        if (model == null)        //防止空数据
            return;
        try {
            PraiseUser user = model.getPraise();
            if (user == null)
                return;

            AckRequest req = new AckRequest();
            Bundle extras = new Bundle();
            extras.putString("talk_id", model.getTalk_id());
            req.send(getApplicationContext(), extras, new PraiseDeleteCallback(this, req, model, user));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadTalk(String talk_id) {
        LogUtil.debug(TAG, "talk_id:" + talk_id);

        TalkDetailRequest req = new TalkDetailRequest();
        Bundle extras = new Bundle();
        extras.putString("talk_id", talk_id);

        req.load(this, extras, new MicunDetailCallback(this, req));
    }

    /**
     * 绑定文本
     */
    private void bindContent(TalkItem model) {
        try {
            contentText.setTag(0);

            int emoji_width_height = getResources().getDimensionPixelSize(
                    R.dimen.v3_emoji_width_height);

            // The topic prefix is an HTML anchor whose href is a JSON object rather than a URL.
            // For topic_id "7" and title "Jobs" it becomes <a
            // href='{"topic_id":"7","topic_title":"Jobs"}'>Jobs</a> followed by a space.
            // onTextClick parses that href back as JSON, so both keys must keep these names. The
            // href is single-quoted because Gson writes its JSON with double quotes.
            String topic = "";
            if (!StringUtils.isEmpty(model.getTopic_id())) {
                JsonObject object = new JsonObject();
                object.addProperty("topic_id", model.getTopic_id());
                object.addProperty("topic_title", model.getTopic_title());
                topic = "<a href='" + object.toString().replace("'", "\\u0027") + "'>" + model.getTopic_title() + "</a> ";
            }

            String content = topic + model.getContent().trim();

            // The order matters: emoji codes are parsed first, then HTML is turned into spans,
            // then emote images are sized to emoji_width_height.
            String to = EmojiParser.getInstance(this).parse(content);
            SpannableStringBuilder ssb = EmoteManager.getInstance().replaceEmotes(MicunTalkDetailActivity.this,
                    EmojiSpanHelper.buildLinkedHtmlText(MicunTalkDetailActivity.this, to),
                    emoji_width_height);
            // The ask icon takes precedence; the featured icon is added only for talks that are
            // not of the ask type.
            if (model.getType() == MicunListAdapter.TYPE_ASK) {
                ssb = EmoteManager.getInstance().addIconSpan(MicunTalkDetailActivity.this, ssb, R.drawable.v7_ask_icon, EmoteManager.TYPE_PREPEND);
            } else if (model.getTop() == 1) {
                ssb = EmoteManager.getInstance().addIconSpan(MicunTalkDetailActivity.this, ssb, R.drawable.v7_feature_icon, EmoteManager.TYPE_PREPEND);
            }
            contentText.setText(ssb);
            contentText.setTag(R.id.tag_expandable_text_view_reused, new Object());
            contentMoreView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindShareButton(TalkItem model) {
        shareButton.setOnClickListener(new TalkDetailClickListener(this));
    }

    private void bindVideo(TalkItem model) {
        try {
            if (model.getVideo_list() != null && model.getVideo_list().size() > 0) {
                videoLayout.setVisibility(View.VISIBLE);
                videoThumb.setVisibility(View.VISIBLE);
                if (model.getPhoto_list() != null && model.getPhoto_list().size() > 0) {
                    Photo img = model.getPhoto_list().get(0);
                    videoThumb.setTag(img.getThumbnail_img());
                    String destFile = FileManager.getInstance().getCacheImagePath(this, img.getThumbnail_img());
                    AsyncImageLoader.getInstance().loadBitmap(this, img.getThumbnail_img(), destFile, 0, new BitmapLoadCallback(this, destFile));
                } else {
                    ImageLoader.getInstance().displayImage(this, videoThumb, model.getVideo_list().get(0));
                }
                videoThumb.setOnClickListener(new TalkVideoClickListener(this, model));
            } else {
                videoLayout.setVisibility(View.GONE);
                videoThumb.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindPraise(TalkItem model) {
        try {
            updateCommentLineVisibility(model);
            List<PraiseUser> praises = model.getPraise_list();
            int praiseCount = 0;
            try {
                praiseCount = Integer.parseInt(model.getPraise_count());
            } catch (Exception e) {
            }
            if (praiseCount == 0 && praises != null && praises.size() > 0) {
                praiseCount = praises.size();
            }
            // A zero count shows the label text with an empty argument instead of a number.
            if (praiseCount == 0) {
                goodView.setText(getString(R.string.service_micun_good, ""));
            } else {
                goodView.setText(ActivityLauncherUtil.formatCount(praiseCount));
            }
            if (model.getPraise() != null) {
                goodButton.setImageResource(R.drawable.v4_micun_like_selected_big);
            } else {
                goodButton.setImageResource(R.drawable.v4_micun_like_normal_big);
            }
            goodView.setOnClickListener(new TalkLikeToggleListener(this, model));
            goodButton.setOnClickListener(new TalkPraiseToggleListener(this, model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShareDialog(TalkItem model) {
        MessageInfo shareItem = new MessageInfo();
        shareItem.setName("3");
        shareItem.setUrl(getString(R.string.share_title_shuoshuo));
        shareItem.loadEmojiText(this, EmojiSpanHelper.buildLinkedHtmlText(mContext, model.getContent()).toString());
        shareItem.setTitle(model.getTalk_id());
        // Type 1 with a topic uses the topic share URL and type 2 uses its own URL. Every other
        // case, including type 1 without a topic, uses the plain talk URL.
        int type = model.getType();
        if (type != 1) {
            if (type != 2) {
                shareItem.setRemark(ApiUrls.getTalkShareUrl(model.getTalk_id()));
            } else {
                shareItem.setRemark(ApiUrls.getTypeTwoShareUrl(model.getTalk_id()));
            }
        } else if (!StringUtils.isEmpty(model.getTopic_id())) {
            shareItem.setRemark(ApiUrls.getTopicTalkShareUrl(model.getTalk_id()));
        } else {
            shareItem.setRemark(ApiUrls.getTalkShareUrl(model.getTalk_id()));
        }
        // Any open share popup is dismissed before the reference is replaced, so only one popup is
        // shown at a time.
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        sharePopup = new PopupShare(this);
        sharePopup.setShareItem(shareItem);
        sharePopup.setUmShareListener(new MicunTalkDetailShareResultListener(this, model, shareItem));
        sharePopup.show(getWindow().getDecorView());
    }


    @Override
    public void onTalkShare(TalkItem model) {
        showShareDialog(model);
    }

    @Override
    public void onTalkMore(final TalkItem model) {

        DialogHelper.showThreeItemDialog(this, true, "不感兴趣", "举报", "拉黑该用户",
                new MicunTalkUninterestedClickListener(this, model),
                new MicunTalkReportClickListener(this, model),
                new TalkDetailBlacklistClickListener(this, model), null);
    }

    @Override
    public void onAccountClick(String account, String name) {
        Intent intent = new Intent(this, UserCenterActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    @Override
    public void refresh() {
    }

    /**
     * 打赏
     */
    public void rewardTalk(int money) {
        try {
            if (talkModel != null) {
                RewardRequest req = new RewardRequest();
                Bundle extras = new Bundle();
                extras.putString("talk_id", talkModel.getTalk_id());
                extras.putInt("money", money);
                req.send(this, extras, new MicunTalkDetailRewardCallback(this, req));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The input is the href of a clicked link, parsed as JSON. It goes to the topic screen only
     * when both topic_id and topic_title are present. Any other JSON goes to the company screen,
     * with nick_name passed on under the key company_name. Input that is not JSON throws and the
     * click does nothing.
     */
    @Override
    public void onTextClick(String input) {

        Log.i("MyLinkMovementMethod", "goInfoFromPatch input:" + input);
        try {
            Bundle bundle = new Bundle();
            JSONObject object = new JSONObject(input);

            if (object.has("topic_id") && object.has("topic_title")) {
                TopicItem model = new TopicItem();
                model.setTopic_id(object.optString("topic_id"));
                model.setTitle(object.optString("topic_title"));
                bundle.putSerializable("topic_model", model);
                openActivityWithBundle(TopicsDetailActivity.class, bundle);
            } else {
                if (object.has("type")) {
                    bundle.putSerializable("type", object.optString("type"));
                }
                if (object.has("id")) {
                    bundle.putSerializable("id", object.optString("id"));
                }
                if (object.has("nick_name")) {
                    bundle.putSerializable("company_name", object.optString("nick_name"));
                }
                openActivityAndFinish(MicunAssociateCompanyActivity.class, bundle, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTalkOpen(TalkItem item) {

    }

    /**
     * 回复说说
     */
    @Override
    public void onContentClick(TextView textView, TalkItem model, TalkComment comment,
                               int kind, int actionMode) {
        // A new CommentSend is created on every click; onPause closes only the most recent one.
        commentSend = new CommentSend(this);
        commentSend.setHintType(actionMode);
        commentSend.showCommentEdit(textView, model, comment, kind);
        commentSend.setCallBack(new MicunTalkDetailCommentSendCallback(this, model));
    }

    @Override
    public void onVideoClick(String input) {
        Bundle bundle = new Bundle();
        bundle.putString("video.url", input);
        openActivityAndFinish(VideoShowActivity.class, bundle, false);
    }

    /**
     * The action is stored before the dialog opens, so it can run later. The phone-binding dialog
     * appears only when a user profile can be loaded.
     */
    @Override
    public void onNeedVerifiedMobile(MicunListAdapter.CommentAction action) {
        this.pendingCallback = action;

        if (UserManager.getInstance().loadUser(this) != null) {
            DialogUtils.showOneButtonDialog(this, 0, false,
                    getResources().getString(R.string.prompt),
                    getString(R.string.prompt_identity_renzhen),
                    getResources().getString(R.string.bind),
                    new MicunTalkVerifyClickListener(this),
                    null);
        }
    }


    @Override
    public void onNeedLogin(MicunListAdapter.CommentAction action) {
        this.pendingCallback = action;

        openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN_COMMENT);
    }

    @Override
    public void onNeedUserInfo(MicunListAdapter.CommentAction action) {
        // nick and avatar are always put, as empty strings when the profile or the field is
        // missing.
        this.pendingCallback = action;
        Bundle bundle = new Bundle();
        UserProfile me = UserManager.getInstance().loadUser(this);
        bundle.putInt("type", 1);
        if (me != null && me.getNickName() != null) {
            bundle.putString("nick", me.getNickName());
        } else {
            bundle.putString("nick", "");
        }
        if (me != null && me.getAvatar() != null) {
            bundle.putString("avatar", me.getAvatar());
        } else {
            bundle.putString("avatar", "");
        }
        openActivityForResult(FirstUpdateInfoActivity.class, bundle, REQUEST_LOGIN_PROFILE);
    }

     void showCommentMenu(View view, TalkItem model, TalkComment comment) {
        ArrayList<PopupMenu.ItemBean> items = new ArrayList<>();
        PopupMenu.ItemBean bean = new PopupMenu.ItemBean();
        bean.setId(1);
        bean.setColor(getResources().getColor(R.color.del_red));
        bean.setValue(getString(R.string.delete));
        items.add(bean);
        // Any open menu is dismissed before the reference is replaced, so an earlier popup is not
        // left on screen without a handle.
        if (commentMenu != null && commentMenu.isShowing()) {
            commentMenu.dismiss();
        }
        commentMenu = new PopupMenu(this);
        commentMenu.setData(view, items);
        commentMenu.setIOnClickListener(new CommentPopupMenuListener(this, model, comment));
    }

     void deleteComment(TalkItem model, TalkComment comment) {
        try {
            EventAckRequest req = new EventAckRequest();
            Bundle extras = new Bundle();
            extras.putString("talk_id", model.getTalk_id());
            extras.putString("commentid", comment.getComment_id());
            req.send(getApplicationContext(), extras, new CommentDeleteCallback(this, req, model, comment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This allows an action only when the user is logged in and the profile is complete. Otherwise
     * the action is stored in pendingCallback and the login or profile screen opens; the action
     * runs later in onActivityResult on RESULT_OK. Returns true only when nothing had to be
     * opened.
     */
    boolean checkLoginWithProfile(MicunListAdapter.CommentAction action) {
        if (!UserManager.getInstance().isLoggedIn(this)) {
            onNeedLogin(action);
            return false;
        } else {
            if (UserManager.getInstance().needsUserInfo(this, false)) {
                onNeedUserInfo(action);
                return false;
            }
        }
        return true;
    }

    /**
     * Same gate as checkLoginWithProfile, except the second check is phone binding. The binding
     * prompt only appears when a user profile can be loaded.
     */
    boolean checkCommentLogin(MicunListAdapter.CommentAction action) {
        if (!UserManager.getInstance().isLoggedIn(this)) {
            onNeedLogin(action);
            return false;
        } else if (UserManager.getInstance().needsPhoneBinding(this)) {
            onNeedVerifiedMobile(action);
            return false;
        }
        return true;
    }

    /**
     * The adapter is refreshed and the optional scroll is queued before pull-to-load is switched.
     */
    private void setLoadMoreEnabled(boolean enabled) {
        try {
            adapter.notifyDataSetChanged();
            // The scroll is posted as a message instead of being done inline, so it runs on a
            // later pass after the adapter change above.
            getHandler().sendMessage(getHandler().obtainMessage(MSG_SCROLL_TO_BOTTOM, null));
            if (enabled) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 评论说说
     * bindComments
     * @param model
     */
    private void bindComments(TalkItem model) {
        try {
            updateCommentLineVisibility(model);
            int commentCount = 0;
            try {
                commentCount = Integer.parseInt(model.getComment_count());
            } catch (Exception e) {
            }
            if (commentCount == 0 && model.getComment_list() != null && model.getComment_list().size() > 0) {
                commentCount = model.getComment_list().size();
            }
            // A zero count shows the label text; only a positive count is formatted and moves the
            // arrow.
            if (commentCount == 0) {
                commentView.setText(getString(R.string.service_micun_commend, ""));
            } else {

                commentView.setText(ActivityLauncherUtil.formatCount(commentCount));

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                //取得窗口属性
                int screenWidth = dm.widthPixels;

                //目的获取 评论数左边箭头距离容器左边间距
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        mContext.getResources().getDimensionPixelSize(R.dimen.array_width),
                        mContext.getResources().getDimensionPixelSize(R.dimen.array_height));
                // The margin is the comment-count width plus the padding on both sides. The
                // arrow's left margin pushes it to just left of that column. With a 1080 px
                // screen, a 20 px arrow, 100 px width and 10 px padding, margin is 120 and the
                // left margin is 940.
                int margin = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.v4_shuoshuo_commeng_width)
                        + mContext.getResources().getDimensionPixelSize(R.dimen.v3_padding_ten) * 2;
                params.setMargins(screenWidth - mContext.getResources()
                        .getDimensionPixelSize(R.dimen.array_width)
                        - margin
                        , 0, margin, 0);
                arrowView.setLayoutParams(params);
            }

            commentView.setOnClickListener(new MicunTalkDetailCommentClickListener(this, model));
            commentEdit.setOnClickListener(new MicunTalkSendClickListener(this, model));
            adapter.setOnAccountClickListener(new MicunCommentSubmitListener(this));
            adapter.setOnItemClickListener(new CommentItemClickListener(this, model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_LOAD_DETAIL:
                    TalkDetailRequest talkDetailRequest = (TalkDetailRequest) msg.obj;
                    if (!talkDetailRequest.handleResult(this)) {
                        break;
                    }
                    // Only the first element of data_list is used as the talk.
                    JSONArray array = talkDetailRequest.getJson().optJSONArray("data_list");
                    if (array == null || array.length() == 0) {
                        DialogUtils.showToast(this, "说说不存在！");
                        finish();
                    }
                    JSONObject json = array.getJSONObject(0);
                    LogUtil.warn("test", "json:" + json.toString());
                    // The account is passed to the parser only when the stored user has both an
                    // account and a token. Otherwise null is passed.
                    UserProfile user = UserManager.getInstance().loadUser(this);
                    if (user != null && !StringUtils.isEmpty(user.getAccount())
                            && !StringUtils.isEmpty(user.getUserToken())) {
                        talkModel = TalkJsonParser.parseTalk(json, user.getAccount());
                    } else {
                        talkModel = TalkJsonParser.parseTalk(json, null);
                    }

                    if (comments != null && talkModel != null && talkModel.getComment_list() != null) {
                        comments.addAll(talkModel.getComment_list());
                    }
                    bindTalk();
                    updateMoreInfoVisibility();
                    // A full page means more comments may exist. With pageSize 500, 500 returned
                    // comments turn pull-to-load on and 499 turn it off.
                    setLoadMoreEnabled(talkModel.getComment_list().size() >= pageSize);
                    break;
                case MSG_SCROLL_TO_BOTTOM:
                    // This scroll happens at most once. The flag comes from EXTRA_FULL_DOWN and is
                    // cleared after the first scroll, so later comment loads do not jump to the
                    // bottom again.
                    if (scrollToBottom) {
                        try {
                            // The target is one past the last comment row, counting the header.
                            // With 1 header and 10 comments this scrolls to position 11.
                            listView.smoothScrollToPosition(listView.getHeaderViewsCount() + adapter.getCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        scrollToBottom = false;
                    }
                    break;
                case MSG_LOAD_COMMENTS:
                    // Each loaded page is appended after the comments already shown.
                    CommentListRequest2 commentListRequest = (CommentListRequest2) msg.obj;
                    if (!commentListRequest.handleResult(this)) {
                        break;
                    }
                    if (comments == null) {
                        comments = new ArrayList<TalkComment>();
                    }
                    if (commentListRequest.getComments() != null) {
                        comments.addAll(commentListRequest.getComments());
                    }
                    setLoadMoreEnabled(commentListRequest.getComments() != null && commentListRequest.getComments().size() >= pageSize);
                    break;
                case MSG_REFRESH_PRAISE:

                    AckRequest a = (AckRequest) msg.obj;
                    if (!a.handleResult(this)) {
                        break;
                    }
                    bindPraise(talkModel);
                    updateMoreInfoVisibility();
                    break;

                case MSG_NOOP:
                    break;
                case MSG_TALK_DELETED:
                    deleted = true;
                    finish();
                    break;
                // The operation's result is not checked; the comments are rebound either way.
                case MSG_REFRESH_COMMENTS:
                case MSG_REFRESH_COMMENTS_ALT:
                    final BaseOperate ack = (BaseOperate) msg.obj;
                    ack.handleResult(getApplicationContext());
                    bindComments(talkModel);

                    updateMoreInfoVisibility();
                    break;
                case MSG_REFRESH_COMMENT_LIST:
                    bindComments(talkModel);
                    updateMoreInfoVisibility();
                    break;
                case MSG_COMMENT_SUCCESS:
                    bindComments(talkModel);
                    updateMoreInfoVisibility();
                    adapter.notifyDataSetChanged();
                    if (commentSend != null) {
                        commentSend.closeComment();
                    }
                    Toast.makeText(this, getString(R.string.v4_micun_comment_success), Toast.LENGTH_LONG).show();
                    break;
                case MSG_ENABLE_SEND:
                    commentSend.setEnabled();
                    break;
                case MSG_SHOW_DIALOG:
                    final BaseOperate op = (BaseOperate) msg.obj;
                    if (op != null) {
                        op.handleResult(this);
                    }
                    break;
                // The handler switches on these REQUEST_* codes as well as the MSG_* codes, so
                // MoneyRequest and RewardRequest results arrive here under the values 20004 to
                // 20006. A new MSG_* or REQUEST_* value must not reuse any code already in this
                // switch.
                case REQUEST_LOGIN_BIND:
                    MoneyRequest req = (MoneyRequest) msg.obj;
                    if (!req.handleResult(this)) {
                        break;
                    }
                    pendingStatus = req.getMoney();
                    break;
                case REQUEST_IDENTITY_CHECK:
                    MoneyRequest report = (MoneyRequest) msg.obj;
                    if (!report.handleResult(this)) {
                        break;
                    }
                    pendingStatus = report.getMoney();
                    confirmDelete();
                    break;
                case REQUEST_REWARD:
                    RewardRequest requestReward = (RewardRequest) msg.obj;
                    if (!requestReward.handleResult(this)) {
                        break;
                    }
                    DialogUtils.showToast(mContext, "打赏成功!");
                    talkModel.setReward(requestReward.getReward());
                    talkModel.setDetail_reward(requestReward.getDetailReward());
                    // The old reward image list is emptied before the new list from the response
                    // replaces it.
                    if (talkModel.getReward_img() != null) talkModel.getReward_img().clear();
                    talkModel.setReward_img(requestReward.getRewardImages());
                    bindReward();
                    // The balance is reloaded after a successful reward.
                    loadUserBalance();
                    break;
                // A Bundle holding "error" only shows the toast. Otherwise the new praise goes to
                // the front of the list and the count goes up by one. "12" becomes "13", and an
                // unparsable count becomes "1".
                case MSG_PRAISE_ADDED:
                    Bundle data = (Bundle) msg.obj;
                    if (data.containsKey("error")) {
                        String s = data.getString("error");
                        DialogUtils.showToast(this, s);
                        break;
                    }
                    TalkItem talk = (TalkItem) data.getSerializable("MiCunItemModel");
                    PraiseUser praiseUser = (PraiseUser) data.getSerializable("Praise");
                    if (praiseUser != null) {
                        talk.setPraise(praiseUser);
                        talk.getPraise_list().add(0, praiseUser);
                        int praiseCount = 0;
                        try {
                            praiseCount = Integer.parseInt(talk.getPraise_count());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        talk.setPraise_count(String.valueOf(praiseCount + 1));

                    }
                    bindPraise(talk);
                    updateMoreInfoVisibility();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
