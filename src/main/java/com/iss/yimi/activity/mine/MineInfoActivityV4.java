/*
 * Shows and edits the signed-in user's profile on one screen whose visible rows depend on the
 * "type" extra, which selects a personal-info layout or a basic-info layout. Each row tap opens
 * another activity for a result, a date or year-month picker, or the avatar popup.
 * onActivityResult then updates the row: selector-backed fields are sent through
 * requestUpdateUserInfo, while text fields returned by editor activities are only saved locally
 * here. Server replies reach handleMessage, which refreshes avatar review state and real-name
 * verification and saves the shared profile. The user field loaded in refreshUserInfo is read by
 * most handlers, so the view lookups in initView and the load in onCreate must come before any tap
 * or result, and PhotoPicker's output location is kept across instance-state save and restore.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.DataActivity;
import com.iss.yimi.ProvinceActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstVerifyMobileActivity;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.activity.mine.account.UserAvatarOperate;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.config.CategoryUtils;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import com.iss.yimi.response.BaseOperate.OperateCallback;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.module.CallBackActivity;
import com.iss.yimi.data.text.TextHolder;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.DeviceUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.RegionDao;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.MyDatePickerDialog;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.widget.dialog.LoadingDialog;
import com.pelvano.android.core.ui.lifecycle.annotation.InjectView;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.account.MineSetPasswordActivity;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.mine.MineModifyTextActivity;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.PhotoPicker;
import com.pelvano.common.utils.photoalbum.ImageItem;
import com.pelvano.common.view.WheelView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.net.ApiClient;
import com.pelvano.common.util.PrefsHelper;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

//个人信息
public class MineInfoActivityV4 extends CallBackActivity implements View.OnClickListener {
	/**
	 * Intent extra key that initView reads to pick the layout; onCreate reads the same key again
	 * to open a picker at once when the value equals TYPE_BIRTHDAY or TYPE_WORK_TIME.
	 */
	public static final String EXTRA_TYPE = "type";

	public static final String TYPE_BASIC_INFO = "type_basic_info";
	public static final String TYPE_PERSONAL_INFO = "type_personal_info";

	/**
	 * These two types get the basic-info layout exactly like TYPE_BASIC_INFO; the only difference
	 * is that onCreate also opens the matching picker.
	 */
	public static final String TYPE_BIRTHDAY = "birthday";
	public static final String TYPE_WORK_TIME = "work_time";

	Context context;
	/**
	 * Stays TYPE_PERSONAL_INFO when the intent has no "type" extra; a value matching none of the
	 * four constants hides no rows at all.
	 */
	public String type = TYPE_PERSONAL_INFO;
	private final int MSG_UPDATE_USER = 10000;
	/**
	 * msg.what codes that handleMessage switches on; MSG_CHECK_STATUS, MSG_UPDATE_INFO and
	 * MSG_UPLOAD_AVATAR each have a case there.
	 */
	private final int MSG_UPDATE_INFO = 10001; // 修改用户信息
	private final int MSG_CHECK_STATUS = 10002;
	private final int MSG_UPLOAD_AVATAR = 10003;

	/**
	 * Request codes for activities started from onClick. They must stay distinct from each other
	 * and from the literal codes 0 to 2 and 12300 to 12306 that onActivityResult also switches on,
	 * or two kinds of result would fall into the same case.
	 */
	private final int REQUEST_NICK_NAME = 20000;
	private final int REQUEST_HOME_AREA = 20001;
	private final int REQUEST_LIVE_AREA = 20002;
	private final int REQUEST_HOPE_LOCATION = 20003;
	private final int REQUEST_SIGN = 20004;
	private final int REQUEST_NAME = 20005;
	private final int REQUEST_PHONE = 20006;
	/**
	 * Also handled for a non-OK result: cancelling login finishes this screen.
	 */
	private final int REQUEST_LOGIN = 20007;
	private final int REQUEST_QIYE = 20008;
	// UI
	private ImageView photoImage = null;
	/**
	 * Shown in place of the image while the avatar is in review or rejected; photoArrow is made
	 * invisible during review, matching onClick, which ignores avatar taps in that state.
	 */
	private TextView photoText = null;
	private ImageView photoArrow = null;
	private TextView nickNameText = null;
	private TextView phoneText = null;
	/**
	 * Several row views also hold state: for sex, education, job status, politics and veteran, the
	 * view's tag holds the selected category map. Its "id" is passed back to the selector, and a
	 * non-null tag stops refreshUserInfo from overwriting the choice.
	 */
	TextView birthdayText;
	private TextView workTimeText = null;
	private TextView qiyeText = null;
	private TextView homeText = null;
	private TextView signText = null;
	private TextView politicalStatusText = null;
	private TextView veteranText = null;
	private TextView statusText = null;
	private TextView nameText = null;
	private TextView sexText = null;
	private TextView educationText = null;
	private TextView liveText = null;
	private TextView hopeLocationText = null;
	private UserManager userHelper = null;
	@InjectView
	public LoadingDialog loadingDialog;
	/**
	 * Profile from UserManager; it stays null until refreshUserInfo finds a stored user, and
	 * onClick and the result handlers read it directly, relying on the load in onCreate.
	 */
	UserProfile user = null;
	/**
	 * Set from the check-status reply in handleMessage; while true, tapping the name row shows a
	 * toast instead of opening the editor.
	 */
	private boolean nameVerified = false;

	public MineInfoActivityV4() {
	}

	static DateFormat DATE_FORMAT = new java.text.SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Returns true when DATE1 is the same day as DATE2 or later, and false when it is earlier. It
	 * also returns false when either string fails to parse, because the exception is printed and
	 * execution falls through to the final return.
	 */
	public static boolean compare_date(String DATE1, String DATE2) {

		try {
			java.util.Date dt1 = DATE_FORMAT.parse(DATE1);
			java.util.Date dt2 = DATE_FORMAT.parse(DATE2);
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
	 * Opens the birthday picker preset to the given yyyy-MM-dd date, or to the first of January
	 * 1990 when the string is null or empty; the picked date is handled by
	 * BirthdayDateSetListener.
	 */
	private void showDatePicker(String date) {
		// 初始化日期选择对话框当前时间
		Calendar calendar = Calendar.getInstance();
		if (StringUtils.isEmptyOrNull(date)) {
			// Calendar months are zero-based, so 0 here is January.
			calendar.set(1990, 0, 1);
		} else {
			long millis = FormatUtils.parseDateToMillis(
					"yyyy-MM-dd", date);
			calendar.setTimeInMillis(millis);
		}
		MyDatePickerDialog datePickDialog = new MyDatePickerDialog(this,
				new BirthdayDateSetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// Limits the choice to the span from the start of 1940 up to the current moment, so a
		// future birthday cannot be picked.
		datePickDialog.setMaxDate(System.currentTimeMillis());
		long minMillis = FormatUtils.parseDateToMillis("yyyy-MM-dd",
				"1940-01-01");
		datePickDialog.setMinDate(minMillis);
		datePickDialog.show();
	}

	/**
	 * Builds a bottom-anchored dialog with a year wheel and a month wheel for the year-month work
	 * began; each wheel ends with a "not yet working" entry. workTime is split on dashes, and an
	 * empty value keeps the defaults 2015 and 1.
	 */
	private void showWorkTimePicker(String workTime) {
		int year = 2015;
		int month = 1;
		try {
			if (!StringUtils.isEmpty(workTime)) {
				// A value without a dash, such as "1971", sets year and then throws on the missing
				// second part, leaving year 1971 with the default month 1.
				String yearAndMonth[] = workTime.split("-");
				year = Integer.parseInt(yearAndMonth[0]);
				month = Integer.parseInt(yearAndMonth[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			View layout = LayoutInflater.from(context).inflate(
					R.layout.dialog_select_ym, null);
			final WheelView wheelViewYear = (WheelView) layout
					.findViewById(R.id.wheel_view_year);
			final WheelView wheelViewMonth = (WheelView) layout
					.findViewById(R.id.wheel_view_month);

			List<String> years = new ArrayList<String>();

			int initYearIndex = -1;
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			// Years run from 1971 to the current year, so a year's index is year minus 1971; a
			// year outside that range leaves initYearIndex at -1.
			for (int i = 1971; i <= currentYear; i++) {
				years.add(i + "");
				if (year == i) {
					initYearIndex = i - 1971;
				}
			}
			// A 1970 year counts as no year, the same as any year before 1971.
			if (year == 1970) {
				initYearIndex = -1;
			}
			years.add("暂未参加工作");

			List<String> months = new ArrayList<String>();
			int initMonthIndex = 0;
			// A month's index is month minus 1; a month outside 1 to 12 keeps index 0.
			for (int i = 1; i <= 12; i++) {
				months.add(i + "");

				if (month == i) {
					initMonthIndex = i - 1;
				}
			}

			months.add("暂未参加工作");
			// With no matching year and January or an invalid month, both wheels select their last
			// "not yet working" entry, so "1970-01" selects the sentinel in both. A missing year
			// with any other month falls back to the first year, 1971, and keeps the month.
			if (initYearIndex == -1 && initMonthIndex == 0) {
				initYearIndex = years.size() - 1;
				initMonthIndex = months.size() - 1;
			} else {
				if (initYearIndex == -1) {
					initYearIndex = 0;
				}
			}
			wheelViewYear.setOffset(2);
			wheelViewYear.setItems(years);
			wheelViewYear.setSeletion(initYearIndex);
			wheelViewYear.setOnWheelViewListener(new MineInfoWheelListener(this));

			wheelViewMonth.setOffset(2);
			wheelViewMonth.setItems(months);
			wheelViewMonth.setSeletion(initMonthIndex);
			wheelViewMonth
					.setOnWheelViewListener(new MineInfoMonthWheelListener(this));

			Button btn_ok = (Button) layout.findViewById(R.id.dialog_id_ok);
			Button btn_cancel = (Button) layout
					.findViewById(R.id.dialog_id_cancel);

			// The OK listener is given the dialog and both wheels; the cancel listener gets only
			// the dialog.
			btn_ok.setOnClickListener(new WorkPeriodClickListener(this,dialog, wheelViewYear, wheelViewMonth));
			btn_cancel.setOnClickListener(new MineInfoWorkTimeCancelListener(this,dialog));

			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// show() has its own guard, so a BadTokenException from an invalid window token is
			// printed rather than propagated; any other failure while building the dialog is
			// caught by the outer handler.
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
	 * The "not yet working" text sends only has_work 0. Any other value sends has_work 1 and
	 * work_time with "-01" appended, so "1971-03" goes out as "1971-03-01". workTimeStr must not
	 * be null, since equals is called on it, and the callback gets the unmodified string.
	 */
	final void updateWorkTime(final String workTimeStr) {
		Map<String, String> params = new HashMap<String, String>();
		if (workTimeStr.equals("暂未参加工作")) {
			params.put("has_work", "0");
		} else {
			params.put("has_work", "1");
			params.put("work_time", workTimeStr + "-01");
		}
		ApiHelper.sendRequestWithMap(context, com.pelvano.common.net.ApiUrls.UPDATE_WORK_TIME,
				ApiHelper.wrapCallback(new WorkTimeSettingCallback(this,workTimeStr)),
				DefaultErrorListener.getInstance(), params);
	}

	/**
	 * Reads the page type, binds each row's text view, then hides rows by type. The personal-info
	 * page hides name, sex, birthday, work time, education and job status. The basic-info family
	 * hides photo, nickname, phone, hometown, politics, veteran, residence and job status. It must
	 * run after setContentView and before refreshUserInfo.
	 */
	private void initView() {
		// 页面类型
		if (getIntent() != null && getIntent().hasExtra(EXTRA_TYPE)) {
			type = getIntent().getStringExtra(EXTRA_TYPE);
		}

		// 头像
		photoImage = (ImageView) findViewById(R.id.user_info_photo_img);
		photoText = (TextView) findViewById(R.id.user_info_photo_text);
		photoArrow = (ImageView) findViewById(R.id.user_info_photo_arrow);

		// 昵称
		nickNameText = (TextView) findViewById(R.id.user_info_nick_name_txt);

		// 手机号码
		phoneText = (TextView) findViewById(R.id.user_info_phone_txt);

		// 出生年月
		birthdayText = (TextView) findViewById(R.id.user_info_birthday_txt);

		// 开始工作时间
		workTimeText = (TextView) findViewById(R.id.user_info_work_time_txt);

		// 所在公司
		qiyeText = (TextView) findViewById(R.id.user_info_qiye_txt);
		// 家乡
		homeText = (TextView) findViewById(R.id.user_info_home_txt);
		// 个性签名
		signText = (TextView) findViewById(R.id.user_info_sing_txt);
		// 政治面貌
		politicalStatusText = (TextView) findViewById(R.id.user_info_political_status_txt);
		// 复员军人
		veteranText = (TextView) findViewById(R.id.user_info_retired_soldier_txt);
		// 求职状态
		statusText = (TextView) findViewById(R.id.user_info_status_txt);

		// 姓名
		nameText = (TextView) findViewById(R.id.user_info_name_txt);

		// 性别
		sexText = (TextView) findViewById(R.id.user_info_sex_txt);

		// 学历
		educationText = (TextView) findViewById(R.id.user_info_education_txt);

		// 居住地
		liveText = (TextView) findViewById(R.id.user_info_live_txt);

		// 期望地点
		hopeLocationText = (TextView) findViewById(R.id.user_info_hope_location_txt);

		if (type.equals(TYPE_PERSONAL_INFO)) {// 个人信息
			setBarTitle(getResources().getString(R.string.v4_mine_info));

			// 隐藏基本资料
			findViewById(R.id.user_info_name).setVisibility(View.GONE);
			findViewById(R.id.user_info_name_line).setVisibility(View.GONE);

			findViewById(R.id.user_info_sex).setVisibility(View.GONE);
			findViewById(R.id.user_info_sex_line).setVisibility(View.GONE);

			findViewById(R.id.user_info_birthday).setVisibility(View.GONE);
			findViewById(R.id.user_info_birthday_line).setVisibility(View.GONE);

			findViewById(R.id.user_info_work_time).setVisibility(View.GONE);
			findViewById(R.id.user_info_work_time_line).setVisibility(
					View.GONE);

			findViewById(R.id.user_info_education).setVisibility(View.GONE);
			findViewById(R.id.user_info_education_line).setVisibility(View.GONE);

			findViewById(R.id.user_info_status).setVisibility(View.GONE);
			findViewById(R.id.user_info_status_line).setVisibility(View.GONE);
		} else if (type.equals(TYPE_BASIC_INFO)
				|| type.equals(TYPE_BIRTHDAY) || type.equals(TYPE_WORK_TIME)) {// 基本信息
			setBarTitle("基本信息");
			findViewById(R.id.user_info_photo).setVisibility(View.GONE);
			findViewById(R.id.user_info_photo_line).setVisibility(View.GONE);

			findViewById(R.id.user_info_nick_name).setVisibility(View.GONE);
			findViewById(R.id.user_info_nick_name_line)
					.setVisibility(View.GONE);

			findViewById(R.id.user_info_phone).setVisibility(View.GONE);
			findViewById(R.id.user_info_phone_line).setVisibility(View.GONE);

			findViewById(R.id.user_info_home_area).setVisibility(View.GONE);
			findViewById(R.id.user_info_home_area_line).setVisibility(View.GONE);

			findViewById(R.id.user_info_political_status).setVisibility(
					View.GONE);
			findViewById(R.id.user_info_political_status_line).setVisibility(
					View.GONE);

			findViewById(R.id.user_info_retired_soldier).setVisibility(
					View.GONE);
			findViewById(R.id.user_info_retired_soldier_line).setVisibility(
					View.GONE);

			findViewById(R.id.user_info_live).setVisibility(View.GONE);
			findViewById(R.id.user_info_live_line).setVisibility(View.GONE);

			// The job-status row is hidden in both layouts and appears only for an unrecognised
			// type.
			findViewById(R.id.user_info_status).setVisibility(View.GONE);
			findViewById(R.id.user_info_status_line).setVisibility(View.GONE);
		} else {
			setBarTitle(getResources().getString(R.string.v4_mine_info));
		}
	}

	/**
	 * Asks the server for avatar and real-name status; handleMessage's MSG_CHECK_STATUS case
	 * expects a UserAvatarOperate in msg.obj.
	 */
	private void requestUserCheckStatus() {
		UserAvatarOperate op = new UserAvatarOperate();
		op.requestUserAvatar(getApplicationContext(), null,
				new MineInfoAvatarCallback(this,op));
	}

	final void goSetPassword() {
		openActivity(MineSetPasswordActivity.class);
	}

	/**
	 * Reloads the profile from UserManager and fills every row; when no profile is stored it
	 * returns before touching any view. Category-backed rows are looked up in the local database
	 * by parent code in sort order, and are filled only while their tag is empty, so a selection
	 * already made in this activity survives a reload.
	 */
	private void refreshUserInfo() {
		FinalDb db = DatabaseManager.getInstance().createDatabase(context);

		userHelper = UserManager.getInstance();
		user = userHelper.loadUser(getApplicationContext());
		if (user == null) {
			return;
		}

		// 更新头像
		if (StringUtils.isEmptyOrNull(user.getAvatarStatus())) {
			photoImage.setVisibility(View.GONE);
			photoText.setVisibility(View.GONE);
			photoArrow.setVisibility(View.VISIBLE);
		} else {
			if (user.getAvatarStatus().equals("1")
					|| user.getAvatarStatus().equals("2")) {
				photoImage.setVisibility(View.GONE);
				photoText.setVisibility(View.VISIBLE);
				photoArrow.setVisibility(View.INVISIBLE);
				photoText.setText("审核中");
			} else if (user.getAvatarStatus().equals("3")) {
				photoImage.setVisibility(View.VISIBLE);
				photoText.setVisibility(View.GONE);
				photoArrow.setVisibility(View.VISIBLE);
				// 加载图片
				AsyncImageLoader.getInstance().display(this, photoImage,
						user.getAvatar());
			} else if (user.getAvatarStatus().equals("4")) {
				photoImage.setVisibility(View.GONE);
				photoText.setVisibility(View.VISIBLE);
				photoArrow.setVisibility(View.VISIBLE);
				photoText.setText("审核不过");
			}
		}

		// 昵称
		nickNameText.setText(user.getNickName());

		// 手机号
		phoneText.setText(user.getMobile());

		// The set-password button is added only on the personal-info page and only when a mobile
		// number is stored.
		if (type.equals(TYPE_PERSONAL_INFO)
				&& !StringUtils.isEmptyOrNull(user.getMobile())) {
			setRightButton(new BasicActivity.ButtonConfig(R.string.v4_set_password, false,
					new MineInfoClickListener(this)));
		}

		// 出生日期
		birthdayText.setText(user.getBirthday());

		updateWorkTimeText();

		// 所在公司
		qiyeText.setText(user.getCompanyName());

		// 家乡
		String province = RegionDao.getInstance().getProvinceName(
				user.getHomeProvince());
		String city = RegionDao.getInstance().getCityName(user.getHomeCity());
		homeText.setText(FormatUtils.joinProvinceCity(province, city));

		// 个性签名
		signText.setText(user.getSignature());

		// 求职状态
		if (statusText.getTag() == null) {
			// Job status is stored one-based while the sorted category list is zero-based, so a
			// status of 2 selects list item 1.
			statusText.setTag(FormatUtils
					.getListItem(CategoryUtils.toMapList((ArrayList<Category>) db
							.findAllByWhere(Category.class,
									"father = 'JOB_STATUS'", "sort")), user
							.getJobStatus() - 1));
			statusText.setText(FormatUtils.getListString(
					CategoryUtils
							.toMapList((ArrayList<Category>) db
									.findAllByWhere(Category.class,
											"father = 'JOB_STATUS'", "sort")),
					user.getJobStatus() - 1, "name"));
		}

		// 姓名
		nameText.setText(user.getUserName());

		// 性别
		HashMap<String, Object> genderMap = null;
		// Sex indexes the list directly, without subtracting one. A sex of 0 keeps the hint text
		// and leaves the tag empty, so the next refresh tries again.
		if (sexText.getTag() == null) {
			genderMap = FormatUtils
					.getListItem(
							CategoryUtils.toMapList((ArrayList<Category>) db.findAllByWhere(
									Category.class, "father = 'JOB_SEX_TYPE'",
									"sort")), user.getSex());
			sexText.setText(getString(R.string.prompt_select_sex_hint));
			if (genderMap != null && user.getSex() != 0) {
				sexText.setTag(genderMap);
				String genderText = FormatUtils.getMapString(genderMap, "name");
				sexText.setText(genderText);
			}
		}

		// 学历
		HashMap<String, Object> educationMap = null;
		if (educationText.getTag() == null) {
			// Education uses the toMapList overload with a leading 1 and indexes by the raw
			// education value; the tag is set whenever an item is found.
			educationMap = FormatUtils.getListItem(
					CategoryUtils.toMapList(
							1,
							(ArrayList<Category>) db.findAllByWhere(
									Category.class,
									"father = 'USER_EDU_TYPE'", "sort")),
					user.getEducation());
			educationText.setText(getString(R.string.prompt_select_education_hint));
			if (educationMap != null) {
				educationText.setTag(educationMap);
				String educationItemText = FormatUtils.getMapString(
						educationMap, "name");
				educationText.setText(educationItemText);
			}
		}

		// 现居住地
		String liveProvince = RegionDao.getInstance().getProvinceName(
				user.getLiveProvince());
		String liveCity = RegionDao.getInstance().getCityName(
				user.getLiveCity());
		liveText.setText(FormatUtils.joinProvinceCity(liveProvince, liveCity));

		// 意向工作地
		String hopeLocalCity = RegionDao.getInstance().getCityName(
				user.getIntentionCity());
		hopeLocationText.setText(hopeLocalCity);

		// 政治面貌
		if (politicalStatusText.getTag() == null
				&& !StringUtils.isEmptyOrNull(user.getPolitics())) {
			politicalStatusText.setTag(FormatUtils.getListItem(CategoryUtils
					.toMapList((ArrayList<Category>) db.findAllByWhere(Category.class,
							"father = 'RESUME_POLITICS'", "sort")), Integer
					.parseInt(user.getPolitics()) - 1));
			politicalStatusText.setText(FormatUtils.getListString(
					CategoryUtils
							.toMapList((ArrayList<Category>) db
									.findAllByWhere(Category.class,
											"father = 'RESUME_POLITICS'",
											"sort")), Integer.parseInt(user
							.getPolitics()) - 1, "name"));
		}

		// 复员军人
		if (veteranText.getTag() == null
				&& !StringUtils.isEmptyOrNull(user.getVeteran())) {
			// Veteran maps in reverse: "1" selects option 0 and "0" selects option 1.
			veteranText
					.setTag(FormatUtils.getListItem(CategoryUtils
							.getVeteranOptions(), 1 - Integer.parseInt(user
							.getVeteran())));
			veteranText.setText(FormatUtils.getListString(CategoryUtils
					.getVeteranOptions(), 1 - Integer.parseInt(user.getVeteran()),
					"name"));
		}
	}

	private void initData() {
		initCommon();
	}

	private void initCommon() {
		// Nothing shared is left to set up: context, views and listeners are set in onCreate.
	}

	/**
	 * Opens DataActivity with type 0 and the current id taken from the education row's tag; the
	 * result comes back under 12300.
	 */
	private void openEducationSelector() {
		String educationItemId = FormatUtils.getMapString(
				(HashMap<String, Object>) educationText.getTag(), "id");
		Bundle bundle = new Bundle();
		bundle.putString("title",
				getString(R.string.mine_info_education_set));
		bundle.putInt("type", 0);
		bundle.putString("current_data_id", educationItemId);

		openActivityForResult(DataActivity.class, bundle,
				12300);
	}

	/**
	 * Sex selector: type 3, result code 12303, current id from the sex row's tag.
	 */
	private void openSexSelector() {
		String genderItemId = FormatUtils.getMapString(
				(HashMap<String, Object>) sexText.getTag(), "id");

		Bundle bundle = new Bundle();
		bundle.putString("title",
				getString(R.string.mine_info_sex_set));
		bundle.putInt("type", 3);
		bundle.putString("current_data_id", genderItemId);

		openActivityForResult(DataActivity.class, bundle,
				12303);
	}

	/**
	 * Job-status selector: type 4, result code 12304, current id from the status row's tag.
	 */
	private void openJobStatusSelector() {
		String statusItemId = FormatUtils.getMapString(
				(HashMap<String, Object>) statusText.getTag(), "id");
		Bundle bundle = new Bundle();
		bundle.putString("title",
				getString(R.string.resume_intention_status));
		bundle.putInt("type", 4);
		bundle.putString("current_data_id", statusItemId);
		openActivityForResult(DataActivity.class, bundle,
				12304);
	}

	/**
	 * Routes taps on all sixteen rows to onClick, including rows that initView hid; the company,
	 * signature and desired-location rows are hidden in neither layout.
	 */
	private void bindClickListeners() {
		findViewById(R.id.user_info_photo).setOnClickListener(this);
		findViewById(R.id.user_info_nick_name).setOnClickListener(this);
		findViewById(R.id.user_info_phone).setOnClickListener(this);
		findViewById(R.id.user_info_birthday).setOnClickListener(this);
		findViewById(R.id.user_info_work_time).setOnClickListener(this);
		findViewById(R.id.user_info_qiye).setOnClickListener(this);
		findViewById(R.id.user_info_home_area).setOnClickListener(this);
		findViewById(R.id.user_info_sign).setOnClickListener(this);
		findViewById(R.id.user_info_political_status).setOnClickListener(this);
		findViewById(R.id.user_info_retired_soldier).setOnClickListener(this);
		findViewById(R.id.user_info_status).setOnClickListener(this);
		findViewById(R.id.user_info_name).setOnClickListener(this);
		findViewById(R.id.user_info_sex).setOnClickListener(this);
		findViewById(R.id.user_info_education).setOnClickListener(this);
		findViewById(R.id.user_info_live).setOnClickListener(this);
		findViewById(R.id.user_info_hope_location).setOnClickListener(this);
	}

	private void reloadUserInfo() {
		refreshUserInfo();
	}

	/**
	 * Shows "not yet working" when has_work is "0". Otherwise it keeps the first two dash parts of
	 * the stored work time, so "1971-03-01" shows as "1971-03", and a value without a dash is
	 * shown whole. With nothing stored the text is left as it was; any exception, such as from a
	 * null user, is printed and ignored.
	 */
	final void updateWorkTimeText() {
		try {
			if (!StringUtils.isEmptyOrNull(user.getHasWork())
					&& user.getHasWork().equals("0")) {
				workTimeText.setText("暂未参加工作");
			} else {
				if (!StringUtils.isEmptyOrNull(user.getWorkTime())) {
					String workTime[] = user.getWorkTime().split("-");
					if (workTime.length >= 2) {
						workTimeText.setText(workTime[0] + "-" + workTime[1]);
					} else {
						workTimeText.setText(user.getWorkTime());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses the loading dialog that refreshData shows; a null loadingDialog is skipped.
	 */
	@Override
	public void setupViews() {
		if ( loadingDialog != null ) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Shows the modify-failed toast; uploadAvatar calls this when the chosen file cannot be
	 * opened.
	 */
	@Override
	public void loadData() {
		Toast.makeText(getApplicationContext(),
				R.string.mine_info_modify_fail, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Redraws the avatar row with the same status mapping as refreshUserInfo, with two
	 * differences. Status "3" shows the locally decoded avatarBitmap instead of loading the URL,
	 * and "1" or "2" also tells the user that the avatar awaits review.
	 */
	@Override
	public void releaseResources() {
		if (StringUtils.isEmptyOrNull(user.getAvatarStatus())) {
			photoImage.setVisibility(View.GONE);
			photoText.setVisibility(View.GONE);
			photoArrow.setVisibility(View.VISIBLE);
		} else {
			if (user.getAvatarStatus().equals("1")
					|| user.getAvatarStatus().equals("2")) {
				photoImage.setVisibility(View.GONE);
				photoText.setVisibility(View.VISIBLE);
				photoArrow.setVisibility(View.INVISIBLE);
				photoText.setText("审核中");

				Toast.makeText(this, "头像已提交审核，请耐心等待", Toast.LENGTH_SHORT)
						.show();
			} else if (user.getAvatarStatus().equals("3")) {
				photoImage.setVisibility(View.VISIBLE);
				photoText.setVisibility(View.GONE);
				photoArrow.setVisibility(View.VISIBLE);
				photoImage.setImageBitmap(avatarBitmap);
			} else if (user.getAvatarStatus().equals("4")) {
				photoImage.setVisibility(View.GONE);
				photoText.setVisibility(View.VISIBLE);
				photoArrow.setVisibility(View.VISIBLE);
				photoText.setText("审核不过");
			}
		}
	}

	/**
	 * Decoded from PhotoPicker's output file in onActivityResult case 0; decodeFile yields null
	 * when the file can't be decoded, and setImageBitmap(null) then clears the image.
	 */
	private Bitmap avatarBitmap;

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results change data; for any other result, only a cancelled login is
		// acted on.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// After phone verification the new number is read from the reloaded profile, not from
			// data, and the set-password button is added once a mobile exists.
			case REQUEST_PHONE: {
				this.user = UserManager.getInstance().loadUser(this);
				if (user != null) {
					this.phoneText.setText(user.getMobile());

					if (!StringUtils.isEmptyOrNull(user.getMobile())) {
						setRightButton(new BasicActivity.ButtonConfig(R.string.v4_set_password,
								false, new MineInfoSetPasswordClickListener(this)));
					}
				}
				break;
			}
			// Sex result: the row shows the new name at once, before the server answers, and only
			// the id is sent under "sex". The locals educationText and educationItemId here hold
			// the sex name and id.
			case 12303: {
				if (data != null) {
					HashMap<String, Object> selectedItem = (HashMap<String, Object>) data
							.getSerializableExtra("data");

					// 性别
					sexText.setTag(selectedItem);
					String educationText = FormatUtils.getMapString(
							selectedItem, "name");
					String educationItemId = FormatUtils.getMapString(
							selectedItem, "id");
					sexText.setText(educationText);

					Bundle user_infoBundle = new Bundle();
					user_infoBundle.putString("sex", educationItemId);
					requestUpdateUserInfo(user_infoBundle,
							new MineInfoSexSaveCallback(this,
									educationItemId));
				}
				break;
			}
			// Job status follows the same steps, sending the id under "job_status".
			case 12304: {
				if (data != null) {
					HashMap<String, Object> selectedItem = (HashMap<String, Object>) data
							.getSerializableExtra("data");

					// 求职状态
					statusText.setTag(selectedItem);
					String statusName = FormatUtils.getMapString(selectedItem,
							"name");
					String educationItemId = FormatUtils.getMapString(
							selectedItem, "id");
					statusText.setText(statusName);

					Bundle user_infoBundle = new Bundle();
					user_infoBundle.putString("job_status", educationItemId);
					requestUpdateUserInfo(user_infoBundle,
							new MineInfoJobStatusSaveCallback(this,
									educationItemId));
				}
				break;
			}
			// Education: on the setTag line, educationText still means the field, because the
			// String of the same name is declared after it. From that declaration on, the local
			// shadows the field, hence this.educationText for the row.
			case 12300: {
				if (data != null) {
					HashMap<String, Object> selectedItem = (HashMap<String, Object>) data
							.getSerializableExtra("data");

					// 学历
					educationText.setTag(selectedItem);
					String educationText = FormatUtils.getMapString(
							selectedItem, "name");
					String educationItemId = FormatUtils.getMapString(
							selectedItem, "id");
					this.educationText.setText(educationText);

					Bundle user_infoBundle = new Bundle();
					user_infoBundle.putString("education", educationItemId);
					requestUpdateUserInfo(user_infoBundle,
							new MineInfoCallback(this,educationItemId));
				}
				break;
			}
			// Politics selection from code 12305, sent as "politics".
			case 12305: {
				if (data != null) {
					HashMap<String, Object> selectedItem = (HashMap<String, Object>) data
							.getSerializableExtra("data");
					// 政治面貌
					politicalStatusText.setTag(selectedItem);
					String politicalStatus = FormatUtils.getMapString(
							selectedItem, "name");
					String politicalStatusId = FormatUtils.getMapString(
							selectedItem, "id");
					politicalStatusText.setText(politicalStatus);

					Bundle user_infoBundle = new Bundle();
					user_infoBundle.putString("politics", politicalStatusId);
					requestUpdateUserInfo(user_infoBundle,
							new MineInfoPoliticsSaveCallback(this,politicalStatusId));
				}
				break;
			}
			// Veteran selection from code 12306, sent as "veteran".
			case 12306: {
				if (data != null) {
					HashMap<String, Object> selectedItem = (HashMap<String, Object>) data
							.getSerializableExtra("data");
					// 复员军人
					veteranText.setTag(selectedItem);
					String veteranName = FormatUtils.getMapString(selectedItem,
							"name");
					String veteranItemId = FormatUtils.getMapString(
							selectedItem, "id");
					veteranText.setText(veteranName);

					Bundle user_infoBundle = new Bundle();
					user_infoBundle.putString("veteran", veteranItemId);
					requestUpdateUserInfo(user_infoBundle,
							new MineInfoVeteranSaveCallback(this,veteranItemId));
				}
				break;
			}
			// Hometown requires both city and province. Their IDs are sent and their names only
			// displayed, and the local homeText shadows the field, hence this.homeText.
			case REQUEST_HOME_AREA:// 家乡
				if (data != null) {
					City selectedCity = (City) data
							.getSerializableExtra("city");
					Province selectedProvince = (Province) data
							.getSerializableExtra("province");
					if ((selectedCity != null) && (selectedProvince != null)) {
						String province = selectedProvince.getProvinceID();
						String city = selectedCity.getCityID();
						String homeText = FormatUtils.joinProvinceCity(
								selectedProvince.getProvince(),
								selectedCity.getCity());
						this.homeText.setText(homeText);
						Bundle bundle = new Bundle();
						bundle.putString("home_province", province);
						bundle.putString("home_city", city);
						requestUpdateUserInfo(bundle,
								new MineInfoHomeTownSaveCallback(this,province,city));
					}
				}
				break;
			// Company, name, signature and nickname results are written into the in-memory user
			// and saved through UserManager, with no request sent from this activity.
			// setResult(RESULT_OK) reports the change to the caller, and null data ends handling
			// early.
			case REQUEST_QIYE:// 所在公司
				if (data == null) {
					return;
				}
				String content = data.getStringExtra("request_content");
				String job_id = data.getStringExtra("request_content_id");
				qiyeText.setText(content);
				user.setCompanyName(content);
				user.setCompanyId(job_id);
				UserManager.getInstance().saveUser(getApplicationContext(),
						user);
				setResult(RESULT_OK);
				break;
			case REQUEST_LIVE_AREA:// 现居住地
				if (data != null) {
					City selectedCity = (City) data
							.getSerializableExtra("city");
					Province selectedProvince = (Province) data
							.getSerializableExtra("province");
					if ((selectedCity != null) && (selectedProvince != null)) {
						String province = selectedProvince.getProvinceID();
						String city = selectedCity.getCityID();
						String liveText = FormatUtils.joinProvinceCity(
								selectedProvince.getProvince(),
								selectedCity.getCity());
						this.liveText.setText(liveText);
						Bundle bundle = new Bundle();
						bundle.putString("live_province", province);
						bundle.putString("live_city", city);
						// Residence also sends operation_type "0" alongside the province and city
						// IDs.
						bundle.putString("operation_type", "0");
						requestUpdateUserInfo(bundle,
								new MineInfoLiveCitySaveCallback(this,province,city));
					}
				}
				break;

			// The desired location sends only the city ID as target_area, although a non-null
			// province is still required.
			case REQUEST_HOPE_LOCATION:// 求职意向地址
				if (data != null) {
					City selectedCity = (City) data
							.getSerializableExtra("city");
					Province selectedProvince = (Province) data
							.getSerializableExtra("province");
					if ((selectedCity != null) && (selectedProvince != null)) {
						String province = selectedProvince.getProvinceID();
						String city = selectedCity.getCityID();
						String hopeLocationText = FormatUtils.joinProvinceCity(
								selectedProvince.getProvince(),
								selectedCity.getCity());
						this.hopeLocationText.setText(hopeLocationText);
						Bundle bundle = new Bundle();
						bundle.putString("target_area", city);
						requestUpdateUserInfo(bundle,
								new MineInfoIntentionCitySaveCallback(this,city));
					}
				}
				break;
			case REQUEST_NAME: {
				if (data == null) {
					return;
				}
				String userName = data.getStringExtra("content");
				nameText.setText(userName);
				user.setUserName(userName);
				UserManager.getInstance().saveUser(getApplicationContext(),
						user);
				setResult(RESULT_OK);
				break;
			}
			case REQUEST_SIGN: {
				if (data == null) {
					return;
				}
				String signature = data.getStringExtra("request_content");
				signText.setText(signature);
				user.setSignature(signature);
				UserManager.getInstance().saveUser(getApplicationContext(),
						user);
				setResult(RESULT_OK);
				break;
			}
			case REQUEST_NICK_NAME: {
				if (data == null) {
					return;
				}
				String nickName = data.getStringExtra("request_content");
				nickNameText.setText(nickName);
				user.setNickName(nickName);
				UserManager.getInstance().saveUser(getApplicationContext(),
						user);
				setResult(RESULT_OK);
				break;
			}
			case REQUEST_LOGIN: {
				// After a successful login the now-available profile is loaded into the rows.
				reloadUserInfo();
				break;
			}

			// On a device, the "data" bitmap from the result is first saved through PhotoPicker;
			// on a simulator that step is skipped. The output file (the crop, or the saved bitmap)
			// is then decoded into avatarBitmap, which releaseResources shows, and uploaded.
			case 0: {
				if (data == null) {
					return;
				}
				if (!DeviceUtil.isSimulator()) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						PhotoPicker.getInstance().saveBitmapAsUri(this, photo);
					}
				}
				avatarBitmap = BitmapFactory.decodeFile(PhotoPicker
						.getInstance().getOutputPath());
				uploadAvatarFile(PhotoPicker.getInstance().getOutputFile());
				break;
			}
			// Crops the image at PhotoPicker's current output file to 150 by 150.
			case 1: {
				Uri originuri = Uri.fromFile(PhotoPicker.getInstance().getOutputFile());
				PhotoPicker.getInstance().cropImage(this, originuri, 150, 150);
				break;
			}
			// Clears the image cache, then crops only the first selected image, because the loop
			// breaks after one pass; a missing list ends handling.
			case 2: {
				ImageLruCache.getInstance().clear();
				ArrayList<ImageItem> selectedImages = data
						.getParcelableArrayListExtra("RESULT_DATA");
				if (selectedImages == null) {
					return;
				}
				for (ImageItem imageItem : selectedImages) {
					PhotoPicker.getInstance().cropImage(this,
							imageItem.getUri(), 150, 150);
					break;
				}
				break;
			}
			}
		} else {
			switch (requestCode) {
			// Cancelling login finishes the screen instead of returning to it logged out;
			// otherwise onResume would start login again.
			case REQUEST_LOGIN: {
				finish();
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Disables the tapped row while dispatching and re-enables it after the switch; every case
	 * ends in break, so the row is re-enabled unless a call throws.
	 */
	@Override
	public void onClick(final View v) {
		v.setEnabled(false);
		switch (v.getId()) {
		case R.id.user_info_nick_name: {// 昵称
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("title",
					getString(R.string.mine_detail_nick_name));
			bundle.putString("content", nickNameText
					.getText().toString().trim());
			openActivityForResult(NickEditActivity.class, bundle,
					REQUEST_NICK_NAME);
			break;
		}
		case R.id.user_info_phone: {// 手机号
			openActivityForResult(FirstVerifyMobileActivity.class, null,
					REQUEST_PHONE);
			break;
		}
		case R.id.user_info_birthday: {// 出生日期
			showDatePicker(user.getBirthday());
			break;
		}
		case R.id.user_info_work_time: {// 工作时间
			showWorkTimePicker(user.getWorkTime());
			break;
		}
		case R.id.user_info_home_area: {// 家乡
			Bundle bundle = new Bundle();
			bundle.putString("title",
					getString(R.string.mine_info_home_address_set));
			bundle.putString("current_province_id",
					user.getHomeProvince());
			bundle.putString("current_city_id",
					user.getHomeCity());
			openActivityForResult(ProvinceActivity.class, bundle, REQUEST_HOME_AREA);
			break;
		}
		case R.id.user_info_qiye: {
			// The first tap sets the "v4_qiye_ic_new_is_used" preference to true; later taps leave
			// it as it is.
			PrefsHelper preferences = PrefsHelper.getInstance(this);
			boolean newIconUsed = preferences.getBoolean(
					"v4_qiye_ic_new_is_used", false);
			if ( !newIconUsed ) {
				PrefsHelper.getInstance(this).putBoolean("v4_qiye_ic_new_is_used",
						true);
			}
			Bundle bundle = new Bundle();
			bundle.putString("title",
					getString(R.string.mine_detail_qiye));
			bundle.putString("content",
					user.getCompanyName());
			bundle.putString("content_id",
					user.getCompanyId());
			openActivityForResult(QiyeEditActivity.class, bundle, REQUEST_QIYE);
			break;
		}
		case R.id.user_info_sign: {// 个人签名
			Bundle bundle = new Bundle();
			bundle.putString("title",
					getString(R.string.mine_detail_sign));
			bundle.putString("content", signText
					.getText().toString().trim());
			openActivityForResult(MineSingEditActivity.class, bundle,
					REQUEST_SIGN);
			break;
		}
		case R.id.user_info_photo: {// 头像
			// Taps are ignored while the avatar status is "1" or "2". Otherwise a popup offers the
			// album and camera captions, which showPopupMenu gives ids 0 and 1 in that order.
			if (!StringUtils.isEmptyOrNull(user.getAvatarStatus())
					&& ((user.getAvatarStatus().equals("1") || user
							.getAvatarStatus().equals("2")))) {
				break;
			}
			String[] items = new String[] {
					getString(R.string.myinfo_erweima_card_from_album),
					getString(R.string.myinfo_erweima_card_from_camera) };
			showPopupMenu(v, items);
			break;
		}
		case R.id.user_info_name: {
			// 姓名
			if (!nameVerified) {
				Bundle bundle = new Bundle();
				bundle.putString(MineModifyTextActivity.extraType,
						MineModifyTextActivity.typeName);
				bundle.putString(MineModifyTextActivity.extraTitle,
						getString(R.string.mine_info_name));
				bundle.putString(MineModifyTextActivity.extraInitContent,
						nameText.getText().toString());
				openActivityForResult(MineModifyTextActivity.class, bundle,
						REQUEST_NAME);
			} else {
				DialogUtils.showToast(MineInfoActivityV4.this,
						"你的姓名已认证成功，不能修改了哦~");
			}
			break;
		}
		case R.id.user_info_sex: {
			// 性别
			openSexSelector();
			break;
		}
		case R.id.user_info_education: {
			// 学历
			openEducationSelector();
			break;
		}
		case R.id.user_info_live: {
			// 现居住地
			Bundle bundle = new Bundle();
			bundle.putString("title",
					getString(R.string.mine_info_current_address_set));
			bundle.putString("current_province_id",
					user.getLiveProvince());
			bundle.putString("current_city_id",
					user.getLiveCity());
			openActivityForResult(ProvinceActivity.class, bundle,
					REQUEST_LIVE_AREA);
			break;
		}
		case R.id.user_info_hope_location: {
			// 求职意向地址
			Bundle bundle = new Bundle();
			bundle.putString("title",
					getString(R.string.mine_info_hope_location));
			// The province for the picker is the parent of the stored city, or an empty string
			// when the city is not found.
			City city = RegionDao.getInstance().findCityById(
					user.getIntentionCity());
			bundle.putString("current_province_id", city
					!= null ? city.getFather() : "");
			bundle.putString("current_city_id",
					user.getIntentionCity());
			openActivityForResult(ProvinceActivity.class, bundle,
					REQUEST_HOPE_LOCATION);
			break;
		}
		case R.id.user_info_status: {
			// 求职状态
			openJobStatusSelector();
			break;
		}
		case R.id.user_info_political_status: {
			// 政治面貌
			Bundle bundle = new Bundle();
			bundle.putString("title",
					getString(R.string.mine_info_political_status));
			// DataActivity types pair with result codes as 12300 plus the type: education 0, sex
			// 3, job status 4, politics 5, veteran 6.
			bundle.putInt("type",
					5);
			String politicalStatusItemId = FormatUtils.getMapString(
					(HashMap<String, Object>) politicalStatusText.getTag(),
					"id");
			bundle.putString("current_data_id",
					politicalStatusItemId);
			openActivityForResult(DataActivity.class, bundle,
					12305);
			break;
		}
		case R.id.user_info_retired_soldier: {
			// 复员军人
			Bundle bundle = new Bundle();
			bundle.putString("title",
					getString(R.string.mine_info_retired_soldier));
			bundle.putInt("type", 6);
			String retiredSoldierItemId = FormatUtils.getMapString(
					(HashMap<String, Object>) veteranText.getTag(), "id");
			bundle.putString("current_data_id",
					retiredSoldierItemId);
			openActivityForResult(DataActivity.class, bundle,
					12306);
			break;
		}
		default:
			break;
		}
		v.setEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must exist before initView finds views, and context must be
		// set before a picker uses it. Views and type must be ready before reloadUserInfo fills
		// them. A logged-out user gets no data here; onResume starts login instead.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v4_mine_info_activity);
		context = this;
		initView();
		initData();
		bindClickListeners();
		UserManager userHeler = UserManager.getInstance();
		if (userHeler.isLoggedIn(this)) {
			reloadUserInfo();
			if ( getIntent().getExtras() != null ) {
				// Reads the same "type" extra as initView into a local that shadows the field;
				// "birthday" or "work_time" opens the matching picker right after the profile
				// loads.
				String type = getIntent().getExtras().getString("type");
				if (!StringUtils.isEmptyOrNull(type) && type.equals("birthday")) {
					showDatePicker(user.getBirthday());
				} else if ( !StringUtils.isEmptyOrNull(type) && type.equals("work_time") ) {
					showWorkTimePicker(user.getWorkTime());
				}
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores PhotoPicker's output URI, path and file that onSaveInstanceState stored, so a
		// camera or crop result delivered after recreation refers to the same file. Any exception
		// is printed and the remaining steps are skipped; super runs afterwards either way.
		try {
			if (!savedInstanceState.isEmpty()) {
				PhotoPicker.getInstance().setOutputUri(
						Uri.parse(savedInstanceState.getString("uri")));
				PhotoPicker.getInstance().setOutputPath(
						savedInstanceState.getString("path"));
				if (savedInstanceState.getString("path") != null) {
					PhotoPicker.getInstance().setOutputFile(
							new File(savedInstanceState.getString("path")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume: logged-out users are sent to login for a result, and logged-in
		// users trigger a fresh avatar and verification check.
		if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
		} else {
			requestUserCheckStatus();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves only when an output URI exists; the path is stored with it and may be null.
		if (PhotoPicker.getInstance().getOutputUri() != null) {
			outState.putString("uri", PhotoPicker.getInstance().getOutputUri()
					.toString());
			outState.putString("path", PhotoPicker.getInstance()
					.getOutputPath());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void refreshData() {
		// Shows the loading dialog; requestUpdateUserInfo calls this before each update request,
		// and setupViews dismisses it.
		if ( loadingDialog != null ) {
			loadingDialog.show();
		}
	}

	/**
	 * Shows the loading dialog and sends the bundle's fields through a new UpdateOperate; the
	 * caller's field-specific callback is wrapped, together with the operation, in
	 * MineInfoUpdateCallback.
	 */
	void requestUpdateUserInfo(Bundle bundle,
			OperateCallback resultDelegate) {
		refreshData();
		UpdateOperate op = new UpdateOperate();
		op.requestUpdate(getApplicationContext(), bundle,
				new MineInfoUpdateCallback(this,op,resultDelegate));
	}

	/**
	 * Zero-pads the month to two digits: (1971, 3) gives "1971-03" and (1971, 11) gives "1971-11".
	 * The month is printed as passed, with no shift for zero-based months.
	 */
	String formatYearMonth(int year, int monthOfYear) {
		if (monthOfYear < 10) {
			return year + "-0" + monthOfYear;
		} else {
			return year + "-" + monthOfYear;
		}
	}

	/**
	 * Pads month and day the same way, so (1971, 3, 5) gives "1971-03-05".
	 */
	private String formatDate(int year, int monthOfYear, int dayOfMonth) {
		if (monthOfYear < 10) {
			if (dayOfMonth < 10) {
				return year + "-0" + monthOfYear + "-0" + dayOfMonth;
			} else {
				return year + "-0" + monthOfYear + "-" + dayOfMonth;
			}
		} else {
			if (dayOfMonth < 10) {
				return year + "-" + monthOfYear + "-0" + dayOfMonth;
			} else {
				return year + "-" + monthOfYear + "-" + dayOfMonth;
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Applies the check-status reply only when handleResult succeeds. A status of -1 leaves
		// the avatar untouched; otherwise the number is stored as a string, the avatar URL is
		// copied only for status 3, and the row is redrawn with the refreshUserInfo mapping.
		case MSG_CHECK_STATUS: {
			UserAvatarOperate op = (UserAvatarOperate) msg.obj;
			if (op.handleResult(getApplicationContext())) {
				if (op.getAvatarStatus() != -1) {
					user.setAvatarStatus(op.getAvatarStatus() + "");
					if (user.getAvatarStatus().equals("3")) {
						user.setAvatar(op.getAvatar());
					}
					Log.i("test", "userCheckUseStatusOperate.getAvatar():"
							+ op.getAvatar());
					Log.i("test", "mUser.setAvatar:" + user.getAvatar());
					if (StringUtils.isEmptyOrNull(user.getAvatarStatus())) {
						photoImage.setVisibility(View.GONE);
						photoText.setVisibility(View.GONE);
						photoArrow.setVisibility(View.VISIBLE);
					} else {
						if (user.getAvatarStatus().equals("1")
								|| user.getAvatarStatus().equals("2")) {
							photoImage.setVisibility(View.GONE);
							photoText.setVisibility(View.VISIBLE);
							photoArrow.setVisibility(View.INVISIBLE);
							photoText.setText("审核中");
						} else if (user.getAvatarStatus().equals("3")) {
							photoImage.setVisibility(View.VISIBLE);

							photoText.setVisibility(View.GONE);
							photoArrow.setVisibility(View.VISIBLE);
							// 加载图片
							AsyncImageLoader.getInstance().display(this,
									photoImage, user.getAvatar());
						} else if (user.getAvatarStatus().equals("4")) {
							photoImage.setVisibility(View.GONE);
							photoText.setVisibility(View.VISIBLE);
							photoArrow.setVisibility(View.VISIBLE);
							photoText.setText("审核不过");
						}
					}
				}

				// Status 1 marks the name verified: the edit arrow hides and every character but
				// the last is masked, so "abcd" shows "***d" and a one-character name shows
				// unmasked. A server name that differs from the stored one is saved into a freshly
				// loaded profile rather than into user.
				if (op.getStatus() == 1) {
					nameVerified = true;
					String name = op.getUserName();
					findViewById(R.id.user_info_name_arrow).setVisibility(
							View.INVISIBLE);
					if (!StringUtils.isEmptyOrNull(name)) {
						// 实名认证后只显示姓名最后一个字
						String str = "";
						for (int i = 0; i < name.length() - 1; i++) {
							str += "*";
						}
						str += name.substring(name.length() - 1);
						nameText.setText(str);
						if (!user.getUserName().equals(name)) {
							UserProfile u = UserManager.getInstance()
									.loadUser(getApplicationContext());
							u.setUserName(name);
							UserManager.getInstance().saveUser(
									getApplicationContext(), u);
						}
					} else {
						nameText.setText(user.getUserName());
					}
				} else {
					// Any other status clears verification and shows the stored name with its
					// arrow.
					nameVerified = false;
					findViewById(R.id.user_info_name_arrow).setVisibility(
							View.VISIBLE);
					nameText.setText(user.getUserName());
				}
			}
			break;
		}
		case MSG_UPDATE_INFO: {
			UpdateOperate op = (UpdateOperate) msg.obj;
			// On a successful update the in-memory user is saved and RESULT_OK set; a failed
			// update changes nothing here.
			if (op.handleResult(getApplicationContext())) {
				UserManager.getInstance().saveUser(getApplicationContext(),
						user);
				setResult(RESULT_OK);
			}
			break;
		}
		case MSG_UPLOAD_AVATAR: {
			// Upload replies only go through handleResult; the avatar row is not redrawn here.
			UpdateOperate op = (UpdateOperate) msg.obj;
			op.handleResult(getApplicationContext());
			break;
		}
		default:
			break;
		}
	}

	private void uploadAvatarFile(File newFile) {
		// Uploads the given file on behalf of the current user.
		uploadAvatar(newFile, user);
	}

	@Override
	public void onCommentAction(TextHolder holder) {
		// Reports an update result: text "ok" shows success and, when both hometown tags hold a
		// city and a province, rewrites the hometown row as the province and city separated by a
		// space. A null holder or any other text shows failure.
		if (holder != null) {
			if ("ok".equals(holder.getText())) {
				City city = (City) homeText.getTag(R.id.tag_home_city);
				Province province = (Province) homeText.getTag(R.id.tag_home_province);
				if ( city != null && province != null ) {
					homeText.setText(province.getProvince() + " " + city.getCity());
				}
				Toast.makeText(getApplicationContext(),
						R.string.mine_info_modify_success,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.mine_info_modify_fail,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.mine_info_modify_fail, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Kept so that a menu still showing is dismissed before a new one replaces it.
	 */
	private PopupMenu popupMenu = null;

	/**
	 * Builds one item per caption with its array index as id, so the popup listener sees 0 for the
	 * first caption and 1 for the second.
	 */
	public void showPopupMenu(View view, String[] items) {
		ArrayList<PopupMenu.ItemBean> list = new ArrayList<>();
		for (int i = 0; i < items.length; i++) {
			String menuCaption = items[i];
			PopupMenu.ItemBean bean = new PopupMenu.ItemBean();
			bean.setValue(menuCaption);
			bean.setId(i);
			list.add(bean);
		}

		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		popupMenu = new PopupMenu(this);
		popupMenu.setData(view, list);
		popupMenu
				.setIOnClickListener(new MineInfoPopupClickListener(this));
	}

	/**
	 * Posts the file as multipart field "avatar" and hands the user to AvatarUploadCallback. When
	 * AjaxParams cannot open the file, the failure toast is shown and no request is sent.
	 */
	public void uploadAvatar(File photoBit, UserProfile user) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("avatar", photoBit);
		} catch (FileNotFoundException e) {
			loadData();
			return;
		}
		ApiClient.postMultipart(ApiUrls.avatarUrl(),
				params, new AvatarUploadCallback(this,user));
	}
}
