/*
 * Lets a signed-in user with a verified mobile recommend someone by name and mobile number.
 * onCreate reads the explanation and hot-item extras, builds the inputs and their validation, then
 * runs the access check. A missing login opens the login screen, and a missing mobile opens mobile
 * verification. If either is abandoned, onActivityResult closes the screen. Fields can be filled
 * from the contact picker. Submission posts both values, and the response handler reports back
 * through showResult and the static checkResponseError bridge.
 */
package com.iss.yimi.activity.service;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstVerifyMobileActivity;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.MessageInfo;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.InputValidator;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.validation.ValidatedView;
import com.iss.yimi.validation.ValidationRules;
import com.iss.yimi.validation.ValidationWatcher;
import com.iss.yimi.view.PopupShare;
import com.umeng.socialize.UMShareAPI;
import com.pelvano.common.account.LoginActivity;
import app.common.AppContext;
import com.pelvano.common.util.ToastUtil;
import app.common.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TuijianUserActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * At most one share popup is kept, and an earlier one is dismissed before a new one is built.
	 */
	private PopupShare sharePopup;

	EditText nameInput = null;
	EditText mobileInput = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the share SDK first, before the request code is checked.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_CONTACT: {
				if (data == null)
					return;
				// readContact returns null when the contact row cannot be read, otherwise a
				// two-element array of name and phone, either of which may be null.
				String[] contact = readContact(data.getData());
				if (contact != null && contact.length == 2) {
					String name = contact[0];
					if (name != null) {
						// Spaces are removed from the name, and a null name becomes empty so the
						// checks below do not fail.
						name = name.replaceAll(" ", "");
					} else {
						name = "";
					}
					// only take the contact name when it is not itself a mobile number
					if (!StringUtils.isEmpty(name)
							&& !InputValidator.isMobileNumber(name)) {
						nameInput.setText(name);
					}
					String mobile = contact[1];
					// An empty phone changes nothing. A phone that is not a valid mobile after
					// removing spaces leaves the field unchanged and shows a toast.
					if (!StringUtils.isEmpty(mobile)) {
						mobile = mobile.replaceAll(" ", "");
						if (InputValidator
								.isMobileNumber(mobile)) {
							mobileInput.setText(mobile);
						} else {
							ToastUtil.showText("手机号只能为11位数字，可手动输入。");
						}
					}

				} else {
					ToastUtil.showText("无法获取联系人信息，请手动输入！");
				}
				break;
			}

			// Verification returned OK but the stored user still has no mobile, so the screen
			// cannot be used and closes.
			case REQUEST_VERIFY:
				if (StringUtils.isEmpty(UserManager.getInstance()
						.loadUser(this).getMobile())) {
					finish();
				}
				break;

			}
		} else {
			// A cancelled login or verification closes the screen. A cancelled contact pick leaves
			// it open.
			switch (requestCode) {
			case REQUEST_LOGIN:
			case REQUEST_VERIFY:
				finish();
				break;
			}
		}
	}

	private void submitRecommend() {
		Map<String, String> params = new HashMap<String, String>();
		// The raw field text is sent as typed. Only the input filters and validation shape it
		// beforehand.
		params.put("mobile", mobileInput.getText().toString());
		params.put("name", nameInput.getText().toString());
		AjaxParams ajaxParams = new AjaxParams(params);
		// The reply goes to TuijianUserResponseHandler, which is given this activity.
		ApiClient.post2(ApiUrls.recommendSubmitUrl(), ajaxParams,
				new TuijianUserResponseHandler(this));
	}
	
	/**
	 * Verification is requested only for a signed-in user without a mobile. A signed-in user with
	 * a mobile passes with no screen opened.
	 */
	private void checkLoginAndVerify() {
		if (!UserManager.getInstance().isLoggedIn(this)) {
			openActivityForResult(LoginActivity.class, null,
					REQUEST_LOGIN);
		} else if (StringUtils.isEmpty(UserManager
				.getInstance().loadUser(this).getMobile())) {
			openActivityForResult(FirstVerifyMobileActivity.class, null,
					REQUEST_VERIFY);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title_btn_left: {
			// The back button reports RESULT_CANCELED before closing.
			setResult(RESULT_CANCELED);
			finish();
		}
			break;
		case R.id.select_username: {
			Uri uri = ContactsContract.Contacts.CONTENT_URI;
			// ACTION_PICK on the contacts URI returns the chosen contact's URI in the result data,
			// which onActivityResult reads.
			Intent intent = new Intent(Intent.ACTION_PICK, uri);
			startActivityForResult(intent, REQUEST_PICK_CONTACT);
		}
			break;
		case R.id.tuijian:
			// In initViews the submit view's click listener is the validation watcher, which is
			// constructed with this activity.
			submitRecommend();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_tuijian_user_activity);
		// Without extras, the three fields keep their empty-string defaults.
		if (getIntent().getExtras() != null) {
			recommendExplain = getIntent().getExtras()
					.getString("recommend_explain");
			hotId = getIntent().getExtras().getString("hot_id");
			hotName = getIntent().getExtras().getString("hotName");
		}
		initViews();
		checkAccess();
	}

	private void initViews() {
		setLeftTitleButton(R.drawable.btn_back, this);
		findViewById(R.id.select_username).setOnClickListener(this);

		// The tip view is made visible only for non-blank text, though its text is set either way.
		if (!StringUtils.isBlank(recommendExplain)) {
			findViewById(R.id.tuijian_tip).setVisibility(View.VISIBLE);
		}
		((TextView) findViewById(R.id.tuijian_tip)).setText(recommendExplain);

		nameInput = (EditText) findViewById(R.id.login_username);
		// Filters run in array order: the name filter, then the space filter, then a 20-character
		// cap.
		nameInput.setFilters(new InputFilter[] { nameFilter, mobileFilter,
				new InputFilter.LengthFilter(20) });

		mobileInput = (EditText) findViewById(R.id.login_password);

		View submit = findViewById(R.id.tuijian);

		ArrayList<ValidatedView> views = new ArrayList<ValidatedView>();

		// The mobile field gets the text checker, and the name field gets the length checker.
		TuijianUserTextChecker checker = new TuijianUserTextChecker(this);
		TuijianUserLengthChecker lengthChecker = new TuijianUserLengthChecker(this);

		// the submit button is enabled only while both inputs pass their checks
		ValidationWatcher watcher = new ValidationWatcher(submit, this,
				ValidationRules.addRule(
						ValidationRules.addRule(views, nameInput, lengthChecker),
						mobileInput, checker));
		// Both inputs feed the same watcher, so editing either one re-runs all rules.
		nameInput.addTextChangedListener(watcher);
		mobileInput.addTextChangedListener(watcher);
		submit.setOnClickListener(watcher);

		setTitleText("有奖推荐");
	}

	/**
	 * Field initializers run when the activity is constructed, so both filters exist before
	 * onCreate calls initViews.
	 */
	InputFilter nameFilter = new TuijianUserInputFilter(
			TuijianUserActivity.this);
	
	String recommendExplain = "";
	String hotId = "";
	String hotName = "";

	InputFilter mobileFilter = new SpaceInputFilter(TuijianUserActivity.this);
	/**
	 * These three distinct codes let onActivityResult tell the contact pick, login and
	 * verification apart.
	 */
	private final int REQUEST_PICK_CONTACT = 10000;
	private final int REQUEST_LOGIN = 10001;
	private final int REQUEST_VERIFY = 10002;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void checkAccess() {
		checkLoginAndVerify();
	}

	/**
	 * hotId and hotName from the intent are appended to the share link's query, and the message is
	 * shown in a fresh popup anchored to the given view.
	 */
	private void showSharePopup(View anchor) {

		MessageInfo sms = new MessageInfo();
		sms.setName("7");
		sms.setTitle(getString(R.string.share_title_tuijian));
		sms.setContent("这里推荐工作，居然有推荐费可以领取哇！");
		sms.setType(1);
		sms.setUrl("http://m.jobshare.example/wap/work/hot_search_all.json?hot_id="
				+ hotId + "&type=6&hotName=" + hotName);
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
		sharePopup = new PopupShare(this);
		sharePopup.setShareItem(sms);

		sharePopup.show(anchor);

	}

	/**
	 * A static bridge so helper classes in this package can reach the private error check.
	 */
	static boolean checkResponseError(TuijianUserActivity activity, Object response) {
		return activity.handleResponseError(response);
	}

	/**
	 * Returns true when the response is a JSON string with an "error_code". Code "0" shows
	 * nothing. Code "2001" shows the error text and sends the user to login. Codes "7001" to
	 * "7005" show nothing. Any other code shows the error text. A non-string, unparsable JSON, or
	 * no error_code returns false. Example: {"error_code":"7003"} returns true with no toast.
	 */
	private boolean handleResponseError(Object response) {
		if (response instanceof String) {
			String json = (String) response;
			try {
				JSONObject jo = new JSONObject(json);
				if (jo.has("error_code")) {
					String mCode = jo.optString("error_code");
					if ("0".equals(mCode)) {
						return true;
					} else if ("2001".equals(mCode)) {
						DialogUtils.showToast(AppContext.application,
								jo.optString("error"));
						AppContext.goToLogin();
						return true;
					} else if (!"7001".equals(mCode) && !"7002".equals(mCode)
							&& !"7003".equals(mCode) && !"7004".equals(mCode)
							&& !"7005".equals(mCode)) {
						DialogUtils.showToast(AppContext.application,
								jo.optString("error"));
					}
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}



	public void showResult(int status) {
		
		// Status 1 shows the success dialog, whose button runs TuijianUserClearClickListener.
		// Status 0 shows a failure toast. Any other value shows nothing.
		if (1 == status) {
			DialogUtils.showGoodDialog(this,
					" 恭喜，推荐成功！\r\n推荐奖金可在我-我的钱包-推荐奖金中查看，请持续关注！",
					new TuijianUserClearClickListener(this), null);
		} else if (status == 0) {
			ToastUtil.showText("申请失败!");
		}

	}

	/**
	 * Reads the display name and _ID from the picked contact's first row, then takes the first
	 * phone row whose CONTACT_ID equals that id. It returns null when the contact cursor is null
	 * or empty. Otherwise it returns a two-element array whose phone slot stays null if no phone
	 * row is found.
	 */
	private String[] readContact(Uri contactUri) {
		String[] re = null;
		String phoneNum = null;
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(contactUri, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			re = new String[2];
			int nameIndex = cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			re[0] = cursor.getString(nameIndex);
			cursor.getInt(cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
			String id = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
			Cursor phone = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
					null, null);
			if (phone != null && phone.moveToFirst()) {
				int phoneNumberIndex = phone
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				phoneNum = phone.getString(phoneNumberIndex);
			}
			phone.close();
			cursor.close();
			re[1] = phoneNum;
		}
		return re;
	}



}
