/*
 * Runs the user's "mine" tab: shows the profile, member level, money, score and sign-in state, and
 * routes taps to the account sub-screens. onActivityCreated prepares the level drawables and calls
 * initViews, which wires the clicks, the scroll listener and a window-wide layout listener. It
 * then calls onLoadData, which sends the CHECK_STATUS_URL request when logged in. refreshUserInfo
 * fills the profile and requests member info, while handleMessage consumes finished sign-in and
 * member-info requests. Its member-info branch sets signInStatus, which decides what a sign-in tap
 * does, and bgHeight, once measured, decides whether the title bar shows while scrolling.
 */
package com.iss.yimi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.mine.AboutActivity;
import com.iss.yimi.activity.mine.MemberCenterActivity;
import com.iss.yimi.activity.mine.MineDynamicActivityV4;
import com.iss.yimi.activity.mine.MineInfoActivityV4;
import com.iss.yimi.activity.mine.MineWorkNewActivity;
import com.iss.yimi.activity.mine.MissionCenterActivity;
import com.iss.yimi.activity.mine.MoneyExchangeActivity;
import com.iss.yimi.activity.mine.OnlineResumeActivity;
import com.iss.yimi.activity.mine.SignInActivity;
import com.iss.yimi.activity.mine.WalletNewActivity;
import com.iss.yimi.activity.mine.account.MyInfoOperate;
import com.iss.yimi.activity.mine.account.SubmitRequest;
import com.iss.yimi.activity.service.LotteryDetailActivityV7;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.RoundImageView;
import com.iss.yimi.widget.scrollview.HoveringScrollview;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;

import com.pelvano.common.util.PrefsHelper;

import org.json.JSONObject;

/**
 * 用户Fragment
 *
 */
public class MineFragmentV4 extends BaseFragment implements View.OnClickListener, HoveringScrollview.OnScrollListener {

    public final String tag = MineFragmentV4.class.getSimpleName();
    Context context;
    private final int MSG_USER_INFO = 10000;
    /**
     * Used as msg.what in handleMessage, where msg.obj must then be a MyInfoOperate.
     */
    private final int MSG_GRADE_INFO = 10001; //等级信息
    /**
     * Request code checked in onActivityResult; a RESULT_OK result under it opens the lottery
     * screen.
     */
    final int MSG_LOTTERY = 10002;// 积分抽奖
    /**
     * Request code checked in onActivityResult; a RESULT_OK result under it opens the QR code web
     * page.
     */
    public final int MSG_QR_CODE = 10003; // 二维码
    /**
     * Used as msg.what in handleMessage, where msg.obj must then be a SubmitRequest.
     */
    private final int MSG_SIGN_IN = 20000;// 签到

    private HoveringScrollview scrollView;
    /**
     * Obtained in onActivityCreated, indexed by grade to pick the level badge, and recycled once
     * in onDestroy.
     */
    private TypedArray levelDrawables;
    // 客服号码
    private TextView kefuNumText = null;
    // 背景
    private View bgView = null;
    private View titleView = null;

    /**
     * Member level from the last member-info reply; used as the index into levelDrawables.
     */
    private int grade = 0;
    /**
     * 0 means not signed in today: a sign-in tap then submits a request, while any other value
     * only shows the already-signed toast. It stays 0 until the first member-info reply, so
     * earlier taps always submit.
     */
    private int signInStatus = 0;

    /**
     * Height of the background view; it is 0 until updateBgHeight runs after layout, and onScroll
     * does nothing while it is 0.
     */
    int bgHeight = 0;

    public MineFragmentV4() {
    }

    /**
     * Requests member info; the MyInfoOperate is handed to MineUpdateCallback together with this
     * fragment.
     */
    private void loadGradeInfo() {
        MyInfoOperate operate = new MyInfoOperate();

        operate.requestMyInfo(getContext(), null, new MineUpdateCallback(this, operate));
    }

    /**
     * Needs bgView from initViews; View.getHeight returns 0 before the view is laid out, which
     * keeps onScroll idle.
     */
    final void updateBgHeight() {
        bgHeight = bgView.getHeight();
    }

    /**
     * Must run after onCreateView because every lookup goes through getView; it also sets the
     * context field that requestHomeData and the support-line tap use.
     */
    private void initViews() {
        context = getContext();
        View v = getView();
        TextView titleView = (TextView) v.findViewById(R.id.include_title_txt);
        titleView.setText(R.string.v3_main_tab_mine);

        kefuNumText = (TextView) getView().findViewById(R.id.mine_kefu_num);
        bgView = getView().findViewById(R.id.mine_bg);
        // this. is needed because the local titleView above shadows the field; the field holds the
        // whole title bar that onScroll shows and hides, the local only its text.
        this.titleView = getView().findViewById(R.id.common_title);

        // Several ids share one action in onClick; for example, both settings entries open
        // AboutActivity.
        v.findViewById(R.id.mine_info).setOnClickListener(this);
        v.findViewById(R.id.v3_mine_avatar).setOnClickListener(this);
        v.findViewById(R.id.sign_in_layout).setOnClickListener(this);
        v.findViewById(R.id.include_title_txt_sign1).setOnClickListener(this);
        v.findViewById(R.id.include_title_txt_sign2).setOnClickListener(this);
        v.findViewById(R.id.qr_code).setOnClickListener(this);
        v.findViewById(R.id.mine_money_exchange).setOnClickListener(this);
        v.findViewById(R.id.mine_mission_center).setOnClickListener(this);
        v.findViewById(R.id.mine_score_lottery).setOnClickListener(this);
        v.findViewById(R.id.mine_work).setOnClickListener(this);
        v.findViewById(R.id.mine_dynamic).setOnClickListener(this);
        v.findViewById(R.id.mine_kefu).setOnClickListener(this);
        v.findViewById(R.id.include_title_txt_setting2).setOnClickListener(this);
        v.findViewById(R.id.include_title_txt_setting1).setOnClickListener(this);
        v.findViewById(R.id.mine_work_points_money).setOnClickListener(this);
        v.findViewById(R.id.mine_fanxian).setOnClickListener(this);
        v.findViewById(R.id.mine_online_resume).setOnClickListener(this);

        scrollView = (HoveringScrollview) v.findViewById(R.id.mine_container);
        // The layout listener registered next sits on the activity's decor view, so it fires on
        // layout passes of the whole window, not only of this fragment.
        scrollView.setOnScrollListener(this);

        // 获取背景高度
        getActivity().getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new MineLayoutListener(this));

        loadUser();
    }

    /**
     * When logged out, it broadcasts the tab notification with tab 0 and returns from inside the
     * try, so the final loadUser is skipped. Otherwise it requests member info and fills the
     * profile views. Any exception while filling is printed, and loadUser still runs.
     */
    final void refreshUserInfo() {

        try {
            View v = getView();
            if (!UserManager.getInstance().isLoggedIn(getActivity())) {
                Intent intent = new Intent();
                intent.setAction("com.iss.yimi.MainActivity.TabNotification");
                intent.putExtra("tab", 0);
                getActivity().sendBroadcast(intent);
                return;
            }
            loadGradeInfo();
            UserProfile user = UserManager.getInstance().loadUser(getActivity());


            ((RoundImageView) v.findViewById(R.id.v3_mine_avatar)).setImageResource(R.drawable.avatar_little);
            // The default avatar set just above stays until the asynchronous load completes; the
            // tag records the avatar URL being loaded.
            v.findViewById(R.id.v3_mine_avatar).setTag(user.getAvatar());
            AsyncImageLoader.getInstance().display(getActivity(), ((RoundImageView) v.findViewById(R.id.v3_mine_avatar)),
                    user.getAvatar());

            // An empty nickname falls back to the generic profile label.
            if (!StringUtils.isEmpty(user.getNickName())) {
                ((TextView) v.findViewById(R.id.v3_mine_nick)).setText(user.getNickName());
            } else {
                ((TextView) v.findViewById(R.id.v3_mine_nick)).setText(getString(R.string.v3_mine_info));
            }

            ((TextView) v.findViewById(R.id.v3_mine_yimi)).setText(String.format(getString(R.string.v3_mine_yimi),
                    user.getMobile()));

            // 设置政治面貌
            ((ImageView) v.findViewById(R.id.political_status_icon)).setVisibility(View.GONE);
            // The icon was hidden just above, so one left from an earlier refresh disappears. "1"
            // shows the party member icon, "2" the league member icon, and any other or empty
            // value leaves it hidden.
            String politics = user.getPolitics();
            if (!StringUtils.isEmpty(politics)) {
                if (politics.equals("1")) {
                    //党员
                    ((ImageView) v.findViewById(R.id.political_status_icon)).setVisibility(View.VISIBLE);
                    ((ImageView) v.findViewById(R.id.political_status_icon))
                            .setImageResource(R.drawable.v73_party_member_icon);
                } else if (politics.equals("2")) {
                    //团员
                    ((ImageView) v.findViewById(R.id.political_status_icon)).setVisibility(View.VISIBLE);
                    ((ImageView) v.findViewById(R.id.political_status_icon))
                            .setImageResource(R.drawable.v73_member_icon);
                }
            }

            // 设置转业军人
            ((ImageView) v.findViewById(R.id.retired_soldier_icon)).setVisibility(View.GONE);
            // Same pattern: only "1" shows the veteran icon.
            String veteran = user.getVeteran();// 是否转业军人 1：是
            if (!StringUtils.isEmpty(veteran)) {
                if (veteran.equals("1")) {
                    //转业军人
                    ((ImageView) v.findViewById(R.id.retired_soldier_icon)).setVisibility(View.VISIBLE);
                    ((ImageView) v.findViewById(R.id.retired_soldier_icon))
                            .setImageResource(R.drawable.v73_retired_soldier_icon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadUser();

    }

    private void loadUser() {
        UserManager.getInstance().loadUser(getActivity());
    }

    /**
     * Sends only when logged in: it posts an empty parameter map to CHECK_STATUS_URL and passes
     * the JSON reply to MineInfoCallback. It reads the context field, so initViews must have run.
     */
    private void requestHomeData() {
        if (UserManager.getInstance().isLoggedIn(context)) {
            HashMap<String, String> param = new HashMap<>();
            ApiHelper.sendRequestWithMap(context, ApiUrls.CHECK_STATUS_URL,

                    ApiHelper.createJsonListener(new MineInfoCallback(this)),
                    DefaultErrorListener.getInstance(), param);

        }

    }

    /**
     * Order matters: levelDrawables must exist before member-info replies are handled, and
     * initViews must set context before onLoadData sends its request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        levelDrawables = getContext().getResources().obtainTypedArray(R.array.lelve_drawables);
        initViews();
        onLoadData();

    }

    /**
     * Results other than RESULT_OK and unknown request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MSG_LOTTERY:
                    openActivity(LotteryDetailActivityV7.class);
                    break;
                // The QR page URL is built from the stored user's mobile and account.
                case MSG_QR_CODE:
                    UserProfile user = UserManager.getInstance().loadUser(getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我的二维码");
                    bundle.putString("url", com.iss.yimi.config.ApiUrls.gateQrcodeUrl(user.getMobile(), user.getAccount()));
                    startActivityAndFinish(WebViewActivity.class, bundle, false);
                    break;

            }
        }
    }

    /**
     * The whole switch sits in a try, so any exception from a handler is printed and the tap has
     * no further effect.
     */
    @Override
    public void onClick(View v) {

        try {
        Bundle bundle ;
        switch (v.getId()) {
            case R.id.mine_info:
            case R.id.v3_mine_avatar:// 用户信息
                openActivity(MineInfoActivityV4.class);
                break;
            case R.id.include_title_txt_setting1:
            case R.id.include_title_txt_setting2:// 设置
                openActivity(AboutActivity.class);
                break;
            case R.id.sign_in_layout:
            case R.id.include_title_txt_sign1:
            case R.id.include_title_txt_sign2:// 签到
                // With signInStatus 0, a SubmitRequest is sent with MineRefreshCallback; otherwise
                // a toast says today's sign-in is already done.
                if (signInStatus == 0) {
                    SubmitRequest operate = new SubmitRequest();

                    operate.submit(getContext(), null, new MineRefreshCallback(this, operate));
                } else {
                    // 显示已经签到的提示
                    DialogUtils.showToast(getContext(), "今天已经签过到啦~");
                }
                break;
            case R.id.qr_code:
                UserProfile user = UserManager.getInstance().loadUser(getContext());
                // With no stored user, nothing happens. With an empty mobile, a bind prompt with
                // bind and cancel listeners appears and the page is not opened.
                if (user != null) {
                    if (StringUtils.isEmpty(user.getMobile())) {
                        SpannableStringBuilder text = new SpannableStringBuilder(
                                "需要先绑定手机号才能获取你的二维码信息哦~");
                        DialogUtils.showSpannablePromptDialog(getContext(), 0, false, getString(R.string.prompt), text,
                                getString(R.string.bind), getString(R.string.cancel), new MineVerifyClickListener(this), new MineEmptyClickListener(this),
                                null, null);
                        return;
                    }
                    bundle = new Bundle();
                    bundle.putString("title", "我的二维码");
                    bundle.putString("url", com.iss.yimi.config.ApiUrls.gateQrcodeUrl(user.getMobile(), user.getAccount()));
                    startActivityAndFinish(WebViewActivity.class, bundle, false);
                }
                break;
            case R.id.mine_money_exchange:
                openActivity(MoneyExchangeActivity.class);
                break;
            case R.id.mine_mission_center:
                openActivity(MissionCenterActivity.class);
                break;
            case R.id.mine_score_lottery:// 积分抽奖
                UserProfile user1 = UserManager.getInstance().loadUser(getContext());
                // Unlike the QR entry, a null user skips the prompt and opens the lottery
                // directly; only a loaded user with an empty mobile gets the bind prompt.
                if (user1 != null && StringUtils.isEmpty(user1.getMobile())) {
                    SpannableStringBuilder text = new SpannableStringBuilder(
                            getString(R.string.v7_prompt_bing_mobile));
                    DialogUtils.showSpannablePromptDialog(getContext(), 0, false, getString(R.string.prompt), text,
                            getString(R.string.bind),getString(R.string.cancel), new MineVerifyMobileClickListener(this), new MineNoOpClickListener(this),
                            null, null);
                    return;
                }
                openActivity(LotteryDetailActivityV7.class);
                break;
            case R.id.mine_work:// 我的工作
                openActivity(MineWorkNewActivity.class);


                break;
            case R.id.mine_dynamic:// 我的动态
                openActivity(MineDynamicActivityV4.class);

                break;
            case R.id.mine_kefu:// 客服
                // ACTION_DIAL opens the dialer with the number filled in rather than calling it;
                // the intent is started from the context field saved in initViews.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                break;
            case R.id.mine_work_points_money://等级
                openActivity(MemberCenterActivity.class);

                break;
            case R.id.mine_fanxian:// 返现提现
                    openActivity(WalletNewActivity.class);

                break;
            case R.id.mine_online_resume:// 在线简历

                    openActivity(OnlineResumeActivity.class);

                break;
            default:
                break;
        }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v7_mine_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment whose onActivityCreated never ran, and nulling the
        // field keeps recycle to one call.
        if (levelDrawables != null) {
            levelDrawables.recycle();
            levelDrawables = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(int scrollY) {
        // While bgHeight is 0, the title bar keeps its visibility. With bgHeight 300, scrollY 301
        // shows it and 300 or less hides it.
        if (bgHeight != 0) {

            if (scrollY > bgHeight) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        Log.i("test", "MineFragmentV4 refresh");
    }

    @Override
    public void init() {
        super.init();


    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // 请求首页数据
        requestHomeData();
    }

    /**
     * Writes false to the fanxian new flag in preferences and shows the badge view; the fragment's
     * view must already exist.
     */
    public void showFanxianBadge() {
        PrefsHelper.getInstance(getActivity()).put("v4_score_ic_new_is_fanxian", false);
        getView().findViewById(R.id.mine_fanxian_new).setVisibility(View.VISIBLE);
    }

    /**
     * Each branch casts msg.obj to its request type and returns early when handleResult reports
     * failure; exceptions are printed and unknown codes ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            BaseOperate operate = null;
            switch (msg.what) {
                case MSG_SIGN_IN:
                    operate = (SubmitRequest) msg.obj;
                    if (!operate.handleResult(getContext())) {
                        return;
                    }
                    JSONObject json = operate.getJson();
                    // A success without JSON opens nothing. Otherwise money, score, level_money
                    // and tips (default empty) go to SignInActivity, shown with a fade.
                    if (json != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("money", json.optInt("money"));
                        bundle.putInt("score", json.optInt("score"));
                        bundle.putInt("level_money", json.optInt("level_money"));
                        bundle.putString("tips", json.optString("tips",""));
                        openActivity(SignInActivity.class, bundle);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    break;
                case MSG_GRADE_INFO:
                    operate = (MyInfoOperate) msg.obj;
                    if (!operate.handleResult(getContext())) {
                        return;
                    }
                    // These two values drive later behaviour: grade picks the badge from
                    // levelDrawables, and signInStatus decides whether a sign-in tap submits.
                    grade = ((MyInfoOperate) operate).getMemberLevel();
                    signInStatus = ((MyInfoOperate) operate).getCheckInStatus();
                    ((ImageView) getView().findViewById(R.id.grade_iamge)).setImageResource(levelDrawables
                            .getResourceId(grade, 0));

                    // 工资
                    ((TextView) getView().findViewById(R.id.work_money_value)).setText(((MyInfoOperate) operate)
                            .getMoney() + "");
                    // 分数
                    ((TextView) getView().findViewById(R.id.work_points_value)).setText(((MyInfoOperate) operate)
                            .getScore() + "");


                    // Status 0 shows the sign-in prompt text (每日签到, daily sign-in) on the card and
                    // on both title buttons; any other value shows the signed-in text on all
                    // three.
                    if (signInStatus == 0) {
                        ((TextView) getView().findViewById(R.id.sign_in_txt)).setText(getString(R.string.v7_sign_in_txt));
                        ((TextView) getView().findViewById(R.id.include_title_txt_sign1)).setText("每日签到");
                        ((TextView) getView().findViewById(R.id.include_title_txt_sign2)).setText("每日签到");
                    } else {
                        ((TextView) getView().findViewById(R.id.sign_in_txt))
                                .setText(getString(R.string.v7_signed_in_txt));
                        ((TextView) getView().findViewById(R.id.include_title_txt_sign1))
                                .setText(getString(R.string.v7_signed_in_txt));
                        ((TextView) getView().findViewById(R.id.include_title_txt_sign2))
                                .setText(getString(R.string.v7_signed_in_txt));
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
