/*
 * Shows and edits the stored user's job intention: dream position, intended city, expected salary
 * and job status. initView copies the locally saved UserProfile into fields, and refreshView turns
 * those fields into row text. Each row click opens a picker activity or the salary wheel dialog.
 * onActivityResult copies picked values back and sends a new city or job status to
 * SET_INTENTION_URL straight away. The salary dialog shares the salary lists, indexes and
 * firstSalaryLoad with refreshView, which must run first so that saved amounts are in the "NK"
 * form the wheels match.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.DataActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.config.CategoryUtils;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.db.model.City;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.RegionDao;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.widget.dialog.LoadingDialog;
import com.pelvano.android.core.ui.lifecycle.annotation.InjectView;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.view.WheelView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * 我的求职意向
 */
public class MyCareerObjectiveActivity extends BasicActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key read in onCreate; when its value equals EXTRA_SALARY, the salary dialog
	 * opens as soon as the screen is built.
	 */
	public static final String EXTRA_TYPE = "type";

	/**
	 * 工资
	 */
	public static final String EXTRA_SALARY = "salary";
	
	/**
	 * 梦想职位
	 */
	private TextView dreamPositionText;
	/**
	 * 求职意向城市
	 */
	private TextView workingCityText;
	/**
	 * 期望薪资
	 */
	private TextView expectedSalaryText;
	/**
	 * 岗位类别请求
	 */
	private final int REQUEST_JOB_CATEGORY = 2000;
	/**
	 * Request code for the city picker; a result here also pushes the new city to the server.
	 */
	private final int REQUEST_CITY = 2001;
	/**
	 * 保存
	 */
	private final int REQUEST_SAVE = 2002;
	/**
	 * Stays empty unless the starting intent carries EXTRA_TYPE.
	 */
	public String launchType = "";

	/**
	 * 岗位ID
	 */
	private String jobTypeId;
	/**
	 * 岗位名称
	 */
	private String jobTypeName;

	/**
	 * Intended city id, from the profile or from the city picker; when it is empty the picker is
	 * opened with blank selection keys.
	 */
	String cityId;
	private String cityName;
	/**
	 * 省份
	 */
	private String provinceName;

	/**
	 * 最小薪资
	 */
	private String salaryMin;
	/**
	 * 最大薪资
	 */
	private String salaryMax;
	/**
	 * 面议
	 */
    private String workExperience;
    private String salaryText;

	/**
	 * 求职状态
	 */
	private TextView statusText = null;

	/**
	 * Filled on the first dialog opening and reused afterwards: the negotiable entry at index 0,
	 * then 1K to 99K at indexes 1 to 99.
	 */
	private List<String> salaryMinItems = new ArrayList<String>();
	List<String> salaryMaxItems = new ArrayList<String>();
	/**
	 * Position on the minimum wheel, where 0 is negotiable and N is "NK", so the default 5
	 * preselects 5K; it changes here only when a saved minimum matches on the first load.
	 */
	int salaryMinIndex = 5;
	/**
	 * Offset into salaryMaxItems, not an amount: that list starts one thousand above the minimum,
	 * so index 0 is minimum + 1K.
	 */
	int salaryMaxIndex = 0;
	/**
	 * 是否是第一次加载薪资数据
	 */
	private boolean firstSalaryLoad = true;

	/**
	 * 薪资面议
	 */
	boolean salaryNegotiable = false;
	/**
	 * 求职意向
	 */
	UserProfile jobIntention = null;

	Context context;
	

	/**
	 * Injected by the lifecycle framework; showLoading and dismissLoading do nothing while it is
	 * null.
	 */
	@InjectView
	public LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_career_objective);// 求职意向
		initTitle();
		initView();
		// initView has already run at this point, so saved salaries are in "NK" form before the
		// dialog can open on launch.
		if (getIntent() != null && getIntent().hasExtra(EXTRA_TYPE)) {
			launchType = getIntent().getExtras().getString(EXTRA_TYPE);
		}
		if (!StringUtils.isEmptyOrNull(launchType)
				&& launchType.equals(EXTRA_SALARY)) {
			showSalaryDialog();
		}
	}

	private void initView() {		

		// Profile saved on the device; when none is found, the fields stay unset, refreshView is
		// skipped, and no row text is set here.
		jobIntention = UserManager.getInstance().loadUser(
				getApplicationContext());

		dreamPositionText = (TextView) findViewById(R.id.dream_position_txt);
		workingCityText = (TextView) findViewById(R.id.expected_working_city_txt);
		expectedSalaryText = (TextView) findViewById(R.id.expected_salary_txt);
		statusText = (TextView) findViewById(R.id.user_info_status_txt);

		findViewById(R.id.dream_position_layout).setOnClickListener(this);
		findViewById(R.id.expected_working_city_layout).setOnClickListener(
				this);
		findViewById(R.id.expected_salary_layout).setOnClickListener(this);
		findViewById(R.id.user_info_status).setOnClickListener(this);
		
		if(jobIntention != null){
			jobTypeId = jobIntention.getIntentionJob();
			jobTypeName = jobIntention.getIntentionJobName();
			cityId= jobIntention.getIntentionCity();
			if (!StringUtils.isEmptyOrNull(cityId)) {
				City m = RegionDao.getInstance().findCityById(
						jobIntention.getIntentionCity());
				if (m != null) {
					cityName = m.getCity();// 把城市保存
				}
			}
			
			// Raw amounts as stored in the profile; refreshView rewrites them into "NK" form when
			// both are present.
			salaryMin = jobIntention.getSalaryMin();
			salaryMax = jobIntention.getSalaryMax();
	        workExperience = jobIntention.getSalaryFace();
	        salaryText = jobIntention.getSalaryStr();
	        
	        
	        // 省份
			if (!StringUtils.isEmptyOrNull(cityId)) {
				// Same lookup as above, repeated to take the province from the city's parent
				// field; an unknown city gives an empty province, and an empty id leaves
				// provinceName null.
				City m = RegionDao.getInstance().findCityById(cityId);
				if (m != null) {
					provinceName = m.getFather();// 保存省份

				} else {
					provinceName = "";
				}
			}
			refreshView();
			
		}
		
	}

	private void initTitle() {
		setLeftButton(new ButtonConfig(R.mipmap.returnback, true,
				new MyCareerObjectiveDoneClickListener(this)));
		setBarTitle("求职意向");// 求职意向

	}

	/**
	 * 打开求职状态
	 */
	private void openJobStatus() {
		// Opens the shared data picker in mode 4 and passes the id of the status held in
		// statusText's tag; the reply comes back under request code 12304.
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(R.string.resume_intention_status));
		bundle.putInt("type", 4);
		bundle.putString("current_data_id",
				FormatUtils.getMapString((HashMap) statusText.getTag(), "id"));
		openActivityForResult(DataActivity.class, bundle, 12304);
	}

	/*
	 * 期望薪资
	 */
	private void showSalaryDialog() {
		final Dialog dialog = new Dialog(context, R.style.dialog_prompt);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// 调整dialog背景大小
		Window dialogWindow = dialog.getWindow();
		// Zero decor padding plus a MATCH_PARENT width makes the bottom-anchored dialog span the
		// full screen width.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.horizontalMargin = 0;
		dialogWindow.setAttributes(lp);

		dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

		LayoutInflater infl = LayoutInflater.from(context);
		View view = infl.inflate(R.layout.dialog_expected_salary, null);
		final WheelView2 wheelViewMin = (WheelView2) view
				.findViewById(R.id.wheel_view_min);
		final WheelView2 wheelViewMax = (WheelView2) view
				.findViewById(R.id.wheel_view_max);
		TextView tv_negotiable = (TextView) view
				.findViewById(R.id.negotiable_txt);
		ImageView dialog_id_ok = (ImageView) view
				.findViewById(R.id.dialog_id_ok);
		ImageView dialog_id_cancel = (ImageView) view
				.findViewById(R.id.dialog_id_cancel);
		// When the salary is negotiable, the label is darkened and the wheel highlight is cleared;
		// otherwise the label is greyed and the wheels are highlighted.
		if (salaryNegotiable) {
			tv_negotiable.setTextColor(getResources().getColor(
					R.color.app_black28));
			wheelViewMin.setClearFoucsColor();
			wheelViewMax.setClearFoucsColor();
		} else {
			tv_negotiable.setTextColor(getResources().getColor(
					R.color.app_gray86));
			wheelViewMin.setFoucsColor();
			wheelViewMax.setFoucsColor();
		}
		// Built only once per activity. On the first load a saved minimum of "8K" sets index 8,
		// and "面议" sets index 0.
		if (salaryMinItems.size() <= 0) {
			salaryMinItems.add("面议");//面议 
			if (firstSalaryLoad && !StringUtils.isEmptyOrNull(salaryMin)
					&& salaryMin.equals("面议")) {
				salaryMinIndex = 0;
			}

			for (int i = 1; i <= 99; i++) {
				salaryMinItems.add(i + "K");
				if (firstSalaryLoad && !StringUtils.isEmptyOrNull(salaryMin)
						&& salaryMin.equals(i + "K")) {
					salaryMinIndex = i;
				}
			}
		}
		wheelViewMin.setOffset(2);
		wheelViewMin.setItems(salaryMinItems);
		wheelViewMin.setSeletion(salaryMinIndex);

		// Built only while empty and only for a real minimum; with the negotiable entry (index 0)
		// selected, the list stays empty.
		if (salaryMaxItems.size() == 0 && salaryMinIndex >= 0
				&& salaryMinIndex != 0) {
			// Above 2K, the choices run from the minimum + 1 up to double the minimum, capped at
			// 100K: min 5 gives 6K..10K and min 60 gives 61K..100K. Lower minimums go up to 5K, so
			// min 1 gives 2K..5K.
			if (salaryMinIndex > 2) {
				for (int i = salaryMinIndex + 1; i <= ((salaryMinIndex + 0)
						* 2 > 100 ? 100 : (salaryMinIndex + 0) * 2); i++) {
					salaryMaxItems.add(i + "K");
					if (firstSalaryLoad && !StringUtils.isEmptyOrNull(salaryMax)
							&& salaryMax.equals(i + "K")) {
						// Converts the saved maximum to its list position: with min 5 and a saved
						// "8K", the index is 8 - 6 = 2.
						salaryMaxIndex = i - (salaryMinIndex + 1);
					}

				}
			} else {
				for (int i = salaryMinIndex + 1; i <= 5; i++) {
					salaryMaxItems.add(i + "K");
					if (firstSalaryLoad && !StringUtils.isEmptyOrNull(salaryMax)
							&& salaryMax.equals(i + "K")) {
						salaryMaxIndex = i - (salaryMinIndex + 1);
					}

				}
			}
		}
		// Cleared so that later openings keep the current indexes instead of matching saved values
		// again.
		firstSalaryLoad = false;
		wheelViewMax.setOffset(2);
		wheelViewMax.setItems(salaryMaxItems);
		wheelViewMax.setSeletion(salaryMaxIndex);
		// Each handler is given this activity; the OK and cancel handlers also get the dialog, and
		// the OK handler gets both wheels.
		wheelViewMin
				.setOnWheelViewListener(new CareerObjectiveWheelListener(this, tv_negotiable, wheelViewMin,
						wheelViewMax));

		wheelViewMax
				.setOnWheelViewListener(new CareerWheelSelectListener(this));

		tv_negotiable.setOnClickListener(new CareerSelectNegotiableListener(this, dialog));

		dialog_id_ok.setOnClickListener(new CareerWheelConfirmListener(this, dialog, wheelViewMin, wheelViewMax));
		dialog_id_cancel.setOnClickListener(new CareerDismissListener(this, dialog));
		dialog.addContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// show() throws BadTokenException when the activity's window token is no longer valid;
		// catching it means the dialog is not shown instead of the app crashing.
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Meant to run once on raw profile amounts, because it rewrites salaryMin and salaryMax into
	 * "NK" text, which parseInt cannot read back.
	 */
	private void refreshView() {
		// The status is resolved from the local category table only while the tag is empty. Rows
		// under JOB_STATUS are ordered by sort, and the profile's 1-based status picks one, so
		// status 2 gives the second row. The row's map becomes the tag used by openJobStatus, and
		// its name becomes the text.
		if (statusText.getTag() == null) {
			FinalDb db = DatabaseManager.getInstance().createDatabase(context);
			statusText.setTag(FormatUtils.getListItem(CategoryUtils
					.toMapList((ArrayList<Category>) db.findAllByWhere(
							Category.class, "father = 'JOB_STATUS'", "sort")),
					jobIntention.getJobStatus() - 1));
			statusText.setText(FormatUtils.getListString(CategoryUtils
					.toMapList((ArrayList<Category>) db.findAllByWhere(
							Category.class, "father = 'JOB_STATUS'", "sort")),
					jobIntention.getJobStatus() - 1, "name"));

		}
		// This text is replaced just below by cityName, or cleared when cityName is empty.
		workingCityText.setText(RegionDao.getInstance().getCityName(
				jobIntention.getIntentionCity()));

		if (!StringUtils.isEmptyOrNull(jobTypeName)) {
			dreamPositionText.setText(jobTypeName);
		} else {
			dreamPositionText.setText("");
		}
		if (!StringUtils.isEmptyOrNull(cityName)) {
			workingCityText.setText(cityName);
		} else {
			workingCityText.setText("");
		}

		if (!StringUtils.isEmptyOrNull(salaryText)) {
			// Both bounds present means a range. parseInt needs plain integer strings, and
			// dividing by 1000 turns 8000 into "8K" and 12000 into "12K". firstSalaryLoad is set
			// so the dialog preselects them.
			if (!StringUtils.isEmptyOrNull(salaryMin)
					&& !StringUtils.isEmptyOrNull(salaryMax)) {
				firstSalaryLoad = true;
				salaryMin = Integer.parseInt(salaryMin) / 1000 + "K";
				salaryMax = Integer.parseInt(salaryMax) / 1000 + "K";
				expectedSalaryText.setText(salaryMin + "~" + salaryMax);
			} else {
				// Without a range, the negotiable text sets salaryNegotiable so the dialog shows
				// that state; any other text is shown as stored.
				if (salaryText.equals("薪资面议")) {//面议
					expectedSalaryText.setText("面议");// 面议
					salaryNegotiable = true;
				} else {
					expectedSalaryText.setText(salaryText);
				}
				firstSalaryLoad = false;
			}
		} else {
			expectedSalaryText.setText("");
			firstSalaryLoad = false;
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks name the same constant, so only OK results are handled, and a cancelled
		// picker changes nothing.
		if (resultCode == RESULT_OK || resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// The chosen position is kept locally only; no request is sent for it here.
			case REQUEST_JOB_CATEGORY:
				if (data != null) {

					jobTypeId = data.getStringExtra("job_type");
					jobTypeName = data.getStringExtra("job_type_name");
					dreamPositionText.setText(jobTypeName);

				}
				break;
			// 求职意向城市
			case REQUEST_CITY:
				// Sends only the city key to the server as soon as a city is picked.
				if (data != null) {
					cityId = data.getStringExtra("city");
					cityName = data.getStringExtra("city_name");
					provinceName = data.getStringExtra("province");
					workingCityText.setText(cityName);
					Map<String, String> map = new HashMap<String, String>();
					map.put("city", cityId);
					ApiHelper.sendRequestWithMap(context,
							ApiUrls.SET_INTENTION_URL, ApiHelper
									.createJsonListener(new CareerProfileResponseHandler(this)),
							DefaultErrorListener.getInstance(), map);

				}
				break;
			// Reply from openJobStatus. The picked map becomes the tag, so the next openJobStatus
			// passes its id, and the status id is sent to the server.
			case 12304:
				if (data != null) {
					HashMap<String, Object> map = (HashMap<String, Object>) data
							.getSerializableExtra("data");
					statusText.setTag(map);
					String name = FormatUtils.getMapString(map, "name");
					String id = FormatUtils.getMapString(map, "id");
					statusText.setText(name);

					Map<String, String> kvMap = new HashMap<String, String>();
					kvMap.put("job_status", id);
					ApiHelper.sendRequestWithMap(context,
							ApiUrls.SET_INTENTION_URL, ApiHelper
									.createJsonListener(new MyCareerObjectiveResponseHandler(this,id)),
							DefaultErrorListener.getInstance(), kvMap);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Always reports RESULT_OK to the caller, whether or not anything changed.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.dream_position_layout:
			// 梦想岗位
			Bundle bundle = new Bundle();
			// The current position id is passed only when one is set.
			if (!StringUtils.isEmptyOrNull(jobTypeId)) {
				bundle.putString("selectedId",
						jobTypeId);
			}
			openActivityForResult(ExpectedJobCategoryActivity.class,
					bundle, REQUEST_JOB_CATEGORY);
			break;
		case R.id.expected_working_city_layout:
			// 意向城市
			Bundle cityBundle = new Bundle();
			cityBundle.putString(SetHomeTownActivity.TYPE_KEY,
					SetHomeTownActivity.EXPECTED_WORKING_CITY_TYPE);
			// All four keys are always put, empty when no city is set; the province name goes
			// under the province-id key, and the province-name key is left blank.
			if (!StringUtils.isEmptyOrNull(cityId)) {
				cityBundle.putString("want_city_id", cityId);
				cityBundle.putString("want_city_name", cityName);
				cityBundle.putString("want_province_id", provinceName);
				cityBundle.putString("want_province_name", "");// 期望省份名称此处不需要
			} else {
				cityBundle.putString("want_city_id", "");
				cityBundle.putString("want_city_name", "");
				cityBundle.putString("want_province_id", "");
				cityBundle.putString("want_province_name", "");// 期望省份名称此处不需要
			}
			openActivityForResult(SetHomeTownActivity.class, cityBundle, REQUEST_CITY);
			break;
		case R.id.expected_salary_layout:
			// 期望薪资
			showSalaryDialog();
			break;
		case R.id.user_info_status:// 求职状态
			openJobStatus();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 保存期望薪资
	 * 
	 * @param salary
	 * @param salary_face
	 * @param salary_min
	 * @param salary_max
	 */
	void saveSalary(final String salary, final String salary_face,
			final String salary_min, final String salary_max) {
		// The display updates before the request is sent. A face value of "1" sends only that
		// flag; any other value also sends min and max. salary_face must not be null because
		// equals is called on it.
		expectedSalaryText.setText(salary);
		Map<String, String> map = new HashMap<String, String>();
		if (salary_face.equals("1")) {
			map.put("salary_face", salary_face);
		} else {
			map.put("salary_face", salary_face);
			map.put("salary_min", salary_min);
			map.put("salary_max", salary_max);
		}

		ApiHelper.sendRequestWithMap(context,
				ApiUrls.SET_INTENTION_URL,
				ApiHelper.createJsonListener(new CareerSaveResponseHandler(this, salary_face, salary_min, salary_max)),
				DefaultErrorListener.getInstance(), map);

	}

	/**
	 * 更新求职意向
	 * 
	 * @param bundle
	 * @param callback
	 */
	private void saveCareerObjective(Bundle bundle,
			BaseOperate.OperateCallback callback) {
		showLoading();
		UpdateOperate updateOperate = new UpdateOperate();
		updateOperate.requestUpdate(getApplicationContext(), bundle,
				new CareerRequestCallback(this, updateOperate, callback));
	}

	@Override
	public void handleMessage(Message message) {
		// The local user is saved only after the update result passes handleResult. The activity
		// stays open.
		if (message.what == REQUEST_SAVE) {
			// message.obj must be the UpdateOperate of the finished request.
			UpdateOperate up = (UpdateOperate) message.obj;
			if (!up.handleResult(getApplicationContext())) {
				return;
			}
			UserManager.getInstance().saveUser(getApplicationContext(), jobIntention);
			setResult(RESULT_OK);

		}
	    
	}
}
