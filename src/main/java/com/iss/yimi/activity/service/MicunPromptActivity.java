/*
 * Shows a prompt screen on which the user must tick a terms checkbox before confirming. onCreate
 * records in preferences that the prompt has been shown, then sets up the views. onClick has three
 * outcomes: it returns RESULT_OK to the caller when the box is ticked, shows a dialog when it is
 * not, or opens the user agreement in a WebViewActivity.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvano.common.util.PrefsHelper;
import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.net.ApiUrls;

public class MicunPromptActivity extends BaseActivity implements View.OnClickListener{
	private CheckBox termsCheck;
	private TextView termsMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_micun_prompt_activity);
        //标志已操作提示语
        PrefsHelper.getInstance(getApplicationContext()).putBoolean("frist_use_micun",false);
        initViews();
	}
	
	 private void initViews() {
	        setTitleText(getString(R.string.micun_title_square));
	        termsCheck = (CheckBox) findViewById(R.id.yimi_terms_check);
	        termsMessage = (TextView) findViewById(R.id.yimi_terms_msg);
	        String termsTxt=getString(R.string.v3_register_read_agreement);
	        String termsKey = getString(R.string.v3_register_agreement);
	        int color = getResources().getColor(R.color.app_orange);
	        // Highlights the agreement name inside the sentence in the app's orange colour; the
	        // whole text view is made clickable.
	        CharSequence cs = StringUtils.highlight(termsTxt,
	                termsKey, color);
	        termsMessage.setText(cs);
	        termsMessage.setOnClickListener(this);
	        findViewById(R.id.confirm).setOnClickListener(this);
	    }
	
	@Override
	public void onClick(View v) {
		// The view is disabled during handling and re-enabled at the end, guarding against
		// repeated taps.
		v.setEnabled(false);
        switch (v.getId()) {
            case R.id.confirm:
                // When the box is unticked, a prompt dialog is shown and the screen stays open
                // with no result set.
                if (!termsCheck.isChecked()) {
                    
                    DialogUtils.showPromptGoodDialog(
                            this,
                             getString(R.string.error_check_null), new PromptClickListener(this), null);
                    break;
                }
                // RESULT_OK tells the launching activity that the terms were accepted.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.yimi_terms_msg:
                // Opens WebViewActivity with the agreement title and LICENSE_URL passed as the
                // title and url extras.
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.user_agreement));
                bundle.putString("url", ApiUrls.LICENSE_URL);
                openActivityWithBundle(WebViewActivity.class, bundle);
                break;
        }
        v.setEnabled(true);
	}
}
