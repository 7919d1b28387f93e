/*
 * Lets a logged-in user claim a lottery prize by typing the code shown in a downloaded GIF and
 * submitting it with the lottery id and flag from the intent extras. Login is checked on every
 * resume. A missing login opens the login screen: a successful return starts the image download,
 * and a cancelled one closes this screen. The image is fetched on a new thread, and both the image
 * bytes and the submit result are handled as messages in handleMessage. A failed submit shows the
 * server's error text in a dialog whose button listener depends on the error code.
 */
package com.iss.yimi.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.request.SubmitRequest;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.SimpleDialog;
import com.iss.yimi.view.gif.GifView;
import com.pelvano.common.account.LoginActivity;

public class LotteryGetActivity extends BaseActivity implements
        View.OnClickListener {


    /**
     * Handler message codes: msgGifLoaded carries the image bytes and msgVerifyResult the finished
     * SubmitRequest.
     */
    private final int msgLoadVerify = 10000;
    private final int msgGifLoaded = 10001;
    private final int msgVerifyResult = 10002;

    /**
     * Intent extra keys read in initViews; LotteryHistoryActivity.openPrize fills them from an
     * item's pid and flag.
     */
    public static final String lotteryIdKey = "lottery_id";
    public static final String lotteryFlagKey = "lottery_flag";

    /**
     * Request codes for onActivityResult; a non-OK result under either one closes this screen.
     */
    private final int requestLogin = 20000;
    private final int requestDetail = 20001;

    EditText verifyCodeEdit = null;
    private GifView verifyGif = null;
    private TextView verifyStateView = null;
    /**
     * Once set, startVerify returns at once, so repeated taps on the image start no second
     * download thread while the flag stays true.
     */
    boolean verifying = false;

    private String lotteryId = null;
    private String lotteryFlag = null;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case msgGifLoaded:
                // A null payload means no image arrived, so the GIF stays hidden as startVerify
                // left it and the state text switches to the reverify string.
                byte[] data = (byte[]) msg.obj;
                if (data != null) {
                    verifyStateView.setVisibility(View.GONE);
                    verifyGif.setVisibility(View.VISIBLE);
                    verifyGif.setGifImage(data);
                } else {
                    verifyStateView.setText(getString(R.string.prize_get_reverify));
                    verifyStateView.setVisibility(View.VISIBLE);
                }
                break;
            case msgVerifyResult:
                // The payload is the SubmitRequest sent in submitCode; when it succeeds, nothing
                // more happens here.
                BaseOperate sr = (SubmitRequest) msg.obj;
                if (!sr.isSuccess()) {
                    // Each known error code gets its own dialog listener, and any other code falls
                    // to LotteryGetInputClickListener; every dialog shows the server's error text.
                    switch (sr.getErrorCode()) {
                        case 11002:
                            SimpleDialog dialogs = new SimpleDialog(this);
                            dialogs.setContent(sr.getError());
                            dialogs.setLeftbtn("好",
                                    new LotteryGetVerifyMobileClickListener(this));
                            dialogs.show();
                            break;
                        case 3007:
                            DialogUtils
                                    .showPromptGoodDialog(
                                            this,
                                            sr.getError(),
                                            new LotteryClearInputListener(
                                                    this), null);
                            break;
                        case 3008:
                            DialogUtils.showPromptGoodDialog(this,
                                    sr.getError(), new ClearInputClickListener(
                                            this), null);
                            break;
                        case 3009:
                            DialogUtils.showPromptGoodDialog(this,
                                    sr.getError(), new CloseResultClickListener(
                                            this), null);
                            break;
                        default:
                            DialogUtils
                                    .showPromptGoodDialog(
                                            this,
                                            sr.getError(),
                                            new LotteryGetInputClickListener(
                                                    this), null);
                            break;
                    }

                    return;
                }
                break;
        }
    }

    /**
     * Shows the loading text, hides the previous image and downloads a new one on a new thread. It
     * runs from onCreate when the user is already logged in, after a successful login, and on each
     * tap of the image.
     */
    final void startVerify() {
        if (verifying) {
            return;
        }
        verifying = true;

        verifyStateView.setText(getString(R.string.prize_get_verify));
        verifyStateView.setVisibility(View.VISIBLE);
        verifyGif.setVisibility(View.INVISIBLE);

        new Thread(new ImageDownloadRunnable(
                this)).start();
    }

    private void initViews() {
        setLeftTitleButton(R.drawable.btn_back, this);
        setTitleText(getString(R.string.prize_get_lottery_verify));
        // A missing extras Bundle throws NullPointerException, which is swallowed: both ids stay
        // null, the screen still opens, and submitCode later sends null values.
        try {
            lotteryId = getIntent().getExtras().getString(lotteryIdKey);
            lotteryFlag = getIntent().getExtras().getString(lotteryFlagKey);
        } catch (NullPointerException ex) {
        }

        verifyStateView = (TextView) findViewById(R.id.verify_code_state);
        verifyCodeEdit = ((EditText) findViewById(R.id.verify_code_edt));
        findViewById(R.id.submit).setOnClickListener(this);
        verifyGif = (GifView) findViewById(R.id.verify_code_gif);
        verifyGif.setOnClickListener(this);
        verifyGif.setGifImageType(GifView.GifImageType.COVER);
        // Fixes the GIF's drawn size to the verify code width and height dimension resources.
        verifyGif.setShowDimension(getResources().getDimensionPixelOffset(
                R.dimen.verify_code_width), getResources()
                .getDimensionPixelOffset(R.dimen.verify_code_height));

    }

    private void submitCode() {
        // Surrounding whitespace is trimmed, so input of only spaces counts as empty and shows the
        // prompt instead of sending a request.
        String verify = this.verifyCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(verify)) {
            DialogUtils.showPromptGoodDialog(this, getString(R.string.error_verify_not_null), new LotteryInputClickListener(this), null);
            return;
        }

        // Request parameters are the typed code plus the lottery id and flag taken from the intent
        // extras.
        Bundle bundle = new Bundle();
        bundle.putString("cert_code", verify);
        bundle.putString("lottery_id", lotteryId);
        bundle.putString("flag", lotteryFlag);

        SubmitRequest request = new SubmitRequest();
        // LotteryCallback receives this same request instance.
        request.send(this, bundle, new LotteryCallback(
                this, request));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK return from login or the detail request ends this screen. For example,
        // backing out of the login screen returns RESULT_CANCELED and closes this activity too.
        // Non-OK results under other codes are ignored.
        if (resultCode != RESULT_OK) {
            if (requestCode == requestLogin || requestCode == requestDetail) {
                finish();
            }

            return;
        }

        switch (requestCode) {
            // The image was not loaded in onCreate for a logged-out user, so it is loaded after
            // the login succeeds.
            case requestLogin:
                startVerify();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_btn_left:
                finish();
                break;
            case R.id.submit:
                submitCode();
                break;
            case R.id.verify_code_gif:
                startVerify();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.lottery_get_activity);

        initViews();

        // When the user is not logged in, onResume opens the login screen and the download waits
        // for its successful result.
        if (UserManager.getInstance().isLoggedIn(this)) {
            startVerify();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Releases the GIF view's resources; the null check covers destruction before initViews
        // assigned the view.
        if (verifyGif != null) {
            verifyGif.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen while logged out opens login again.
        if (!UserManager.getInstance().isLoggedIn(this)) {
            this.openActivityForResult(LoginActivity.class, null, requestLogin);
        }
        // A logged-in user with an empty mobile number gets a prompt on each resume. Its button is
        // handled by VerifyMobileLotteryClickListener and its key events go to LotteryKeyListener.
        UserProfile currentUser = UserManager.getInstance().loadUser(this);
        if (currentUser != null) {
            // 手机号
            if (StringUtils.isEmpty(currentUser.getMobile())) {
                DialogUtils
                        .showSpannablePromptDialogV3(
                                LotteryGetActivity.this,
                                0,
                                false,
                                getString(R.string.prompt),
                                new SpannableStringBuilder(getString(R.string.prompt_lingjiang)),
                                getString(R.string.good),
                                null,
                                new VerifyMobileLotteryClickListener(
                                        LotteryGetActivity.this), null, null, new LotteryKeyListener(this));

            }
        }
    }

}
