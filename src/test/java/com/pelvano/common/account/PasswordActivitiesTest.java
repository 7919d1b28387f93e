/*
 * Drives the register, change-password and forgot-password screens against the stub server. Each
 * outcome is checked by a direct password login through StandIn.passwordLogin, which returns the
 * server's message.code. type() and getCode() act as a user typing into a focused field and
 * requesting an SMS code; getCode() waits for the resend countdown before the code is read from
 * the stub. Most tests register a fresh mobile from StandIn.newMobile, so accounts from earlier
 * tests never collide.
 */
package com.pelvano.common.account;

import static com.iss.yimi.StartTesting.dialogTexts;
import static com.iss.yimi.StartTesting.waitFor;
import static com.pelvano.common.account.StandIn.newMobile;
import static com.pelvano.common.account.StandIn.passwordLogin;
import static com.pelvano.common.account.StandIn.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register, change password, reset a forgotten password, each with the error its screen checks. */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivitiesTest {
    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
    }

    /**
     * Focus first, then text: the same order a user's typing produces.
     */
    private static void type(android.app.Activity a, int id, String text) {
        EditText field = (EditText) a.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Waits until the countdown text appears, so the code has been sent before smsCode reads it.
     */
    private static void getCode(final android.app.Activity a) throws Exception {
        a.findViewById(R.id.verification_code_get).performClick();
        final TextView waiting = (TextView) a.findViewById(R.id.send_watting);
        waitFor(() -> waiting.getText().toString().contains("秒后重新发送"));
    }

    @Test
    public void registerANewMobile() throws Exception {
        // Starts logged out with no answers pending, because a successful registration logs the
        // new account in.
        StandIn.settle();
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        final LoginByRegisteredActivity a = StartTesting.open(LoginByRegisteredActivity.class).get();
        String mobile = newMobile();
        type(a, R.id.login_username, mobile);
        getCode(a);
        type(a, R.id.login_verification_code, smsCode(mobile));
        type(a, R.id.login_password, "abcd1234");
        // Tapping the layout ticks the agreement checkbox it wraps.
        a.findViewById(R.id.checkbox_layout).performClick();
        a.findViewById(R.id.login).performClick();
        waitFor(() -> UserManager.getInstance().isLoggedIn(a));
        assertEquals(mobile, UserManager.getInstance().getUser(a).getMobile());
        // The password set while registering also works in a direct password login.
        assertEquals("200", passwordLogin(mobile, "abcd1234"));
    }

    @Test
    public void registeringAKnownMobileIsRefused() throws Exception {
        LoginByRegisteredActivity a = StartTesting.open(LoginByRegisteredActivity.class).get();
        // 13800000002 already has an account, so asking for a code brings the 已注册 dialog and no
        // countdown.
        type(a, R.id.login_username, "13800000002");
        a.findViewById(R.id.verification_code_get).performClick();
        waitFor(() -> dialogTexts().contains("已注册"));
    }

    @Test
    public void changePassword() throws Exception {
        String mobile = newMobile();
        // Registered on the server and logged in directly, so only the change screen itself is
        // driven through the UI.
        StandIn.register(mobile, "abcd1234");
        StartTesting.logIn(mobile, "abcd1234");
        final MineSetPasswordActivity a = StartTesting.open(MineSetPasswordActivity.class).get();
        type(a, R.id.myinfo_current_text, "abcd1234");
        type(a, R.id.myinfo_new_text, "wxyz5678");
        type(a, R.id.myinfo_new_text_sure, "wxyz5678");
        a.findViewById(R.id.done).performClick();
        // The screen finishes only after the change succeeds, so finishing marks success.
        waitFor(a::isFinishing);
        assertEquals("200", passwordLogin(mobile, "wxyz5678"));
    }

    @Test
    public void changeWithAWrongCurrentPasswordOffersTheReset() throws Exception {
        String mobile = newMobile();
        StandIn.register(mobile, "abcd1234");
        StartTesting.logIn(mobile, "abcd1234");
        MineSetPasswordActivity a = StartTesting.open(MineSetPasswordActivity.class).get();
        type(a, R.id.myinfo_current_text, "nope0000");
        type(a, R.id.myinfo_new_text, "wxyz5678");
        type(a, R.id.myinfo_new_text_sure, "wxyz5678");
        a.findViewById(R.id.done).performClick();
        // A wrong current password brings a dialog offering 忘记密码, and the old password keeps
        // working.
        waitFor(() -> dialogTexts().contains("忘记密码"));
        assertEquals("200", passwordLogin(mobile, "abcd1234"));
    }

    @Test
    public void resetAForgottenPasswordWithTheSmsCode() throws Exception {
        String mobile = newMobile();
        StandIn.register(mobile, "abcd1234");
        // No login happens here: the forgot-password screen works from the mobile and its SMS code
        // alone.
        final MineForgotPasswordActivity a = StartTesting.open(MineForgotPasswordActivity.class).get();
        type(a, R.id.login_username, mobile);
        getCode(a);
        type(a, R.id.login_verification_code, smsCode(mobile));
        type(a, R.id.login_password, "reset9876");
        type(a, R.id.login_password_confirm, "reset9876");
        a.findViewById(R.id.done).performClick();
        waitFor(a::isFinishing);
        assertEquals("200", passwordLogin(mobile, "reset9876"));
    }

    @Test
    public void resetWithAWrongCodeKeepsThePassword() throws Exception {
        String mobile = newMobile();
        StandIn.register(mobile, "abcd1234");
        MineForgotPasswordActivity a = StartTesting.open(MineForgotPasswordActivity.class).get();
        type(a, R.id.login_username, mobile);
        getCode(a);
        // Chooses a code that is sure to differ: 111111 when the real code is 000000, otherwise
        // 000000.
        String wrong = smsCode(mobile).equals("000000") ? "111111" : "000000";
        type(a, R.id.login_verification_code, wrong);
        type(a, R.id.login_password, "reset9876");
        type(a, R.id.login_password_confirm, "reset9876");
        a.findViewById(R.id.done).performClick();
        // Waits for any dialog, then checks that the screen stayed open and the old password still
        // logs in.
        waitFor(() -> !dialogTexts().isEmpty());
        assertFalse(a.isFinishing());
        assertEquals("200", passwordLogin(mobile, "abcd1234"));
    }
}
