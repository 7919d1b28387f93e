/*
 * Edits one education entry of a résumé and sends it to the server. The entry being edited arrives
 * as a JSON string in the "data" extra. Without it the screen starts empty and saving adds a new
 * entry; with it the fields are pre-filled, saving updates the entry by its "pid", and a delete
 * option is shown. School name and speciality are typed in a separate text-editing activity and
 * come back through onActivityResult. The education level is picked from a bottom dialog built
 * from stored categories, and the begin and end months come from a year/month wheel dialog. Server
 * replies and dialog choices go to small listener classes that are given this activity.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.config.CategoryUtils;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.mine.MineModifyTextActivity;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeEduExperienceActivity extends BasicActivity implements View.OnClickListener {


    /**
     * Base for the request codes below: school name uses 1001 and discipline uses 1002.
     */
    static final int REQUEST_BASE = 1000;
    Context mContext;
    /**
     * Null means a new entry is being added. Non-null means an existing entry is being edited.
     * This field picks the add or update URL and decides whether delete is offered.
     */
    private JSONObject resumeData;


    TextView schoolNameText;
    TextView eduText;
    private TextView disciplineText;
    TextView beginTimeText;
    TextView endTimeText;

    private CheckBox nueeCheckBox;
    private TextView deleteText;
    /**
     * Server code for the chosen education level, kept apart from eduText, which only shows the
     * display name. It stays null until the level is loaded from resumeData or picked in the
     * dialog.
     */
    String educateCode;
    private final int schoolNameRequestCode = REQUEST_BASE + 1;
    private final int disciplineRequestCode = REQUEST_BASE + 2;

    /**
     * Binds the views and routes all clicks to onClick. It then copies resumeData into the fields,
     * so it must run after initData has parsed the intent.
     */
    private void initView() {
        schoolNameText = (TextView) findViewById(R.id.school_name_txt);
        eduText = (TextView) findViewById(R.id.edu_txt);
        disciplineText = (TextView) findViewById(R.id.discipline_txt);
        beginTimeText = (TextView) findViewById(R.id.time_begin);
        endTimeText = (TextView) findViewById(R.id.time_end);
        nueeCheckBox = (CheckBox) findViewById(R.id.checkbox);

        deleteText = (TextView) findViewById(R.id.delete_info);


        beginTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        findViewById(R.id.school_name_layout).setOnClickListener(this);
        findViewById(R.id.edu_layout).setOnClickListener(this);
        findViewById(R.id.discipline_layout).setOnClickListener(this);
        findViewById(R.id.checkbox_layout).setOnClickListener(this);

        deleteText.setOnClickListener(this);


        if (resumeData != null) {

            // Each field is set only when its JSON value is non-empty, so empty values leave the
            // layout's default text in place.
            if (!StringUtils.isEmptyOrNull(resumeData.optString("school_name"))) {
                schoolNameText.setText(resumeData.optString("school_name"));
            }

            if (!StringUtils.isEmptyOrNull(resumeData.optString("edu_str"))) {
                eduText.setText(resumeData.optString("edu_str"));
                // The code is taken only together with a non-empty "edu_str". If the display name
                // is empty, educateCode stays null even when "educate" is set.
                educateCode = resumeData.optString("educate");
            }

            if (!StringUtils.isEmptyOrNull(resumeData.optString("specialities"))) {
                disciplineText.setText(resumeData.optString("specialities"));
            }

            if (!StringUtils.isEmptyOrNull(resumeData.optString("begin_time"))) {
                // Stored dates use dots, so "2015.09" is shown as "2015-09". showDatePicker parses
                // this dash form back by splitting on "-".
                beginTimeText.setText(resumeData.optString("begin_time").replace(".", "-"));
            }

            if (!StringUtils.isEmptyOrNull(resumeData.optString("end_time"))) {
                endTimeText.setText(resumeData.optString("end_time").replace(".", "-"));
            }

            // Only the exact string "1" checks the box; a missing value, "0" or anything else
            // leaves it unchecked.
            if (!StringUtils.isEmptyOrNull(resumeData.optString("is_nuee")) && resumeData.optString("is_nuee").equals("1")) {
                nueeCheckBox.setChecked(true);
            } else {
                nueeCheckBox.setChecked(false);
            }

            // Delete makes sense only for an entry that already exists, so the option is hidden
            // for new entries.
            deleteText.setVisibility(View.VISIBLE);

        } else {

            deleteText.setVisibility(View.GONE);
        }

    }


    /**
     * Called after the user confirms in the delete dialog. It sends the entry's pid to the delete
     * endpoint, and ResumeEduSaveResponseHandler handles the reply. When there is no resumeData
     * there is nothing stored to delete, so the screen just closes.
     */
    final void deleteExperience() {

        Map<String, String> paramsValue = new HashMap<String, String>();
        if (resumeData != null) {
            paramsValue.put("pid", resumeData.optString("pid"));
            ApiHelper.sendRequestWithMap(
                    mContext,
                    ApiUrls.DEL_EDU_URL,
                    ApiHelper.createJsonListener(new ResumeEduSaveResponseHandler(this)),
                    DefaultErrorListener.getInstance(), paramsValue);
        } else {
            finish();
        }
    }

    /**
     * Parses the "data" extra into resumeData and sets up the title bar with a save button. If the
     * JSON is malformed, the exception is only printed, resumeData stays null, and the screen
     * behaves as if adding a new entry.
     */
    private void initData() {

        if (getIntent() != null) {
            if (getIntent().hasExtra("data")) {
                try {
                    resumeData = new JSONObject(getIntent().getStringExtra("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        showReturnButton();
        setBarTitle("教育经历");
        // The save button's listener is expected to call saveExperience.
        setRightButton(new ButtonConfig(R.string.save, false, new ResumeEduSaveClickListener(this)));
    }


    /**
     * Sends the form as string parameters. begin_time and end_time get "-01" appended to the shown
     * year-month, so "2015-09" is sent as "2015-09-01". An empty field is sent as just "-01".
     * "educate" is sent as educateCode and may be null if no level was chosen.
     */
    final void saveExperience() {

        Map<String, String> paramsValue = new HashMap<String, String>();
        paramsValue.put("school_name", schoolNameText.getText().toString());
        paramsValue.put("educate", educateCode);
        paramsValue.put("specialities", disciplineText.getText().toString());
        paramsValue.put("begin_time", beginTimeText.getText().toString() + "-01");
        paramsValue.put("end_time", endTimeText.getText().toString() + "-01");
        if (nueeCheckBox.isChecked()) {
            paramsValue.put("is_nuee", "1");
        } else {
            paramsValue.put("is_nuee", "0");
        }

        String requestUrl;
        // Editing sends the existing pid to the update URL. A new entry has no pid and goes to the
        // add URL.
        if (resumeData != null) {
            paramsValue.put("pid", resumeData.optString("pid"));
            requestUrl = ApiUrls.UPDATE_EDU_URL;
        } else {
            requestUrl = ApiUrls.ADD_EDU_URL;
        }

        ApiHelper.sendRequestWithMap(
                this,
                requestUrl,
                ApiHelper.createJsonListener(new ResumeEduSaveCallback(this)),
                DefaultErrorListener.getInstance(), paramsValue);
    }

    /**
     * Education level choices, loaded from the local database the first time the dialog is opened
     * and reused after that.
     */
    private ArrayList<HashMap<String, Object>> eduTypes = null;

    private void showEduTypeDialog() {


        if (eduTypes == null) {
            // Reads Category rows whose father is 'USER_EDU_TYPE', ordered by their "sort" column,
            // and turns them into maps with "name" and "id" keys for showCategoryDialog.
            eduTypes = CategoryUtils.toMapList(-1, (ArrayList<Category>) DatabaseManager.getInstance().createDatabase(mContext)
                    .findAllByWhere(Category.class, "father = 'USER_EDU_TYPE'", "sort"));
        }
        showCategoryDialog(eduTypes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits change nothing. Only an OK result copies the returned
        // "content" extra into the matching field.
        if (resultCode == RESULT_OK || resultCode == -1) {
            switch (requestCode) {
                // These case labels compile because both request codes are final ints set from
                // constant expressions.
                case schoolNameRequestCode:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        schoolNameText.setText(content);
                    }
                    break;
                case disciplineRequestCode:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        disciplineText.setText(content);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_begin:
                // The current text is passed in so the wheels open on the month already shown. The
                // "begin"/"end" tag tells the OK listener which field to fill.
                showDatePicker("begin", beginTimeText.getText().toString());
                break;
            case R.id.time_end:
                showDatePicker("end", endTimeText.getText().toString());
                break;
            case R.id.school_name_layout:
                Bundle schoolCondition = new Bundle();
                // Opens the shared text-editing activity pre-filled with the current school name.
                // The result comes back under schoolNameRequestCode.
                schoolCondition.putString(MineModifyTextActivity.extraType, MineModifyTextActivity.typeSchoolName);
                schoolCondition.putString(MineModifyTextActivity.extraTitle, "学校名称");
                schoolCondition.putString(MineModifyTextActivity.extraInitContent, schoolNameText.getText().toString());
                openActivityForResult(MineModifyTextActivity.class, schoolCondition, schoolNameRequestCode);
                break;
            case R.id.edu_layout:
                showEduTypeDialog();
                break;
            case R.id.discipline_layout:
                Bundle disciplineCondition = new Bundle();
                disciplineCondition.putString(MineModifyTextActivity.extraType, MineModifyTextActivity.typeSchoolName);
                disciplineCondition.putString(MineModifyTextActivity.extraTitle, "专业");
                disciplineCondition.putString(MineModifyTextActivity.extraInitContent, disciplineText.getText().toString());
                openActivityForResult(MineModifyTextActivity.class, disciplineCondition, disciplineRequestCode);
                break;

            case R.id.checkbox_layout:
                // The whole row toggles the checkbox, so tapping anywhere on it flips the state.
                nueeCheckBox.setChecked(!nueeCheckBox.isChecked());

                break;

            case R.id.delete_info:
                // Deletion is not immediate. The confirm button's listener is expected to call
                // deleteExperience, and the cancel listener does nothing further.
                DialogUtils.showDoubleButtonDialog(this, 0, getString(R.string.prompt), "确认删除该条教育经历吗？",
                        getString(R.string.confirm), getString(R.string.cancel), new ResumeEduSubmitClickListener(this), new ResumeEduNoopClickListener(this));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set before initData and initView run, because the dialogs and network calls
        // use it.
        mContext = this;
        setContentView(R.layout.activity_resume_edu_experience);


        // initData has to run before initView, because initView reads the resumeData that initData
        // parses.
        initData();
        initView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Date Picker
     */

    private void showDatePicker(final String beginOrEnd, String dataStr) {
        // If there is no usable text, the wheels start at January 2010.
        int startYear = 2010;
        int startMonth = 1;

        try {
            if (!StringUtils.isEmptyOrNull(dataStr)) {
                // Expects "yyyy-M" text. For "2015" alone, the year parses but reading the month
                // throws, so only the year is kept and the month stays 1.
                String[] dataArray = dataStr.split("-");
                startYear = Integer.parseInt(dataArray[0]);
                startMonth = Integer.parseInt(dataArray[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Dialog dialog = new Dialog(mContext, R.style.dialog_prompt);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_ym, null);

            final WheelView yearWheel = (WheelView) view.findViewById(R.id.wheel_view_year);
            final WheelView monthWheel = (WheelView) view.findViewById(R.id.wheel_view_month);

            List<String> year = new ArrayList<String>();
            int yearSelectId = 0;
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            // Offers years from 1970 through the current calendar year. For a start year of 2015,
            // yearSelectId is 2015 - 1970 = 45. A year outside this range leaves the selection at
            // 0, which is 1970.
            for (int i = 1970; i <= currentYear; i++) {
                year.add(i + "");
                if (startYear == i) {
                    yearSelectId = i - 1970;
                }
            }

            List<String> month = new ArrayList<String>();
            int monthSelectId = 0;
            // Months are listed as "1" to "12" without padding. For a start month of 9,
            // monthSelectId is 8.
            for (int i = 1; i <= 12; i++) {
                month.add(i + "");
                if (startMonth == i) {
                    monthSelectId = i - 1;
                }
            }

            if (yearSelectId == -1 && monthSelectId == 0) {
                yearSelectId = year.size() - 1;
                monthSelectId = month.size() - 1;
            } else if (yearSelectId == -1) {
                yearSelectId = 0;
            }

            yearWheel.setOffset(2);
            yearWheel.setItems(year);
            yearWheel.setSeletion(yearSelectId);
            yearWheel
                    .setOnWheelViewListener(new ResumeEduWheelListener(this));

            monthWheel.setOffset(2);
            monthWheel.setItems(month);
            monthWheel.setSeletion(monthSelectId);
            monthWheel
                    .setOnWheelViewListener(new ResumeEduMonthWheelListener(this));

            Button ok = (Button) view.findViewById(R.id.dialog_id_ok);
            Button cancel = (Button) view.findViewById(R.id.dialog_id_cancel);

            // The OK listener gets both wheels, the dialog and the tag, so it can read the chosen
            // year and month and write them into the begin or end field.
            ok.setOnClickListener(new ResumeEduTimeWheelClickListener(this, dialog, yearWheel, monthWheel, beginOrEnd));

            cancel.setOnClickListener(new ResumeEduDismissClickListener(this, dialog));

            dialog.addContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // show() is wrapped separately so a BadTokenException, thrown when the window can no
            // longer show dialogs, is only printed. Any other setup failure is caught by the outer
            // handler, and then no dialog appears.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a bottom dialog listing the given categories.
     */

    private void showCategoryDialog(ArrayList<HashMap<String, Object>> categories) {

        try {
            Dialog dialog = new Dialog(mContext, R.style.dialog_prompt);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Window window = dialog.getWindow();

            // Clearing the decor padding and setting the width to fill the parent lets the sheet
            // reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.horizontalMargin = 0;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_items_customize, null);

            LinearLayout layoutList = (LinearLayout) view.findViewById(R.id.dialog_content);
            TextView cancel = (TextView) view.findViewById(R.id.dialog_id_cancel);


            for (int i = 0; i < categories.size(); i++) {
                View dialogItemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_text, null);
                TextView txt = (TextView) dialogItemLayout.findViewById(R.id.text);
                View line = dialogItemLayout.findViewById(R.id.line);

                String name = (String) categories.get(i).get("name");
                String value = (String) categories.get(i).get("id");
                txt.setText(name);
                txt.setOnClickListener(new ResumeEduPickListener(this, dialog, value, name));

                // Every row except the last shows a divider line, so no stray line sits above the
                // cancel button.
                if (i < categories.size() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }

                layoutList.addView(dialogItemLayout);

            }
            // Cancel only closes the dialog. No field changes.
            cancel.setOnClickListener(new ResumeEduDismissListener(this, dialog));

            dialog.addContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showCategoryDialog but reads rows from a JSONArray of objects with "item" as the
     * label and "value" as the value. A non-object element gives a null optJSONObject, and the
     * exception is caught by the outer handler, so no dialog is shown.
     */
    private void showJsonItemDialog(JSONArray jsonArray) {

        try {
            Dialog dialog = new Dialog(mContext, R.style.dialog_prompt);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Window window = dialog.getWindow();

            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.horizontalMargin = 0;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_items_customize, null);

            LinearLayout layoutList = (LinearLayout) view.findViewById(R.id.dialog_content);
            TextView cancel = (TextView) view.findViewById(R.id.dialog_id_cancel);

            for (int i = 0; i < jsonArray.length(); i++) {

                View dialogItemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_text, null);
                TextView txt = (TextView) dialogItemLayout.findViewById(R.id.text);
                View line = dialogItemLayout.findViewById(R.id.line);

                String name = jsonArray.optJSONObject(i).optString("item");
                String value = jsonArray.optJSONObject(i).optString("value");

                txt.setText(name);

                txt.setOnClickListener(new ResumeEduSelectListener(this, dialog, value, name));

                if (i < jsonArray.length() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }

                layoutList.addView(dialogItemLayout);

            }
            cancel.setOnClickListener(new ResumeEduCancelListener(this, dialog));

            dialog.addContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero-pads the month to two digits to build the "yyyy-MM" text that the date fields show:
     * (2015, 9) gives "2015-09" and (2015, 12) gives "2015-12". saveExperience then appends "-01"
     * to that text.
     */
    String formatYearMonth(int year, int month) {

        String result = "";

        if (month < 10) {
            result = year + "-0" + month;
        } else {
            result = year + "-" + month;
        }
        return result;
    }

}
