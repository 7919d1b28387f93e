/*
 * Shows the signed-in user's online resume in four sections: basic info, career objective, work
 * experience and education. Each section can be edited in its own screen. onCreate loads the
 * locally stored user, binds the views and then requests the resume. The package-visible render
 * methods take a JSON data object and switch each section between its empty placeholder and its
 * filled layout. Coming back from an edit screen with an OK result requests the whole resume
 * again, so the sections are redrawn from fresh data instead of being patched locally. Each tap on
 * the public/hidden checkbox sends the new state with syncOpenStatus.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.config.CategoryUtils;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线简历首页
 *
 */
public class OnlineResumeActivity extends BasicActivity implements android.view.View.OnClickListener {
    static final int unusedRequestCode = 1000;
    /**
     * Set to this in onCreate and used for the user lookup, the requests, row inflation and the
     * database. It is null before onCreate runs.
     */
    Context context;
    private LinearLayout resumeOpenCheckLayout;
    /**
     * Package-visible. Its checked state is the value that syncOpenStatus sends.
     */
    CheckBox openCheckBox;
    private TextView userNameText;
    private ImageView sexImage;
    private TextView basicInfoContent;
    private TextView basicInfoText;
    private TextView jobStatusText;
    private TextView dreamPositionText;
    private TextView careerObjectiveContent;
    private LinearLayout workExperienceLayout;
    private LinearLayout eduExperienceLayout;
    /**
     * Request codes for the four edit screens. onActivityResult matches on them, and an OK result
     * from any of the four triggers a reload.
     */
    private final int basicInfoRequestCode = 1001;
    private final int careerRequestCode = 1002;
    private final int workRequestCode = 1003;
    private final int eduRequestCode = 1004;
    /**
     * Loaded once in onCreate. It is not refreshed after an edit, so the name and sex shown in
     * renderBasicInfo come from this cached copy.
     */
    private UserProfile userInfo = null;
    private SparseBooleanArray checkStates = new SparseBooleanArray();
    private Drawable arrowDownIcon = null;
    private Drawable arrowUpIcon = null;
    JSONObject resumeJson = null;


    /**
     * Sends an empty parameter map to the resume endpoint. The JSON response goes to a
     * ResumeInfoResponseHandler that is built with this activity. It is called once from onCreate
     * and again after each successful edit.
     */
    private void loadResume(){
        HashMap<String, String> params = new HashMap<String, String>();
        requestWithParams(ApiUrls.RESUME_URL, ApiHelper.createJsonListener(new ResumeInfoResponseHandler(this)), params);
    }

    /**
     * Sends "is_show" as "1" when the box is checked and as "0" when it is not. Every caller sets
     * the box before this runs, so the value sent always matches what is on screen. Request errors
     * go to the shared DefaultErrorListener.
     */
    final void syncOpenStatus(){
        Map<String, String> params = new HashMap<String, String>();
        if (openCheckBox.isChecked()){
            params.put("is_show","1");
        }else{
            params.put("is_show","0");
        }
        ApiHelper.sendRequestWithMap(context, ApiUrls.SET_SHOW_RESUME_URL, ApiHelper.createJsonListener(new ResumeOpenStatusResponseHandler(this)), DefaultErrorListener.getInstance(), params);

    }
/**
 * The first button is handled by OnlineResumeCheckListener and the second by
 * ResumeHideClickListener.
 */
final void showPublicDialog() {
        DialogUtils.showPublicityDialog(this, "要将你的简历公开给招聘方吗？",
                "*为了让招聘方更全面的了解你，你可以将简历公开给所有企业。如选择不公开，企业将不能查看你所编辑的简历信息，平台也不会主动将你推荐给企业。", getResources().getColor(R.color.app_red),
              "公开", "不公开", new OnlineResumeCheckListener(this), new ResumeHideClickListener(this));
    }

    /**
     * Must run after setContentView. Each section wires both its empty placeholder and its filled
     * layout or add button to onClick, and both of them open the same edit screen.
     */
    public void initView() {
        resumeOpenCheckLayout = (LinearLayout) findViewById(R.id.resume_open_check_layout);
        openCheckBox = (CheckBox) findViewById(R.id.resume_open_check);
        userNameText = (TextView) findViewById(R.id.user_name);
        sexImage = (ImageView) findViewById(R.id.sex_img);
        basicInfoContent = (TextView) findViewById(R.id.basic_info_content);
        basicInfoText = (TextView) findViewById(R.id.basic_info_txt);
        jobStatusText = (TextView) findViewById(R.id.job_status_txt);
        dreamPositionText = (TextView) findViewById(R.id.dream_position_txt);
        careerObjectiveContent = (TextView) findViewById(R.id.career_objective_content);
        workExperienceLayout = (LinearLayout) findViewById(R.id.work_experience_list_layout);
        eduExperienceLayout = (LinearLayout) findViewById(R.id.edu_experience_list_layout);

        // Both the row and the checkbox itself are wired, because a tap on either one has to
        // change the state.
        resumeOpenCheckLayout.setOnClickListener(this);
        openCheckBox.setOnClickListener(this);

        findViewById(R.id.null_basic_info).setOnClickListener(this);
        findViewById(R.id.basic_info_layout).setOnClickListener(this);

        findViewById(R.id.null_career_objective_layout).setOnClickListener(this);
        findViewById(R.id.career_objective_layout).setOnClickListener(this);

        findViewById(R.id.null_work_experience_layout).setOnClickListener(this);
        findViewById(R.id.add_work_experience).setOnClickListener(this);

        findViewById(R.id.null_edu_experience_layout).setOnClickListener(this);
        findViewById(R.id.add_edu_experience).setOnClickListener(this);

        findViewById(R.id.include_title_img_left).setOnClickListener(this);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results reload, so a cancelled edit leaves the screen as it is. Example:
        // returning from the education screen with OK gives request code 1004, which calls
        // loadResume.
        if (resultCode == RESULT_OK || resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case basicInfoRequestCode:
                    loadResume();
                    break;
                case careerRequestCode:
                    loadResume();
                    break;
                case workRequestCode:
                    loadResume();
                    break;
                case eduRequestCode:
                    loadResume();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

            case R.id.null_basic_info:
            case R.id.basic_info_layout:
                // Only the basic-info screen gets an extra, with "type" set to "type_basic_info".
                // The other edit screens get no bundle.
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_basic_info");
                openActivityForResult(MineInfoActivityV4.class, bundle, basicInfoRequestCode);
                break;
            case R.id.null_career_objective_layout:
            case R.id.career_objective_layout:
                openActivityForResult(MyCareerObjectiveActivity.class, null, careerRequestCode);
                break;
            case R.id.null_work_experience_layout:
            case R.id.add_work_experience:
                openActivityForResult(ResumeWorkExperienceActivity.class, null, workRequestCode);
                break;
            case R.id.null_edu_experience_layout:
            case R.id.add_edu_experience:
                openActivityForResult(ResumeEduExperienceActivity.class, null, eduRequestCode);
                break;
            case R.id.include_title_img_left:
                finish();
                break;
            // The row is not the checkbox, so the box has to be flipped here before its new state
            // is sent.
            case R.id.resume_open_check_layout:
                openCheckBox.setChecked(!openCheckBox.isChecked());
                syncOpenStatus();
                break;
            // A CheckBox toggles itself before its click listener runs, so the state is only sent
            // here and is not flipped a second time.
            case R.id.resume_open_check:
                syncOpenStatus();
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_resume);

        // Must be set before loadUser, which takes it as its argument.
        context = this;
        userInfo = UserManager.getInstance().loadUser(context);
        initView();

        // Bounds are set to each icon's minimum size, because a Drawable placed with
        // setCompoundDrawables draws nothing without bounds.
        arrowDownIcon = getResources().getDrawable(R.mipmap.arrow_orange_down_icon);
        arrowDownIcon.setBounds(0, 0, arrowDownIcon.getMinimumWidth(), arrowDownIcon.getMinimumHeight());
        arrowUpIcon = getResources().getDrawable(R.mipmap.arrow_orange_up_icon);
        arrowUpIcon.setBounds(0, 0, arrowUpIcon.getMinimumWidth(), arrowUpIcon.getMinimumHeight());

        // Requested last, once the views and the user exist.
        loadResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Any positive value checks the box, and zero or a negative value clears it. For example, 2
     * means checked. setChecked does not fire the click listener, so this does not send the state
     * back to the server.
     */
    void setOpenCheckState(int isShow) {
        if (isShow > 0) {
            openCheckBox.setChecked(true);
        }else {
            openCheckBox.setChecked(false);
        }
    }

    /**
     * Draws the "career_list" array as tappable rows. Old rows are removed first, so repeated
     * loads do not stack duplicates. When data is null or the list is missing or empty, the
     * placeholder is shown instead.
     */
    void renderWorkExperience(JSONObject data){
        try {
            workExperienceLayout.removeAllViews();
            if (data != null && data.optJSONArray("career_list")!=null && data.optJSONArray("career_list").length() > 0) {
                findViewById(R.id.null_work_experience_layout).setVisibility(View.GONE);
                JSONArray giftList = data.optJSONArray("career_list");
                for (int i = 0; i < giftList.length(); i++) {
                    JSONObject item = giftList.optJSONObject(i);

                    View v= LayoutInflater.from(context).inflate(R.layout.item_work_experience, null);

                    TextView companyNameText = (TextView) v.findViewById(R.id.company_name_txt);
                    TextView jobNameText = (TextView) v.findViewById(R.id.job_name_txt);
                    TextView workTimeText = (TextView) v.findViewById(R.id.work_time_txt);
                    TextView workContentText = (TextView) v.findViewById(R.id.work_content_txt);
                    v.findViewById(R.id.arraw).setVisibility(View.VISIBLE);

                    companyNameText.setText(item.optString("company_name"));
                    jobNameText.setText(item.optString("job_name"));
                    // An "is_now" value of "1" shows the start followed by "至今". An empty
                    // "end_time" also shows "至今". For example, with is_now "0", begin "B" and no
                    // end, the text is "B - 至今". Otherwise it shows "B - E".
                    if (!StringUtils.isEmptyOrNull(item.optString("is_now")) && item.optString("is_now").equals("1")){
                        workTimeText.setText(item.optString("begin_time") + " - " + "至今");
                    }else{
                        if (StringUtils.isEmptyOrNull(item.optString("end_time"))){
                            workTimeText.setText(item.optString("begin_time") + " - " + "至今");
                        }else{
                            workTimeText.setText(item.optString("begin_time") + " - " + item.optString("end_time"));
                        }
                    }

                    if (!StringUtils.isEmptyOrNull(item.optString("work_desc"))){
                        workContentText.setVisibility(View.VISIBLE);
                        workContentText.setText(item.optString("work_desc"));
                    }else{
                        workContentText.setVisibility(View.GONE);
                    }

                    // Each row's listener gets that row's own JSON item, so a tap opens that
                    // entry.
                    v.setOnClickListener(new ResumeWorkExperienceClickListener(this, item));
                    workExperienceLayout.addView(v);

                }
                // The add button hides once five or more entries exist. For example, 4 entries
                // leave it visible and 5 hide it.
                if (giftList.length() >= 5){
                    findViewById(R.id.add_work_experience).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.add_work_experience).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.null_work_experience_layout).setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while userInfo is null. The name and sex come from userInfo, while the summary
     * and the completeness check read the data object.
     */
    void renderBasicInfo(JSONObject data){
        try{
            if (userInfo == null){
                return;
            }

            userNameText.setText(userInfo.getUserName());

            // The sex options are read from the local category table, filtered on father =
            // JOB_SEX_TYPE and ordered by sort. The user's sex code is then matched against them
            // with FormatUtils.getListItem.
            ArrayList<Category> sexTypeList = (ArrayList<Category>) DatabaseManager.getInstance().createDatabase(context).findAllByWhere(Category.class, "father = '" + "JOB_SEX_TYPE" + "'", "sort");
            HashMap<String, Object> sexStringItem = FormatUtils.getListItem(CategoryUtils.toMapList(sexTypeList), userInfo.getSex());

            // Hidden first, so the icon stays hidden for sex 0, for no matching option or for an
            // empty name.
            sexImage.setVisibility(View.GONE);
            if (sexStringItem != null && userInfo.getSex() != 0) {
                String sexTypeName = FormatUtils.getMapString(sexStringItem, "name");
                if (!StringUtils.isEmptyOrNull(sexTypeName)){
                    // A name containing "男" shows the male icon. Any other non-empty name shows
                    // the female icon.
                    if (sexTypeName.contains("男")){
                        sexImage.setVisibility(View.VISIBLE);
                        sexImage.setImageResource(R.mipmap.sex_male_icon);
                    }else{
                        sexImage.setVisibility(View.VISIBLE);
                        sexImage.setImageResource(R.mipmap.sex_female_icon);
                    }
                }
            }

            // Joins work_time_str, age_str and edu_str in that order with " , ", skipping empty
            // ones. For example, if only age "A" and education "E" are present, the text is "A ,
            // E". The line is hidden when all three are empty.
            String basicInfoString="";
            if (data != null && !StringUtils.isEmptyOrNull(data.optString("work_time_str"))){
                basicInfoString = data.optString("work_time_str");
            }
            if (data != null && !StringUtils.isEmptyOrNull(data.optString("age_str"))){
                if (!StringUtils.isEmptyOrNull(basicInfoString)){
                    basicInfoString = basicInfoString + " , " + data.optString("age_str");
                }else{
                    basicInfoString = data.optString("age_str") ;
                }
            }
            if (data != null && !StringUtils.isEmptyOrNull(data.optString("edu_str"))){
                if (!StringUtils.isEmptyOrNull(basicInfoString)){
                    basicInfoString = basicInfoString + " , " + data.optString("edu_str");
                }else{
                    basicInfoString = data.optString("edu_str") ;
                }
            }
            if (!StringUtils.isEmptyOrNull(basicInfoString)){
                basicInfoContent.setVisibility(View.VISIBLE);
                basicInfoContent.setText(basicInfoString);
            }else{
                basicInfoContent.setVisibility(View.GONE);
            }

            // Replaced with an empty object so the checks below read every key as an empty string
            // instead of failing.
            if (data == null){
                data = new JSONObject();
            }
            // Work counts as filled in when has_work is "0" or when work_time_str is non-empty.
            boolean workExperienceExist = false;
            if ((!StringUtils.isEmptyOrNull(data.optString("has_work")) && data.optString("has_work").equals("0"))
                    || !StringUtils.isEmptyOrNull(data.optString("work_time_str"))){
                workExperienceExist = true;
            }

            // Three cases are checked over five items: user_name, sex, work, age_str and edu_str.
            // If all five are empty, only the placeholder is shown. If all five are filled, the
            // layout is shown without the basicInfoText prompt. Any mix shows the layout with the
            // prompt.
            if (StringUtils.isEmptyOrNull(data.optString("user_name")) && userInfo.getSex() <= 0 && workExperienceExist == false
                    && StringUtils.isEmptyOrNull(data.optString("age_str")) && StringUtils.isEmptyOrNull(data.optString("edu_str"))){
                findViewById(R.id.null_basic_info).setVisibility(View.VISIBLE);
                findViewById(R.id.basic_info_layout).setVisibility(View.GONE);
            }else  if (!StringUtils.isEmptyOrNull(data.optString("user_name")) && userInfo.getSex() > 0 && workExperienceExist == true
                    && !StringUtils.isEmptyOrNull(data.optString("age_str")) && !StringUtils.isEmptyOrNull(data.optString("edu_str"))){
                findViewById(R.id.null_basic_info).setVisibility(View.GONE);
                findViewById(R.id.basic_info_layout).setVisibility(View.VISIBLE);
                basicInfoText.setVisibility(View.GONE);
            }else{
                findViewById(R.id.null_basic_info).setVisibility(View.GONE);
                findViewById(R.id.basic_info_layout).setVisibility(View.VISIBLE);
                basicInfoText.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * isNull becomes false as soon as any of job status, job name, city or salary is present, and
     * that decides whether the placeholder or the layout is shown.
     */
    void renderJobIntention(JSONObject data){
        try{
            boolean isNull = true;
            if (data != null) {
                if (!StringUtils.isEmptyOrNull(data.optString("job_status_str"))){
                    // jobStatusText is only written when a value exists, so an empty status keeps
                    // whatever text was there before.
                    jobStatusText.setText(data.optString("job_status_str"));
                    isNull = false;
                }
                if (!StringUtils.isEmptyOrNull(data.optString("intention_job_name"))){
                    dreamPositionText.setVisibility(View.VISIBLE);
                    dreamPositionText.setText(data.optString("intention_job_name"));
                    isNull = false;
                }else{
                    dreamPositionText.setVisibility(View.GONE);
                }

                // City and salary are joined with " , ". For example, city "C" and salary "S" give
                // "C , S", and either one alone is shown on its own.
                String intentionString = "";
                if (!StringUtils.isEmptyOrNull(data.optString("intention_city_name"))){
                    intentionString = data.optString("intention_city_name");
                    isNull = false;
                }
                if (!StringUtils.isEmptyOrNull(data.optString("salary_str"))){
                    if (!StringUtils.isEmptyOrNull(intentionString)){
                        intentionString = intentionString + " , " + data.optString("salary_str");
                    }else{
                        intentionString = data.optString("salary_str");
                    }
                    isNull = false;
                }
                if (!StringUtils.isEmptyOrNull(intentionString)){
                    careerObjectiveContent.setVisibility(View.VISIBLE);
                    careerObjectiveContent.setText(intentionString);
                }else{
                    careerObjectiveContent.setVisibility(View.GONE);
                }

                // The career_objective_txt prompt is hidden only when all four fields are present.
                if (!StringUtils.isEmptyOrNull(data.optString("job_status_str"))
                        && !StringUtils.isEmptyOrNull(data.optString("intention_job_name"))
                        && !StringUtils.isEmptyOrNull(data.optString("intention_city_name"))
                        && !StringUtils.isEmptyOrNull(data.optString("salary_str"))){
                    findViewById(R.id.career_objective_txt).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.career_objective_txt).setVisibility(View.VISIBLE);
                }

                if (isNull){
                    findViewById(R.id.null_career_objective_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.career_objective_layout).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.null_career_objective_layout).setVisibility(View.GONE);
                    findViewById(R.id.career_objective_layout).setVisibility(View.VISIBLE);
                }

            } else {
                findViewById(R.id.null_career_objective_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.career_objective_layout).setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Works like renderWorkExperience, but over "edu_list", with no "至今" handling and with a limit
     * of two entries.
     */
    void renderEduExperience(JSONObject data){
        try {
            eduExperienceLayout.removeAllViews();
            if (data != null && data.optJSONArray("edu_list")!=null && data.optJSONArray("edu_list").length() > 0) {
                findViewById(R.id.null_edu_experience_layout).setVisibility(View.GONE);
                JSONArray giftList = data.optJSONArray("edu_list");
                for (int i = 0; i < giftList.length(); i++) {
                    JSONObject item = giftList.optJSONObject(i);

                    View v= LayoutInflater.from(context).inflate(R.layout.item_edu_experience, null);

                    TextView schoolNameText = (TextView) v.findViewById(R.id.school_name_txt);
                    TextView eduNameTxt = (TextView) v.findViewById(R.id.edu_name_txt);
                    TextView timeTxt = (TextView) v.findViewById(R.id.time_txt);

                    v.findViewById(R.id.arraw).setVisibility(View.VISIBLE);
                    schoolNameText.setText(item.optString("school_name"));
                    eduNameTxt.setText(item.optString("edu_str"));
                    // Always shows "begin - end". An empty end_time leaves a trailing "begin - ".
                    timeTxt.setText(item.optString("begin_time") + " - " + item.optString("end_time"));

                    v.setOnClickListener(new ResumeEduClickListener(this, item));
                    eduExperienceLayout.addView(v);
                }
                // Two or more entries hide the add button. For example, 1 keeps it visible and 2
                // hide it.
                if (giftList.length() >= 2){
                    findViewById(R.id.add_edu_experience).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.add_edu_experience).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.null_edu_experience_layout).setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
