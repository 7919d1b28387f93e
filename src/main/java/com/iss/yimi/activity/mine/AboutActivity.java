/*
 * Drives the settings screen: it wires each row to onClick, shows the app version and computes the
 * cache size on a worker thread. The agreement and about rows open WebViewActivity with a title
 * and url. Logout, account cancellation and cache clearing first show a two-button dialog, and the
 * confirm listener does the work. requestLogout and requestCancelAccount send empty-parameter
 * requests for those listeners to call. handleMessage either updates the cache-size text or
 * recomputes it, depending on the message code.
 */
package com.iss.yimi.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FileManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.WechatUtils;

import java.util.HashMap;

public class AboutActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * These are the message codes handleMessage reads: requestWhat starts a new size computation,
	 * and requestCacheSize carries the size as a Long in msg.obj.
	 */
	private final int requestWhat = 10000;
	private final int requestCacheSize = 10001;
	private TextView versionText = null;
	/**
	 * While true, taps on the clear-cache row are ignored.
	 */
	boolean cacheClearing = false;

	/**
	 * Posts an empty parameter map to LOGOUT_URL; the reply goes to LogoutResponseHandler through
	 * ApiHelper.wrapCallback.
	 */
	final void requestLogout() {
		HashMap<String, String> params = new HashMap<String, String>();
		requestWithParams(ApiUrls.LOGOUT_URL, ApiHelper.wrapCallback(new LogoutResponseHandler(this)), params);

	}



	/**
	 * Starts a new thread for CacheSizeRunnable on each call, which keeps this work off the UI
	 * thread. The shown size only changes when a requestCacheSize message reaches handleMessage.
	 */
	private void computeCacheSize() {
		new Thread(new CacheSizeRunnable(this)).start();
	}
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.mine_about_activity);
		initViews();
	}
	final void requestCancelAccount(){
		HashMap<String, String> params = new HashMap<String, String>();
		// Built the same way as requestLogout, but against CANCEL_ACCOUNT_URL with
		// AboutLogoutHandler.
		requestWithParams(ApiUrls.CANCEL_ACCOUNT_URL, ApiHelper.wrapCallback(new AboutLogoutHandler(this)),params);
	}

	private void initViews() {
		setBarTitle(getString(R.string.setting));
		showReturnButton();
		((TextView) findViewById(R.id.mine_about_current_version)).setText("V"
				+ DeviceInfoUtil.getAppVersionName(this));
		findViewById(R.id.mine_about_agreement).setOnClickListener(this);
		findViewById(R.id.mine_privacy_agreement).setOnClickListener(this);
		findViewById(R.id.mine_logout).setOnClickListener(this);
		findViewById(R.id.mine_about_yimi).setOnClickListener(this);
		findViewById(R.id.mine_feed_back).setOnClickListener(this);
		findViewById(R.id.mine_clear_cache).setOnClickListener(this);
		findViewById(R.id.mine_blacklist).setOnClickListener(this);
		findViewById(R.id.mine_joins).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);

		computeCacheSize();
	}

	@Override
	public void onClick(View v) {
		// Turns the tapped view off while the click is handled so repeated taps are ignored. It is
		// turned back on at the end and before each early return.
		v.setEnabled(false);
		Bundle bundle;
		switch (v.getId()) {
		case R.id.mine_logout:
			// The mine_logout row leads to permanent account cancellation through
			// AboutCancelAccountConfirmClickListener; the exit-account dialog is on R.id.logout.
			DialogUtils.showDoubleButtonDialog(this, 0,
					getString(R.string.prompt), "确定要注销吗，注销后该账号将永久不能再被使用了！",
					getString(R.string.confirm), getString(R.string.cancel),
					new AboutCancelAccountConfirmClickListener(this), new AboutNoopClickListener(this));

			break;
		case R.id.mine_blacklist:
			openActivityWithBundle(BlackListActivity.class, null);
			break;
		case R.id.mine_about_agreement:
			bundle = new Bundle();
			bundle.putString("title", getString(R.string.user_agreement));
			bundle.putString("url", ApiUrls.LICENSE_URL);
			openActivityWithBundle(WebViewActivity.class, bundle);
			break;
		case R.id.mine_joins:
			// 微信调用小程序
			if (!WechatUtils.isWechatInstalled(this)) {
				// Without WeChat installed, a notice is shown and the row is re-enabled before
				// returning, because the final setEnabled call is skipped.
				DialogHelper.showOkDialog(this, null, "未安装微信，跳转小程序失败！", "知道了", null);
				v.setEnabled(true);
				return;
			}
			IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
			req.miniprogramType = 0;//可选打开 开发版，体验版和正式版
			// Hands the request to the WeChat app, which opens the mini program named by
			// req.userName.
			api.sendReq(req);
			break;
		case R.id.mine_privacy_agreement:
			bundle = new Bundle();
			bundle.putString("title", "隐私协议");
			bundle.putString("url", ApiUrls.PRIVACY_URL);
			openActivityWithBundle(WebViewActivity.class, bundle);
			break;
		case R.id.mine_about_yimi:
			bundle = new Bundle();
			bundle.putString("title", getString(R.string.mine_about_yimi));
			bundle.putString("url", ApiUrls.ABOUT_URL);
			openActivityWithBundle(WebViewActivity.class, bundle);
			break;
		case R.id.mine_feed_back:
			openActivity(FeedbackActivity.class);
			break;
		case R.id.mine_clear_cache:
			if (cacheClearing) {
				v.setEnabled(true);
				return;
			}
			DialogUtils.showDoubleButtonDialog(this, 0,
					getString(R.string.prompt),
					getString(R.string.mine_clear_cahce_confirm),
					getString(R.string.confirm), getString(R.string.cancel),
					new AboutClearCacheClickListener(this), new AboutClearCacheCancelClickListener(this));
			break;
		case R.id.logout:
			DialogUtils.showDoubleButtonDialog(this, 0,
					getString(R.string.prompt),
					getString(R.string.mine_info_exit_account_sure),
					getString(R.string.confirm), getString(R.string.cancel),
					new AboutLogoutConfirmClickListener(this), new AboutExitCancelClickListener(this));
			break;
		default:
			break;
		}

		v.setEnabled(true);
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case requestCacheSize:
			((TextView) findViewById(R.id.mine_cache_size))
					.setText(FileManager.getInstance().formatFileSize(
							(Long) msg.obj));
			break;

		case requestWhat:
			computeCacheSize();
			break;

		}

	}
}
