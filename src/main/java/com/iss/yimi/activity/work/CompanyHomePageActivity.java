/*
 * Shows one company's profile page: the company id and name come from the launching Intent's
 * extras, and non-empty "CompanyId" or "CompanyName" query parameters on the Intent's data URI
 * override them. Once an id is known, onCreate requests the company together with its jobs. The
 * response is handed back through applyCompanyInfo to bindCompanyInfo, which fills the header
 * fields, the expandable introduction and one row per job. The stored companyInfo and the jobNames
 * summary built while binding are what showSharePopup later packs into a share item, so sharing
 * does nothing until the data has arrived.
 */
package com.iss.yimi.activity.work;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.MicunJubaoActivity;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.view.PopupShare;
import com.iss.yimi.widget.ExpandableTextView;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyHomePageActivity extends BasicActivity implements View.OnClickListener {
    public static final String TAG = "CompanyHomePageActivity";
    public static final String COMPANY_ID_KEY = "company_id";
    public static final String COMPANY_NAME_KEY = "company_name";
    Context context;
    // 企业主页参数
    String companyId = null;
    String companyName = null;
    /**
     * Null until bindCompanyInfo runs; showSharePopup checks it so a share tap before loading
     * completes is ignored.
     */
    private JSONObject companyInfo=null; // 保存数据，用来生成分享数据

    // ExpandTextView Start
    SparseBooleanArray expandedStates = new SparseBooleanArray();
    ExpandableTextView introTextView;
    TextView introAllView;
    int introKey = 1;

    private PopupShare sharePopup;

    /**
     * Share summary text built in bindJobList from the first two job names, plus a trailing
     * invitation line once a third job exists.
     */
    private String jobNames = "";

    /**
     * The company id is sent as the "pid" parameter, and CompanyHomeResponseCallback handles the
     * result.
     */
    private void loadCompanyInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pid", companyId);
        requestWithParams(ApiUrls.COMPANY_AND_JOBS_URL, ApiHelper.createJsonListener(new CompanyHomeResponseCallback(this)), params);
    }

    private void setupTitleBar() {
        setBarTitle("企业主页");
        showReturnButton();
        // Puts the "more" icon on the right of the title bar; taps go to
        // CompanyShareMenuClickListener.
        setRightButton(new ButtonConfig(R.mipmap.more_point_icon, true, new CompanyShareMenuClickListener(this)));
    }

    /**
     * Opens the report screen with this company's id under the "reported_id" key.
     */
    final void openReport() {
        Bundle bundle = new Bundle();
        bundle.putString("reported_id", companyId);
        openActivityWithBundle(MicunJubaoActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_homepage);
        context = this;
        if (getIntent().getExtras() != null) {
            companyId = getIntent().getExtras().getString(COMPANY_ID_KEY);
            companyName = getIntent().getExtras().getString(COMPANY_NAME_KEY);
            Log.i(TAG, "test MyReceiver getExtras mCompanyId:" + companyId);
            Log.i(TAG, "test MyReceiver getExtras mCompanyName:" + companyName);
        }
        // This runs after the extras are read, so a non-empty URI query value replaces the value
        // from the extras; an empty or missing one leaves it as it was.
        if (getIntent().getDataString() != null) {
            Uri uri = getIntent().getData();
            Log.i(TAG, "test MyReceiver uri:" + uri);
            try {
                if (!StringUtils.isEmpty(uri.getQueryParameter("CompanyId"))) {
                    companyId = uri.getQueryParameter("CompanyId");
                }
                if (!StringUtils.isEmpty(uri.getQueryParameter("CompanyName"))) {
                    companyName = uri.getQueryParameter("CompanyName");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setupTitleBar();
        // The title bar is already set up, but with no company id the screen shows a toast and
        // closes without sending any request.
        if (!StringUtils.isEmpty(companyId)) {
            loadCompanyInfo();
        } else {
            ToastUtil.show(context, "没有提交必要参数");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("test", "workpause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("test", "workresume");
    }

    // lets the listener classes of this package open the private share popup
    static void openSharePopup(CompanyHomePageActivity activity, View view) {
        activity.showSharePopup(view);
    }

    /**
     * Saves the whole response for sharing, then sets each header field through setTextOrHide, so
     * a missing or empty key hides its view instead of showing blank text.
     */
    void bindCompanyInfo(JSONObject jsonObject) {
        companyInfo = jsonObject;
        findViewById(R.id.recruiting_company_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.recruitment_title)).setText("在招职位");
        setTextOrHide((TextView) findViewById(R.id.company_name), jsonObject, "nick_name");
        setTextOrHide((TextView) findViewById(R.id.company_full_name), jsonObject, "full_name");
        setTextOrHide((TextView) findViewById(R.id.company_scale), jsonObject, "company_size_desc");
        setTextOrHide((TextView) findViewById(R.id.v3_company_address), jsonObject, "full_address");
        // The introduction section appears only when "remark" has text; addIntroView puts its
        // content inside this layout.
        if (!StringUtils.isEmpty(jsonObject.optString("remark"))) {
            findViewById(R.id.company_page_intro_layout).setVisibility(View.VISIBLE);
            addIntroView(jsonObject.optString("remark"));
        } else {
            findViewById(R.id.company_page_intro_layout).setVisibility(View.GONE);
        }
        bindJobList(jsonObject.optJSONObject("jobs"));

    }


    /**
     * The more-jobs entry is hidden whether or not there are jobs. With no "jobs" object, no
     * "data" array or an empty array, the empty-list text is shown and the separator line is
     * hidden.
     */
    private void bindJobList(JSONObject jsonObject) {
        findViewById(R.id.more_company_jobs).setVisibility(View.GONE);

        if (jsonObject!=null && jsonObject.optJSONArray("data")!=null && jsonObject.optJSONArray("data").length()>0 ) {
            findViewById(R.id.null_data_txt).setVisibility(View.GONE);
            JSONArray ary = jsonObject.optJSONArray("data");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            LinearLayout workLayout = (LinearLayout) findViewById(R.id.v6_company_jobs);
            // Removing old rows first means binding a second time replaces the list instead of
            // adding to it.
            workLayout.removeAllViews();
            for (int i = 0, j = ary.length(); i < j; i++) {
                // A one-pixel divider goes before every row except the first, so dividers only
                // ever sit between two jobs.
                if (i > 0)
                    workLayout.addView(LayoutInflater.from(this).inflate(R.layout.v3_include_line_h, null), lineLp);
                JSONObject work = ary.optJSONObject(i);

                View view = LayoutInflater.from(this).inflate(R.layout.item_company_work, null);
                // With jobs A, B, C, D this produces "A,B" after the second row and appends the
                // invitation suffix at the third; D is not included, and with only A and B no
                // suffix is added.
                if(i<=1){
                    if(StringUtils.isEmpty(jobNames)){
                        jobNames = work.optString("job_name","");
                    }else{
                        jobNames = jobNames + "," + work.optString("job_name","");
                    }
                }

                if(i==2){
                    jobNames = jobNames + " 等职位\n有很多高薪招聘，等你来~";
                }

                ((TextView) view.findViewById(R.id.job_name)).setText(work.optString("job_name", ""));
                ((TextView) view.findViewById(R.id.job_pay)).setText(work.optString("job_salary_str", ""));
                ((TextView) view.findViewById(R.id.job_distance)).setText(FormatUtils.joinNameWithDot(work.optString("job_address_city_name", ""), work.optString("job_address_district_name", "")));
                JSONArray jobTags = work.optJSONArray("keywords");
                if (jobTags != null && jobTags.length() > 0) {
                    view.findViewById(R.id.job_tag_text_info).setVisibility(View.VISIBLE);
                    StringBuilder keywordNames = new StringBuilder();

                    // Keyword names are joined with a padded bar, so tags "x" and "y" show as "x
                    // |  y".
                    keywordNames.append(jobTags.optJSONObject(0).optString("name"));
                    for (int index = 1, size = jobTags.length(); index < size; index++)
                        keywordNames.append("  |  ").append(jobTags.optJSONObject(index).optString("name"));
                    ((TextView) view.findViewById(R.id.job_tag_text_info)).setText(keywordNames.toString());
                } else {
                    view.findViewById(R.id.job_tag_text_info).setVisibility(View.GONE);
                }
                // Each row keeps its own job JSON, and JobDetailClickListener opens that job when
                // the row is tapped.
                view.setOnClickListener(new JobDetailClickListener(this, work));

                workLayout.addView(view, lp);
            }

        }else{
            findViewById(R.id.null_data_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.more_company_jobs_line).setVisibility(View.GONE);
        }

    }

    /**
     * Each call inflates a new introduction view and appends it to the intro layout. The text view
     * is tagged with introKey so the listeners can look up its state in expandedStates, and the
     * "show all" view starts hidden.
     */
    private void addIntroView(String str) {
        View removeView = LayoutInflater.from(context).inflate(R.layout.v600_work_detail_activity_part9, null);
        introTextView = (ExpandableTextView) removeView.findViewById(R.id.company_page_intro);
        introAllView = (TextView) removeView.findViewById(R.id.company_page_intro_all);
        introAllView.setVisibility(View.GONE);
        introTextView.setTag(introKey);
        introTextView.setText(str);
        introTextView.setExpanded(expandedStates.get(introKey, false));
        introTextView.setOnExpandListener(new CompanyExpandListener(this))
                .setOnCollapseListener(new CompanyCollapseListener(this))
                .setOnShowChangeListener(new ExpandableShowChangeListener(this));
        introAllView.setOnClickListener(new CompanyToggleClickListener(this));
        ((LinearLayout) findViewById(R.id.company_page_intro_layout)).addView(removeView);
    }

    // lets the listener classes of this package hand over the loaded company data
    static void applyCompanyInfo(CompanyHomePageActivity activity, JSONObject jsonObject) {
        activity.bindCompanyInfo(jsonObject);
    }

    /**
     * Hides the view when the object is null or the key's value is empty; otherwise it makes the
     * view visible and shows the value.
     */
    private void setTextOrHide(TextView textView, JSONObject head, String key) {
        if (head == null || StringUtils.isEmpty(head.optString(key))) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(head.optString(key));
        }
    }

    /**
     * Hides the view for null, an empty string or the literal text "null". Otherwise any "#"
     * characters are removed and the text is drawn in the gray colour, so "#Full" shows "Full" in
     * gray, while text without "#" is drawn in the orange colour.
     */
    public void setHighlightedText(String tv, TextView tview) {
        if (tv == null || tv.equals("") || tv.equals("null")) {
            tview.setVisibility(View.GONE);
        } else {
            tview.setVisibility(View.VISIBLE);
            if (tv.indexOf("#") != -1) {
                tview.setText(tv.replace("#", ""));
                tview.setTextColor(getResources().getColorStateList(R.color.v4_gray_invalid));
            } else {
                tview.setText(tv);
                tview.setTextColor(getResources().getColorStateList(R.color.app_orange));
            }
        }
    }

    /**
     * Fills a MessageInfo from the saved company data, the jobNames summary, the company id and
     * the detail URL built from that id, then passes it to a new PopupShare anchored to the given
     * view.
     */
    void showSharePopup(View view) {
        if (companyInfo == null) return;
        MessageInfo shareInfo = new MessageInfo();
        shareInfo.setName("4");
        shareInfo.setUrl("我是 "+companyInfo.optString("nick_name")+companyInfo.optString("creator_job_name"));
        shareInfo.setEmojiText(companyInfo.optString("province_name")+companyInfo.optString("city_name")+"\n"+jobNames);
        shareInfo.setTitle(companyId);
        shareInfo.setRemark(ApiUrls.COMPANY_DETAIL_URL + companyId);
        shareInfo.setDesc(companyInfo.optString("creator_avatar"));

        // Any popup already open is dismissed first, so only one share popup is showing at a time.
        if (sharePopup != null)
            sharePopup.dismiss();
        sharePopup = new PopupShare(CompanyHomePageActivity.this);
        sharePopup.setShareItem(shareInfo);
        sharePopup.show(view);
    }
}
