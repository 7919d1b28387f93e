/*
 * WeChat withdrawal screen: it loads the withdrawable amount and the bound WeChat account, takes
 * an amount, and hands confirmed withdrawals to dialog listeners. onCreate attaches a
 * ValidationWatcher to the amount field and calls loadCashInfo. handleMessage stores maxCash,
 * openId and wechatName from the reply, and these fields later decide two things. A tap on the
 * account row either starts WeChat authorization or asks to rebind, and submit either asks for
 * confirmation or asks to bind first. An OK return from the success page or the result page makes
 * this screen return OK and close, so WalletActivity fetches its balance again.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvano.common.util.ToastUtil;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.mine.account.ActionOperate;
import com.iss.yimi.activity.mine.account.WechatAmountOperate;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.validation.ValidatedView;
import com.iss.yimi.validation.ValidationRules;
import com.iss.yimi.validation.ValidationWatcher;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.WechatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信提现
 */
public class WalletCashActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout bindWechatLayout;

    TextView wechatInfoView;// 微信账号
    TextView wechatChangeView;// 更换账号
    ImageView arrowView;// 箭头
    TextView cashAmountView;// 申请提现的金额
    private TextView fullCashView;// 全部提现按钮
    TextView maxCashView;// 最多可提现的金额
    ValidationWatcher validator;
    private View submitView;

    /**
     * Activity request codes and message ids share the 10000 range but are matched in different
     * methods: REQUEST_CASH_INFO and REQUEST_RESULT only in handleMessage, the others in
     * onActivityResult.
     */
    private final int REQUEST_LOGIN = 20000;// 登陆
    private final int REQUEST_CASH_INFO = 10000;// 获取提现相关信息
    private final int REQUEST_APPLY = 10001;// 返回提现申请页面返回结果
    private final int REQUEST_BIND = 10002;
    private final int REQUEST_RESULT = 10003;// 结果页面

    /**
     * Holds this activity; startWechatAuth uses it for the install check and for the share SDK.
     */
    Context context;
    /**
     * WeChat account bound on the server, taken from the cash info reply. When it is empty,
     * bindWechat starts authorization and submit asks the user to bind first.
     */
    String openId;
    String wechatName;
    /**
     * Withdrawable amount from the cash info reply, used for the label and for the full-amount
     * button; it is 0 until the reply arrives.
     */
    double maxCash = 0;
    double unusedAmount = 0;

    /**
     * 绑定微信
     */
    final void bindWechat() {
        // With no bound account, authorization starts straight away; with one, a rebind dialog
        // shows the current nickname first.
        if (StringUtils.isEmpty(openId)) {
            startWechatAuth();
        } else {
            // A null nickname becomes "", so the span below has zero length instead of failing on
            // length().
            if (StringUtils.isEmpty(wechatName)) {
                wechatName = "";
            }
            String tips = getString(R.string.v7_wallet_rebind_wechat_dialog_content,
                    wechatName);

            SpannableStringBuilder strBuilder = new SpannableStringBuilder(tips);
            // The orange span starts at a fixed offset of 19 in the formatted resource string,
            // where the nickname is expected, so changing that string's wording needs this offset
            // changed too. For example, a 5-character name colours characters 19 to 23.
            strBuilder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.app_orange)),
                    19, 19 + wechatName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            DialogUtils.showWechatBindDialog(this, strBuilder, new WalletCashWechatAuthClickListener(this));
        }
    }

    /**
     * 页面加载提现相关信息
     */
    private void loadCashInfo() {
        Bundle params = new Bundle();
        WechatAmountOperate apiOperate = new WechatAmountOperate();
        // WalletCashItemCallback receives the reply; handleMessage reads a REQUEST_CASH_INFO
        // message as a WechatAmountOperate.
        apiOperate.requestWechatInfo(this, params, new WalletCashItemCallback(
                this, apiOperate));
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        setTitleText("提现");
        setLeftTitleButton(R.drawable.btn_back, this);
        setRightText(getString(R.string.v7_wallet_cash_description_txt), this);
    }

    /**
     * 跳转到提现结果页面
     */
    final void openResultPage() {
        // The result page gets the open id, the real name and the typed amount, nested under the
        // "params" key. It is started with REQUEST_BIND, so its OK result closes this screen.
        Bundle params = new Bundle();
        // 需要传递id,name,金额
        params.putString("open_id", openId);
        params.putString("name", UserManager.getInstance().loadUser(this)
                .getUserName());
        params.putString("amount", cashAmountView.getText() + "");

        Bundle adapterParam = new Bundle();
        adapterParam.putBundle("params", params);
        openActivityForResult(WalletCashResultActivity.class, adapterParam,
                REQUEST_BIND);
    }

    /**
     * 跳转到微信授权页面
     */
    final void startWechatAuth() {
        // Without WeChat installed, only an OK dialog is shown and no authorization is attempted.
        if (!WechatUtils.isWechatInstalled(context)) {
            DialogHelper.showOkDialog(context, null, "未安装微信，绑定失败！", "知道了", null);
            return;
        }
        UMShareConfig config = new UMShareConfig();
        // Tells the share SDK to authorize each time user info is fetched; the outcome goes to
        // WalletCashAuthListener.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(context).setShareConfig(config);
        UMShareAPI.get(context).getPlatformInfo(this, SHARE_MEDIA.WEIXIN,
                new WalletCashAuthListener(this));
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_CASH_INFO:// 获取提现相关信息
                WechatAmountOperate apiOperate = (WechatAmountOperate) msg.obj;
                if (!apiOperate.handleResult(this)) {
                    return;
                }
                try {
                    maxCash = apiOperate.getAmount();
                    // "0.00" always shows two decimals with a leading zero; for example, 0.5 is
                    // shown as "0.50" in the label.
                    DecimalFormat df2 = new DecimalFormat("0.00");
                    String middle = df2.format(maxCash);
                    maxCashView.setText(getString(R.string.v7_wages_max_cash,
                            middle));

                    openId = apiOperate.getOpenId();
                    wechatName = apiOperate.getWechatNick();
                    // Only a non-empty open id switches the row to the bound look; otherwise it
                    // keeps the arrow set up in onCreate.
                    if (!StringUtils.isEmpty(openId)) {
                        wechatInfoView.setText(getString(
                                R.string.v7_wages_cash_to_wechat, wechatName));
                        wechatChangeView.setVisibility(View.VISIBLE);
                        arrowView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_RESULT:// 提交订单后,提交接口返回结果
                ActionOperate submitOperate = (ActionOperate) msg.obj;
                // Nothing beyond handleResult is done with the submit reply here.
                if (!submitOperate.handleResult(this)) {
                    return;
                }
                break;
        }
    }

    /**
     * 提现成功返回时,直接关闭上一页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    // Both OK results mean the withdrawal flow is over, so OK is passed up and the
                    // screen closes. WalletActivity, which opened this screen with REQUEST_CASH or
                    // REQUEST_APPLY, then requests the balance again.
                    case REQUEST_APPLY:// 微信提现成功
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case REQUEST_BIND:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_title_btn_left:// 关闭页面
                finish();
                break;
            case R.id.include_title_txt_right:// 提现说明
                Bundle params = new Bundle();
                params.putString("title",
                        getString(R.string.v7_wallet_cash_description_txt));
                params.putString("url", ApiUrls.instructionUrl(16));
                openActivityWithBundleAndFinish(WebViewActivity.class, params,
                        false);
                break;
            case R.id.full_cash:// 全部提现
                // "#.00" drops the leading zero below 1: 0.5 becomes ".50", while 12.3 becomes
                // "12.30". Double.parseDouble still reads ".50" at submit.
                DecimalFormat df2 = new DecimalFormat("#.00");
                String middle = df2.format(maxCash);
                cashAmountView.setText(middle);
                break;
            case R.id.bind_wechat:// 绑定微信
                bindWechat();
                break;
            case R.id.wallet_submit:// 提交按钮
                Double amount = 0.0;
                try {
                    // Unparsable text leaves the amount at 0, which the minimum check then
                    // rejects.
                    amount = Double.parseDouble(cashAmountView.getText().toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The minimum withdrawal is 0.3, the same as the 0.30 check in WalletActivity; for
                // example, "0.2" only shows the toast.
                if (amount < 0.3) {
                    DialogUtils.showToast(this, "至少要提0.3元哦~");
                    return;
                } else if (!StringUtils.isEmpty(openId)) {
                    if (StringUtils.isEmpty(wechatName)) {
                        wechatName = "";
                    }
                    String tips = getString(R.string.v7_wallet_cash_confirm_dialog_content,
                            wechatName);

                    SpannableStringBuilder strBuilder = new SpannableStringBuilder(tips);
                    // The same fixed-offset span as in bindWechat, here at offset 9 of the confirm
                    // string.
                    strBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(
                            R.color.app_orange)), 9, 9 + wechatName.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    DialogUtils.showSpannablePromptDialogV3(this, 0, false,
                            getString(R.string.prompt), strBuilder, "确认提现",
                            getString(R.string.cancel),
                            new WalletCashConfirmClickListener(this),
                            new WalletCashNoopClickListener(this), null, null);// 提现警告对话框
                } else {
                    // With no bound account, the dialog's bind button goes to
                    // WalletCashOpenClickListener and its cancel button to
                    // WalletCashBindCancelClickListener.
                    SpannableStringBuilder message = new SpannableStringBuilder(
                            "需要先绑定你的微信账号才能提现哦~");
                    DialogUtils.showSpannablePromptDialogV3(
                            this, 0, false, getString(R.string.prompt), message,
                            getResources().getString(R.string.bind),
                            getString(R.string.cancel),
                            new WalletCashOpenClickListener(this),
                            new WalletCashBindCancelClickListener(this), null, null);// 绑定对话框
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_mine_wallet_cash_activity);
        context = this;
        initTitle();
        bindWechatLayout = (LinearLayout) findViewById(R.id.bind_wechat);
        wechatInfoView = (TextView) findViewById(R.id.wechat_info);
        wechatChangeView = (TextView) findViewById(R.id.wechat_change);
        arrowView = (ImageView) findViewById(R.id.arrow);

        // In this layout, the amount input has the id card_number.
        cashAmountView = (TextView) findViewById(R.id.card_number);// 输入提现金额
        fullCashView = (TextView) findViewById(R.id.full_cash);// 全部提现
        maxCashView = (TextView) findViewById(R.id.max_cash);// 最多提现多少
        submitView = findViewById(R.id.wallet_submit);
        // The screen starts in the unbound look; handleMessage switches it when the reply carries
        // an open id.
        wechatChangeView.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);

        bindWechatLayout.setOnClickListener(this);// 绑定微信
        fullCashView.setOnClickListener(this);// 全部提现

        // 监听输入
        List<ValidatedView> views = new ArrayList<ValidatedView>();
        ValidationRules.addRule(views, cashAmountView, new WalletCashValidator(
                this));

        validator = new ValidationWatcher(submitView, this, views);
        cashAmountView.addTextChangedListener(validator);
        cashAmountView.addTextChangedListener(new WalletCashAmountWatcher(this));
        // Submit clicks go to the validator, which was given this activity as its second argument.
        submitView.setOnClickListener(validator);

        if (validator != null) {
            validator.validate(cashAmountView);
        }
        // Cash info is requested last, once the views and the validator are ready for
        // handleMessage to fill.
        loadCashInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!UserManager.getInstance().isLoggedIn(this)) {
            openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a touch that no view consumed reaches the activity; on its down event, the soft
        // keyboard of the focused view is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null
                    && this.getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 显示提现申请返回结果
     */
    public void onCashResult(int message) {
        // A result of 1 opens WalletApplySuccessActivity with REQUEST_APPLY, whose OK result
        // closes this screen. A result of 0 shows a failure toast and re-enables the right title;
        // any other value does nothing.
        if (1 == message) {
            openActivityForResult(WalletApplySuccessActivity.class, null,
                    REQUEST_APPLY);
        } else if (message == 0) {
            ToastUtil.showText("申请失败!");
            setRightTitleEnabled(true);
        }
    }
}
