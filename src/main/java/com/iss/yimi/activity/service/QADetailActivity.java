/*
 * Shows one question post with its answer list, and lets the viewer comment, praise, share, report
 * or delete it. onCreate builds the header views through initViews and binds any TalkItem passed
 * in the intent. It then resolves a talk id from that model, a data URI or an extra, and loads the
 * full post with loadTalk. Request results come back to handleMessage as messages whose obj is the
 * finished request or a Bundle; handleMessage parses them into talkModel and the comments list and
 * rebinds the header. Actions that need a login or a complete profile are parked in pendingAction
 * and replayed from onActivityResult. finish hands talkModel and a deleted flag back to the
 * caller.
 */
package com.iss.yimi.activity.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.mine.UserCenterActivity;
import com.iss.yimi.activity.service.adapter.CommentListAdapter;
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
import com.iss.yimi.activity.service.request.PraiseRequest;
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
import com.pelvano.common.utils.photoalbum.ImageLoader;

import com.android.text.method.MyLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the comment adapter's ActionListener, so row, link, account and video taps call back
 * into this activity; onClick serves only the title-bar buttons.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class QADetailActivity extends BasicActivity implements View.OnClickListener, MicunListAdapter.ActionListener
{
    /**
     * 查看说说详情入参
     */
    public static final String EXTRA_TALK_MODEL = "micun_item_model";
    /**
     * Read only when neither a serialized model nor a data URI is present.
     */
    public static final String EXTRA_TALK_ID = "micun_item_id";
    /**
     * Boolean extra; when true, the first list update scrolls to the last comment once.
     */
    public static final String EXTRA_FULL_DOWN = "full_down";

    /**
     * Both result extras are written in finish; the deleted extra is added only after a delete
     * succeeded.
     */
    public static final String RESULT_EXTRA_TALK_MODEL = "request_micun_item_model";
    public static final String RESULT_EXTRA_TALK_DELETED = "request_micun_item_model_del";

    /**
     * When present it overrides the default bar title string.
     */
    public static final String EXTRA_TITLE = "micun_title";

    /**
     * Message codes handled in handleMessage's switch; every value must stay distinct, including
     * MSG_COMMENT_ENABLE, which sits outside the 10000–10011 run.
     */
    public static final int MSG_PRAISE_ADDED = 10000;
    public static final int MSG_PRAISE_DONE = 10001;
    public static final int MSG_REPORT = 10002;
    public static final int MSG_RELOAD = 10003;
    public static final int MSG_DELETED = 10004;

    public static final int MSG_REFRESH_TALK = 10005;
    public static final int MSG_REFRESH_COMMENTS = 10006;
    public static final int MSG_COMMENT_SUCCESS = 10007;
    public static final int MSG_COMMENT_ENABLE = 10107;

    /**
     * MSG_RESULT_CALLBACK only runs the request's handleResult, with no further UI change.
     */
    public static final int MSG_RESULT_CALLBACK = 10008;
    /**
     * Carries the TalkDetailRequest whose JSON holds a data_list array; its first entry is parsed.
     */
    public static final int MSG_LOAD_DETAIL_RESULT = 10009;
    public static final int MSG_SCROLL_TO_END = 10010;
    public static final int MSG_LOAD_COMMENTS = 10011;
    public static final String TAG = "QADetailActivity";

    /**
     * Returns the pixel width of the tight bounding box the TextView's paint gives for text, so
     * the width depends on that view's current text size and typeface; an empty string gives a
     * zero-width rect and returns 0.
     */
    public static int CalculateWidth(Context context, TextView content, String text) {
        // 如果是需要对文本测量，首先要构建一个Rect对象，然后通过调用TextView的getPaint()方法，获取到TextPaint对象，TextPaint是Paint的子类，我们通过它来获取getTextBounds。
        // 调用Paint的getTextBounds的方法可以获取到该文本显示的rect,我们只需测量这个Rect的宽高即可。
        Rect bounds = new Rect();
        TextPaint paint = content.getPaint();

        paint.getTextBounds(text, 0, text.length(), bounds);
        // rect.height()为获取该文本text占用的高度
        // rect.width()为获取该文本占用的宽度

        return bounds.width();
    }

    /**
     * Set in onCreate; showShareDialog uses it as the context for building linked text.
     */
    public Context mContext;
    RoundImageView avatarView;
    private ImageView vipIcon;
    private ImageView gradeIcon;
    private TextView nameView;
    private TextView timeView;
    private TalkImgGridView imageGrid;
    ImageView singleImageView;
    private FrameLayout videoLayout;
    ImageView videoImage;
    private ExpandableTextView contentView;
    private TextView contentText;
    private TextView contentAllView;
    private TextView deleteView;
    private TextView auditReasonView;
    private TextView awardView;
    TextView commentCountView;

    private TextView emptyText;
    private LinearLayout emptyLayout;
    private View headerView;
    XListViewOnlyDown listView;
    CommentListAdapter adapter;

    private EditText commentEdit;
    private ImageView goodButton;
    private ImageView shareButton;

    /**
     * The login- or profile-gated action waiting for a screen to return; onActivityResult executes
     * it once and clears it, but a cancelled result leaves it set.
     */
    private MicunListAdapter.CommentAction pendingAction;
    /**
     * Kept so an open share popup is dismissed before a new one replaces it.
     */
    PopupShare sharePopup;
    private GoodGridAdapter gridAdapter;
    /**
     * Level icons indexed by member level; recycled and nulled in onDestroy, which is why
     * bindTalkData checks it for null first.
     */
    private TypedArray levelDrawables;
    /**
     * Set only by MSG_DELETED, just before finish reads it.
     */
    private boolean deleted = false;
    /**
     * One-shot flag from EXTRA_FULL_DOWN; MSG_SCROLL_TO_END clears it after its first scroll.
     */
    private boolean scrollToEnd = false;
    /**
     * Rebuilt on each content tap; onPause and a successful comment close it.
     */
    private CommentSend commentSend = null;

    /**
     * Request codes 20000–20003 are all matched in onActivityResult's switch, so they must not
     * collide.
     */
    private final int REQUEST_LOGIN_PRAISE = 20000;

    /**
     * Uses talkModel rather than the parameter: the comment footer is hidden when the logged-in
     * user is the author and shown otherwise.
     */
    private void updateCommentFooter(TalkItem mTalk) {
        if (UserManager.getInstance().isCurrentAccount(talkModel.getAccount())) {
            findViewById(R.id.foot_comment_layout).setVisibility(View.GONE);
        } else {
            //显示悬浮按钮
            findViewById(R.id.foot_comment_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the layout by photo count. Exactly one photo goes into the single image view, two or
     * more go to the grid, and zero hides both. The list must be non-null; a null would throw
     * inside bindTalkData's try and stop the rest of the binding.
     */
    private void bindPhotos(TalkItem mTalk) {
        List<Photo> photos = mTalk.getPhoto_list();
        int number = photos.size();
        if (number == 1) {
            singleImageView.setVisibility(View.VISIBLE);
            singleImageView.setImageResource(R.drawable.default_pic);
            imageGrid.setVisibility(View.GONE);
            // The single image starts as a placeholder and is tagged with its thumbnail URL, the
            // same key given to the async loader together with its cache file path.
            final Photo photo = photos.get(0);
            singleImageView.setTag(photo.getThumbnail_img());
            String path = FileManager.getInstance().getCacheImagePath(this, photo.getThumbnail_img());
            AsyncImageLoader.getInstance().loadBitmap(this,
                photo.getThumbnail_img(), path, 0,
                new QaBitmapCallback(this, path));
            singleImageView.setOnClickListener(new PhotoPreviewClickListener(this, photos));
        } else if (number > 1) {
            singleImageView.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
            imageGrid.bindImages(this, mTalk);
            // The grid binds its own images from the whole talk; this callback is told when the
            // grid's data changes.
            imageGrid.setOnNotifyDataSetChanged(new ImageGridCallback(this));
        } else {
            singleImageView.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the next page of comments and uses the comment_id of the last loaded comment as the
     * cursor. With an empty list no comment_id is sent, so the request carries only talk_id and
     * type 2.
     */
    final void loadMoreComments() {
        CommentListRequest2 request = new CommentListRequest2();
        Bundle extras = new Bundle();
        extras.putString("talk_id", talkModel.getTalk_id());
        extras.putInt("type", 2);
        if (comments != null && comments.size() > 0) {
            extras.putString("comment_id",
                comments.get(comments.size() - 1).getComment_id());
        }
        request.send(this, extras, new QADetailMessageCallback(this, request));
    }

    /**
     * Reads the intent, inflates the list header and wires the listeners. It must run before
     * bindTalkData, which writes into the views found here.
     */
    private void initViews() {
        showReturnButton();
        setRightButton(
            new ButtonConfig(R.mipmap.more_point_icon, true, new QaDetailClickListener(this)));

        // getExtras can be null; the catch falls back to the default title and turns off the
        // scroll-to-end.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // talkModel stays null when the extra is missing, and onCreate then takes the talk
                // id from the URI or EXTRA_TALK_ID instead.
                talkModel = (TalkItem) intent.getExtras().getSerializable(EXTRA_TALK_MODEL);

                if (intent.hasExtra(EXTRA_TITLE)) {
                    this.setBarTitle(intent.getStringExtra(EXTRA_TITLE));
                } else {
                    this.setBarTitle(getString(R.string.v7_service_ask_detail));
                }
                scrollToEnd = intent.getExtras().getBoolean(EXTRA_FULL_DOWN, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.setBarTitle(getString(R.string.v7_service_ask_detail));
            scrollToEnd = false;
        }

        // The post itself and the empty-list placeholder live in this header, which scrolls with
        // the comments as the list's first row.
        headerView = LayoutInflater.from(this)
            .inflate(R.layout.v7_service_blue_qa_comment_list_item_header, null);
        avatarView = (RoundImageView) headerView.findViewById(R.id.micun_item_avatar);

        vipIcon = (ImageView) headerView.findViewById(R.id.micun_item_v);
        gradeIcon = (ImageView) headerView.findViewById(R.id.grade_iamge);
        nameView = (TextView) headerView.findViewById(R.id.micun_item_name);

        timeView = (TextView) headerView.findViewById(R.id.micun_item_time);
        imageGrid = (TalkImgGridView) headerView.findViewById(R.id.micun_item_grid);

        singleImageView = (ImageView) headerView.findViewById(R.id.micun_item_img);
        videoLayout = (FrameLayout) headerView.findViewById(R.id.micun_item_video_layout);

        videoImage = (ImageView) headerView.findViewById(R.id.micun_item_video_img);
        contentView = (ExpandableTextView) headerView.findViewById(R.id.micun_item_content);

        contentText = (TextView) headerView.findViewById(R.id.micun_item_content_txt);
        contentAllView = (TextView) headerView.findViewById(R.id.micun_item_content_all);

        deleteView = (TextView) headerView.findViewById(R.id.micun_item_del);
        auditReasonView = (TextView) headerView.findViewById(R.id.micun_item_audit_reason);
        awardView = (TextView) headerView.findViewById(R.id.micun_item_award);
        commentCountView = (TextView) headerView.findViewById(R.id.micun_item_comment);

        emptyText = (TextView) headerView.findViewById(R.id.list_txt);

        emptyLayout = (LinearLayout) headerView.findViewById(R.id.list_null);
        emptyLayout.setVisibility(View.GONE);
        listView = (XListViewOnlyDown) this.findViewById(R.id.service_micun_listview);
        // Pull-to-load stays off until a result returns a full page (see updateListState).
        listView.setPullLoadEnable(false);
        // Passing false as the last argument makes the header unselectable, and list positions
        // seen by item clicks include this header row.
        listView.addHeaderView(headerView, null, false);
        // The adapter is given the comments list; later code adds to comments and calls
        // notifyDataSetChanged instead of handing it a new list.
        adapter = new CommentListAdapter(this, comments);
        adapter.setItemListener(this);
        listView.setAdapter(adapter);

        commentEdit = (EditText) findViewById(R.id.foot_comment_edt);
        goodButton = (ImageView) findViewById(R.id.foot_good);
        shareButton = (ImageView) findViewById(R.id.foot_share);

        // Post text uses the plain TextView; the expandable variant and its "show all" link stay
        // hidden on this detail screen.
        contentText.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        contentAllView.setVisibility(View.GONE);
        timeView.setVisibility(View.VISIBLE);
        contentText.setOnClickListener(new QADetailFlagClickListener(this));

        // The link movement method is a shared instance, so registering this activity as its
        // listener makes tapped spans in the text reach this screen.
        contentText.setMovementMethod(MyLinkMovementMethod.getInstance());
        MyLinkMovementMethod.getInstance().setListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        contentText.setLayoutParams(layoutParams);

        // Pull gestures and row taps go to helper listeners, and the footer share button is wired
        // here as well.
        listView.setXListViewListener(new QAListViewListener(this));
        listView.setOnItemClickListener(new QADetailItemClickListener(this));
        shareButton.setOnClickListener(new QADetailActionClickListener(this));
    }


    /**
     * Opens the report screen for the current post when logged in. Otherwise it opens login with
     * REQUEST_LOGIN_REPORT, and onActivityResult calls this method again after a successful login.
     * Nothing happens when the talk id is unknown.
     */
    void reportTalk() {
        if (UserManager.getInstance().isLoggedIn(this)) {
            if (talkModel != null && talkModel.getTalk_id() != null) {
                Bundle data = new Bundle();
                data.putString("talk_id", talkModel.getTalk_id());
                openActivityWithBundle(MicunJubaoActivity.class, data);
            }
        } else {
            openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN_REPORT);
        }
    }

    /**
     * Fills the header from talkModel. The whole body sits in one try, so an exception on any
     * field (for example a null audit status) skips every later step with only a printed stack
     * trace.
     */
    private void bindTalkData() {
        try {
            // Only the author of the question may mark a comment as the best answer.
            adapter.setSetBestEnabled(UserManager.getInstance().isCurrentAccount(talkModel.getAccount()));

            AsyncImageLoader.getInstance().display(getApplicationContext(), avatarView,
                talkModel.getHead_portrait());

            avatarView.setOnClickListener(new QADetailUserClickListener(this));

            // A talk_type of "1" hides the V icon; other values leave its visibility as the layout
            // set it.
            if ("1".equals(talkModel.getTalk_type())) {
                vipIcon.setVisibility(View.GONE);
            }
            String nick = talkModel.getUsername();
            SpannableStringBuilder builder = new SpannableStringBuilder(nick);
            // Official accounts get two spaces appended, and the last one is swapped for the badge
            // image. Example: nick "Ann" becomes "Ann  " (length 5), and the span covers index 4
            // to 5.
            if ("1".equals(talkModel.getGrade_type())) {
                builder.append("  ");
                Drawable d = getResources().getDrawable(R.drawable.ic_yimi_official);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                builder.setSpan(span, builder.length() - 1, builder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                gradeIcon.setVisibility(View.GONE);
            } else {
                gradeIcon.setVisibility(View.VISIBLE);
            }
            // getResourceId falls back to 0 when the level index has no drawable; member_level is
            // used directly as the array index.
            if (levelDrawables != null) {
                gradeIcon.setImageResource(levelDrawables.getResourceId(talkModel.getMember_level(), 0));
            }

            nameView.setText(builder);
            nameView.setOnClickListener(new QADetailAccountClickListener(this));

            // Audit status 4 shows the audit reason, and only when one is present; other statuses
            // hide it.
            if (talkModel.getAudit_status().intValue() == 4) {
                if (!StringUtils.isEmpty(talkModel.getAudit_reason())) {
                    auditReasonView.setVisibility(View.VISIBLE);
                    auditReasonView.setText(talkModel.getAudit_reason());
                } else {
                    auditReasonView.setVisibility(View.GONE);
                }
            } else {
                auditReasonView.setVisibility(View.GONE);
            }

            bindRewardButton(talkModel);
            timeView.setText(talkModel.getShow_date());

            bindContent(talkModel);
            if (!StringUtils.isEmpty(talkModel.getDetail_reward())) {
                awardView.setVisibility(View.VISIBLE);
                awardView.setText(talkModel.getDetail_reward());
            } else {
                awardView.setVisibility(View.GONE);
            }

            // A video list takes precedence over photos. Under audit status 4 a fixed failed-video
            // picture replaces the player.
            if (talkModel.getVideo_list() != null && talkModel.getVideo_list().size() > 0) {
                Log.i("test",
                    "test talkDetail mTalk.getVideo_list():" + talkModel.getVideo_list().size());
                if (talkModel.getAudit_status().intValue() == 4) {
                    videoLayout.setVisibility(View.GONE);
                    videoImage.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.GONE);
                    singleImageView.setVisibility(View.VISIBLE);
                    singleImageView.setImageResource(R.drawable.v7_video_audit_failed_img);
                } else {
                    singleImageView.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.GONE);
                    bindVideo(talkModel);
                }
            } else {
                videoLayout.setVisibility(View.GONE);
                videoImage.setVisibility(View.GONE);
                bindPhotos(talkModel);
            }
            updateCommentCount(talkModel);
            updateCommentFooter(talkModel);
            if (UserManager.getInstance().isLoggedIn(this)) {
                UserProfile profile = UserManager.getInstance().loadUser(this);
                String myAccount = profile.getAccount();
                if (!StringUtils.isEmpty(myAccount) && !StringUtils.isEmpty(
                    talkModel.getAccount()) && myAccount.equals(talkModel.getAccount())) {
                    bindRewardButton(talkModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When there are no comments and the placeholder is hidden, it is sized to fill the screen
     * below the header, with a floor of 500 px. Example: screen 1920, header top 300, header
     * height 800 gives 820; a header ending below the screen gives a negative value, which becomes
     * 500.
     */
    private void updateEmptyLayout() {
        if (comments == null || comments.size() == 0) {
            // Measured only while hidden, so the height chosen the first time stays until comments
            // arrive and hide it.
            if (emptyLayout.getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.GONE);
                int[] local = new int[2];
                headerView.getLocationOnScreen(local);

                WindowManager wm =
                    (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);

                int height = outMetrics.heightPixels;

                int emptyHeight = height - (local[1] + headerView.getHeight());
                if (emptyHeight < 500) {
                    emptyHeight = 500;
                }
                emptyLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        emptyHeight);
                emptyLayout.setLayoutParams(params);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every exit path goes through here, including the early exit in onCreate, so the caller
     * always gets RESULT_OK with the current talkModel, which may be null.
     */
    @Override
    public void finish() {
        ImageLruCache.getInstance().clear();

        Intent data = new Intent();
        data.putExtra(RESULT_EXTRA_TALK_MODEL, talkModel);

        if (deleted) {
            data.putExtra(RESULT_EXTRA_TALK_DELETED, deleted);
        }
        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * Both lists are cleared first because MSG_LOAD_DETAIL_RESULT appends the parsed comments
     * instead of replacing them.
     */
    public void reloadTalk() {
        comments.clear();
        allComments.clear();
        loadTalk(talkModel.getTalk_id());
    }

    /**
     * Ends both pull states and switches pull-to-load off for good; finishRefresh below leaves it
     * as it was and stamps the refresh time instead.
     */
    public void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }

    public void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(FormatUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
    }

    /**
     * 更新最佳答案
     */
    public void updateBestAnswer() {
        if (comments != null && comments.size() > 0
            && comments.get(0).getBest_answer() == 1) {
            hasBestAnswer = true;
        } else {
            hasBestAnswer = false;
        }
        adapter.setBestAnswerMode(hasBestAnswer);
    }

    /**
     * The share SDK gets every result first so share flows can finish. Any non-OK result returns
     * early and leaves pendingAction parked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {

            return;
        }

        switch (requestCode) {
            case REQUEST_LOGIN_PRAISE:
                // Even after login the profile may still be incomplete; the action then stays
                // parked and the profile screen opens, and its REQUEST_FIRST_UPDATE result runs
                // the action.
                if (UserManager.getInstance().needsUserInfo(this, false)) {
                    onNeedUserInfo(pendingAction);
                } else {
                    if (pendingAction != null) {
                        pendingAction.execute();
                    }
                    pendingAction = null;
                }
                break;

            case REQUEST_IDENTITY_VERIFY:
            case REQUEST_FIRST_UPDATE:
                if (pendingAction != null) {
                    pendingAction.execute();
                }
                pendingAction = null;

                break;

            // Retries the report now that the user has logged in.
            case REQUEST_LOGIN_REPORT:
                reportTalk();
                break;
        }
    }

    /**
     * The tapped view is disabled while its case runs so a repeated tap can't start it twice, then
     * enabled again.
     */
    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.include_title_btn_left:
                finish();
                break;

            case R.id.include_title_txt_right:
                reportTalk();
                break;
        }
        view.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_service_blue_qa_detail_activity);
        mContext = this;
        // Loaded before initViews and bindTalkData because binding reads the level icons.
        levelDrawables = getResources().obtainTypedArray(R.array.lelve_drawables);

        initViews();

        // A passed-in model is shown at once, while the fresh copy loads below.
        if (talkModel != null) {
            bindTalkData();
        }

        // Talk id sources in priority order: the passed model, the TalkId query parameter of a
        // data URI, then the EXTRA_TALK_ID extra.
        String talkId = null;
        if (talkModel != null) {
            talkId = talkModel.getTalk_id();
        } else if (getIntent().getDataString() != null) {
            Uri uri = getIntent().getData();
            // An empty or missing TalkId parameter leaves talkId null, which ends the activity
            // below.
            if (!StringUtils.isEmpty(uri.getQueryParameter("TalkId"))) {
                talkId = uri.getQueryParameter("TalkId");
            }
        } else {
            try {
                // No extras at all throws NullPointerException, which just leaves talkId null.
                talkId = getIntent().getExtras().getString(EXTRA_TALK_ID);
            } catch (NullPointerException ex) {
            }
        }

        // Without an id the screen shows a toast and closes; otherwise the detail is always
        // fetched, even when a model was passed in.
        if (talkId == null) {
            DialogUtils.showToast(this, "获取说说详情失败");
            finish();
        } else {
            loadTalk(talkId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are cleared and the typed array recycled; levelDrawables is nulled so later
        // binding code skips it.
        if (comments != null) {
            comments.clear();
        }
        if (allComments != null) {
            allComments.clear();
        }
        if (levelDrawables != null) {
            levelDrawables.recycle();
            levelDrawables = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A video player consumes the first back press when it handles it; otherwise back goes
            // through finish so the result is still set.
            if (JCVideoPlayer.backPress()) {
                return true;
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes any open comment input so it does not stay up after the screen goes to the
     * background.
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
        // Clears list focus on return so no row or header child keeps it.
        listView.clearFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * talkModel is replaced by each detail load; pageSize is the page length that signals more
     * comments; comments is the list the adapter shows, and allComments is cleared along with it.
     */
    TalkItem talkModel = null;
    private int pageSize = 30;
    List<TalkComment> comments = new ArrayList<TalkComment>();
    List<TalkComment> allComments = new ArrayList<TalkComment>();
    private boolean hasBestAnswer = false;
    private int defaultType = 2;
    /**
     * Kept so an open comment menu is dismissed before a new one replaces it.
     */
    private PopupMenu popupMenu = null;

    /**
     * Sends a praise request for the given post; the callback receives the request and the post.
     */
    private void collectTalk(TalkItem mTalk) {
        if (null == mTalk) {
            return;
        }

        PraiseRequest request = new PraiseRequest();
        Bundle extras = new Bundle();
        extras.putString("talk_id", mTalk.getTalk_id());
        request.send(this.getApplicationContext(), extras,
            new QAPraiseCallback(this, request, mTalk));
    }

     /**
      * First removes the cached row for this talk from the local MicunPlaza table, then sends a
      * CheckRequest. sqlEscapeString wraps the id in quotes and doubles embedded quotes, so ab'c
      * becomes 'ab''c'.
      */
     void deleteTalk(TalkItem mTalk) {
        FinalDb db = DatabaseManager.getInstance().createDatabase(this);
        String talk_id = mTalk.getTalk_id();
        if (talk_id != null) {
            db.deleteByWhere(MicunPlaza.class, "talk_id=" + DatabaseUtils.sqlEscapeString(talk_id));
        }
        CheckRequest request = new CheckRequest();
        Bundle extras = new Bundle();
        extras.putString("talk_id", mTalk.getTalk_id());
        request.send(this.getApplicationContext(), extras,
            new QaLoadCallback(this, request, mTalk));
    }

    /**
     * A praise can be cancelled only when the post carries the viewer's own PraiseUser, whose
     * praise_id is sent.
     */
    private void cancelPraise(TalkItem mTalk) {
        if (null == mTalk) {
            return;
        }

        PraiseUser praiseUser = mTalk.getPraise();
        if (null == praiseUser) {
            return;
        }

        AckRequest request = new AckRequest();
        Bundle extras = new Bundle();
        extras.putString("praise_id", praiseUser.getPraise_id());
        request.send(this.getApplicationContext(), extras,
            new CancelPraiseCallback(this, request, mTalk, praiseUser));
    }

    /**
     * Uses load rather than send; the result is handled through the payload callback, and
     * handleMessage's MSG_LOAD_DETAIL_RESULT case expects the TalkDetailRequest.
     */
    private void loadTalk(String talkId) {
        LogUtil.debug(TAG, "talk_id:" + talkId);
        TalkDetailRequest request = new TalkDetailRequest();
        Bundle extras = new Bundle();
        extras.putString("talk_id", talkId);
        request.load(this, extras, new QADetailPayloadCallback(this, request));
    }

    /**
     * Builds the post text in stages: emoji codes are parsed, links are turned into spans, emote
     * images replace their codes at the emoji size, and the question icon is put in front. The
     * content must be non-null because it is trimmed first.
     */
    private void bindContent(TalkItem mTalk) {
        contentText.setTag(0);
        String strContent = EmojiParser.getInstance(this).parse(mTalk.getContent().trim());
        int emojiSize = this.getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height);
        SpannableStringBuilder ctxText = EmoteManager.getInstance()
            .replaceEmotes(this, EmojiSpanHelper.buildLinkedHtmlText(this, strContent), emojiSize);

        ctxText = EmoteManager.getInstance()
            .addIconSpan(this, ctxText, R.drawable.v7_ask_icon, EmoteManager.TYPE_PREPEND);
        contentText.setText(ctxText);
        // Marks the view as reused under a key of its own, so its plain tag of 0 set above stays
        // separate.
        contentText.setTag(R.id.tag_expandable_text_view_reused, new Object());

        contentAllView.setVisibility(View.GONE);
    }

    /**
     * Only the author sees the delete button, and it is hidden once a rewarded question has at
     * least one comment. A rewarded question with no comments uses the reward delete listener; an
     * unrewarded one uses the plain delete listener.
     */
    private void bindRewardButton(TalkItem mTalk) {
        if (UserManager.getInstance().isCurrentAccount(mTalk.getAccount())) {
            if (!StringUtils.isEmpty(mTalk.getDetail_reward()) && mTalk.getComment_list() != null
                && mTalk.getComment_list().size() > 0) {
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mTalk.getDetail_reward())) {
                    deleteView.setOnClickListener(new RewardDeleteClickListener(this, mTalk));
                } else {
                    deleteView.setOnClickListener(new DeleteQaClickListener(this, mTalk));
                }
            }
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    /**
     * Any open-talk request from a row reloads the whole post and its comments.
     */
    @Override
    public void onTalkOpen(TalkItem mTalk) {
        reloadTalk();
    }

    /**
     * Returns true only for a logged-in user with a complete profile. Otherwise it parks the
     * action, opens the login or profile screen, and returns false.
     */
    boolean checkLoginAndProfile(MicunListAdapter.CommentAction action) {
        if (!UserManager.getInstance().isLoggedIn(this)) {
            onNeedLogin(action);
            return false;
        } else if (UserManager.getInstance().needsUserInfo(this, false)) {
            onNeedUserInfo(action);
            return false;
        }
        return true;
    }

    /**
     * Same gate as above, but the second check is phone binding, which leads to the verify dialog.
     */
    boolean checkVerified(MicunListAdapter.CommentAction action) {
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
     * Updates the placeholder, refreshes the rows, then queues MSG_SCROLL_TO_END so the scroll
     * runs after the adapter change. needMore turns pull-to-load on or off.
     */
    private void updateListState(boolean needMore) {
        updateEmptyLayout();
        adapter.notifyDataSetChanged();
        getHandler().sendMessage(getHandler().obtainMessage(MSG_SCROLL_TO_END, null));
        if (needMore) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
    }

    private final int REQUEST_IDENTITY_VERIFY = 20003;

    /**
     * Parks the action; REQUEST_LOGIN_PRAISE in onActivityResult runs it after a successful login.
     */
    @Override
    public void onNeedLogin(MicunListAdapter.CommentAction action) {
        pendingAction = action;
        openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN_PRAISE);
    }

    /**
     * Fills a MessageInfo as the share payload: the title string goes in url, the talk id in
     * title, and the link in remark. Links by type: type 1 with a topic uses the topic link, type
     * 1 without a topic or any type other than 1 or 2 uses the talk link, and type 2 uses the QA
     * link.
     */
    private void showShareDialog(TalkItem mTalk) {
        MessageInfo shareItem = new MessageInfo();
        shareItem.setName("3");
        shareItem.setUrl(getString(R.string.share_title_shuoshuo));
        shareItem.loadEmojiText(this, EmojiSpanHelper.buildLinkedHtmlText(mContext, mTalk.getContent()).toString());
        shareItem.setTitle(mTalk.getTalk_id());
        int type = mTalk.getType();
        if (type != 1) {
            if (type != 2) {
                shareItem.setRemark(ApiUrls.getTalkShareUrl(mTalk.getTalk_id()));
            } else {
                shareItem.setRemark(ApiUrls.getQaShareUrl(mTalk.getTalk_id()));
            }
        } else if (!StringUtils.isEmpty(mTalk.getTopic_id())) {
            shareItem.setRemark(ApiUrls.getTopicTalkShareUrl(mTalk.getTalk_id()));
        } else {
            shareItem.setRemark(ApiUrls.getTalkShareUrl(mTalk.getTalk_id()));
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        sharePopup = new PopupShare(this);
        sharePopup.setShareItem(shareItem);
        sharePopup.setUmShareListener(new QADetailShareListener(this, mTalk, shareItem));
        sharePopup.show(getWindow().getDecorView());
    }

    /**
     * The cover is the first photo's thumbnail when photos exist; otherwise ImageLoader draws it
     * from the first video entry.
     */
    private void bindVideo(TalkItem mTalk) {
        if (mTalk.getVideo_list() != null && mTalk.getVideo_list().size() > 0) {
            videoLayout.setVisibility(View.VISIBLE);
            videoImage.setVisibility(View.VISIBLE);
            if (mTalk.getPhoto_list() != null && mTalk.getPhoto_list().size() > 0) {
                final Photo photo = mTalk.getPhoto_list().get(0);
                videoImage.setTag(photo.getThumbnail_img());
                String path =
                    FileManager.getInstance().getCacheImagePath(this, photo.getThumbnail_img());
                AsyncImageLoader.getInstance().loadBitmap(this,
                    photo.getThumbnail_img(), path, 0,
                    new QADetailImageCallback(this, path));
            } else {
                ImageLoader.getInstance().loadMedia(videoImage, mTalk.getVideo_list().get(0), 1);
            }
            videoImage.setOnClickListener(new QADetailVideoClickListener(this, mTalk));
        } else {
            videoLayout.setVisibility(View.GONE);
            videoImage.setVisibility(View.GONE);
        }
    }

     /**
      * Sends the talk id and the comment id as an EventAckRequest; the callback receives both
      * models.
      */
     void reportComment(TalkItem mTalk, TalkComment mTalkComment) {
        EventAckRequest request = new EventAckRequest();
        Bundle extras = new Bundle();
        extras.putString("talk_id", mTalk.getTalk_id());
        extras.putString("commentid", mTalkComment.getComment_id());
        request.send(getApplicationContext(), extras,
            new QADeleteCallback(this, request, mTalk, mTalkComment));
    }

    /**
     * Sets the count label. A count that doesn't parse becomes 0, a 0 falls back to the loaded
     * comment list size, and 10000 or more shows "9999+". Examples: "abc" with 3 loaded comments
     * shows 3; "12345" shows 9999+. The listeners are rebound on each call so they hold the
     * current post.
     */
    private void updateCommentCount(TalkItem mTalk) {
        int commentCount = 0;
        try {
            commentCount = Integer.parseInt(mTalk.getComment_count());
        } catch (Exception ex) {
        }

        if (commentCount == 0 && mTalk.getComment_list().size() > 0) {
            commentCount = mTalk.getComment_list().size();
        }
        if (commentCount == 0) {
            commentCountView.setText(getString(R.string.service_micun_commend, ""));
        } else if (commentCount >= 10000) {
            commentCountView.setText("9999+");
        } else {
            commentCountView.setText("" + commentCount);
        }

        commentCountView.setOnClickListener(new QADetailClickListener(this, mTalk));
        commentEdit.setOnClickListener(new QaSendClickListener(this, mTalk));
        adapter.setOnAccountClickListener(new QaCommentListener(this));
        adapter.setOnItemClickListener(new QAReplyListener(this, mTalk));
    }

    /**
     * 用户信息中返回
     */
    private final int REQUEST_FIRST_UPDATE = 20001;

    /**
     * Parks the action and opens the profile editor with type 1 and the current nick and avatar,
     * using empty strings when either is missing.
     */
    @Override
    public void onNeedUserInfo(MicunListAdapter.CommentAction action) {
        pendingAction = action;
        Bundle extras = new Bundle();
        UserProfile profile = UserManager.getInstance().loadUser(this);
        extras.putInt("type", 1);
        if (profile != null && profile.getNickName() != null) {
            extras.putString("nick", profile.getNickName());
        } else {
            extras.putString("nick", "");
        }
        if (profile != null && profile.getAvatar() != null) {
            extras.putString("avatar", profile.getAvatar());
        } else {
            extras.putString("avatar", "");
        }
        openActivityForResult(FirstUpdateInfoActivity.class, extras, REQUEST_FIRST_UPDATE);
    }

     /**
      * A comment with a reward cannot be deleted, so only a prompt dialog appears. Otherwise a
      * one-item red Delete menu (id 1) opens, and any menu already showing is dismissed first.
      */
     void showCommentMenu(View v, TalkItem mTalk, TalkComment mTalkComment) {
        if (!StringUtils.isEmpty(mTalkComment.getComment_reward())) {
            DialogUtils.showDoubleButtonDialog(this
                , 0
                , getString(R.string.prompt)
                , getString(R.string.prompt_delete_reward_comment)
                , getString(R.string.ok)
                , null
                , new QADetailEmptyClickListener(this)
                , null);
        } else {
            ArrayList<PopupMenu.ItemBean> items = new ArrayList<>();
            PopupMenu.ItemBean itemBean = new PopupMenu.ItemBean();
            itemBean.setId(1);
            itemBean.setColor(getResources().getColor(R.color.del_red));
            itemBean.setValue(getString(R.string.delete));
            items.add(itemBean);
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            }
            popupMenu = new PopupMenu(this);
            popupMenu.setData(v, items);
            popupMenu.setIOnClickListener(new QADetailMenuListener(this, mTalk, mTalkComment));
        }
    }

    /**
     * msg is a JSON object. topic_id plus topic_title opens the topic page; anything else opens
     * the company page with type, id and nick_name, the last passed as company_name. Malformed
     * JSON is caught and ignored.
     */
    @Override
    public void onTextClick(String msg) {
        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("topic_id") && jsonObject.has("topic_title")) {
                TopicItem topicItem = new TopicItem();
                topicItem.setTopic_id(jsonObject.optString("topic_id"));
                topicItem.setTitle(jsonObject.optString("topic_title"));
                bundle.putSerializable("topic_model", topicItem);
                openActivityWithBundle(TopicsDetailActivity.class, bundle);
            } else {
                if (jsonObject.has("type")) {
                    bundle.putSerializable("type", jsonObject.optString("type"));
                }
                if (jsonObject.has("id")) {
                    bundle.putSerializable("id", jsonObject.optString("id"));
                }
                if (jsonObject.has("nick_name")) {
                    bundle.putSerializable("company_name", jsonObject.optString("nick_name"));
                }
                openActivityAndFinish(MicunAssociateCompanyActivity.class, bundle, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All result messages pass through one try, so a bad cast or null field in any case is only
     * printed. What obj holds depends on what.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                // An error key shows its text and stops. Otherwise the new praise is set on the
                // post, put at the head of its praise list, and the count goes up by one; a count
                // that doesn't parse counts as 0 and becomes "1".
                case MSG_PRAISE_ADDED:
                    Bundle bundle = (Bundle) msg.obj;
                    if (bundle.containsKey("error")) {
                        DialogUtils.showToast(this, bundle.getString("error"));
                        return;
                    }

                    TalkItem mTalk = (TalkItem) bundle.getSerializable("MiCunItemModel");
                    PraiseUser praiseUser = (PraiseUser) bundle.getSerializable("Praise");
                    if (praiseUser != null) {
                        mTalk.setPraise(praiseUser);
                        mTalk.getPraise_list().add(0, praiseUser);
                        int praiseCount = 0;
                        try {
                            praiseCount = Integer.parseInt(mTalk.getPraise_count());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        mTalk.setPraise_count(String.valueOf(praiseCount + 1));
                    }
                    break;

                case QADetailActivity.MSG_PRAISE_DONE:
                    AckRequest request = (AckRequest) msg.obj;
                    // A false handleResult means the request failed, and nothing else is done.
                    if (!request.handleResult(this)) {
                        return;
                    }
                    break;

                // Both codes let the request handle its own result and then refresh the count
                // label.
                case QADetailActivity.MSG_REFRESH_TALK:
                case QADetailActivity.MSG_RELOAD:
                    BaseOperate requestOperate = (BaseOperate) msg.obj;
                    requestOperate.handleResult(getApplicationContext());
                    updateCommentCount(talkModel);
                    break;

                case QADetailActivity.MSG_DELETED:
                    deleted = true;
                    finish();
                    break;

                case QADetailActivity.MSG_REFRESH_COMMENTS:
                    updateCommentCount(talkModel);
                    adapter.notifyDataSetChanged();
                    break;

                case QADetailActivity.MSG_COMMENT_SUCCESS:
                    updateCommentCount(talkModel);
                    updateEmptyLayout();

                    adapter.notifyDataSetChanged();
                    if (commentSend != null) {
                        commentSend.closeComment();
                    }
                    Toast.makeText(this, getString(R.string.v4_micun_comment_success),
                        Toast.LENGTH_LONG).show();
                    break;

                // Re-enables the send control of the current comment input.
                case QADetailActivity.MSG_COMMENT_ENABLE:
                    commentSend.setEnabled();
                    break;
                case QADetailActivity.MSG_RESULT_CALLBACK:
                    BaseOperate detailRequest = (BaseOperate) msg.obj;
                    if (detailRequest != null) {
                        detailRequest.handleResult(this);
                    }
                    break;

                case QADetailActivity.MSG_LOAD_DETAIL_RESULT:
                    TalkDetailRequest talkDetailRequest = (TalkDetailRequest) msg.obj;
                    if (!talkDetailRequest.handleResult(this)) {
                        return;
                    }

                    // An empty or missing data_list means the post no longer exists, so the screen
                    // shows a toast and closes.
                    JSONArray jsonArray = talkDetailRequest.getJson().optJSONArray("data_list");
                    if (jsonArray == null || jsonArray.length() == 0) {
                        DialogUtils.showToast(this, "说说不存在！");
                        finish();
                        return;
                    }
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    UserProfile profile =
                        UserManager.getInstance().loadUser(this);
                    // The viewer's account is passed to the parser only when both account and
                    // token are stored; otherwise null is passed.
                    if (profile != null && !StringUtils.isEmpty(
                        profile.getAccount()) && !StringUtils.isEmpty(profile.getUserToken())) {
                        talkModel = TalkJsonParser.parseTalk(jsonObject, profile.getAccount());
                    } else {
                        talkModel = TalkJsonParser.parseTalk(jsonObject, null);
                    }
                    if (comments != null && talkModel != null && talkModel.getComment_list()
                        != null) {
                        // Appends rather than replaces, so a reload must clear comments first, as
                        // reloadTalk does.
                        comments.addAll(talkModel.getComment_list());
                    }

                    if (talkModel.getComment_list() != null
                        && talkModel.getComment_list().size() > 0) {
                        // Best-answer mode is switched on when the first comment is flagged; this
                        // case never switches it off.
                        if (talkModel.getComment_list().get(0).getBest_answer() == 1) {
                            adapter.setBestAnswerMode(true);
                        }
                    }

                    bindTalkData();
                    LogUtil.debug("test",
                        "test mTalk.getComment_list().size()：" + talkModel.getComment_list()
                            .size());
                    // A full page means more may follow. Example: 30 comments gives true, 29 gives
                    // false.
                    boolean hasMore = talkModel.getComment_list().size() >= pageSize;
                    updateListState(hasMore);
                    break;

                case QADetailActivity.MSG_SCROLL_TO_END:
                    if (scrollToEnd) {
                        try {
                            // Aims one past the last row (header count plus item count), so the
                            // list lands at its end; the flag makes this happen once.
                            listView.smoothScrollToPosition(
                                listView.getHeaderViewsCount() + adapter.getCount());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        scrollToEnd = false;
                    }
                    break;

                case QADetailActivity.MSG_LOAD_COMMENTS:
                    CommentListRequest2 commentListRequest = (CommentListRequest2) msg.obj;
                    if (!commentListRequest.handleResult(this)) {
                        return;
                    }
                    // Each new page is appended, then best-answer mode is checked again against
                    // the first comment.
                    if (comments == null) {
                        comments = new ArrayList<TalkComment>();
                    }
                    comments.addAll(commentListRequest.getComments());
                    updateBestAnswer();
                    boolean hasMoreComments = commentListRequest.getComments().size() >= pageSize;

                    updateListState(hasMoreComments);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onTalkMore(TalkItem mTalk) {
        // Three options: not interested, report, and block this user, each with its own listener
        // holding the post.
        DialogHelper.showThreeItemDialog(this
            , true
            , "不感兴趣"
            , "举报"
            , "拉黑该用户"
            , new QADetailUninterestedListener(this, mTalk)
            , new ReportTalkClickListener(this, mTalk)
            , new BlockUserClickListener(this, mTalk)
            , null);
    }

    @Override
    public void onAccountClick(String account, String nickName) {
        // Opens the user center for the account; nickName is not passed on.
        Intent intent = new Intent(this, UserCenterActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    @Override
    public void onTalkShare(TalkItem mTalk) {
        showShareDialog(mTalk);
    }

    @Override
    public void onContentClick(TextView view, TalkItem mTalk, TalkComment mTalkComment,
        int postion, int type) {
        // A new input is built on each tap and replaces the field, so onPause and
        // MSG_COMMENT_SUCCESS close only the latest one.
        commentSend = new CommentSend(this);
        commentSend.setHintType(type);
        commentSend.showCommentEdit(view, mTalk, mTalkComment, postion);
        commentSend.setCallBack(new QADetailCommentCallback(this, mTalk));
    }

    private final int REQUEST_LOGIN_REPORT = 20002;

    @Override
    public void onNeedVerifiedMobile(MicunListAdapter.CommentAction action) {
        // The action is parked even when no profile loads, and the bind dialog appears only when a
        // profile exists.
        pendingAction = action;
        UserProfile mUserProfile = UserManager.getInstance().loadUser(this);
        if (mUserProfile != null) {
            DialogUtils.showOneButtonDialog(this,
                0, false, getResources().getString(R.string.prompt),
                getString(R.string.prompt_identity_renzhen),
                getResources().getString(R.string.bind),
                new QADetailVerifyMobileClickListener(this), null);
        }
    }

    @Override
    public void onVideoClick(String url) {
        // Opens the video screen with the URL under "video.url".
        Bundle bundle = new Bundle();
        bundle.putString("video.url", url);
        openActivityAndFinish(VideoShowActivity.class, bundle, false);
    }

}
