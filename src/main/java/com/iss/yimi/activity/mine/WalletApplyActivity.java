/*
 * Bank-card withdrawal form: it prefills card number, holder name and address from the server,
 * lets the user pick a province and city, and posts the application. onCreate attaches one
 * ValidationWatcher to every field and to the submit click, then requests the stored card data;
 * handleMessage writes that data into the fields along with the maximum amount. Submitting posts
 * the four field texts, and onApplyResult opens WalletApplySuccessActivity on success. That page's
 * OK result makes this screen return OK to its caller and close.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pelvano.common.util.ToastUtil;
import app.common.net.ApiClient;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.ProvinceActivity;
import com.iss.yimi.R;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.db.model.City;
import com.iss.yimi.db.model.Province;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.validation.ValidatedView;
import com.iss.yimi.validation.ValidationRules;
import com.iss.yimi.validation.ValidationWatcher;
import com.pelvano.common.account.LoginActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 提现申请页面
 */
public class WalletApplyActivity extends BaseActivity implements
        View.OnClickListener {

    TextView bankCardNumberView;// 银行卡号
    TextView bankCardNameView;// 银行卡对应用户名

    TextView bankAddressView;// 开户地址
    TextView amountView;// 提现金额

    TextView amountTipView;
    TextView actualAmountView;// 实际提现金额
    ValidationWatcher validator;

    View submitView;// 提交按钮

    /**
     * Login request code; a cancelled login closes the form.
     */
    private final int REQUEST_LOGIN = 20000;// 登陆
    /**
     * Message id that handleMessage matches for the card info reply; it is not an activity request
     * code.
     */
    private final int REQUEST_CARD_INFO = 10000;// 获取现有卡信息
    /**
     * Request code for WalletApplySuccessActivity; its OK result closes this form as well.
     */
    private final int REQUEST_RESULT = 10001;// 返回提现申请成功回调
    /**
     * Request code for the province and city picker.
     */
    private final int REQUEST_ADDRESS = 10002;// 提现地址
    /**
     * Largest withdrawable amount from the card info reply; it is 0 until that reply arrives, or
     * when the reply has no usable amount.
     */
    double maxAmount = 0;

    /**
     * 加载银行卡信息
     */
    private void loadBankCardInfo() {
        Bundle params = new Bundle();
        BaseOperate apiOperate = new BaseOperate();
        String url = ApiUrls.walletCashApplyUrl();
        // WalletApplyTaskCallback receives the reply; handleMessage renders a card info message
        // under REQUEST_CARD_INFO.
        apiOperate.execute(this, url, params, new WalletApplyTaskCallback(this,
                apiOperate));
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        setTitleText("提现");
        setLeftTitleButton(R.drawable.btn_back, this);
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
            case REQUEST_RESULT:// 提现申请成功
                // OK is passed up before closing, so the screen that opened this form also sees a
                // successful withdrawal.
                setResult(RESULT_OK);
                finish();
                break;
            case REQUEST_ADDRESS:
                if (data != null) {
                    City city = (City) data.getSerializableExtra("city");
                    Province province = (Province) data
                            .getSerializableExtra("province");
                    if (city != null && province != null) {
                        // The picked ids are stored as the tag "provinceId·cityId"; onClick splits
                        // this tag to preselect them the next time the picker opens.
                        bankAddressView.setTag(province.getProvinceID() + "·"
                                + city.getCityID());
                        bankAddressView.setText(FormatUtils.joinProvinceCity(
                                province.getProvince(), city.getCity()));
                    }
                }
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
        case R.id.include_title_btn_left:// 左上角返回
            this.finish();
            break;
        case R.id.card_address:
            // 选择地址
            Bundle params = new Bundle();
            params.putString("title",
                    getString(R.string.mine_info_current_address_set));

            // The tag exists only after a pick on this screen. An address prefilled from the
            // server has no tag, so the picker then opens without preselected ids.
            Object address = bankAddressView.getTag();
            if (address instanceof String) {
                String[] addressIds = ((String) address).split("·");
                // Only a tag with exactly two parts passes ids; for example, "11·1101" yields
                // province "11" and city "1101".
                if (addressIds != null && addressIds.length == 2) {
                    params.putString("current_province_id", addressIds[0]);
                    params.putString("current_city_id", addressIds[1]);
                }
            }

            openActivityForResult(ProvinceActivity.class, params, REQUEST_ADDRESS);
            break;
        case R.id.wallet_submit:
            // 提交申请
            Map<String, String> paramsMap = new HashMap<String, String>();
            // Each value is sent as the displayed text, and appending "" turns each CharSequence
            // into a String. The address field sends its readable province and city text, not the
            // tag ids.
            paramsMap.put("bankcard_name", bankCardNameView.getText() + "");
            paramsMap.put("bankcard_number", bankCardNumberView.getText() + "");
            paramsMap.put("amount", amountView.getText() + "");
            paramsMap.put("bankcard_address", bankAddressView.getText() + "");

            submitApply(paramsMap);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_wallet_apply_activity);

        initTitle();

        bankCardNumberView = (TextView) findViewById(R.id.card_number);// 卡号
        bankCardNameView = (TextView) findViewById(R.id.card_name);// 名字
        bankAddressView = (TextView) findViewById(R.id.card_address);// 银行地址
        amountView = (TextView) findViewById(R.id.card_money);// 提现金额
        amountTipView = (TextView) findViewById(R.id.card_money_tip);
        actualAmountView = (TextView) findViewById(R.id.card_fact_money);// 实际提现金额
        submitView = findViewById(R.id.wallet_submit);

        // 监听输入
        List<ValidatedView> views = new ArrayList<ValidatedView>();
        ValidationRules.addRule(views, bankCardNumberView);
        ValidationRules.addRule(views, bankCardNameView);
        ValidationRules.addRule(views, bankAddressView);
        // The three bank fields get the default rule from ValidationRules.addRule, while the
        // amount field gets WalletApplyInputValidator.
        ValidationRules.addRule(views, amountView,
                new WalletApplyInputValidator(this));

        // The watcher is built with the submit view, this activity and the rule list. It then
        // listens to all four fields and to submit clicks, so every edit and every submit goes
        // through the same rule set.
        validator = new ValidationWatcher(submitView, this, views);
        bankCardNumberView.addTextChangedListener(validator);
        bankCardNameView.addTextChangedListener(validator);
        bankAddressView.addTextChangedListener(validator);

        bankAddressView.setOnClickListener(this);
        amountView.addTextChangedListener(validator);
        // The amount field has a second watcher, WalletApplyAmountWatcher, alongside the
        // validator.
        amountView.addTextChangedListener(new WalletApplyAmountWatcher(this));
        submitView.setOnClickListener(validator);

        if (validator != null) {
            validator.validate(bankCardNameView);
        }
        // Card data is requested after the watchers are attached, so the setText calls in
        // handleMessage also reach those text watchers.
        loadBankCardInfo();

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

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
        case REQUEST_CARD_INFO:
            // 获取当前银行信息
            BaseOperate apiOperate = (BaseOperate) msg.obj;
            if (!apiOperate.handleResult(this)) {
                return;
            }
            JSONObject jsonObject = apiOperate.getJson();
            try {
                bankCardNumberView.setText(jsonObject.optString(
                        "bankcard_number", ""));
                bankCardNameView
                        .setText(jsonObject.optString("bankcard_name", ""));
                bankAddressView.setText(jsonObject
                        .optString("bankcard_address", ""));
                // optDouble falls back to 0 when the key is missing or is not a number.
                maxAmount = jsonObject.optDouble("amount", 0);// 最大提现金额
                // The hint shows at most two decimals in the default locale's number format; for
                // example, 1234.567 becomes "最多提现1,234.57元" in a locale that groups thousands with
                // commas.
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(2);
                amountView.setHint("最多提现" + nf.format(maxAmount) + "元");
            } catch (Exception e) {
            }
            break;
        }
    }

    /**
     * 提交申请
     */
    private void submitApply(Map<String, String> paramsMap) {
        // The map becomes form parameters for ApiClient.post2, and WalletApplyRequestHandler
        // receives the reply.
        AjaxParams params = new AjaxParams(paramsMap);
        ApiClient.post2(ApiUrls.walletCashSubmitUrl(), params,
                new WalletApplyRequestHandler(this));
    }

    /**
     * 显示提现申请页面返回结果
     */
    public void onApplyResult(int result) {
        // A result of 1 opens the success page, and 0 shows a failure toast and re-enables the
        // right title button; any other value does nothing.
        if (1 == result) {
            openActivityForResult(WalletApplySuccessActivity.class, null,
                    REQUEST_RESULT);
        } else if (result == 0) {
            ToastUtil.showText("申请失败!");
            setRightTitleEnabled(true);
        }
    }
}
