/*
 * Drives LoginActivity and the test-login picker against the stub server: code login, password
 * login, a wrong password, a WeChat login that fails, the agreement and privacy links, and picking
 * a saved test login. open() is the common start. It lets answers left over from earlier tests
 * arrive, logs out, opens the screen, types the mobile into the focused username field and ticks
 * the checkbox, so every test begins logged out with its number entered.
 */
package com.pelvano.common.account;

import static com.iss.yimi.StartTesting.dialogTexts;
import static com.iss.yimi.StartTesting.waitFor;
import static com.pelvano.common.account.StandIn.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.test.TestLoginActvity;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
    }

    private LoginActivity open(String mobile) throws Exception {
        // Settling comes before the logout, so a late answer from an earlier test cannot change
        // the state after this test's logout.
        StandIn.settle();
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        LoginActivity a = StartTesting.open(LoginActivity.class).get();
        EditText user = (EditText) a.findViewById(R.id.login_username);
        // The get-code check in the code-login test depends on this field holding focus when the
        // text arrives.
        user.requestFocus();
        user.setText(mobile);
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        return a;
    }

    @Test
    public void codeLoginWithTheSmsCode() throws Exception {
        final LoginActivity a = open("13911112222");
        a.findViewById(R.id.login_by_code).performClick();
        assertTrue(a.findViewById(R.id.verification_code_get).isEnabled()); // the mobile field took the focus and the typing
        a.findViewById(R.id.verification_code_get).performClick();
        final TextView waiting = (TextView) a.findViewById(R.id.send_watting);
        // The countdown text appears only after the send request has been answered, so the code is
        // read from the stub after that point.
        waitFor(() -> waiting.getText().toString().contains("秒后重新发送"));
        ((EditText) a.findViewById(R.id.login_verification_code)).setText(smsCode("13911112222"));
        a.findViewById(R.id.login).performClick();
        waitFor(() -> UserManager.getInstance().isLoggedIn(a));
        assertEquals("13911112222", UserManager.getInstance().getUser(a).getMobile());
    }

    @Test
    public void passwordLogin() throws Exception {
        final LoginActivity a = open("13800000001");
        ((EditText) a.findViewById(R.id.login_password)).setText("yimi1234");
        a.findViewById(R.id.login).performClick();
        waitFor(() -> UserManager.getInstance().isLoggedIn(a));
        // The stub holds account 10001 for mobile 13800000001; getAccount returns that id, not the
        // mobile.
        assertEquals("10001", UserManager.getInstance().getUser(a).getAccount());
    }

    @Test
    public void wrongPasswordShowsTheServersReasonAndStaysLoggedOut() throws Exception {
        final LoginActivity a = open("13800000001");
        ((EditText) a.findViewById(R.id.login_password)).setText("wrong999");
        a.findViewById(R.id.login).performClick();
        // The server's reason shows in a dialog. The answer arrives asynchronously, so the test
        // polls for it.
        waitFor(() -> dialogTexts().contains("密码错误"));
        assertFalse(UserManager.getInstance().isLoggedIn(a));
    }

    @Test
    public void wechatLoginThatCannotReachWechatSaysSo() throws Exception {
        // A package record for com.tencent.mm is installed on the screen's package manager, so the
        // WeChat path is attempted; nothing answers it here, so the failure toast is expected.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        LoginActivity a = open("");
        shadowOf(a.getPackageManager()).installPackage(wechat);
        a.findViewById(R.id.login_by_wechat).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("绑定微信号失败!!", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn(a));
    }

    @Test
    public void agreementAndPrivacyOpenTheirPages() throws Exception {
        LoginActivity a = open("");
        a.findViewById(R.id.regist_protocol).performClick();
        // getNextStartedActivity takes the intent off the queue, so the second call returns the
        // privacy page's intent.
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(ApiUrls.LICENSE_URL, page.getStringExtra(com.pelvano.common.WebViewActivity.EXTRA_URL));
        a.findViewById(R.id.privacy_protocol).performClick();
        assertEquals(ApiUrls.PRIVACY_URL, shadowOf(a).getNextStartedActivity()
                .getStringExtra(com.pelvano.common.WebViewActivity.EXTRA_URL));
    }

    @Test
    public void pickingATestLoginHandsBackItsMobile() throws Exception {
        final TestLoginActvity picker = StartTesting.open(TestLoginActvity.class).get();
        final GridView grid = (GridView) picker.findViewById(R.id.grid);
        // The grid fills after it loads, so it is polled before its first item is clicked.
        waitFor(() -> grid.getCount() > 0);
        grid.performItemClick(null, 0, 0);
        Properties logins = new Properties();
        // The keys of R.raw.login are the mobiles offered, and the mobile handed back must be one
        // of them.
        logins.load(picker.getResources().openRawResource(R.raw.login));
        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(logins.containsKey(result.getStringExtra(LoginActivity.EXTRA_MOBILE)));
        assertTrue(picker.isFinishing());
    }
}
