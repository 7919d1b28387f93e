/*
 * Runs the member center screen: avatar and nickname, work points and money, a horizontal strip of
 * twelve level benefit cards, a membership level bar, and up to three missions. onCreate measures
 * the screen width and sets the context before initViews builds the layout, because the card and
 * bar widths are derived from that width. Every onResume requests the data through
 * MemberCenterRequest. handleMessage, on msgMemberInfo, fills in the values and scrolls to the
 * member's level. currentLevel and scrollOffset are shared state that scrollToLevel uses to keep
 * the level bar and the card strip on the same level; the left and right buttons move currentLevel
 * between 0 and 11.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.MemberCenterRequest;
import com.iss.yimi.activity.mine.model.Mission;
import com.iss.yimi.activity.mine.view.MembershipLevelView;
import com.iss.yimi.activity.service.LotteryDetailActivityV7;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.RoundImageView;
import com.iss.yimi.widget.scrollview.HoveringScrollview;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心Activity
 *
 */
public class MemberCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values sent as the "type" extra to MyWordPointsOrMoneyActivity: points clicks send
     * MODE_POINTS and money clicks send MODE_MONEY.
     */
    public static final int MODE_POINTS = 0;
    public static final int MODE_MONEY = 1;

    final String className = MemberCenterActivity.class.getSimpleName();
    /**
     * Message code that handleMessage reacts to; its obj must then be the MemberCenterRequest that
     * carries the loaded data.
     */
    public final int msgMemberInfo = 20000;
    /**
     * Request code checked in onActivityResult; a RESULT_OK result under this code opens the
     * lottery page.
     */
    private final int requestBindMobile = 20001;
    /**
     * Read by applyTitleStyle: 0 gives an orange bar with white text and arrow, 1 gives the
     * drawable background with dark text, and any other value leaves the title as it is.
     */
    public int titleMode = 0;
    private TextView workPointsValue;
    private TextView workMoneyValue;
    LinearLayout mineInfoLayout;
    private LinearLayout missionContent;
    private HoveringScrollview scrollView;
    private Context context;
    private HorizontalScrollView levelInfoScroll;
    private MembershipLevelView membershipLevelView;
    /**
     * Horizontal offset of levelInfoScroll as this class tracks it, starting at 0. Only
     * scrollToLevel changes it, by adding each scroll delta it requests.
     */
    private int scrollOffset = 0;
    /**
     * Four parallel arrays, each with twelve entries and indexed by level 0 to 11, where index 0
     * is the gift package card. addLevelItems loops over workMoneyIcons.length, so the other three
     * must be at least as long.
     */
    private static int[] workMoneyIcons = {
        R.drawable.v7_gift_package_icon, R.drawable.v7_work_money_1, R.drawable.v7_work_money_2,
        R.drawable.v7_work_money_3, R.drawable.v7_work_money_4, R.drawable.v7_work_money_5,
        R.drawable.v7_work_money_6, R.drawable.v7_work_money_7, R.drawable.v7_work_money_8,
        R.drawable.v7_work_money_9, R.drawable.v7_work_money_10, R.drawable.v7_work_money_11
    };
    private static int[] workMoneyAmountIcons = {
        R.drawable.v7_gift_package_icon, R.drawable.v7_work_money_100, R.drawable.v7_work_money_200,
        R.drawable.v7_work_money_400, R.drawable.v7_work_money_600, R.drawable.v7_work_money_800,
        R.drawable.v7_work_money_1000, R.drawable.v7_work_money_1200, R.drawable.v7_work_money_1400,
        R.drawable.v7_work_money_1600, R.drawable.v7_work_money_1800, R.drawable.v7_work_money_2000};
    private static int[] lotteryIcons = {
        R.drawable.v7_lottery_100, R.drawable.v7_lottery_95, R.drawable.v7_lottery_90,
        R.drawable.v7_lottery_85, R.drawable.v7_lottery_80, R.drawable.v7_lottery_75,
        R.drawable.v7_lottery_70, R.drawable.v7_lottery_65, R.drawable.v7_lottery_60,
        R.drawable.v7_lottery_55, R.drawable.v7_lottery_50, R.drawable.v7_lottery_45
    };
    /**
     * Several levels repeat the same drawable here, so neighbouring cards can show the same
     * full-draw icon.
     */
    private static int[] fullDrawIcons = {
        R.drawable.v7_full_7_1, R.drawable.v7_full_7_2, R.drawable.v7_full_7_2, R.drawable.v7_full_7_2,
        R.drawable.v7_full_7_3, R.drawable.v7_full_7_3, R.drawable.v7_full_7_3,
        R.drawable.v7_full_7_4, R.drawable.v7_full_7_4, R.drawable.v7_full_7_4,
        R.drawable.v7_full_7_5, R.drawable.v7_full_7_6
    };
    /**
     * Resource array indexed by member level to pick the grade icon; it is recycled and set to
     * null in onDestroy.
     */
    private TypedArray levelDrawables;
    private ArrayList<View> levelItemViews;
    private ImageView gradeImage;
    /**
     * level holds the member's real level from the server, while currentLevel is the card being
     * viewed. handleMessage sets both, and the left and right clicks change only currentLevel.
     */
    private int level = 0;
    int currentLevel = 0;
    private int screenWidth;
    private int visibleWidth = 0;
    /**
     * True until the first window focus. Layout widths and card positions are only known after
     * that, so the first scroll is deferred to onWindowFocusChanged.
     */
    private boolean pendingScroll = true;
    /**
     * Width of the whole level bar, in fourteen equal units of a third of the screen each;
     * scrollToLevel scrolls in these units.
     */
    int levelItemWidth;
    HorizontalScrollView membershipScroll;

    private void initViews() {
        gradeImage = findViewById(R.id.grade_iamge);
        workPointsValue = (TextView) findViewById(R.id.work_points_value);
        workMoneyValue = (TextView) findViewById(R.id.work_money_value);
        mineInfoLayout = findViewById(R.id.mine_info);
        scrollView = (HoveringScrollview) findViewById(R.id.scroll_view);
        levelInfoScroll = (HorizontalScrollView) findViewById(R.id.horizontal_scrollView);
        membershipScroll = (HorizontalScrollView) findViewById(R.id.membership_scrollview);
        membershipLevelView = (MembershipLevelView) findViewById(R.id.my_membershipLevelView);
        missionContent = findViewById(R.id.mission_content);

        // Multiplication happens before division, so for a 1080 px screen this is 15120 / 3 = 5040
        // px, and each unit (5040 / 14) is 360 px.
        levelItemWidth = screenWidth * 14 / 3;
        int infoLeveViewHeight = getResources().getDimensionPixelSize(R.dimen.v3_padding_60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(levelItemWidth, infoLeveViewHeight);
        membershipLevelView.setLayoutParams(params);
        // The same pixel value is used for both text offsets of the level view.
        int textOffsetY = getResources().getDimensionPixelSize(R.dimen.v3_padding_15);
        membershipLevelView.setTextStyle(textOffsetY, textOffsetY);
        // The frame behind the level bar gets the same height as the bar itself.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, infoLeveViewHeight);
        findViewById(R.id.view_layout).setLayoutParams(param);
        UserProfile userProfile = UserManager.getInstance().loadUser(this);
        RoundImageView iconImage = findViewById(R.id.v3_mine_avatar);
        // A default avatar shows until AsyncImageLoader displays the profile image; the avatar URL
        // is also stored as the view's tag.
        iconImage.setImageResource(R.drawable.avatar_little);
        findViewById(R.id.v3_mine_avatar).setTag(userProfile.getAvatar());
        AsyncImageLoader.getInstance().display(this, iconImage, userProfile.getAvatar());
        // An empty nickname falls back to the generic mine-info string.
        if (!StringUtils.isEmpty(userProfile.getNickName())) {
            TextView tvNickName = findViewById(R.id.v3_mine_nick);
            tvNickName.setText(userProfile.getNickName());
        } else {
            TextView tvNickName = findViewById(R.id.v3_mine_nick);
            tvNickName.setText(getString(R.string.v3_mine_info));
        }
        // Needs context and screenWidth already set, which onCreate does before calling initViews.
        addLevelItems();
        findViewById(R.id.v3_mine_avatar).setOnClickListener(this);
        findViewById(R.id.v3_mine_nick).setOnClickListener(this);
        findViewById(R.id.include_title_img_left).setOnClickListener(this);
        findViewById(R.id.work_points_layout).setOnClickListener(this);
        findViewById(R.id.work_points_tip).setOnClickListener(this);
        findViewById(R.id.work_points_value).setOnClickListener(this);
        findViewById(R.id.work_points_operate).setOnClickListener(this);
        findViewById(R.id.work_money_layout).setOnClickListener(this);
        findViewById(R.id.work_money_tip).setOnClickListener(this);
        findViewById(R.id.work_money_value).setOnClickListener(this);
        findViewById(R.id.work_money_operate).setOnClickListener(this);
        findViewById(R.id.click_operate).setOnClickListener(this);
        findViewById(R.id.view1).setOnClickListener(this);
        findViewById(R.id.view2).setOnClickListener(this);
        findViewById(R.id.view3).setOnClickListener(this);
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.right).setOnClickListener(this);
        // All these ids share the single onClick switch below.
        findViewById(R.id.lottery_img).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        //会员中心界面 滑动监听
        scrollView.setOnScrollListener(new MemberCenterScrollListener(this));
        // Touches on the card strip and the level bar each go to their own listener, which
        // receives this activity.
        levelInfoScroll.setOnTouchListener(new MemberCenterTouchBlocker(this));
        membershipScroll.setOnTouchListener(new MemberCenterTouchListener(this));
        membershipScroll.setOnClickListener(new MemberCenterNoopClickListener(this));
    }

    /**
     * 添加等级内容
     */
    public void addLevelItems() {
        // Builds one card per level and appends it to level_info_content without clearing the
        // container first. The new levelItemViews list holds the cards in level order, so index i
        // is level i.
        levelItemViews = new ArrayList<View>();
        for (int i = 0; i < workMoneyIcons.length; i++) {
            View view = this.getLayoutInflater().inflate(R.layout.v7_mine_level_info_show_item, null);
            int padding12dp = this.context.getResources().getDimensionPixelSize(R.dimen.v3_padding_12);
            int padding30dp = this.context.getResources().getDimensionPixelSize(R.dimen.v3_padding_30);
            // Card width is the screen minus both 12 and 30 paddings on each side; if these
            // resolve to 36 and 90 px on a 1080 px screen, the width is 1080 - 252 = 828 px.
            int width = screenWidth - (padding12dp + padding30dp) * 2;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.layout).setLayoutParams(param);
            // Only the first card gets the gift package caption; every other card gets the
            // additional-wages caption.
            if (0 == i) {
                ((TextView) view.findViewById(R.id.addition_wages)).setText(this.getString(R.string.v7_member_work_gift_package_txt));
            } else {
                ((TextView) view.findViewById(R.id.addition_wages)).setText(this.getString(R.string.v7_member_benefits_addition_wages_txt));
            }
            ((TextView) view.findViewById(R.id.addition_wages)).setCompoundDrawablesWithIntrinsicBounds(null,
                    this.getResources().getDrawable(workMoneyIcons[i]), null, null);
            ((TextView) view.findViewById(R.id.gift_package)).setCompoundDrawablesWithIntrinsicBounds(null,
                    this.getResources().getDrawable(workMoneyAmountIcons[i]), null, null);
            ((TextView) view.findViewById(R.id.lottery_offer)).setCompoundDrawablesWithIntrinsicBounds(null,
                    this.getResources().getDrawable(lotteryIcons[i]), null, null);
            ((TextView) view.findViewById(R.id.full_draw)).setCompoundDrawablesWithIntrinsicBounds(null,
                    this.getResources().getDrawable(fullDrawIcons[i]), null, null);
            ((LinearLayout) this.findViewById(R.id.level_info_content)).addView(view);
            // scrollToLevel reads the edges of these cards, so list position must equal level.
            levelItemViews.add(view);
        }
    }

    /**
     * Restyles the title bar from titleMode, so a caller sets titleMode before calling this.
     */
    public void applyTitleStyle() {
        ImageView leftImg = null;
        if (this.titleMode == 0) {
            this.findViewById(R.id.title_layout).setBackgroundColor(this.getResources().getColor
                (R.color.app_orange));
            ((TextView) this.findViewById(R.id.include_title_txt)).setTextColor(this.getResources().getColor(
                R.color.v3_white));
            leftImg = this.findViewById(R.id.include_title_img_left);
            leftImg.setImageResource(R.drawable.v7_back_white);

        } else if (this.titleMode == 1) {
            this.findViewById(R.id.title_layout).setBackgroundResource(R.drawable.v3_title_bg);
            ((TextView) this.findViewById(R.id.include_title_txt)).setTextColor(this.getResources().getColor(
                R.color.v3_text));
            leftImg = this.findViewById(R.id.include_title_img_left);
            leftImg.setImageResource(R.drawable.v7_level_info_arrow_left);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == this.requestBindMobile) {
            // Only a successful mobile binding opens the lottery page.
            if (resultCode == RESULT_OK) {
                this.openActivity(LotteryDetailActivityV7.class);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Points and money clicks open the same activity with a different title and type; the
        // mission button and "more" both open the mission center.
        switch (view.getId()) {
            case R.id.include_title_img_left: {
                this.finish();
            }
            break;
            case R.id.v3_mine_avatar:
            case R.id.v3_mine_nick: {
                this.openActivity(MineInfoActivityV4.class);
            }
            break;
            case R.id.work_points_layout:
            case R.id.work_points_tip:
            case R.id.work_points_value:
            case R.id.work_points_operate: {
                Bundle bundle = new Bundle();
                bundle.putString("title", this.getString(R.string.v7_my_work_points_txt));
                //工分
                bundle.putInt("type", MODE_POINTS);
                this.openActivityWithBundle(MyWordPointsOrMoneyActivity.class, bundle);
            }
            break;
            case R.id.work_money_layout:
            case R.id.work_money_tip:
            case R.id.work_money_value:
            case R.id.work_money_operate: {
                Bundle bundle = new Bundle();
                bundle.putString("title", this.getString(R.string.v7_my_work_money_txt));
                //工钱
                bundle.putInt("type", MODE_MONEY);
                this.openActivityWithBundle(MyWordPointsOrMoneyActivity.class, bundle);
            }
            break;
            case R.id.click_operate:
                openActivity(MissionCenterActivity.class);
                break;
            // Left and right are bounded to 0..11, the twelve cards, so at either end a click does
            // nothing.
            case R.id.view1:
            case R.id.left: {
                if (currentLevel > 0) {
                    currentLevel -= 1;
                    scrollToLevel(currentLevel);
                }
            }
            break;
            case R.id.view3:
            case R.id.right: {
                if (currentLevel < 11) {
                    currentLevel += 1;
                    scrollToLevel(currentLevel);
                }
            }
            break;
            case R.id.lottery_img: {
                // 验证用户手机号
                UserProfile user = UserManager.getInstance().loadUser(this);
                // The bind-mobile prompt appears only for a loaded user with no mobile; a null
                // user goes straight to the lottery page.
                if (user != null && StringUtils.isEmpty(user.getMobile())) {
                    DialogUtils.showSpannablePromptDialog(this, 0, false, getString(R.string.prompt),
                        new SpannableStringBuilder(getString(R.string.v7_prompt_bing_mobile)), getString(R.string.bind), getString(R.string.cancel),
                        new MemberCenterVerifyClickListener(this), new MemberCenterBindCancelClickListener(this), null, null);
                } else {
                    openActivity(LotteryDetailActivityV7.class);
                }
            }
            break;
            case R.id.more: {
                openActivity(MissionCenterActivity.class);
            }
            break;
            default: {

            }
            break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_mine_member_centre_activity);
        // Must be set before initViews, because addLevelItems reads resources through
        // this.context.
        this.context = this;
        levelDrawables = getResources().obtainTypedArray(R.array.lelve_drawables);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Stored before initViews, since every card and bar width is derived from it.
        screenWidth = dm.widthPixels;
        initViews();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the values refresh after returning from pages opened here.
        loadMemberInfo();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the array makes handleMessage skip the grade icon if data arrives after
        // destruction.
        if (levelDrawables != null) {
            levelDrawables.recycle();
            levelDrawables = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once: pendingScroll is cleared on the first focus, when layout has given the scroll
        // views real widths and the cards real positions.
        if (hasFocus && pendingScroll) {
            pendingScroll = false;
            scrollToLevel(currentLevel);
        }
    }

    /**
     * 请求会员中心数据
     */
    public void loadMemberInfo() {
        // The request is sent with an empty Bundle. MemberCenterItemCallback receives both this
        // activity and the request, whose result handleMessage reads back.
        MemberCenterRequest request = new MemberCenterRequest();
        Bundle params = new Bundle();
        request.loadMemberCenter(this, params, new MemberCenterItemCallback(this, request));
    }

    @Override
    public void handleMessage(Message m) {
        if (m.what == this.msgMemberInfo) {
            MemberCenterRequest obj = (MemberCenterRequest) m.obj;
            // When handleResult returns false, the method stops and all shown values stay as they
            // were.
            if (!obj.handleResult(MemberCenterActivity.this)) {
                return;
            }
            this.level = obj.getMemberLevel();
            // Resets the viewed card to the member's own level, dropping any left or right
            // browsing.
            this.currentLevel = obj.getMemberLevel();
            if (levelDrawables != null) {
                gradeImage.setImageResource(levelDrawables.getResourceId(this.level, 0));
            }
            workPointsValue.setText(obj.getScore() + "");     //会员工分
            workMoneyValue.setText(obj.getMoney() + "");       //会员工资
            membershipLevelView.setCurrentWorkPoints(obj.getScore());
            // Moves both scroll views to the member's level after each load.
            this.scrollToLevel(this.currentLevel);
            showMissionList(obj.getMissionList());
        }
    }

    /**
     * 显示任务中心List
     */
    public void showMissionList(List<Mission> missions) {
        // Clears the old rows, then shows at most three missions: five missions show three, two
        // show two, and an empty list shows none.
        missionContent.removeAllViews();
        int containLen = 3; //只显示前三个任务
        if (missions.size() > 3) {
            containLen = 3;
        } else {
            containLen = missions.size();
        }
        for (int i = 0; i < containLen; i++) {
            Mission mission = missions.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.v7_mine_task_item, null);
            itemView.setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.name)).setText(mission.getName());     //任务名称
            ((TextView) itemView.findViewById(R.id.txt1)).setText(mission.getReward());  //任务奖励
            //任务进度
            if (mission.getTotal() != null && mission.getTotal() > 0) {
                itemView.findViewById(R.id.txt2).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.txt2)).setText(mission.getCompleted() + " / " + mission.getTotal());
            } else {
                itemView.findViewById(R.id.txt2).setVisibility(View.INVISIBLE);
            }
            //任务条目
            if (mission.getTotal() == null || (mission.getTotal() != 0 && mission.getCompleted() < mission.getTotal())) {
                ((TextView) itemView.findViewById(R.id.do_button)).setText("去完成");
                ((TextView) itemView.findViewById(R.id.do_button)).setBackgroundResource(R.drawable.btn_bg_no_line_green_gray_semicircle);
                itemView.findViewById(R.id.do_button).setOnClickListener(
                    new MemberCenterItemClickListener(this, mission));
            } else {
                ((TextView) itemView.findViewById(R.id.do_button)).setText("已完成");
                ((TextView) itemView.findViewById(R.id.do_button)).setBackgroundResource(R.drawable.btn_bg_no_line_green_gray_semicircle_a);
            }
            missionContent.addView(itemView);
        }
    }

    /**
     * Drives two scroll views: membershipScroll jumps by level units, and levelInfoScroll is
     * nudged just enough to bring the level's card fully into view.
     */
    public void scrollToLevel(int level) {
        membershipLevelView.setShowLevel(level);
        // One level unit plus a ninth of a unit: with a 5040 px bar the unit is 360 px and the
        // extra is 40 px, so level 3 scrolls to 1080 + 40 = 1120.
        int itemRight = (level * (levelItemWidth / 14) + levelItemWidth / 14 / 9);
        membershipScroll.smoothScrollTo(itemRight, 0);
        visibleWidth = levelInfoScroll.getWidth();
        // level must lie in 0..11, the index range of the cards built by addLevelItems.
        View itemView = levelItemViews.get(level);
        //页面移动大于item显示框的right
        if (visibleWidth + scrollOffset < itemView.getRight()) {
            levelInfoScroll.smoothScrollBy(itemView.getRight() - (visibleWidth + scrollOffset), 0);
            scrollOffset += itemView.getRight() - (visibleWidth + scrollOffset);
        } else if (scrollOffset > itemView.getLeft()) {
            levelInfoScroll.smoothScrollBy(itemView.getLeft() - scrollOffset, 0);
            scrollOffset += itemView.getLeft() - scrollOffset;
        }
    }
}
