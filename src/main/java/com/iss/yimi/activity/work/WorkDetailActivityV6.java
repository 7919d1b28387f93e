/*
 * Shows the details of one job posting and lets the user act on it. onCreate takes the job,
 * company and type from intent extras, lets non-empty deep-link query parameters override them,
 * and requests the job detail unless the device is offline. The response reaches bindJob through
 * dispatchBindJob. bindJob fills the picture area, tags, requirements, company section and other
 * jobs, then registers a layout listener so the tab offsets can be measured once layout is done.
 * Chat, call, favorite, report, share and apply require login: a logged-out tap opens
 * LoginActivity with a request code, and onActivityResult resumes that same action. Applying runs
 * checkAndSubmit's chain of profile, gender, age, education and distance checks before
 * submitRequest posts the application.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.service.MicunJubaoActivity;
import com.iss.yimi.activity.service.MicunMoreTopicsActivity;
import com.iss.yimi.activity.service.VideoShowActivity;
import com.iss.yimi.activity.work.adapter.WorkPicAdapter;
import com.iss.yimi.activity.work.explain.RecruitFilter;
import com.iss.yimi.db.model.City;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.service.LocationManager2;
import com.iss.yimi.util.ActivityLauncherUtil;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.BannerLayout;
import com.iss.yimi.view.CircularButton;
import com.iss.yimi.view.LabelLinearView;
import com.iss.yimi.view.PopupShare;
import com.iss.yimi.widget.ExpandableTextView;
import com.iss.yimi.widget.scrollview.HoveringScrollview;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.rongcloud.ConversationActivity;
import com.pelvano.common.rongcloud.RongCloudManager;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.ToastUtil;

import io.rong.imkit.RongContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for every wired view, the scroll listener for the hovering scroll
 * view, and the picture-click listener for the banner adapter. The static dispatch* helpers
 * forward to private methods so that response callbacks and listeners held outside the activity
 * can reach them.
 */
public class WorkDetailActivityV6 extends BasicActivity implements View.OnClickListener, HoveringScrollview.OnScrollListener, WorkPicAdapter.PicClickListener {

    public static final String TAG = "WorkDetailActivityV6";
    /**
     * The extra key "job_id" is also the parameter name in the favorite, apply and report
     * requests, so renaming it changes both the intent contract and the API contract.
     */
    public static final String JOB_ID_KEY = "job_id";
    public static final String COMPANY_ID_KEY = "company_id";
    public static final String COMPANY_NAME_KEY = "company_name";
    public static final String TYPE_KEY = "type";
    public static final String POSITION_KEY = "position";
    public static final String REQUEST_POSITION_KEY = "request_position";
    /**
     * Default for the TYPE_KEY extra when it is absent; a numeric "Type" query parameter on a deep
     * link replaces it.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALT = 1;

    /**
     * Comes from the extras, or from the "JobId" query parameter when that is non-empty. It is
     * sent with the detail, favorite, apply and report requests.
     */
    String jobId = null;//职位id
    /**
     * Both company fields may arrive empty. bindJob then fills them from the job's auth_company_id
     * and qiye_nick_name so that "more topics" still has values to pass.
     */
    private String companyId = null;
    private String companyName = null;
    private int type = TYPE_DEFAULT;//打开途径
    private CircularButton submitButton = null;//立即申请按钮
    /**
     * Public because it is the request code for the more-topics screen; onActivityResult does not
     * handle it.
     */
    public static final int REQUEST_MORE_TOPICS = 20300;//更多话题
    /**
     * Login request codes. On a RESULT_OK return, onActivityResult maps the codes for submit,
     * favorite, report, phone, chat and share back to the action that needed login.
     */
    private final int REQUEST_SUBMIT_LOGIN = 20000;
    private final int REQUEST_FAVORITE_LOGIN = 20001;
    private final int REQUEST_UNUSED_LOGIN = 20002;
    private final int REQUEST_UNUSED_LOGIN_2 = 20003;
    private final int REQUEST_PHONE_LOGIN = 20004;
    private final int REQUEST_CHAT_LOGIN = 20005;
    private final int REQUEST_REPORT_LOGIN = 20006;
    private final int REQUEST_SHARE_LOGIN = 20007;
    /**
     * Null until bindJob runs, and bindJob sets it to null when the response carried no job.
     * callPhone and showSharePopup return early in that case.
     */
    JSONObject jobDetail = null;

    /**
     * Lays out sections in this order: header (basic_1 plus the picture area), basic_3, basic_4,
     * intro_1. The four tabs scroll to the starts of the sections after the header.
     */
    HoveringScrollview scrollView;
    private View tabsView;//选项卡
    /**
     * tabsView always sits in exactly one of these two containers. onScroll moves it into
     * suspendedContainer once the header is scrolled past, and back into fixedTabContainer above
     * that point.
     */
    private ViewGroup suspendedContainer, fixedTabContainer;
    /**
     * All four values stay 0 until measureTabHeights runs after layout. onScroll ignores scrolling
     * while headerHeight is 0. Example: header 600, basic_3 400, basic_4 300 and intro_1 500 give
     * tab targets of 600, 1000, 1300 and 1800.
     */
    private int headerHeight;
    private int secondTabOffset;
    private int thirdSectionHeight, fourthSectionHeight;
    /**
     * 公司信息:
     */
    public LinearLayout companyJobsLayout, moreCompanyJobsLayout;
    /**
     * Assigned only when the job has other postings, in bindCompanyJobs.
     */
    public TextView moreCompanyJobsText;
    ExpandableTextView companyPageIntro;
    TextView companyPageIntroAll;
    /**
     * Remembers whether the company intro is expanded, keyed by introPosition. showCompanyIntro
     * restores it each time it rebuilds the intro view.
     */
    SparseBooleanArray expandedStates = new SparseBooleanArray();
    /**
     * Used both as the intro view's tag and as its key in expandedStates.
     */
    int introPosition = 1;

    /*聊天标题*/
    String jobTitle = "";

    /**
     * The previous popup is dismissed before a new one is built, so repeated share taps leave at
     * most one popup open.
     */
    private PopupShare sharePopup;


    //招聘图片资源
    ArrayList pictureList;
    //适配器
    WorkPicAdapter bannerAdapter;
    //banner
    BannerLayout bannerLayout;
    /**
     * Passed to setInterval both when the banner is first bound and each time onResume restarts
     * auto-fling.
     */
    private final int BANNER_INTERVAL = 2500;
    //位置图标
    LinearLayout bannerPositionLayout;
    /**
     * One indicator per banner picture, reallocated when the picture count changes. onPause sets
     * it to null so onResume rebuilds fresh views.
     */
    private TextView[] positionIndicators = null;
    //图片展示高度
    DisplayMetrics displayMetrics;
    /**
     * The activity itself, set in onCreate. callPhone and the dialogs use it as their context.
     */
    Context context;

    //职位条件检查标识
    boolean checkAge, checkEducation, checkDistance;

    //男女申请要求
    String sexText;
    /**
     * These age-bound strings, together with sexText, are filled in bindJob from the job JSON and
     * read only by checkAndSubmit. optString turns a missing key into an empty string rather than
     * null.
     */
    String maleAgeMin;
    String maleAgeMax;
    String femaleAgeMin;
    String femaleAgeMax;

    /**
     * isStore "1" means favorited. toggleFavorite sends the opposite value, and
     * updateActionButtons chooses the icon from it.
     */
    String isStore;
    String isActive;
    /**
     * Anchor view under which the share popup is shown.
     */
    View shareAnchorView;

    /**
     * The display metrics are read first because bindJob sizes the single picture from
     * widthPixels. Extras are read before the deep link so that any non-empty query parameter
     * wins.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v600_work_detail_activity);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        context = this;

        if (getIntent().getExtras() != null) {
            jobId = getIntent().getExtras().getString(JOB_ID_KEY);
            companyId = getIntent().getExtras().getString(COMPANY_ID_KEY);
            companyName = getIntent().getExtras().getString(COMPANY_NAME_KEY);
            type = getIntent().getExtras().getInt(TYPE_KEY, TYPE_DEFAULT);
        }
        // Each query parameter overrides its extra only when it is non-empty. A non-numeric "Type"
        // makes Integer.valueOf throw; the catch keeps whatever was assigned before that point.
        if (getIntent().getDataString() != null) {
            Uri uri = getIntent().getData();
            try {
                if (!StringUtils.isEmpty(uri.getQueryParameter("JobId"))) {
                    jobId = uri.getQueryParameter("JobId");
                }
                if (!StringUtils.isEmpty(uri.getQueryParameter("CompanyId"))) {
                    companyId = uri.getQueryParameter("CompanyId");
                }
                if (!StringUtils.isEmpty(uri.getQueryParameter("CompanyName"))) {
                    companyName = uri.getQueryParameter("CompanyName");
                }
                if (!StringUtils.isEmpty(uri.getQueryParameter("Type"))) {
                    type = Integer.valueOf(uri.getQueryParameter("Type"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The back button is wired before the network check so it still works on the offline
        // screen.
        findViewById(R.id.include_title_btn_left).setOnClickListener(this);
        // When offline, onCreate returns here, so neither initViews nor the detail request runs.
        // Recovery goes through the reload button that checkNetwork wires up.
        if (checkNetwork()) {
            return;
        }
        initViews();
        loadJobDetail(jobId);

        // Runs after the detail request is queued, so the chat library is initialised before the
        // user can tap chat.
        connectRongIm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Stops auto-fling and tears down the banner while the page is hidden. Clearing the indicator
     * views and the array forces updateBannerIndicator to rebuild them on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("test", "workpause");
        if (bannerLayout != null) {
            bannerLayout.setAutoFling(false);
            bannerLayout.destory();
        }
        if (bannerPositionLayout != null) {
            bannerPositionLayout.removeAllViews();
        }
        positionIndicators = null;
    }

    @Override
    public void onResume() {

        // onResume also runs right after onCreate, before any job is bound; bannerLayout is still
        // null then, so nothing happens.
        super.onResume();
        Log.e("test", "workresume");
        // Auto-fling restarts only when there is more than one picture. The adapter position can
        // exceed the list size, so it is reduced modulo the count. Example: selected position 7
        // with 3 pictures gives indicator 1.
        if (bannerLayout != null && pictureList.size() > 1) {
            bannerLayout.setAutoFling(true);
            bannerLayout.setInterval(BANNER_INTERVAL);
            updateBannerIndicator(bannerLayout.getSelectedItemPosition() % pictureList.size());
        }
    }

    /**
     * Must run before bindJob and updateActionButtons, because those use submitButton and the tab
     * views found here. It also resets all three apply checks to enabled.
     */
    final void initViews() {
        submitButton = (CircularButton) findViewById(R.id.submit);
        findViewById(R.id.include_title_btn_more).setOnClickListener(this);
        shareAnchorView = findViewById(R.id.include_title_btn_more);
        findViewById(R.id.include_title_btn_phone).setOnClickListener(this);
        findViewById(R.id.include_title_btn_chat).setOnClickListener(this);
        findViewById(R.id.include_title_btn_favorite).setOnClickListener(this);
        findViewById(R.id.jubao_txt).setOnClickListener(this);
        findViewById(R.id.more_topics).setOnClickListener(this);
        findViewById(R.id.tb_fanli_info_title).setOnClickListener(this);
        findViewById(R.id.tb_yj_fanli_info_title).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

        scrollView = (HoveringScrollview) findViewById(R.id.job_container);
        tabsView = findViewById(R.id.tab_ids);
        scrollView.setOnScrollListener(this);

        findViewById(R.id.tab_id_1).setOnClickListener(this);
        findViewById(R.id.tab_id_2).setOnClickListener(this);
        findViewById(R.id.tab_id_3).setOnClickListener(this);
        findViewById(R.id.tab_id_4).setOnClickListener(this);
        suspendedContainer = (ViewGroup) findViewById(R.id.suspended);
        fixedTabContainer = (ViewGroup) findViewById(R.id.fixedTabContainer);
        checkAge = true;
        checkEducation = true;
        checkDistance = true;
    }

    /**
     * Initialises the chat library only when it has no context instance yet. Config is fetched
     * only for a logged-in user. Any failure is printed and ignored, so the page keeps working
     * without chat.
     */
    private void connectRongIm() {
        try {
            if (RongContext.getInstance() == null) {
                RongCloudManager.getInstance(this).init(this);
                if (UserManager.getInstance().isLoggedIn(context)) {//如果是已经登录了,初始化下融云
                    RongCloudManager.getInstance(this).fetchConfig();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a stored user whose company name, mobile and nickname are all non-empty; otherwise
     * a prompt is shown and no chat starts.
     */
    private void startPrivateChat() {

        try {
            UserProfile user = UserManager.getInstance().loadUser(this);
            if (user == null) {
                return;
            }
            connectRongIm();
            if (StringUtils.isEmpty(user.getCompanyName()) || StringUtils.isEmpty(user.getMobile()) || StringUtils.isEmpty(user.getNickName())) {
                // 用户信息不全的提示
                DialogUtils.showPromptGoodDialog(this, "完善个人信息才能聊天哦~", new ImproveInfoClickListener(this), null);
                return;
            }
            Intent intent = new Intent(context, ConversationActivity.class);
            // The target id joins "work_", a fixed 1, "_" and the publisher's create_user_id.
            // Example: creator "42" gives "work_1_42". The whole job JSON goes along as
            // "jobMessage".
            intent.putExtra("targetId", "work_" + 1 + "_" + jobDetail.optString("create_user_id"));
            intent.putExtra("title", jobTitle);
            intent.putExtra("conversationType", "private");
            intent.putExtra("jobMessage", jobDetail.toString());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 收藏/取消收藏
     */
    private void toggleFavorite() {
        // 收藏，isStore=0，未收藏，isStore=1，已收藏
        String favorite;
        // Sends the opposite of the current favorite state: isStore "1" sends store_status "0",
        // and an empty or any other value sends "1". The callback receives that value so it can
        // update the UI after the server responds.
        if (StringUtils.isEmpty(isStore)) {
            favorite = "1";
        } else {
            if (isStore.equals("1")) {
                favorite = "0";
            } else {
                favorite = "1";
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put(JOB_ID_KEY, jobId);
        params.put("store_status", favorite);
        requestWithParams(ApiUrls.STORE_JOB_URL, ApiHelper.createJsonListener(new FavoriteResponseCallback(this, favorite)), params);
    }

    /**
     * 页面分享
     */
    final void share() {
        // Logged-out users go to login first; REQUEST_SHARE_LOGIN brings them back to
        // showSharePopup.
        if (UserManager.getInstance().isLoggedIn(this)) {
            showSharePopup();
        } else {
            openActivityForResult(LoginActivity.class, null, REQUEST_SHARE_LOGIN);
        }
    }


    /**
     * 举报
     */
    final void reportJob() {
        // The report screen receives only the job id. A logged-out user returns here through
        // REQUEST_REPORT_LOGIN after logging in.
        if (UserManager.getInstance().isLoggedIn(this)) {
            Bundle mBundle = new Bundle();
            mBundle.putString(JOB_ID_KEY, jobId);
            openActivityWithBundle(MicunJubaoActivity.class, mBundle);
        } else {
            openActivityForResult(LoginActivity.class, null, REQUEST_REPORT_LOGIN);
        }

    }

    /**
     * Builds the share item from jobDetail. The job name goes in url and the job id in title. The
     * remark is the detail URL with the job id appended. The body text is the salary, a newline,
     * then city and district joined by FormatUtils, followed by " | sex tag" and " | age text"
     * when those are non-empty.
     */
    private void showSharePopup() {
        if (jobDetail == null) {
            return;
        }
        MessageInfo info = new MessageInfo();
        info.setName("4");
        info.setUrl(jobDetail.optString("job_name"));
        String text = FormatUtils.joinNameWithDot(jobDetail.optString("job_address_city_name", ""), jobDetail.optString("job_address_district_name", ""));
        if (StringUtils.isEmpty(text)) {
            text = "";
        }
        if (!StringUtils.isEmpty(jobDetail.optString("job_sex_tag", ""))) {
            text += " | " + jobDetail.optString("job_sex_tag", "");
        }
        if (!StringUtils.isEmpty(jobDetail.optString("job_full_age_str", ""))) {
            text += " | " + jobDetail.optString("job_full_age_str", "");
        }
        info.setEmojiText(jobDetail.optString("job_salary_str") + "\n" + text);
        info.setTitle(jobDetail.optString("job_id"));
        info.setRemark(ApiUrls.WORK_DETAIL_URL + jobDetail.optString("job_id"));
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        sharePopup = new PopupShare(this);
        sharePopup.setShareItem(info);
        sharePopup.show(shareAnchorView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK (for example, the user backed out of login) leaves the
        // page as it was. The submit case refreshes the location first, just like a direct tap.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_SUBMIT_LOGIN:
                    refreshCity();
                    checkAndSubmit();
                    break;
                case REQUEST_FAVORITE_LOGIN:
                    toggleFavorite();
                    break;
                case REQUEST_REPORT_LOGIN:
                    reportJob();
                    break;
                case REQUEST_PHONE_LOGIN:
                    callPhone();
                    break;
                case REQUEST_CHAT_LOGIN:
                    startPrivateChat();
                    break;
                case REQUEST_SHARE_LOGIN:
                    showSharePopup();
                    break;
            }
        }
    }

    /**
     * The tapped view is disabled while its case runs and enabled again afterwards. This only
     * blocks repeat taps during the synchronous handling; results from started activities or
     * requests arrive later.
     */
    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        switch (v.getId()) {

            case R.id.include_title_btn_chat:
                if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
                    startPrivateChat();
                } else {
                    openActivityForResult(LoginActivity.class, null, REQUEST_CHAT_LOGIN);
                }
                break;
            case R.id.include_title_btn_left:
                finish();
                break;
            case R.id.include_title_btn_favorite:
                if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
                    toggleFavorite();
                } else {
                    openActivityForResult(LoginActivity.class, null, REQUEST_FAVORITE_LOGIN);
                }
                break;
            case R.id.include_title_btn_phone:
                if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
                    callPhone();
                } else {
                    openActivityForResult(LoginActivity.class, null, REQUEST_PHONE_LOGIN);
                }
                break;
            case R.id.jubao_txt:
                reportJob();
                break;
            case R.id.include_title_btn_more:
                // The bottom dialog offers report and share. Report goes through reportJob's login
                // check, while the share item calls showSharePopup directly, which does nothing
                // until jobDetail is loaded.
                DialogHelper.showBottomItemsDialog(context, true, "举报", "分享", null, item -> reportJob(), item -> showSharePopup(), null, null);
                break;
            case R.id.submit:
                if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
                    // The location refresh is asynchronous. checkAndSubmit runs immediately with
                    // whatever city LocationManager2 already holds.
                    refreshCity();
                    checkAndSubmit();
                } else {
                    openActivityForResult(LoginActivity.class, null, REQUEST_SUBMIT_LOGIN);
                }

                break;
            case R.id.tab_id_1:
                // Scrolling programmatically may not trigger the listener, so onScroll is called
                // with the same offset to update the tab highlight and tab placement at once.
                scrollView.scrollTo(0, headerHeight);
                onScroll(headerHeight);
                break;
            case R.id.tab_id_2:
                scrollView.scrollTo(0, secondTabOffset);
                onScroll(secondTabOffset);
                break;
            case R.id.tab_id_3:
                // Tab 3 targets the end of basic_3, i.e. secondTabOffset plus basic_4's height.
                // Tab 4 adds intro_1's height on top of that.
                scrollView.scrollTo(0, secondTabOffset + thirdSectionHeight);
                onScroll(secondTabOffset + thirdSectionHeight);
                break;
            //公司主页
            case R.id.tab_id_4:
                scrollView.scrollTo(0, secondTabOffset + thirdSectionHeight + fourthSectionHeight);
                onScroll(secondTabOffset + thirdSectionHeight + fourthSectionHeight);
                break;
            case R.id.more_topics://更多话题
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("id", companyId);
                bundle.putString("company_name", companyName);
                openActivityForResult(MicunMoreTopicsActivity.class, bundle, REQUEST_MORE_TOPICS);
                break;
            case R.id.more_company_jobs:
                Bundle b = new Bundle();
                // Passes the full job JSON under "data" along with the company id. This case is
                // reached only after bindCompanyJobs has wired the button, so jobDetail is set.
                b.putString("title", jobDetail.optString("qiye_nick_name"));
                b.putString(COMPANY_ID_KEY, companyId);
                b.putString("data", jobDetail.toString());
                openActivityWithBundle(MoreJobsActivity.class, b);
                break;
            case R.id.tb_fanli_info_title:
                Bundle webBundle = new Bundle();
                // The instruction path from the job is appended to a fixed base URL, with one
                // leading slash removed to avoid a double slash. Example: "/help/a" and "help/a"
                // give the same URL.
                StringBuilder stringBuilder = new StringBuilder("https://api.jobs.example:443/");
                String cashback_instruction = jobDetail.optString("cashback_instruction");
                if (cashback_instruction.startsWith("/")) {
                    stringBuilder.append(cashback_instruction.substring(1));
                } else {
                    stringBuilder.append(cashback_instruction);
                }
                // The title is the reward label followed by a string resource; false is passed as
                // openActivityAndFinish's last argument.
                webBundle.putString("title", "入职奖励" + getString(R.string.v4_work_hot_description));
                webBundle.putString("url", stringBuilder.toString());
                openActivityAndFinish(WebViewActivity.class, webBundle, false);
                break;
            case R.id.tb_yj_fanli_info_title:
                StringBuilder stringBuilders = new StringBuilder("https://api.jobs.example:443/");
                String cashback_advance_instruction = jobDetail.optString("cashback_advance_instruction");
                if (cashback_advance_instruction.startsWith("/")) {
                    stringBuilders.append(cashback_advance_instruction.substring(1));
                } else {
                    stringBuilders.append(cashback_advance_instruction);
                }
                webBundle = new Bundle();
                webBundle.putString("title", "提前奖励" + getString(R.string.v4_work_hot_description));
                webBundle.putString("url", stringBuilders.toString());
                openActivityAndFinish(WebViewActivity.class, webBundle, false);
                break;
        }
        v.setEnabled(true);
    }


    /**
     * Treats network type 0 as offline. The no-network panel is shown with a reload listener when
     * offline, and hidden otherwise. Returns true when offline.
     */
    private boolean checkNetwork() {
        int result = DeviceInfoUtil.getNetworkType(this);
        final boolean error = result == 0;
        LinearLayout layout = (LinearLayout) findViewById(R.id.noNetItem);
        if (error) {
            layout.findViewById(R.id.reload_button).setOnClickListener(new HideLayoutClickListener(this, layout));
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        return error;
    }

    /**
     * 拨打电话，
     */
    private void callPhone() {
        // Uses ACTION_DIAL, which opens the dialer with the number filled in rather than placing
        // the call. An empty "mobile" gives the bare URI "tel:".
        if (jobDetail == null) {
            return;
        }
        String number = jobDetail.optString("mobile");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }


    /**
     * 重新定位
     */
    public void refreshCity() {
        // Requests a new location only when the last fix is more than 5 minutes (300000 ms) away
        // from now in either direction. Example: a fix taken 4 minutes ago is reused.
        long time = System.currentTimeMillis();
        if (Math.abs(time - LocationManager2.getInstance().getLocationTime()) > 5 * 60 * 1000) {
            LocationManager2.getInstance().requestLocation(new WorkLocationCallback(this));
        }
    }

    /**
     * Entry point for the detail response callback to hand a parsed job, or null, to bindJob.
     */
    static void dispatchBindJob(WorkDetailActivityV6 activity, JSONObject job) {
        activity.bindJob(job);
    }

    /**
     * Entry point used to trigger the publisher lookup for a job.
     */
    static void dispatchLoadPublisher(WorkDetailActivityV6 activity, JSONObject job) {
        activity.loadPublisher(job);
    }

    /**
     * 检查申请条件
     */
    final void checkAndSubmit() {
        // Checks run in a fixed order and stop at the first dialog. Missing mobile, username or
        // sex, and a gender mismatch, are hard stops. Age, education and distance each show a
        // two-button dialog and run only while their flag is true, so a later pass can skip a
        // check once its flag has been cleared.
        LogUtil.debug(TAG, "submit 600");
        UserProfile userProfile = UserManager.getInstance().loadUser(this);
        if (userProfile == null) {
            return;
        }
        if (StringUtils.isEmpty(userProfile.getMobile()) || StringUtils.isEmpty(userProfile.getUserName()) || userProfile.getSex() <= 0) {
            DialogUtils.showPromptGoodDialog(this, getString(R.string.prompt_work_update_info), new FirstUpdateClickListener(this), null);
            return;
        }
        String sex = sexText;
        // Gender is matched against sexText, which bindJob sets to "不限" for jobs with no sex
        // limit. The age is derived from the stored birthday.
        int age = RecruitFilter.ageFromBirthDate(userProfile.getBirthday());
        int sexTemp = userProfile.getSex();
        if (!RecruitFilter.matchesGender(sex, sexTemp)) {
            DialogUtils.showSingleButtonDialog(this, 0, getString(R.string.prompt), getString(R.string.prompt_work_condition_sex_inValid), getString(R.string.good), new EmptyWorkClickListener(this));
            return;
        }

        if (checkAge) {
            boolean validate;
            // Sex value 2 selects the female age bounds. Any other value, including 1, selects the
            // male bounds.
            if (sexTemp == 2) {
                validate = RecruitFilter.isWithinBounds(femaleAgeMin, femaleAgeMax, age);
            } else {
                validate = RecruitFilter.isWithinBounds(maleAgeMin, maleAgeMax, age);
            }

            if (!validate) {
                DialogUtils.showDoubleButtonDialog(this, 0, getString(R.string.prompt), getString(R.string.prompt_work_condition_age_inValid), getString(R.string.confirm), getString(R.string.cancel), new ClearAgeCheckClickListener(this), new NoOpWorkClickListener(this));
                return;
            }
        }

        if (checkEducation) {
            int jobEducation = 0;
            if (jobDetail != null) {
                jobEducation = jobDetail.optInt("job_edu", 0);
            }
            int userEducation = 0;
            if (userProfile != null) {
                userEducation = userProfile.getEducation();
            }
            // An education value of -1 skips the comparison. Otherwise the dialog appears only
            // when the job's job_edu is strictly greater than the user's, with a missing job_edu
            // counted as 0.
            if (userEducation != -1 && jobEducation > userEducation) {
                DialogUtils.showDoubleButtonDialog(this, 0, getString(R.string.prompt), "学历要求不符，确定要申请吗？", getString(R.string.confirm), getString(R.string.cancel), new ClearEducationCheckClickListener(this), new NoOpClickListener(this));
                return;
            }
        }

        City userCity = LocationManager2.getInstance().findCityOrArea(this);
        // The distance check compares the job's job_address_city with the user's city id. It is
        // skipped when no city is known, so an unresolved location never blocks applying.
        if (checkDistance && jobDetail != null && userCity != null && !jobDetail.optString("job_address_city").equals(userCity.getCityID())) {
            DialogUtils.showDoubleButtonDialog(this, 0, getString(R.string.prompt), getString(R.string.prompt_work_distance_to_far), getString(R.string.confirm), getString(R.string.cancel), new ClearDistanceCheckClickListener(this), new NoOpListClickListener(this));
            return;
        }
        submitRequest();
    }

    /**
     * @see #checkAndSubmit()
     */
    final void submitRequest() {
        // Posts only the job id; the apply callback handles the server's answer.
        LogUtil.debug(TAG, "submitData 600");
        Map<String, String> params = new HashMap<>();
        params.put(JOB_ID_KEY, jobId);
        requestWithParams(ApiUrls.APPLY_JOB_URL, ApiHelper.createJsonListener(new ApplyResponseCallback(this)), params);
    }

    /**
     * 加载职位相关信息
     *
     * @param jobId 职位ID
     */
    final void loadJobDetail(String jobId) {
        // The callback receives the response and passes the job on through dispatchBindJob.
        Map<String, String> params = new HashMap<>();
        params.put("job_id", jobId);
        requestWithParams(ApiUrls.JOB_DETAIL_URL, ApiHelper.createJsonListener(new WorkDetailResponseCallback(this)), params);
    }

    /**
     * 填充职位相关信息
     */
    private void bindJob(JSONObject job) {
        // The check flags are reset first, so each newly bound job runs the full apply check chain
        // again. A null job shows a toast and closes the page.
        checkAge = true;
        checkEducation = true;
        checkDistance = true;
        jobDetail = job;
        if (job == null) {
            ToastUtil.show(this.context, "该职位已经不存在了~");
            finish();
            return;
        }
        if (StringUtils.isEmpty(companyId)) {
            companyId = job.optString("auth_company_id", "");
        }
        if (StringUtils.isEmpty(companyName)) {
            companyName = job.optString("qiye_nick_name", "");
        }
        //招聘图片
        JSONArray workPictruseSize = job.optJSONArray("resources");
        //绑定数据
        if (workPictruseSize != null && workPictruseSize.length() > 0) {

            //如果只有一条数据，按大图展示
            if (workPictruseSize.length() == 1) {
                // With exactly one resource, the large single-image block is shown instead of the
                // banner. Its height follows an 864:405 ratio of the screen width. Example: width
                // 1080 gives 1080*405/864 = 506 px.
                JSONObject jsonObject = workPictruseSize.optJSONObject(0);
                String singlePicUrl = null;
                if (jsonObject != null) {
                    singlePicUrl = jsonObject.optString("url");
                }
                if (!StringUtils.isEmpty(singlePicUrl)) {
                    ImageView imageView = (ImageView) findViewById(R.id.v6_work_job_sin_img);
                    ImageView playView = (ImageView) findViewById(R.id.v6_work_job_sin_video_play);
                    if (imageView.getLayoutParams() != null) {
                        imageView.getLayoutParams().height = displayMetrics.widthPixels * 405 / 864;
                    } else {
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayMetrics.widthPixels * 405 / 864));
                    }

                    if (displayMetrics == null) {
                        displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    }

                    // When the resource is a video file, a play button is shown and its click
                    // opens the video. Otherwise the image itself opens the picture viewer. Both
                    // cases load the image at full screen width.
                    if (ActivityLauncherUtil.isVideoFile(singlePicUrl)) {
                        playView.setVisibility(View.VISIBLE);
                        playView.setOnClickListener(new VideoOpenListener(this, singlePicUrl));
                        AsyncImageLoader.getInstance().display(this, imageView, singlePicUrl, displayMetrics.widthPixels, false);
                    } else {
                        playView.setVisibility(View.GONE);
                        AsyncImageLoader.getInstance().display(this, imageView, singlePicUrl, displayMetrics.widthPixels, false);
                        imageView.setOnClickListener(new PicOpenListener(this, singlePicUrl));
                    }
                }
                findViewById(R.id.v6_work_job_sin).setVisibility(View.VISIBLE);
                findViewById(R.id.v6_work_job_mut).setVisibility(View.GONE);
            } else {
                findViewById(R.id.v6_work_job_sin).setVisibility(View.GONE);
                findViewById(R.id.v6_work_job_mut).setVisibility(View.VISIBLE);
                // With several resources, every item goes into the banner adapter, in order. The
                // banner is then wired for auto-fling, item selection (which drives the position
                // indicator) and item clicks.
                ArrayList<JSONObject> tempList = new ArrayList<>();
                if (workPictruseSize != null && workPictruseSize.length() > 0) {
                    int workLength = workPictruseSize.length();
                    for (int i = 0; i < workLength; i++) {
                        tempList.add(workPictruseSize.optJSONObject(i));
                    }
                }
                if (displayMetrics == null) {
                    displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                }
                pictureList = new ArrayList<>();
                pictureList.addAll(tempList);
                bannerAdapter = new WorkPicAdapter(this, pictureList);
                bannerAdapter.setDisplayMetrics(displayMetrics);
                bannerAdapter.setPicClickListener(this);
                bannerPositionLayout = (LinearLayout) findViewById(R.id.work_job_pic_position);
                bannerLayout = (BannerLayout) findViewById(R.id.work_job_pic);
                bannerLayout.setAdapter(bannerAdapter);
                bannerLayout.setAutoFling(true);
                bannerLayout.setInterval(BANNER_INTERVAL);
                bannerLayout.setOnItemSelectedListener(new BannerSelectedListener(this));
                bannerLayout.setOnItemClickListener(new BannerItemClickListener(this));
            }
        } else {
            findViewById(R.id.v6_work_job_sin).setVisibility(View.GONE);
            findViewById(R.id.v6_work_job_mut).setVisibility(View.GONE);
        }


        //编号，名称
        ((TextView) findViewById(R.id.works_info_scale_job)).setText(job.optString("job_name"));
        //发布时间
        ((TextView) findViewById(R.id.works_info_scale_date)).setText("更新时间：" + job.optString("update_time_str"));
        //薪酬
        ((TextView) findViewById(R.id.job_salary)).setText(job.optString("job_salary_str"));

        //分类
        if (StringUtils.isEmpty(job.optString("job_type_name"))) {
            findViewById(R.id.job_categories_layout).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.job_categories_txt)).setText(job.optString("job_type_name"));
            findViewById(R.id.job_categories_layout).setVisibility(View.VISIBLE);
        }

        //工作地址
        if (StringUtils.isEmpty(job.optString("job_full_address"))) {
            findViewById(R.id.working_address_layout).setVisibility(View.GONE);
            findViewById(R.id.work_info_navigation).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.working_address_txt)).setText(job.optString("job_full_address"));
            findViewById(R.id.working_address_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.work_info_navigation).setVisibility(View.VISIBLE);
            findViewById(R.id.work_info_navigation).setOnClickListener(new MapClickListener(this, job));
        }
        //职业列表、描述
        String salary = job.optString("job_salary_str");
        ((TextView) findViewById(R.id.works_info_salary)).setText(salary);
        findViewById(R.id.tr_works_info_salary).setVisibility(StringUtils.isEmpty(salary) ? View.GONE : View.VISIBLE);
        List<String> tags = new ArrayList<>();
        // The three "no limit" tags are used only when sex is unrestricted (empty text, or job_sex
        // empty or "0") and both the age and height texts are empty. Otherwise the sex tag is
        // added only when job_sex is "1" or "2", followed by any non-empty age and height tags.
        if ((StringUtils.isEmpty(job.optString("job_sex_str")) || StringUtils.isEmpty(job.optString("job_sex")) || job.optString("job_sex").equals("0"))
                && StringUtils.isEmpty(job.optString("job_full_age_str")) && StringUtils.isEmpty(job.optString("job_full_height_str"))) {
            tags.add("男女不限");
            tags.add("年龄不限");
            tags.add("身高不限");
        } else {
            if (!StringUtils.isEmpty(job.optString("job_sex_tag")) && !StringUtils.isEmpty(job.optString("job_sex")) && (job.optString("job_sex").equals("1") || job.optString("job_sex").equals("2"))) {
                tags.add(job.optString("job_sex_tag"));
            }
            if (!StringUtils.isEmpty(job.optString("job_age_male_tag"))) {
                tags.add(job.optString("job_age_male_tag"));
            }
            if (!StringUtils.isEmpty(job.optString("job_age_female_tag"))) {
                tags.add(job.optString("job_age_female_tag"));
            }
            if (!StringUtils.isEmpty(job.optString("job_height_male_tag"))) {
                tags.add(job.optString("job_height_male_tag"));
            }
            if (!StringUtils.isEmpty(job.optString("job_height_female_tag"))) {
                tags.add(job.optString("job_height_female_tag"));
            }
        }
        // Keyword names are appended after the requirement tags, skipping null items and empty
        // names. The label row is hidden when the list ends up empty.
        JSONArray jobKeyword = job.optJSONArray("keywords");
        if (jobKeyword != null) {
            int len = jobKeyword.length();
            for (int i = 0; i < len; i++) {
                JSONObject item = jobKeyword.optJSONObject(i);
                if (item != null) {
                    String name = item.optString("name");
                    if (!StringUtils.isEmpty(name)) {
                        tags.add(name);
                    }
                }
            }
        }
        findViewById(R.id.works_fuli_label).setVisibility(tags.size() > 0 ? View.VISIBLE : View.GONE);
        if (tags.size() > 0) {
            ((LabelLinearView) findViewById(R.id.works_fuli_label)).setData(tags.toArray(new String[tags.size()]));
        }
        ((TextView) findViewById(R.id.works_info_salary_detail)).setText(job.optString("job_salary_desc"));
        findViewById(R.id.tr_works_info_salary_detail).setVisibility(StringUtils.isEmpty(job.optString("job_salary_desc")) ? View.GONE : View.VISIBLE);
        String works = job.optString("job_welfare");

        ((TextView) findViewById(R.id.works_info_fuli)).setText(works);
        findViewById(R.id.tr_works_info_fuli).setVisibility(StringUtils.isEmpty(works) ? View.GONE : View.VISIBLE);


        // sexText shows job_sex_str. When that is empty and job_sex is empty or "0", it becomes
        // "不限" and the row is forced visible. checkAndSubmit's gender test relies on this value.
        sexText = job.optString("job_sex_str");
        ((TextView) findViewById(R.id.v3_works_info_sex)).setText(sexText);
        findViewById(R.id.tr_v3_works_info_sex).setVisibility(StringUtils.isEmpty(job.optString("job_sex_str")) ? View.GONE : View.VISIBLE);
        if (StringUtils.isEmpty(sexText) && (StringUtils.isEmpty(job.optString("job_sex")) || job.optString("job_sex").equals("0"))) {
            sexText = "不限";
            ((TextView) findViewById(R.id.v3_works_info_sex)).setText(sexText);
            findViewById(R.id.tr_v3_works_info_sex).setVisibility(View.VISIBLE);
        }

        ((TextView) findViewById(R.id.v3_works_info_age)).setText(job.optString("job_full_age_str"));
        findViewById(R.id.tr_v3_works_info_age).setVisibility(StringUtils.isEmpty(job.optString("job_full_age_str")) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.v3_works_info_education)).setText(job.optString("edu_str"));
        findViewById(R.id.tr_v3_works_info_education).setVisibility(StringUtils.isEmpty(job.optString("edu_str")) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.v3_works_info_height)).setText(job.optString("job_full_height_str"));
        findViewById(R.id.tr_v3_works_info_height).setVisibility(StringUtils.isEmpty(job.optString("job_full_height_str")) ? View.GONE : View.VISIBLE);

        //工作描述
        if (StringUtils.isEmpty(job.optString("job_desc"))) {
            findViewById(R.id.job_info_module).setVisibility(View.GONE);
            findViewById(R.id.works_info_describe).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.works_info_describe)).setText(job.optString("job_desc"));
            findViewById(R.id.job_info_module).setVisibility(View.VISIBLE);
            findViewById(R.id.works_info_describe).setVisibility(View.VISIBLE);
        }
        //面试要求
        if (StringUtils.isEmpty(job.optString("job_interview"))) {
            findViewById(R.id.job_info_interview).setVisibility(View.GONE);
            findViewById(R.id.works_info_interview).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.works_info_interview)).setText(job.optString("job_interview"));
            findViewById(R.id.job_info_interview).setVisibility(View.VISIBLE);
            findViewById(R.id.works_info_interview).setVisibility(View.VISIBLE);
        }
        //公司信息
        bindTextField((TextView) findViewById(R.id.company_name), job, "qiye_nick_name");
        bindTextField((TextView) findViewById(R.id.company_full_name), job, "qiye_full_name");
        bindTextField((TextView) findViewById(R.id.company_scale), job, "company_size_name");
        bindTextField((TextView) findViewById(R.id.v3_company_address), job, "qiye_full_address");
        if (!StringUtils.isEmpty(job.optString("qiye_remark"))) {
            findViewById(R.id.company_page_intro_layout).setVisibility(View.VISIBLE);
            showCompanyIntro(job.optString("qiye_remark"));
        } else {
            findViewById(R.id.company_page_intro_layout).setVisibility(View.GONE);
        }
        //绑定企业其他职位
        bindCompanyJobs(job.optJSONArray("other_job"));

        // A job counts as invalid ("0") when any status field is present with its blocking value:
        // is_active "0", is_able "0", is_del "1", is_online "0" or is_audit "0". Empty status
        // fields never block.
        isStore = job.optString("is_store", "");
        isActive = job.optString("is_active");
        String is_able = job.optString("is_able");
        String is_del = job.optString("is_del");
        String is_online = job.optString("is_online");
        String is_audit = job.optString("is_audit");
        updateActionButtons((!StringUtils.isEmpty(isActive) && isActive.equals("0")) || (!StringUtils.isEmpty(is_able) && is_able.equals("0")) || (!StringUtils.isEmpty(is_del) && is_del.equals("1"))
                || (!StringUtils.isEmpty(is_online) && is_online.equals("0")) || (!StringUtils.isEmpty(is_audit) && is_audit.equals("0")) ? "0" : "1", isStore, isActive);


        try {
            // Kept as raw strings; RecruitFilter.isWithinBounds interprets them, including empty
            // values, at apply time.
            maleAgeMin = job.optString("job_age_male_min");
            maleAgeMax = job.optString("job_age_male_max");
            femaleAgeMin = job.optString("job_age_female_min");
            femaleAgeMax = job.optString("job_age_female_max");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //加载完成并绘制界面后调用
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    /**
     * 从上到下获取显示数据
     */
    private void bindTextField(TextView textView, JSONObject job, String key) {
        // Hides the view when the key is missing or empty, so optional company fields take no
        // space.
        if (job != null && !StringUtils.isEmpty(job.optString(key))) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(job.optString(key));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定企业职位列表
     */
    private void bindCompanyJobs(JSONArray worksJobs) {
        // At most three postings are shown, with a 1 px divider between rows. When there are more,
        // a "more" row shows the total. Example: five jobs give three rows and "更多职位（5条）".
        if (worksJobs != null && worksJobs.length() > 0) {
            LinearLayout.LayoutParams companyWorkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            LinearLayout container = (LinearLayout) findViewById(R.id.v6_company_jobs);
            container.removeAllViews();
            int len = worksJobs.length();
            int showLen = len > 3 ? 3 : len;
            for (int i = 0; i < showLen; i++) {
                if (i > 0) {
                    container.addView(LayoutInflater.from(this).inflate(R.layout.v3_include_line_h, null), lineParams);
                }
                JSONObject job = worksJobs.optJSONObject(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_company_work, null);
                ((TextView) view.findViewById(R.id.job_name)).setText(job.optString("job_name", ""));
                ((TextView) view.findViewById(R.id.job_pay)).setText(job.optString("job_salary_str", ""));
                ((TextView) view.findViewById(R.id.job_distance)).setText(FormatUtils.joinNameWithDot(job.optString("job_address_city_name", ""), job.optString("job_address_district_name", "")));
                JSONArray workTag = job.optJSONArray("keywords");
                if (workTag != null && workTag.length() > 0) {
                    //工作标签
                    view.findViewById(R.id.job_tag_text_info).setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder();
                    // Keywords are joined with "  |  " starting from the first item's name.
                    // Example: names A and B give "A  |  B".
                    builder.append(workTag.optJSONObject(0).optString("name"));
                    int tagLen = workTag.length();
                    for (int j = 1; j < tagLen; j++) {
                        builder.append("  |  ").append(workTag.optJSONObject(j).optString("name"));
                    }
                    ((TextView) view.findViewById(R.id.job_tag_text_info)).setText(builder.toString());
                } else {
                    view.findViewById(R.id.job_tag_text_info).setVisibility(View.GONE);
                }
                // Each row's listener receives its own job JSON, so tapping a row targets that
                // posting.
                view.setOnClickListener(new JobSwitchClickListener(this, job));
                container.addView(view, companyWorkParams);
            }
            companyJobsLayout = (LinearLayout) findViewById(R.id.company_jobs_layout);
            moreCompanyJobsLayout = (LinearLayout) findViewById(R.id.more_company_jobs);
            moreCompanyJobsText = (TextView) findViewById(R.id.more_company_jobs_txt);
            moreCompanyJobsLayout.setOnClickListener(this);
            if (len > 3) {
                moreCompanyJobsLayout.setVisibility(View.VISIBLE);
                moreCompanyJobsText.setText("更多职位（" + len + "条）");
                moreCompanyJobsLayout.setOnClickListener(this);
            } else {
                moreCompanyJobsLayout.setVisibility(View.GONE);
            }
        } else {
            // With no other postings, the empty-data text is shown and the "more" row and its
            // divider are hidden.
            findViewById(R.id.null_data_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.more_company_jobs).setVisibility(View.GONE);
            findViewById(R.id.more_company_jobs_line).setVisibility(View.GONE);
        }
    }

    /**
     * 解析公司简介
     */
    private void showCompanyIntro(String data) {
        ((LinearLayout) findViewById(R.id.company_page_intro_layout)).removeAllViews();
        // The intro container is emptied first, then a freshly inflated view is added, so calling
        // this again never stacks two intros. The "show all" text starts hidden; the expand and
        // show-change listeners act on it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.v600_work_detail_activity_part9, null);
        companyPageIntro = (ExpandableTextView) view.findViewById(R.id.company_page_intro);
        companyPageIntroAll = (TextView) view.findViewById(R.id.company_page_intro_all);
        companyPageIntroAll.setVisibility(View.GONE);
        companyPageIntro.setTag(introPosition);
        companyPageIntro.setText(data);
        // The expanded state is restored from expandedStates, defaulting to collapsed.
        companyPageIntro.setExpanded(expandedStates.get(introPosition, false));
        companyPageIntro.setOnExpandListener(new WorkDetailExpandListener(this))
                .setOnCollapseListener(new WorkDetailCollapseListener(this))
                .setOnShowChangeListener(new ExpandChangeListener(this));
        companyPageIntroAll.setOnClickListener(new WorkDetailToggleClickListener(this));
        ((LinearLayout) findViewById(R.id.company_page_intro_layout)).addView(view);
    }

    /**
     * Ignored until headerHeight is measured. Example with offsets 600/1000/1300/1800: scrollY
     * 1100 pins the tabs and highlights tab 2, and scrollY 500 returns them to the fixed container
     * with tab 1 highlighted.
     */
    @Override
    public void onScroll(int scrollY) {
        if (headerHeight == 0) {
            return;
        }
        if (scrollY >= headerHeight) {
            // The parent check makes the move happen once per crossing; adding a view that already
            // has a parent would throw.
            if (tabsView.getParent() == fixedTabContainer) {
                fixedTabContainer.removeView(tabsView);
                suspendedContainer.addView(tabsView);
            }

            // Thresholds are tested from the deepest section upward, so the highlight is the last
            // section whose start has been reached.
            if (scrollY >= secondTabOffset + thirdSectionHeight + fourthSectionHeight) {
                ((TextView) findViewById(R.id.tab_id_4)).setTextColor(getResources().getColor(R.color.app_orange));
                findViewById(R.id.tab_image_4).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tab_id_1)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_1).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tab_id_2)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_2).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tab_id_3)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_3).setVisibility(View.GONE);
            } else if (scrollY >= secondTabOffset + thirdSectionHeight) {
                ((TextView) findViewById(R.id.tab_id_3)).setTextColor(getResources().getColor(R.color.app_orange));
                findViewById(R.id.tab_image_3).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tab_id_1)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_1).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tab_id_2)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_2).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tab_id_4)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_4).setVisibility(View.GONE);
            } else if (scrollY >= secondTabOffset) {
                ((TextView) findViewById(R.id.tab_id_2)).setTextColor(getResources().getColor(R.color.app_orange));
                findViewById(R.id.tab_image_2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tab_id_1)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_1).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tab_id_3)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_3).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tab_id_4)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_4).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.tab_id_1)).setTextColor(getResources().getColor(R.color.app_orange));
                findViewById(R.id.tab_image_1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tab_id_2)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_2).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tab_id_3)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_3).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tab_id_4)).setTextColor(getResources().getColor(R.color.v3_black));
                findViewById(R.id.tab_image_4).setVisibility(View.GONE);
            }
            // A secondTabOffset of 0 means the sections were measured before their content had
            // height, so they are measured again.
            if (secondTabOffset == 0) {
                measureTabHeights(0);
            }
        } else {
            if (tabsView.getParent() == suspendedContainer) {
                suspendedContainer.removeView(tabsView);
                fixedTabContainer.addView(tabsView);
                ((TextView) findViewById(R.id.tab_id_1)).setTextColor(getResources().getColor(R.color.app_orange));
                ((TextView) findViewById(R.id.tab_id_2)).setTextColor(getResources().getColor(R.color.v3_black));
                ((TextView) findViewById(R.id.tab_id_3)).setTextColor(getResources().getColor(R.color.v3_black));
                ((TextView) findViewById(R.id.tab_id_4)).setTextColor(getResources().getColor(R.color.v3_black));
            }
            ((TextView) findViewById(R.id.tab_id_1)).setTextColor(getResources().getColor(R.color.app_orange));
            // Above the header, tab 1 is always the highlighted tab and its indicator image is
            // shown.
            findViewById(R.id.tab_image_1).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tab_id_2)).setTextColor(getResources().getColor(R.color.v3_black));
            findViewById(R.id.tab_image_2).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tab_id_3)).setTextColor(getResources().getColor(R.color.v3_black));
            findViewById(R.id.tab_image_3).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tab_id_4)).setTextColor(getResources().getColor(R.color.v3_black));
            findViewById(R.id.tab_image_4).setVisibility(View.GONE);
        }
    }

    /**
     * Called by the banner adapter for video items; the URL goes under the "video.url" key.
     */
    @Override
    public void onVideoPlayClick(String picUrl) {
        //跳转页面
        Bundle bundle = new Bundle();
        bundle.putString("video.url", picUrl);
        openActivityAndFinish(VideoShowActivity.class, bundle, false);
    }

    /**
     * Entry point for the layout listener registered in bindJob to trigger measurement.
     */
    static void dispatchMeasureTabHeights(WorkDetailActivityV6 activity, int offset) {
        activity.measureTabHeights(offset);
    }

    /**
     * Lets code outside the activity refresh the bottom and title buttons, for example after a
     * favorite change.
     */
    static void dispatchUpdateActionButtons(WorkDetailActivityV6 activity, String valid, String favor, String active) {
        activity.updateActionButtons(valid, favor, active);
    }

    /**
     * 加载职位发布者信息
     */
    private void loadPublisher(JSONObject job) {
        // Looks up the publisher by the job's create_user_id, sent as "pid". Does nothing when the
        // job is null.
        if (job == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pid", job.optString("create_user_id"));
        requestWithParams(ApiUrls.PUBLISHER_INFO_URL, ApiHelper.createJsonListener(new JobPublisherResponseCallback(this)), params);
    }

    /**
     * Entry point for the banner selection listener to move the indicator.
     */
    static void dispatchUpdateBannerIndicator(WorkDetailActivityV6 activity, int position) {
        activity.updateBannerIndicator(position);
    }

    /**
     * 根据职位状态更新下方操作按钮
     */
    private void updateActionButtons(String valid, String favor, String active) {
        // Only valid "1" counts as a live job. Any other value, including null, shows the offline
        // marker, disables call, chat, favorite and submit, and dims the submit background.
        findViewById(R.id.works_info_request_operate).setVisibility(View.VISIBLE);
        // 是否有效
        if (valid != null && valid.equals("1")) {
            findViewById(R.id.job_offline).setVisibility(View.GONE);
            findViewById(R.id.include_title_btn_phone).setEnabled(true);
            findViewById(R.id.include_title_btn_chat).setEnabled(true);
            findViewById(R.id.include_title_btn_favorite).setEnabled(true);
            findViewById(R.id.submit).setEnabled(true);

            // On a live job, the favorite icon reflects favor alone: "1" shows the filled icon.
            if (favor != null && favor.equals("1")) {
                ImageView favoriteView = (ImageView) findViewById(R.id.include_title_btn_favorite);
                favoriteView.setImageResource(R.drawable.icon_favorited);
            } else {
                ImageView view = (ImageView) findViewById(R.id.include_title_btn_favorite);
                view.setImageResource(R.drawable.icon_favorit);
            }
            submitButton.setBackgroundResource(R.color.app_orange);
        } else {
            findViewById(R.id.job_offline).setVisibility(View.VISIBLE);
            findViewById(R.id.include_title_btn_phone).setEnabled(false);
            findViewById(R.id.include_title_btn_chat).setEnabled(false);
            findViewById(R.id.include_title_btn_favorite).setEnabled(false);
            findViewById(R.id.submit).setEnabled(false);

            ((ImageView) findViewById(R.id.include_title_btn_phone)).setImageResource(R.mipmap.work_detail_iphone_disable_icon);
            ((ImageView) findViewById(R.id.include_title_btn_chat)).setImageResource(R.mipmap.work_detail_chat_disable_icon);
            ((ImageView) findViewById(R.id.include_title_btn_favorite)).setImageResource(R.drawable.icon_favorit_disable);
            if (favor != null && favor.equals("1")) {


                // On an invalid job, favoriting stays enabled only when the job is already
                // favorited and active is "0". Example: favor "1" with active "1" gives a disabled
                // filled icon.
                if (active != null && active.equals("0")) {
                    findViewById(R.id.include_title_btn_favorite).setEnabled(true);
                    ImageView favoriteView = (ImageView) findViewById(R.id.include_title_btn_favorite);
                    favoriteView.setImageResource(R.drawable.icon_favorited);
                } else {
                    findViewById(R.id.include_title_btn_favorite).setEnabled(false);
                    ImageView favoriteView = (ImageView) findViewById(R.id.include_title_btn_favorite);
                    favoriteView.setImageResource(R.drawable.icon_favorited_disable);
                }


            } else {
                findViewById(R.id.include_title_btn_favorite).setEnabled(false);
                ImageView favoriteView = (ImageView) findViewById(R.id.include_title_btn_favorite);
                favoriteView.setImageResource(R.drawable.icon_favorit_disable);
            }
            submitButton.setBackgroundResource(R.color.app_orange_a50);
        }

    }

    //测量高度
    private void measureTabHeights(int secondTabOffset) {
        // The header includes the picture block's 864:405 height when either picture area is
        // visible. The later offsets are then chained from the header: secondTabOffset is the
        // header plus basic_3.
        if (findViewById(R.id.v6_work_job_sin).getVisibility() == View.GONE && findViewById(R.id.v6_work_job_mut).getVisibility() == View.GONE) {
            headerHeight = findViewById(R.id.basic_1).getHeight();
        } else {
            headerHeight = findViewById(R.id.basic_1).getHeight() + displayMetrics.widthPixels * 405 / 864;
        }
        this.secondTabOffset = this.headerHeight + findViewById(R.id.basic_3).getHeight();
        this.thirdSectionHeight = findViewById(R.id.basic_4).getHeight();
        this.fourthSectionHeight = findViewById(R.id.intro_1).getHeight();


    }

    /**
     * 根据位置更新广告位
     */
    private synchronized void updateBannerIndicator(int currentLocation) {
        // Wraps a negative position by adding the picture count. Example: -1 with 3 pictures gives
        // 2. Each indicator is detached from any old parent before it is re-added, and any
        // exception is printed and ignored.
        try {
            if (currentLocation < 0) {
                currentLocation += pictureList.size();
            }

            // Indicator views are reused while the picture count stays the same; a different count
            // allocates a new array.
            if (positionIndicators == null || positionIndicators.length != pictureList.size()) {
                positionIndicators = new TextView[pictureList.size()];
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.main_position_seven_width), getResources().getDimensionPixelSize(R.dimen.main_position_seven_width));
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_txt);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.padding_txt);
            bannerPositionLayout.removeAllViews();
            int len = (pictureList.size());
            for (int i = 0; i < len; i++) {
                if (positionIndicators[i] == null) {
                    positionIndicators[i] = new TextView(this);
                    positionIndicators[i].setGravity(Gravity.CENTER);
                }
                // Exactly one indicator, the one at currentLocation, gets the selected style and
                // background; all the others get the unselected ones.
                if (currentLocation == i) {
                    positionIndicators[i].setTextAppearance(this, R.style.main_banner_location_select);
                    positionIndicators[i].setBackgroundResource(R.drawable.main_banner_position_select);
                } else {
                    positionIndicators[i].setTextAppearance(this, R.style.main_banner_location_unselect);
                    positionIndicators[i].setBackgroundResource(R.drawable.main_banner_position_unselect);
                }
                if (positionIndicators[i].getParent() != null) {
                    ((LinearLayout) positionIndicators[i].getParent()).removeView(positionIndicators[i]);
                }
                bannerPositionLayout.addView(positionIndicators[i], i, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Contract for exposing the currently shown banner item and for removing an item's view from
     * its container at a given position; nothing in this class implements it.
     */
    public interface BannerItemProvider {
        public Object getCurrentItem();

        public void removeItem(ViewGroup container, final int pos, Object obj);
    }
}
