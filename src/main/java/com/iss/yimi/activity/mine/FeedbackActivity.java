/*
 * Collects feedback text and submits it. setupViews adds a submit button to the bar wired to
 * FeedbackClickListener and attaches a ContentLengthWatcher built with the maximum length from
 * resources. It also shows a counter starting at 0 of that maximum. submitFeedback trims the text
 * and shows a toast when it is empty; otherwise it posts the content and the network type to
 * FEEDBACK_URL, with FeedbackResponseHandler handling the JSON reply. A logged-out user is sent to
 * login on resume, and a cancelled login closes the screen.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

//==============================
//--------意见反馈---------
//==============================
public class FeedbackActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Code for the login screen opened from onResume; a non-OK result for it closes the screen.
     */
    private final int REQUEST_LOGIN = 20000;

    private EditText feedbackInput = null;
    TextView contentLengthView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_feedback_activity);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!UserManager.getInstance().isLoggedIn(FeedbackActivity.this))
            openActivityForResult(LoginActivity.class, null,
                    REQUEST_LOGIN);
    }

    private void setupViews() {
        setBarTitle(getString(R.string.mine_feedback));
        showReturnButton();

        setRightButton(new BasicActivity.ButtonConfig(getString(R.string.submit), false, new FeedbackClickListener(FeedbackActivity.this)));

        // --简介设置--
        int maxLength = getResources().getInteger(
                R.integer.resume_introduce_max_length);

        feedbackInput = (EditText) findViewById(R.id.feedback_content);

        contentLengthView = (TextView) findViewById(R.id.feedback_content_length);
        // The counter starts at 0 out of maxLength; the edit_content_max_length string takes both
        // numbers.
        contentLengthView.setText(getString(
                R.string.edit_content_max_length, 0, maxLength));

        ContentLengthWatcher watcher = new ContentLengthWatcher(FeedbackActivity.this,
                maxLength);
        feedbackInput.addTextChangedListener(watcher);
    }

    final void submitFeedback() {

        // Trimming first means input made only of whitespace counts as empty and is rejected.
        String feedbackContent = feedbackInput.getText().toString().trim();

        if (StringUtils.isEmpty(feedbackContent)) {
            DialogUtils.showToast(FeedbackActivity.this,
                    getString(R.string.error_feedback_null));
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("content", feedbackContent);
        // The network type is sent as its string form.
        params.put("network_type", "" + DeviceInfoUtil.getNetworkType(FeedbackActivity.this));

        requestWithParams(ApiUrls.FEEDBACK_URL,
                ApiHelper.createJsonListener(new FeedbackResponseHandler(FeedbackActivity.this)), params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 非正常返回时，如果是登录请求则关闭页面
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_LOGIN)
                finish();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
