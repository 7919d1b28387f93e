/*
 * Binds a mobile number to the account in two steps. First, requestVerifyCode posts the number
 * with type "2" to the send-code endpoint. Then submitVerifyCode posts the number, token and
 * entered code to the bind endpoint. Both steps check that the trimmed number has the length given
 * by the mobile_length resource, and show a prompt dialog otherwise. Package-private fields are
 * shared with helper classes in this package: CountdownTickRunnable counts countdownSeconds down
 * on getVerifyText and cancels timer, and the clear listeners reset the input fields.
 */
package com.iss.yimi.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.validation.ValidatingClickWatcher;
import com.pelvano.common.validation.ValidationEntry;
import com.pelvano.common.validation.ValidationRules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class FirstVerifyMobileActivity extends BasicActivity implements View.OnClickListener {

    private final int successMessage = 10000;
    private final int failureMessage = 10001;

    /**
     * Cancels countDownTimer and timer so their callbacks do not run after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
            // Nulling timer matches the check in CountdownTickRunnable, which skips its own cancel
            // when timer is null.
            timer = null;
        }
    }

    EditText mobileEdit = null;
    EditText verifyCodeEdit = null;
    TextView getVerifyText = null;
    private CountDownTimer countDownTimer = null;
    Timer timer;
    Context context;
    UserProfile dataHelper;
    /**
     * Seconds left before a new code may be requested; CountdownTickRunnable decrements it once
     * per tick and ends the countdown when it falls below 0.
     */
    int countdownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_verify_mobile_activity);
        this.context = this;
        initViews();
    }

    private void initViews() {
        setBarTitle(getString(R.string.v4_bind_phone));
        showReturnButton();
        mobileEdit = (EditText) findViewById(R.id.mobile);
        verifyCodeEdit = (EditText) findViewById(R.id.verify_code);
        getVerifyText = (TextView) findViewById(R.id.get_verif);
        dataHelper = UserManager.getInstance().loadUser(this);

        View submitBtn = findViewById(R.id.verify);
        ArrayList<ValidationEntry> entries = new ArrayList<ValidationEntry>();
        // The watcher checks mobileEdit and verifyCodeEdit, and is attached both to the two
        // fields' text changes and to the submit button's clicks.
        ValidatingClickWatcher watcher = new ValidatingClickWatcher(submitBtn, FirstVerifyMobileActivity.this,
                ValidationRules.addTextValidation(ValidationRules.addTextValidation(entries, mobileEdit), verifyCodeEdit));


        mobileEdit.addTextChangedListener(watcher);
        verifyCodeEdit.addTextChangedListener(watcher);

        submitBtn.setOnClickListener(watcher);
        // Run once so the watcher evaluates the fields before any text is typed.
        watcher.update();
        getVerifyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.get_verif) {
            this.requestVerifyCode();

        } else if (id == R.id.verify) {
            submitVerifyCode();
        }
    }

    /**
     * 校验验证码
     */
    private void submitVerifyCode() {
        String mobile = mobileEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();

        String msg = getString(R.string.error_input_right_phone_num);
        if (mobile != null && mobile.length() == getResources().getInteger(R.integer.mobile_length)) {
            // An empty code stops here with a prompt whose listener is ClearCodeFieldListener, so
            // no bind request is sent.
            if (StringUtils.isEmpty(verifyCode)) {
                msg = getString(R.string.error_verif_null);
                DialogUtils.showPromptGoodDialog(FirstVerifyMobileActivity.this, msg, new ClearCodeFieldListener(this), null);
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", mobile);
            params.put("token", token);
            params.put("ve_code", verifyCode);
            requestWithParams(ApiUrls.BIND_MOBILE_URL, ApiHelper.createJsonListener(new VerifySuccessCallback(this)), params);
        } else {
            DialogUtils.showPromptGoodDialog(FirstVerifyMobileActivity.this, msg, new ClearMobileFieldListener(this), null);
        }
    }

    String token;

    /**
     * 发送验证码
     */
    private void requestVerifyCode() {
        String mobile = mobileEdit.getText().toString().trim();

        String msg = getString(R.string.error_input_right_phone_num);
        //验证手机号码
        if (mobile != null && mobile.length() == getResources().getInteger(R.integer.mobile_length)) {
            // The resend control is disabled before sending so repeated taps cannot post duplicate
            // requests. CountdownTickRunnable makes it clickable again when its countdown ends.
            getVerifyText.setClickable(false);
            //发送验证码
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", mobile);
            params.put("type", "2");
            requestWithParams(ApiUrls.SEND_CODE_URL, ApiHelper.createJsonListener(new SendCodeCallback(this)), params);
        } else {
            // An invalid number shows a prompt whose VerifyClearTextClickListener clears
            // mobileEdit and refocuses it.
            DialogUtils.showPromptGoodDialog(FirstVerifyMobileActivity.this, msg, new VerifyClearTextClickListener(this), null);
        }
    }

}
