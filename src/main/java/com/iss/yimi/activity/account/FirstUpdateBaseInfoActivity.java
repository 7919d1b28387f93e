/*
 * Edits a signed-in user's name, sex, education and birthday, and requires a bound phone number
 * before saving. onCreate loads the sex and education choices from the local database, wires the
 * rows and fills them from the stored profile. The two wheel dialogs and the result handler keep
 * each choice as a map with "id" and "name" in the text view's tag, which submitInfo reads back as
 * the code it sends. Once the update reply arrives as saveMsgWhat, handleMessage copies the values
 * into the profile, stores it and finishes with RESULT_OK.
 */
package com.iss.yimi.activity.account;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.config.CategoryUtils;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate.OperateCallback;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.MyDatePickerDialog;
import com.pelvano.common.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * @Description: 修改基本信息页面
 */
@SuppressLint("SimpleDateFormat")
public class FirstUpdateBaseInfoActivity extends BaseActivity implements OnClickListener {
    /**
     * One formatter shared by every compare_date call, parsing day-precision dates such as
     * "2020-01-02".
     */
    static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns true when date1 is the same day as date2 or later, and false when it is earlier or
     * either string fails to parse. For example, "2020-01-02" against "2020-01-01" gives true, and
     * "2020-01-01" against "2020-01-02" gives false.
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean compare_date(String date1, String date2) {
        try {
            Date dt1 = dateFormat.parse(date1);
            Date dt2 = dateFormat.parse(date2);
            // Equal times land here, so the same day counts as true.
            if (dt1.getTime() >= dt2.getTime()) {
                return true;

            } else if (dt1.getTime() <= dt2.getTime()) {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Row views, bound in initViews; each choice's code lives in its text view's tag rather than
     * in a field.
     */
    EditText nameEdit;
    TextView sexText;
    TextView educationText;
    TextView birthdayText;
    /**
     * Codes and trimmed values captured by submitInfo and reused by handleMessage when the save
     * succeeds, so both must come from the same submit.
     */
    String sexCode;
    String educationCode;
    String userName;
    String phone;
    /**
     * Category rows read in onCreate for the wheel dialogs, in database order.
     */
    ArrayList<Category> sexList;
    ArrayList<Category> educationList;
    FinalDb finalDb;
    private final int saveMsgWhat = 1000;
    private final int phoneRequestCode = 2000;
    private Context context;
    private UserProfile user = null;
    private TextView phoneText;
    /**
     * Wheel positions kept across dialog openings, so a later dialog starts where the last choice
     * or scroll left it.
     */
    int sexIndex = 0;
    int educationIndex = 0;

    /**
     * Shows a bottom, full-width wheel of the sex descriptions. Pressing OK writes the chosen
     * description to sexText and an id/name map to its tag. It does nothing when no sex categories
     * were loaded.
     */
    final void showSexDialog() {
        if (sexList == null || sexList.size() <= 0) {
            return;
        }

        // The window is pinned to the bottom with no padding and a transparent background so the
        // inflated layout spans the screen width.
        final Dialog dialog = new Dialog(context, R.style.dialog_prompt);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_slide, null);
        final WheelView wheelView = (WheelView) layout.findViewById(R.id.wheel_view);
        List<String> datas = new ArrayList<String>();
        for (int i = 0; i < sexList.size(); i++) {
            datas.add(sexList.get(i).getDescription());
            // Preselects the row whose name is the shown text. When nothing matches, sexIndex
            // keeps its value from the previous dialog, which is 0 the first time.
            if (!StringUtils.isEmpty(sexText.getText().toString())
                    && sexList.get(i).getDescription().equals(sexText.getText().toString()))
                sexIndex = i;
        }
        // With the offset of 2 set here, the listener's index is shifted by two, so a reported 3
        // becomes list row 1.
        wheelView.setOffset(2);
        wheelView.setItems(datas);
        wheelView.setSeletion(sexIndex);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                sexIndex = selectedIndex - 2;
            }
        });

        TextView title = (TextView) layout.findViewById(R.id.dialog_id_title);
        TextView ok = (TextView) layout.findViewById(R.id.dialog_id_ok);
        title.setText("性别");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the last selected row, or the preselected one when the wheel was not moved.
                String sex = sexList.get(sexIndex).getDescription();
                sexText.setText(sex);
                // Same map shape as loadUserInfo and onActivityResult store, so submitInfo can
                // read "id" no matter where the choice came from.
                HashMap<String, Object> sexKeyAndValue = new HashMap<String, Object>();
                sexKeyAndValue.put("id", sexList.get(sexIndex).getValue());
                sexKeyAndValue.put("name", sex);
                sexText.setTag(sexKeyAndValue);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the sex and education codes from the tags and the name and phone from the text. It
     * then checks, in order, phone, then name, then sex, and stops at the first missing one with a
     * prompt. Education and birthday may be empty. Only a complete form reaches the update
     * request.
     */
    private void submitInfo() {
        // No tag means nothing was chosen, so the code becomes "" and fails the sex check below.
        if (sexText.getTag() != null) {
            HashMap<String, Object> maps = (HashMap<String, Object>) sexText.getTag();
            sexCode = FormatUtils.getMapString(maps, "id");
        } else {
            sexCode = "";
        }
        if (educationText.getTag() != null) {
            HashMap<String, Object> maps = (HashMap<String, Object>) educationText.getTag();
            educationCode = FormatUtils.getMapString(maps, "id");
        } else {
            educationCode = "";
        }
        // Whitespace is trimmed only after the emptiness check, so a name of only spaces becomes
        // "" and is caught by the name check.
        if (!StringUtils.isEmpty(nameEdit.getText().toString())) {
            userName = nameEdit.getText().toString().trim();
        } else {
            userName = "";
        }

        if (!StringUtils.isEmpty(phoneText.getText().toString())) {
            phone = phoneText.getText().toString().trim();
        } else {
            phone = "";
        }
        // The phone shown comes from the stored profile or a finished verification; it is checked
        // but not put in the request bundle.
        if (StringUtils.isEmpty(phone)) {
            DialogUtils.showPromptGoodDialog(this, "请绑定手机号", new BaseInfoNoopClickListener(this), new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            return;
        }
        if (StringUtils.isEmpty(userName)) {
            DialogUtils.showMessageDialog(this, "请填写真实姓名", new BaseInfoFocusClickListener(this), new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });

            return;
        }

        // Sex is the last required field; passing it sends the request straight away.
        if (StringUtils.isEmpty(sexCode)) {
            // Confirming this prompt opens the sex choice.
            DialogUtils.showPromptGoodDialog(this, "请选择性别", new BaseInfoSubmitClickListener(this), new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            return;
        } else {
            // Sends sex, education, name and the birthday text exactly as shown, which may be
            // empty. The callback object gets the operate instance so the reply can be inspected
            // in handleMessage.
            UpdateOperate updateOperate = new UpdateOperate();
            Bundle bundle = new Bundle();
            bundle.putString("sex", sexCode);
            bundle.putString("education", educationCode);
            bundle.putString("user_name", userName);
            bundle.putString("birthday", birthdayText.getText().toString());
            updateOperate.requestUpdate(getApplicationContext(), bundle, new BaseInfoMessageCallback(this, updateOperate));
        }

    }

    /**
     * Dialog button listener whose click does nothing.
     */
    private class NoopClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Dialog button listener with an empty click body.
     */
    private class FocusClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Dialog button listener that re-runs the full validation and request on click.
     */
    private class SubmitClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            submitInfo();
        }
    }

    /**
     * Instance input filters built with this activity; initViews applies them to the name field
     * ahead of a 20-character cap.
     */
    InputFilter nameFilter = new BaseInfoNameInputFilter(this);
    InputFilter lengthFilter = new BaseInfoSpaceInputFilter(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results change nothing on screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Results for 12300 and 12303 carry the same "data" map shape as the wheel dialogs, so
        // they replace the education or sex tag and text in the same way.
        if (requestCode == 12300) {
            if (data != null) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> maps = (HashMap<String, Object>) data
                        .getSerializableExtra("data");
                educationText.setTag(maps);
                String choice = FormatUtils.getMapString(maps, "name");
                educationText.setText(choice);
            }
        } else if (requestCode == 12303) {
            if (data != null) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> maps = (HashMap<String, Object>) data
                        .getSerializableExtra("data");
                sexText.setTag(maps);
                String choice = FormatUtils.getMapString(maps, "name");
                sexText.setText(choice);
            }
        } else if (requestCode == phoneRequestCode) {
            // Reloads the profile from storage so the verified mobile shows. The phone row stays
            // clickable only while no mobile is stored.
            user = UserManager.getInstance().loadUser(FirstUpdateBaseInfoActivity.this);
            if (user != null) {
                phoneText.setText(user.getMobile());
                if (StringUtils.isEmpty(user.getMobile())) {
                    findViewById(R.id.user_info_phone).setEnabled(true);
                } else {
                    findViewById(R.id.user_info_phone).setEnabled(false);
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_btn_left:
                finish();
                break;
            case R.id.user_info_phone:
                FirstUpdateBaseInfoActivity.this.openActivityForResult(
                        FirstVerifyMobileActivity.class, null, phoneRequestCode);// 验证码
                break;
            case R.id.user_info_sex:
                showSexDialog();
                break;
            case R.id.user_info_education:
                showEducationDialog();
                break;
            case R.id.user_info_birthday:
                // Starts the picker from the stored profile birthday, not from the text on screen.
                showBirthdayPicker(user.getBirthday());
                break;
            case R.id.save:
                submitInfo();
                break;
            // Tapping anywhere on the row focuses the field and puts the cursor after the last
            // character.
            case R.id.user_info_name:
                nameEdit.requestFocus();
                nameEdit.setSelection(nameEdit.getText().length());
                break;

            default:
                break;
        }
    }

    /**
     * The category lists must be loaded before loadUserInfo and the dialogs use them, and
     * initViews must bind the views before loadUserInfo writes into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.first_update_base_info);

        context = this;
        finalDb = DatabaseManager.getInstance().createDatabase(context);
        FinalDb db = DatabaseManager.getInstance().createDatabase(context);
        sexList = (ArrayList<Category>) db.findAllByWhere(Category.class,
                "father = 'USER_SEX_TYPE'");
        educationList = (ArrayList<Category>) db.findAllByWhere(Category.class,
                "father = 'USER_EDU_TYPE'");
        initViews();
        loadUserInfo();
    }

    /**
     * Opens a date picker set to the given "yyyy-MM-dd" birthday, or to today's month and day in
     * 1990 when it is empty. The range is capped from 1954-01-01 up to now. Confirming writes the
     * date back to birthdayText in the same format.
     */
    private void showBirthdayPicker(String birthdayValue) {
        Calendar calendar = Calendar.getInstance();
        if (StringUtils.isEmpty(birthdayValue)) { //为空时默认1990年的今天
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(1990,calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
        } else {
            long birthdayTime = FormatUtils.parseDateToMillis("yyyy-MM-dd", birthdayValue);
            calendar.setTimeInMillis(birthdayTime);
        }
        MyDatePickerDialog dialog = new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                // A lenient Calendar rolls invalid dates forward (30 February becomes early
                // March), so the year and day comparison below drops any date that moved.
                calendar.set(year, month, day);
                if (calendar.get(Calendar.YEAR) == year
                        && calendar.get(Calendar.DAY_OF_MONTH) == day) {
                    // Calendar months start at 0, so year 1990, month 4, day 7 is written as
                    // "1990-05-07".
                    String dateFormat = String.format("%s-%02d-%02d",year,month+1,day);
                    if (birthdayText != null) {
                        birthdayText.setText(dateFormat);
                    }
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        dialog.setMaxDate(System.currentTimeMillis());
        dialog.setMinDate(FormatUtils.parseDateToMillis("yyyy-MM-dd", "1954-01-01"));
        dialog.show();
    }

    /**
     * Binds every clickable row to this activity's onClick and caches the text views that later
     * steps read and write.
     */
    private void initViews() {
        setTitleText("个人信息");
        setLeftTitleButton(R.drawable.btn_back, this);
        findViewById(R.id.user_info_phone).setOnClickListener(this);
        findViewById(R.id.user_info_sex).setOnClickListener(this);
        findViewById(R.id.user_info_name).setOnClickListener(this);
        findViewById(R.id.user_info_education).setOnClickListener(this);
        findViewById(R.id.user_info_birthday).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        phoneText = (TextView) findViewById(R.id.user_info_phone_txt);
        nameEdit = (EditText) findViewById(R.id.user_info_name_txt);
        // Filters run in array order: the two custom filters first, then a hard limit of 20
        // characters.
        nameEdit.setFilters(
                new InputFilter[]{nameFilter, lengthFilter, new InputFilter.LengthFilter(20)});
        sexText = (TextView) findViewById(R.id.user_info_sex_txt);
        educationText = (TextView) findViewById(R.id.user_info_education_txt);
        birthdayText = (TextView) findViewById(R.id.user_info_birthday_txt);
    }

    /**
     * Fills the form from the stored profile and returns early when no user is stored, leaving the
     * rows empty. The phone row is enabled only while no mobile is bound. Sex and education show a
     * hint unless the stored value matches a database category.
     */
    private void loadUserInfo() {
        user = UserManager.getInstance().loadUser(getApplicationContext());
        if (user == null) {
            return;
        }
        if (StringUtils.isEmpty(user.getMobile())) {
            findViewById(R.id.user_info_phone).setEnabled(true);
        } else {
            findViewById(R.id.user_info_phone).setEnabled(false);
        }

        nameEdit.setText(user.getUserName());
        phoneText.setText(user.getMobile());

        // Filled only when no choice is held in the tag yet, so an existing selection is not
        // overwritten.
        if (sexText.getTag() == null) {
            ArrayList<HashMap<String, Object>> sexs = CategoryUtils.toMapList((ArrayList<Category>) finalDb
                    .findAllByWhere(Category.class, "father = 'JOB_SEX_TYPE'", "sort"));
            // The sex map list comes from the 'JOB_SEX_TYPE' categories sorted by "sort", matched
            // on the user's sex value.
            HashMap<String, Object> sexObj = FormatUtils.getListItem(sexs, user.getSex());
            sexText.setText(getString(R.string.prompt_select_sex_hint));
            // A value of -1 or a value with no matching category leaves the hint and no tag, so
            // submitInfo treats sex as not chosen.
            if (sexObj != null && user.getSex() != -1) {
                sexText.setTag(sexObj);
                sexText.setText(FormatUtils.getMapString(sexObj, "name"));
            }
        }
        if (educationText.getTag() == null) {
            // The education list is read again from the database sorted by "sort", with the
            // leading 1 passed to CategoryUtils.toMapList.
            ArrayList<HashMap<String, Object>> eductions = CategoryUtils.toMapList(1,
                    (ArrayList<Category>) finalDb.findAllByWhere(Category.class,
                            "father = 'USER_EDU_TYPE'", "sort"));
            HashMap<String, Object> eductionObj = FormatUtils.getListItem(eductions,
                    user.getEducation());
            educationText.setText(getString(R.string.prompt_select_education_hint));
            if (eductionObj != null && user.getEducation() != -1) {
                educationText.setTag(eductionObj);
                educationText.setText(FormatUtils.getMapString(eductionObj, "name"));

            }

        }
        // Shown as stored; the birthday picker expects it in "yyyy-MM-dd".
        birthdayText.setText(user.getBirthday());
    }

    /**
     * Same wheel dialog as showSexDialog, built over educationList and educationIndex, storing an
     * id/name map in educationText's tag.
     */
    private void showEducationDialog() {
        if (educationList == null || educationList.size() <= 0) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.dialog_prompt);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_slide, null);
        final WheelView wheelView = (WheelView) layout.findViewById(R.id.wheel_view);
        List<String> datas = new ArrayList<String>();
        for (int i = 0; i < educationList.size(); i++) {
            datas.add(educationList.get(i).getDescription());
            if (!StringUtils.isEmpty(educationText.getText().toString())
                    && educationList.get(i).getDescription().equals(educationText.getText().toString()))
                educationIndex = i;
        }
        wheelView.setOffset(2);
        wheelView.setItems(datas);
        wheelView.setSeletion(educationIndex);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Undoes the wheel offset of 2, as in the sex dialog.
                educationIndex = selectedIndex - 2;
            }
        });
        TextView title = (TextView) layout.findViewById(R.id.dialog_id_title);
        TextView ok = (TextView) layout.findViewById(R.id.dialog_id_ok);
        title.setText("学历");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the last row reported by the wheel, or the preselected row when nothing was
                // scrolled.
                String education = educationList.get(educationIndex).getDescription();
                educationText.setText(education);

                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("id", educationList.get(educationIndex).getValue());
                data.put("name", education);
                educationText.setTag(data);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends an update whose reply goes through a CallbackChainListener built from this activity,
     * the new operate and the given callback.
     */
    private void requestUpdate(Bundle bundle, OperateCallback callback) {
        UpdateOperate updateOperate = new UpdateOperate();
        updateOperate.requestUpdate(getApplicationContext(), bundle, new CallbackChainListener(this,
                updateOperate, callback));
    }

    /**
     * Handles the update reply. A failed result, judged and reported by handleResult, keeps the
     * screen open for another try.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case saveMsgWhat:
                UpdateOperate updateOperate = (UpdateOperate) msg.obj;
                boolean isSuccess = updateOperate.handleResult(FirstUpdateBaseInfoActivity.this);
                if (!isSuccess) {
                    break;
                }
                // The values come from the fields captured by the last submitInfo, not from the
                // views as they are now.
                user.setMobile(phone);
                try {
                    // An empty code makes Integer.valueOf throw; the exception is caught, so the
                    // profile keeps its old value. For example, an education code of "" leaves the
                    // stored education unchanged.
                    user.setSex(Integer.valueOf(sexCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    user.setEducation(Integer.valueOf(educationCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    user.setBirthday(birthdayText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The profile is saved locally only after a successful reply, and RESULT_OK tells
                // the caller the base info was completed.
                user.setUserName(userName);
                UserManager.getInstance().saveUser(FirstUpdateBaseInfoActivity.this, user);
                FirstUpdateBaseInfoActivity.this.setResult(RESULT_OK);
                finish();
                break;

        }
    }



}
