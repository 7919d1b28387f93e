/*
 * Shows the user's wallet balance and links to the withdrawal, detail, cash-back, promotion and
 * referral screens. onCreate lays out the screen, and initView sends the wallet request.
 * handleMessage renders the reply through showWalletInfo, which wires the withdraw button only for
 * a non-zero balance. Tapping withdraw checks the displayed balance and the stored real name
 * before opening WalletCashActivity; an OK result from that screen triggers a fresh balance
 * request. onResume sends logged-out users to login, and cancelling login closes this screen.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.work.HotWordsPrizeActivity;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;

import org.json.JSONObject;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private TextView balanceView;// 余额
    private TextView applyButton;// 提现
    /**
     * Activity request code for the login screen; a cancelled login closes the wallet in
     * onActivityResult.
     */
    private final int REQUEST_LOGIN = 20000;
    /**
     * Message id that handleMessage matches for the wallet info reply; it is not an activity
     * request code.
     */
    private final int REQUEST_WALLET_INFO = 10000;
    /**
     * Request codes used when opening WalletCashActivity; an OK result for either one fetches the
     * balance again.
     */
    private final int REQUEST_CASH = 10001;
    private final int REQUEST_APPLY = 10002;

    private final int REQUEST_PRIZE = 2000;
    private final int REQUEST_FANXIAN = 2001;

    /**
     * Sends the wallet info request with an empty parameter bundle, and WalletApiCallback receives
     * the reply; the balance view keeps its old text until handleMessage renders a reply.
     */
    private void requestWalletInfo() {
        Bundle params = new Bundle();
        BaseOperate apiOperate = new BaseOperate();
        String url = ApiUrls.myWalletUrl();
        apiOperate.execute(this, url, params, new WalletApiCallback(this, apiOperate));
    }

    private void initView() {
        setTitleText(getString(R.string.mine_wallet));
        setLeftTitleButton(R.drawable.btn_back, this);
        setRightText("明细", this);

        balanceView = (TextView) findViewById(R.id.wallet_number);

        applyButton = (TextView) findViewById(R.id.wallet_apply);
        // The request goes out before the click listeners are set. The withdraw button is not
        // wired here; it gets its listener in showWalletInfo once a non-zero balance is known.
        requestWalletInfo();
        findViewById(R.id.mine_fanxian).setOnClickListener(this);
        findViewById(R.id.mine_promotion).setOnClickListener(this);
        findViewById(R.id.mine_prize).setOnClickListener(this);
        findViewById(R.id.item_view_wallet_progress).setOnClickListener(this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_WALLET_INFO:
                BaseOperate apiOperate = (BaseOperate) msg.obj;
                // handleResult decides whether the reply is usable; on false nothing is rendered
                // and the screen keeps its current values.
                if (!apiOperate.handleResult(this)) {
                    return;
                }
                JSONObject jsonObject = apiOperate.getJson();
                // Any exception from showWalletInfo is caught and dropped, so a malformed reply
                // leaves the previous display in place.
                try {
                    showWalletInfo(jsonObject);
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Among non-OK results, only a cancelled login has an effect: it closes the wallet so a
        // logged-out user is not left on it.
        if (resultCode != RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    finish();
                    break;
                default:
                    break;
            }
            return;
        }
        if (requestCode != -1) {
            switch (requestCode) {
                case REQUEST_PRIZE:
                    openActivityForResult(WalletApplyActivity.class, new Bundle(), REQUEST_CASH);
                    break;
                case REQUEST_FANXIAN:
                    UserProfile userInfo = UserManager.getInstance().loadUser(this);
                    UserManager.getInstance().needsUserInfo(this, false);
                    if (userInfo != null && !StringUtils.isEmpty(userInfo.getUserName())) {
                        // 跳到设置提现账户页面
                        openActivityForResult(WalletCashActivity.class, null, REQUEST_CASH);
                        return;
                    }
                    break;
                // An OK return from WalletCashActivity means the balance may have changed, so it
                // is fetched again.
                case REQUEST_CASH:
                case REQUEST_APPLY:
                    requestWalletInfo();
                    break;
            }
        } else {
            requestWalletInfo();
        }
    }

    @Override
    public void onClick(View view) {
        Bundle params;
        switch (view.getId()) {
            case R.id.include_title_btn_left:
                finish();
                break;
            case R.id.include_title_txt_right:
                params = new Bundle();
                openActivityWithBundleAndFinish(WalletDetailActivity.class, params, false);
                break;
            case R.id.item_view_wallet_progress:
                params = new Bundle();
                openActivityWithBundleAndFinish(WalletDetailListActivity.class, params, false);
                break;
            case R.id.mine_fanxian:
                params = new Bundle();
                openActivityWithBundleAndFinish(FanxianActivity.class, params, false);
                break;
            case R.id.mine_promotion:
                params = new Bundle();
                openActivityWithBundleAndFinish(PromotionActivity.class, params, false);
                break;
            case R.id.wallet_apply:
                double currentAmount = 0;
                try {
                    // The balance text written by showWalletInfo is parsed back here; if it cannot
                    // be parsed the amount stays 0, and the minimum check below rejects it.
                    currentAmount = Double.parseDouble(balanceView.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The minimum withdrawal is 0.30: a balance of "0.25" only shows the toast, while
                // "1.50" goes on to the real-name check.
                if (currentAmount < 0.30) {
                    DialogUtils.showToast(this, "0.3元以上才能提现哦~");
                } else {
                    UserProfile userInfo = UserManager.getInstance().loadUser(this);
                    // A withdrawal needs a stored real name; with no user profile or an empty
                    // name, a dialog offers to set one through WalletNewSetNameListener.
                    if (userInfo == null || StringUtils.isEmpty(userInfo.getUserName())) {
                        DialogUtils.showUpdateDialog(this, null, "完善真实姓名才能申请提现哦~", "去设置", "取消",
                                new WalletNewSetNameListener(this), null);
                    } else {
                        openActivityForResult(WalletCashActivity.class, null, REQUEST_APPLY);
                    }
                }
                break;
            case R.id.mine_prize:
                // 有奖推荐
                params = new Bundle();
                params.putString("title", "有奖推荐");

                openActivityWithBundleAndFinish(HotWordsPrizeActivity.class, params, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_wallet_activity);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, so a session lost while another screen was on top also
        // leads to login.
        if (!UserManager.getInstance().isLoggedIn(this)) {
            openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
        }
    }

    /**
     * 显示钱包相关信息
     */
    private void showWalletInfo(JSONObject resultObj) {
        String amount = resultObj.optString("amount", "0.00");
        // Only the exact strings "0" and "0.00" grey out and disable the button. Any other value,
        // such as "0.10", keeps it clickable, and the 0.30 check in onClick rejects it.
        if (amount.equals("0") || amount.equals("0.00")) {
            applyButton.setTextColor(Color.parseColor("#f5f5f5"));
            applyButton.setBackgroundResource(R.drawable.btn_bg_no_line_gray);
            applyButton.setClickable(false);
        } else {
            // The listener is attached only here, so the withdraw button does nothing until a
            // non-zero balance has been received.
            applyButton.setOnClickListener(this);
        }
        balanceView.setText(amount);// 余额
        String cashbackTip = resultObj.optString("cashback_tip", "");// 返现提示
        TextView fanxianTv = (TextView) findViewById(R.id.mine_fanxian_new);
        fanxianTv.setText(cashbackTip);
    }
}
