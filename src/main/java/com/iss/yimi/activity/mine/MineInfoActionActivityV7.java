/*
 * Opens one profile editor chosen by the type extra and saves the user's choice to the server. The
 * editor is a province/city picker for home, current or desired location, or a list picker for job
 * status, sex or education. A signed-in user's profile is loaded in onCreate before dispatching;
 * otherwise onResume opens login, and the login result loads the profile and dispatches instead.
 * Each picker result becomes a Bundle of server fields for saveProfile, which starts an
 * UpdateOperate; handleMessage checks the outcome, stores mineInfo locally and closes with
 * RESULT_OK.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.iss.yimi.DataActivity;
import com.iss.yimi.ProvinceActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.config.CategoryUtils;
import com.iss.yimi.db.model.Category;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.module.CallBackActivity;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DatabaseManager;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.RegionDao;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 简历详情
 */
public class MineInfoActionActivityV7 extends CallBackActivity {
	/**
	 * Extra key holding one of the six *_TYPE values below; dispatchInfoType finishes the activity
	 * when the extras or this value are missing or empty.
	 */
	public static final String TYPE_KEY = "type";
	/**
	 * Set to this in onCreate and used to open the database in dispatchInfoType.
	 */
	private Context context;

	public static final String HOME_TYPE = "home";
	public static final String LIVE_TYPE = "live";
	public static final String HOPE_TYPE = "hope";

	public static final String STATUS_TYPE = "status";
	public static final String SEX_TYPE = "sex";
	public static final String EDUCATION_TYPE = "education";

	/**
	 * Value of msg.what that handleMessage treats as a finished save, with an UpdateOperate as
	 * msg.obj.
	 */
	private final int messageSave = 10000;
	// 用户登录页
	private final int requestLogin = 20000;
	/**
	 * Request codes for the three ProvinceActivity launches. They must differ from each other,
	 * from requestLogin and from the list picker codes 12300, 12303 and 12304, because
	 * onActivityResult routes on the code alone.
	 */
	private final int requestHomeAddress = 20001;
	private final int requestLiveAddress = 20002;
	private final int requestHopeLocation = 20003;

	private UserManager userSession = null;
	/**
	 * Profile of the signed-in user; null until loaded in onCreate or after login, and read by
	 * every picker launch to preselect the current value.
	 */
	UserProfile mineInfo = null;

	/**
	 * Opened in dispatchInfoType before any picker runs; the three list pickers read their
	 * Category rows from it, so they cannot run before it is set.
	 */
	FinalDb db;
	
	/**
	 * Reads the type extra and launches the matching picker; an unrecognised type launches
	 * nothing. Needs a non-null mineInfo, which both callers check first.
	 */
	private void dispatchInfoType() {
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		String type = getIntent().getExtras().getString(TYPE_KEY);
		if (StringUtils.isEmpty(type)) {
			finish();
			return;
		}
		db = DatabaseManager.getInstance().createDatabase(context);
		if (type.equals(HOME_TYPE)) {
			Bundle ext = new Bundle();
			ext.putString("title", getString(R.string.mine_info_home_address_set));
			ext.putString("current_province_id", mineInfo.getHomeProvince());
			ext.putString("current_city_id", mineInfo.getHomeCity());
			openActivityForResult(ProvinceActivity.class, ext, requestHomeAddress);
		} else if (type.equals(LIVE_TYPE)) {
			Bundle ext = new Bundle();
			ext.putString("title", getString(R.string.mine_info_current_address_set));
			ext.putString("current_province_id", mineInfo.getLiveProvince());
			ext.putString("current_city_id", mineInfo.getLiveCity());
			openActivityForResult(ProvinceActivity.class, ext, requestLiveAddress);
		} else if (type.equals(HOPE_TYPE)) {
			Bundle ext = new Bundle();
			ext.putString("title", getString(R.string.mine_info_hope_location));
			// The desired location is stored as a city id only, so the province comes from the
			// city's father through RegionDao; when no city matches, an empty province id is
			// passed.
			City city = RegionDao.getInstance().findCityById(mineInfo.getIntentionCity());
			ext.putString("current_province_id", city != null ? city.getFather() : "");
			ext.putString("current_city_id", mineInfo.getIntentionCity());
			openActivityForResult(ProvinceActivity.class, ext, requestHopeLocation);

		} else if (type.equals(STATUS_TYPE)) {
			openStatusPicker();
		} else if (type.equals(SEX_TYPE)) {
			openSexPicker();
		} else if (type.equals(EDUCATION_TYPE)) {
			openEducationPicker();
		}
	}

	/**
	 * Lists Category rows whose father is USER_EDU_TYPE, ordered by sort. Finds the entry matching
	 * the profile's education and passes its id so DataActivity can preselect it; the result comes
	 * back under 12300.
	 */
	private void openEducationPicker() {
		Bundle ext = new Bundle();
		ext.putString("title", getString(R.string.mine_info_education_set));
		ext.putInt("type", 0);
		ArrayList<Category> edus = (ArrayList<Category>) db.findAllByWhere(Category.class, "father = 'USER_EDU_TYPE'", "sort");
		ArrayList<HashMap<String, Object>> data = CategoryUtils.toMapList(1, edus);
		HashMap<String, Object> item = FormatUtils.getListItem(data, mineInfo.getEducation());
		ext.putString("current_data_id", FormatUtils.getMapString(item, "id"));
		openActivityForResult(DataActivity.class, ext, 12300);
	}

	/**
	 * Same lookup over JOB_SEX_TYPE rows matched against the profile's sex, returning under 12303.
	 */
	private void openSexPicker() {
		Bundle ext = new Bundle();
		ext.putString("title", getString(R.string.mine_info_sex_set));
		ext.putInt("type", 3);
		ArrayList<Category> categoryList = (ArrayList<Category>) db.findAllByWhere(Category.class, "father = 'JOB_SEX_TYPE'", "sort");
		ArrayList<HashMap<String, Object>> cates = CategoryUtils.toMapList(categoryList);
		HashMap<String, Object> item = FormatUtils.getListItem(cates, mineInfo.getSex());
		ext.putString("current_data_id", FormatUtils.getMapString(item, "id"));
		openActivityForResult(DataActivity.class, ext, 12303);
	}

	/**
	 * Same lookup over JOB_STATUS rows, returning under 12304. The stored job status is lowered by
	 * one before the lookup, so a status of 3 is looked up as 2.
	 */
	private void openStatusPicker() {
		Bundle ext = new Bundle();
		ext.putString("title", getString(R.string.resume_intention_status));
		ext.putInt("type", 4);
		ArrayList<Category> categoryList = (ArrayList<Category>) db.findAllByWhere(Category.class, "father = 'JOB_STATUS'", "sort");
		ArrayList<HashMap<String, Object>> cates = CategoryUtils.toMapList(categoryList);
		HashMap<String, Object> item = FormatUtils.getListItem(cates, mineInfo.getJobStatus() - 1);
		ext.putString("current_data_id", FormatUtils.getMapString(item, "id"));
		openActivityForResult(DataActivity.class, ext, 12304);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		switch (requestCode) {
		// 用户登录
		case requestLogin:
			// 登录前未加载用户信息，登录成功后补充加载
			if (mineInfo == null) {
				userSession = UserManager.getInstance();
				mineInfo = userSession.loadUser(getApplicationContext());
			}
			// If the profile still cannot be loaded, dispatching would dereference a null
			// mineInfo, so the activity closes instead.
			if (mineInfo == null) {
				finish();
				break;
			}
			dispatchInfoType();
			break;
		case 12300: { // 学历
			// Each list result carries the chosen item as a serializable map under data. Only its
			// id is sent to the server, and the same id is handed to the field-specific callback.
			if (data == null) {
				break;
			}
			HashMap<String, Object> current = (HashMap<String, Object>) data.getSerializableExtra("data");
			String id = FormatUtils.getMapString(current, "id");
			Bundle ext = new Bundle();
			ext.putString("education", id);
			saveProfile(ext, new MineInfoActionEducationCallback(this, id));
			break;
		}
		case 12303: {// 性别
			if (data == null) {
				break;
			}
			HashMap<String, Object> current = (HashMap<String, Object>) data.getSerializableExtra("data");
			String id = FormatUtils.getMapString(current, "id");
			Bundle ext = new Bundle();
			ext.putString("sex", id);
			saveProfile(ext, new MineInfoActionSexCallback(this, id));
			break;
		}
		case 12304: {// 求职状态
			if (data == null) {
				break;
			}
			{
				HashMap<String, Object> current = (HashMap<String, Object>) data.getSerializableExtra("data");
				String id = FormatUtils.getMapString(current, "id");
				Bundle ext = new Bundle();
				ext.putString("job_status", id);
				saveProfile(ext, new MineInfoActionJobStatusCallback(this, id));
			}
			break;
		}
		case requestHomeAddress: {
			if (data == null) {
				break;
			}
			City city = (City) data.getSerializableExtra("city");
			Province province = (Province) data.getSerializableExtra("province");
			// Both a city and a province are needed; if either is missing, nothing is saved and
			// the activity stays open.
			if (city == null || province == null) {
				break;
			}
			String provinceID = province.getProvinceID();
			String cityID = city.getCityID();
			Bundle ext = new Bundle();
			ext.putString("home_province", provinceID);
			ext.putString("home_city", cityID);
			saveProfile(ext, new MineInfoSetFieldCallback(this, provinceID, cityID));
			break;
		}
		case requestLiveAddress: {
			if (data == null) {
				break;
			}
			City city = (City) data.getSerializableExtra("city");
			Province province = (Province) data.getSerializableExtra("province");
			if (city == null || province == null) {
				break;
			}
			String provinceID = province.getProvinceID();
			String cityID = city.getCityID();
			Bundle ext = new Bundle();
			ext.putString("live_province", provinceID);
			ext.putString("live_city", cityID);
			// Unlike the home address, the current-address update also sends operation_type 0.
			ext.putString("operation_type", "0");
			saveProfile(ext, new MineInfoActionLiveAreaCallback(this, provinceID, cityID));
			break;
		}
		case requestHopeLocation: {
			if (data == null) {
				break;
			}
			City city = (City) data.getSerializableExtra("city");
			Province province = (Province) data.getSerializableExtra("province");
			if (city == null || province == null) {
				break;
			}
			String provinceID = province.getProvinceID();
			String cityID = city.getCityID();
			Bundle ext = new Bundle();
			// Only the city id is sent, as target_area, for the desired location.
			ext.putString("target_area", cityID);
			saveProfile(ext, new MineInfoActionIntentionCityCallback(this, cityID));
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_mine_info_action_activity);
		context = this;
		// When no user is signed in, nothing is loaded here; onResume opens login, and the
		// requestLogin result does the loading and dispatch.
		if (UserManager.getInstance().isLoggedIn(this)) {
			userSession = UserManager.getInstance();
			mineInfo = userSession.loadUser(getApplicationContext());
			if (mineInfo == null) {
				finish();
				return;
			}
			dispatchInfoType();
		}
	}

	/**
	 * Only defers to the superclass; mineInfo and db are neither written to nor read from the
	 * bundle.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so login is reopened whenever the user is found signed out. A
		// non-OK login result finishes the activity through the check at the top of
		// onActivityResult.
		if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null, requestLogin);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Forces the window fully opaque each time the activity starts.
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 1.0f;
		window.setAttributes(params);
	}

	/**
	 * 发送请求、保存数据 模板方法
	 */
	private void saveProfile(Bundle ext, BaseOperate.OperateCallback callback) {
		// refreshData runs before the request is sent. The wrapping MineInfoActionCallback
		// receives both the operation and the field-specific callback.
		refreshData();
		// 模板方法-保存用户信息
		UpdateOperate operate = new UpdateOperate();
		operate.requestUpdate(getApplicationContext(), ext, new MineInfoActionCallback(this, operate, callback));
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case messageSave:
			UpdateOperate operate = (UpdateOperate) msg.obj;
			// When handleResult reports failure, the activity stays open and nothing is stored
			// locally.
			if (!operate.handleResult(getApplicationContext())) {
				return;
			}
			// 保存用户信息到本地
			UserManager.getInstance().saveUser(getApplicationContext(), mineInfo);
			// RESULT_OK tells the caller that the field was saved.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
}
