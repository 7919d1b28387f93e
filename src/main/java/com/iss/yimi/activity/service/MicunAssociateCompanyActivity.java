/*
 * Shows one company's related talks and job postings on a single screen. onCreate reads the
 * company name, id and type from the intent, hides both sections in initViews, then sends a
 * HandlerRequest whose reply handleMessage receives as MSG_LOAD_RELATED. bindData parses the
 * talk_info and job_info parts into talkList and jobList and inflates at most three preview rows
 * per section, showing a "more" row with a count when there are more. The more rows open the full
 * topic or post screens with the same three extras, and setTextOrHide formats the interview time
 * labels on each job row.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.adapter.TalkItemBinder;
import com.iss.yimi.activity.service.model.TalkItem2;
import com.iss.yimi.activity.service.request.HandlerRequest;
import com.iss.yimi.model.JobDetail;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.LogUtil;
import com.iss.yimi.view.RoundImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微村：查看公司相关动态界面
 * 
 */
public class MicunAssociateCompanyActivity extends BaseActivity implements
        android.view.View.OnClickListener {
    /* 日志标记 */
    public static final String TAG = "MicunAssociateCompanyActivity";

    /* 相关栏目中最多显示的条数 */
    public static final int MAX_PREVIEW_ITEMS = 3;
    /* 公司名称 */
    public static final String EXTRA_COMPANY_NAME = "company_name";
    /**************** 启动参数标记 *****************/
    /* id */
    public static final String EXTRA_ID = "id";
    /* 类型 */
    public static final String EXTRA_TYPE = "type";
    /** 占位符标记 **/
    public static final String PLACEHOLDER_MARK = "#";

    /** 请求码 **/
    public static final int REQUEST_TOPICS = 20100;
    /** 请求码 **/
    public static final int REQUEST_POSTS = 20101;
    /** 请求码：更多动态界面 **/
    public static final int REQUEST_MORE_TOPICS = 20300;
    /* 请求码 */
    public static final int REQUEST_MORE_POSTS = 20200;
    /** 相关动态栏目布局 **/
    public LinearLayout relatedTopicsLayout;
    /** 相关招聘栏目布局 **/
    public LinearLayout relatedPostsLayout;
    /** 底部——更多动态的布局 **/
    public LinearLayout moreTopicsLayout;
    /* 底部--更多招聘的布局 */
    public LinearLayout morePostsLayout;
    /** 更多动态的文字 **/
    public TextView moreTopicsText;
    /* 更多招聘信息的文字 */
    public TextView morePostsText;
    /** 上方----相关动态列表布局 **/
    public LinearLayout relatedTopicsItems;
    /* 招聘信息动态列表布局 */
    public LinearLayout relatedPostsItems;
    /**
     * The message code passed to request.send and matched in handleMessage.
     */
    private final int MSG_LOAD_RELATED=10200;

    /**
     * Set to this in onCreate; used as the context for handleResult and the request.
     */
    public Context context;// 全局上下文
    /** 绑定动态内容时要用到 **/
    DisplayMetrics displayMetrics;
    /* 公司名称 */
    public String companyName = null;
    /**
     * Read from EXTRA_ID; sent as the "id" request parameter, passed on to both more screens and
     * to TalkItemBinder.
     */
    public String companyId = null;
    /**
     * Read from EXTRA_TYPE; sent as the "type" request parameter and passed on to both more
     * screens.
     */
    public String companyType = null;

    /**
     * Filled by bindData from talk_list; entries are appended, and onDestroy clears the list.
     */
    private ArrayList<TalkItem2> talkList = new ArrayList<TalkItem2>();
    /**
     * Filled by bindData from the works array, one NearbyJob per entry; cleared in onDestroy.
     */
    private ArrayList<NearbyJob> jobList = new ArrayList<NearbyJob>();

    /**
     * Only MSG_LOAD_RELATED is handled; if handleResult reports failure nothing is bound, so both
     * sections stay hidden as initViews left them.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_LOAD_RELATED: {
            HandlerRequest request = (HandlerRequest) msg.obj;
            if (!request.handleResult(context)) {
                return;
            }
            bindData(request.getJson());
            break;
        }

        default:
            break;
        }
    }

    /**
     * Must run after setContentView. Both sections start GONE so nothing shows until bindData has
     * decided from the counts.
     */
    public void initViews() {
        relatedTopicsLayout = (LinearLayout) findViewById(R.id.related_topics_layout);
        relatedPostsLayout = (LinearLayout) findViewById(R.id.related_posts_layout);
        moreTopicsLayout = (LinearLayout) findViewById(R.id.more_topics);
        morePostsLayout = (LinearLayout) findViewById(R.id.more_posts);
        moreTopicsText = (TextView) findViewById(R.id.more_topics_txt);
        morePostsText = (TextView) findViewById(R.id.more_posts_txt);
        relatedTopicsItems = (LinearLayout) findViewById(R.id.related_topics_items_linear);
        relatedPostsItems = (LinearLayout) findViewById(R.id.related_posts_items_linear);
        moreTopicsLayout.setOnClickListener(this);
        morePostsLayout.setOnClickListener(this);

        relatedTopicsLayout.setVisibility(View.GONE);
        relatedPostsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Both more rows pass the same three extras; the topics screen is opened for a result with
     * REQUEST_MORE_TOPICS, the posts screen without a request code.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        case R.id.include_title_btn_left:
            finish();
            break;

        case R.id.more_topics:
            bundle.putString(EXTRA_TYPE, companyType);
            bundle.putString(EXTRA_ID, companyId);
            bundle.putString(EXTRA_COMPANY_NAME, companyName);
            openActivityForResult(MicunMoreTopicsActivity.class, bundle,
                    REQUEST_MORE_TOPICS);
            break;

        case R.id.more_posts:
            bundle.putString(EXTRA_TYPE, companyType);
            bundle.putString(EXTRA_ID, companyId);
            bundle.putString(EXTRA_COMPANY_NAME, companyName);
            openActivityWithBundle(MicunMorePostsActivity.class, bundle);
            break;
        }

    }

    /**
     * setContentView must come before initViews looks up the views, and the request is sent last,
     * after the views it will fill have been found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v4_micun_associate_company_activity);
        context = this;// 获取上下文
        // Screen metrics measured here are kept for TalkItemBinder when it lays out talk content.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);// 获取大小信息
        Intent intent = getIntent();
        companyName = intent.getStringExtra(EXTRA_COMPANY_NAME);
        companyId = intent.getStringExtra(EXTRA_ID);
        companyType = intent.getStringExtra(EXTRA_TYPE);
        setTitleText(companyName);// 设置标题
        setLeftTitleButton(R.drawable.btn_back, this);

        initViews();
        // The reply comes back as the request object in msg.obj, which handleMessage reads through
        // getJson().
        HandlerRequest request=new HandlerRequest();
        Bundle params=new Bundle();
        params.putString("type", companyType);
        params.putString("id", companyId);
        // The reply comes back through this activity's handler as a MSG_LOAD_RELATED message.
        request.send(context, params, getHandler(), MSG_LOAD_RELATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (talkList != null) {
            talkList.clear();
        }
        if (jobList != null) {
            jobList.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Parses talk_info first and job_info second inside one try block; a missing required key
     * makes getJSONObject or getInt throw, which stops the rest of the binding and is only
     * printed, so e.g. a reply without talk_info never shows the job section either.
     */
    public void bindData(JSONObject json) {
        try {
            // talk_info and its total_count are required; a missing one throws and ends binding
            // here.
            JSONObject talkObject = json.getJSONObject("talk_info");
            int talk_total_count = talkObject.getInt("total_count");

            JSONArray talksJsonArray = talkObject.getJSONArray("talk_list");
            // Each talk_list entry becomes one TalkItem2; optString and optInt give empty text or
            // 0 for missing fields rather than throwing.
            for (int i = 0; i < talksJsonArray.length(); i++) {
                JSONObject tempJsonObject = talksJsonArray.getJSONObject(i);
                TalkItem2 item = new TalkItem2();
                item.setContent(tempJsonObject.optString("content"));
                item.setTalk_id(tempJsonObject.optString("talk_id"));
                item.setUsername(tempJsonObject.optString("username"));
                item.setHead_portrait(tempJsonObject.optString("avatar"));
                item.setShow_date(tempJsonObject.optString("show_date"));// 获取显示日期
                item.setType(tempJsonObject.optInt("type"));
                talkList.add(item);
            }
            LogUtil.debug(TAG, "talk_total_count:" + talk_total_count);
            // Visibility follows the server's total_count, not how many entries talk_list actually
            // holds.
            if (talk_total_count<= 0) {
                /** 相关动态栏目隐藏 **/
                relatedTopicsLayout.setVisibility(View.GONE);
            } else {
                relatedTopicsLayout.setVisibility(View.VISIBLE);
                // The more row appears only above 3 items and its number is capped in the text:
                // total_count 12 shows "12", 45 shows "30+ ".
                if (talk_total_count> MAX_PREVIEW_ITEMS) {// 超过显示的条数，就显示更多动态
                    moreTopicsLayout.setVisibility(View.VISIBLE);
                    if (talk_total_count> 30) {
                        moreTopicsText.setText(getResources().getString(
                                R.string.more_topics,
                                "30+ "));
                    } else {
                        moreTopicsText.setText(getResources().getString(
                                R.string.more_topics,talk_total_count+ ""));
                    }
                } else {
                    moreTopicsLayout.setVisibility(View.GONE);
                }
                // index is min(total_count, 3), further capped by the entries actually in
                // talk_list.
                int index = 0;
                if (talk_total_count > MAX_PREVIEW_ITEMS) {
                    index = MAX_PREVIEW_ITEMS;
                } else {
                    index = talk_total_count;
                }
                // Example: total_count 5 but only 2 entries in talk_list gives index 3, then 2, so
                // get(i) never runs past the list.
                index = Math.min(index, talkList.size());
                for (int i = 0; i < index; i++) {
                    // Each row is inflated without a parent and then appended to
                    // relatedTopicsItems, in talk_list order.
                    View v = LayoutInflater.from(this).inflate(
                            R.layout.v4_micun_related_topics_list_item_line,
                            null);
                    TextView line = (TextView) v.findViewById(R.id.line);
                    TextView line_bottom = (TextView) v
                            .findViewById(R.id.line_bottom);
                    LinearLayout contentLinearLayout = (LinearLayout) v
                            .findViewById(R.id.content);
                    RoundImageView head_icon = (RoundImageView) v
                            .findViewById(R.id.micun_item_avatar);
                    TextView username = (TextView) v
                            .findViewById(R.id.micun_item_name);
                    TextView datetime = (TextView) v
                            .findViewById(R.id.micun_item_time);
                    TextView content = (TextView) v
                            .findViewById(R.id.micun_item_content);
                    // The bottom divider is always hidden; only the top divider varies by
                    // position.
                    line_bottom.setVisibility(View.GONE);

                    TalkItem2 item = talkList.get(i);
                    // The top divider separates rows, so it is shown on every row except the
                    // first.
                    if (i != 0) {
                        line.setVisibility(View.VISIBLE);
                    } else {
                        line.setVisibility(View.GONE);
                    }
                    // The placeholder avatar is set first and the image URL is stored as the view
                    // tag before the loader is asked to display it.
                    head_icon.setImageResource(R.drawable.avatar_little);
                    head_icon.setTag(item.getHead_portrait());
                    AsyncImageLoader.getInstance().display(
                            MicunAssociateCompanyActivity.this, head_icon,
                            item.getHead_portrait());// 设置头像

                    username.setText(item.getUsername());
                    datetime.setText(item.getShow_date());
                    // The row position and companyId are passed along with the item so the binder
                    // can build the linked content text.
                    TalkItemBinder.bindLinkText(getBaseContext(), displayMetrics, content, item,
                            companyId, i);
                    contentLinearLayout
                            .setOnClickListener(new CompanyItemClickListener(this, item));// 添加事件
                    relatedTopicsItems.addView(v);// 追加
                }

            }
            // job_info and job_counts are required, but works is read with optJSONArray, which
            // returns null when it is absent.
            JSONObject jobsObject = json.getJSONObject("job_info");
            //get job count
            int job_total_count = jobsObject.getInt("job_counts");
            JSONArray jobsJsonArray = jobsObject.optJSONArray("works");
            LogUtil.debug(TAG, "job_total_count:" + job_total_count);
            // An absent or empty works array forces the count to 0, so the section stays hidden
            // even if job_counts was positive; e.g. job_counts 8 with works [] shows no job
            // section.
            if (jobsJsonArray != null && jobsJsonArray.length() != 0) {
                int size = jobsJsonArray.length();
                for (int i = 0; i < size; i++) {
                    NearbyJob nearbyJob = new NearbyJob(jobsJsonArray.optJSONObject(i));
                    jobList.add(nearbyJob);
                }
            } else {
                job_total_count = 0;
            }
            if (job_total_count <= 0) {
                /** 相关招聘栏目隐藏 **/
                relatedPostsLayout.setVisibility(View.GONE);
            } else {
                relatedPostsLayout.setVisibility(View.VISIBLE);
                // Same thresholds as topics: more row above 3, text capped at "30+ " above 30.
                if (job_total_count > MAX_PREVIEW_ITEMS) {// 超过显示的条数，就显示更多招聘
                    morePostsLayout.setVisibility(View.VISIBLE);
                    if (job_total_count > 30) {
                        morePostsText.setText(getResources().getString(
                                R.string.more_posts,
                                "30+ "));
                    } else {
                        morePostsText.setText(getResources().getString(
                                R.string.more_posts,
                                job_total_count + ""));
                    }
                } else {
                    morePostsLayout.setVisibility(View.GONE);
                }
                // Same rule as for topics: at most 3 job rows, and never more than jobList
                // holds.
                int index = 0;
                if (job_total_count > MAX_PREVIEW_ITEMS) {
                    index = MAX_PREVIEW_ITEMS;
                } else {
                    index = job_total_count;
                }
                index = Math.min(index, jobList.size());
                for (int i = 0; i < index; i++) {
                    View v = LayoutInflater
                            .from(this)
                            .inflate(
                                    R.layout.v4_micun_related_posts_list_item_line,
                                    null);
                    TextView line = (TextView) v.findViewById(R.id.line);
                    TextView line_bottom = (TextView) v
                            .findViewById(R.id.line_bottom);
                    LinearLayout contentLinearLayout = (LinearLayout) v
                            .findViewById(R.id.content);
                    TextView hot_job_name = (TextView) v
                            .findViewById(R.id.hot_job_name);
                    TextView hot_job_pay = (TextView) v
                            .findViewById(R.id.hot_job_pay);
                    TextView hot_job_company = (TextView) v
                            .findViewById(R.id.hot_job_company);
                    LinearLayout hot_job_fuli = (LinearLayout) v
                            .findViewById(R.id.hot_job_fuli);
                    TextView hot_job_distance = (TextView) v
                            .findViewById(R.id.hot_job_distance);
                    TextView job_interview1 = (TextView) v
                            .findViewById(R.id.interview1);
                    TextView job_interview2 = (TextView) v
                            .findViewById(R.id.interview2);
                    TextView job_interview3_1 = (TextView) v
                            .findViewById(R.id.interview3_1);
                    TextView job_interview4_1 = (TextView) v
                            .findViewById(R.id.interview4_1);
                    TextView job_interview3 = (TextView) v
                            .findViewById(R.id.interview3);
                    TextView job_interview4 = (TextView) v
                            .findViewById(R.id.interview4);
                    // All six interview labels and the bottom divider are hidden first;
                    // setTextOrHide below shows only those that get text.
                    job_interview1.setVisibility(View.GONE);
                    job_interview2.setVisibility(View.GONE);
                    job_interview3_1.setVisibility(View.GONE);
                    job_interview4_1.setVisibility(View.GONE);
                    job_interview3.setVisibility(View.GONE);
                    job_interview4.setVisibility(View.GONE);
                    line_bottom.setVisibility(View.GONE);
                    if (i != 0) {
                        line.setVisibility(View.VISIBLE);
                    } else {
                        line.setVisibility(View.GONE);
                    }

                    NearbyJob nearbyJob = jobList.get(i);
                    JobDetail item = nearbyJob.getJob();

                    hot_job_company.setText(item.getJob_name());
                    hot_job_pay.setText(getResources().getString(R.string.v3_salary_yuan_placeholder, item.getSalary()));// 设置工资
                    hot_job_name.setText(nearbyJob.getQiye_nick());

                    // The youxuancon marker is shown only when is_charge is exactly the string
                    // "1"; any other value, including null, hides it.
                    if ("1".equals(item.getIs_charge())) {
                        v.findViewById(R.id.youxuancon).setVisibility(View.VISIBLE);
                    } else {
                        v.findViewById(R.id.youxuancon).setVisibility(View.GONE);
                    }
                    
                    // 附加的福利条件
                    JSONArray conditionArray = nearbyJob.getCashInfo();
                    // Each cash info entry adds one yellow tag to hot_job_fuli, taking its text
                    // from the entry's content field; one LayoutParams (wrap width, match height)
                    // is created on the first entry and reused for the rest.
                    if (conditionArray != null) {
                        int size = conditionArray.length();
                        LinearLayout.LayoutParams layoutParams = null;
                        for (int j = 0; j < size; j++) {// 遍历
                            if (layoutParams == null) {
                                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT);
                            }
                            View view = LayoutInflater.from(this).inflate(
                                    R.layout.v6_jobitem_yellow, null);
                            TextView t = (TextView) view
                                    .findViewById(R.id.category_txt);
                            JSONObject condition = conditionArray
                                    .optJSONObject(j);
                            t.setText(condition.optString("content"));
                            hot_job_fuli.addView(view, layoutParams);
                        }
                    }

                    // City and district are joined into one label by FormatUtils.joinNameWithDot.
                    hot_job_distance.setText(FormatUtils.joinNameWithDot(
                            item.getCity(), item.getDistrict()));// 城市与区县
                    contentLinearLayout
                            .setOnClickListener(new CompanyJobClickListener(this, item));// 添加事件

                    // 面试时间信息
                    if (item.getAuditionCount() <= 2) {
                        setTextOrHide(item.getAuditionTime1(), job_interview1);
                        setTextOrHide(item.getAuditionTime2(), job_interview2);
                        setTextOrHide(item.getAuditionTime3(), job_interview3_1);
                        setTextOrHide(item.getAuditionTime4(), job_interview4_1);
                    } else {
                        setTextOrHide(item.getAuditionTime1(), job_interview1);
                        setTextOrHide(item.getAuditionTime2(), job_interview2);
                        setTextOrHide(item.getAuditionTime3(), job_interview3);
                        setTextOrHide(item.getAuditionTime4(), job_interview4);
                    }
                    // The interview divider is shown only when both of the first two time labels
                    // ended up visible.
                    if (job_interview1.getVisibility() == View.GONE
                            || job_interview2.getVisibility() == View.GONE) {
                        v.findViewById(R.id.interview_line).setVisibility(
                                View.GONE);
                    } else {
                        v.findViewById(R.id.interview_line).setVisibility(
                                View.VISIBLE);
                    }

                    // Rows are appended to relatedPostsItems in jobList order, at most three of
                    // them.
                    relatedPostsItems.addView(v);// 追加
                }
            }
        } catch (Exception e) {
            // Rows added before the exception stay on screen; the remaining sections are left as
            // they were.
            e.printStackTrace();
        }
    }

    /**
     * 工具类：设置文字，或者隐藏
     * 
     * @param text
     * @param textView
     */
    public void setTextOrHide(String text, TextView textView) {
        // Null or empty text hides the label. Otherwise every "#" is removed and the text turns
        // gray, e.g. "Mon 9:00#" shows as "Mon 9:00" in gray, while text without "#" shows in
        // orange.
        if (text == null || text.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // 含#时去掉#并以失效颜色显示
            if (text.indexOf(PLACEHOLDER_MARK) != -1) {
                text = text.replace(PLACEHOLDER_MARK, "");
                textView.setText(text);
                textView.setTextColor(getResources().getColorStateList(
                        R.color.v4_gray_invalid));
            } else {
                textView.setText(text);
                textView.setTextColor(getResources().getColorStateList(
                        R.color.app_orange));
            }
        }
    }

}
