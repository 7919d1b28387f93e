/*
 * Drives the settings screen (AboutActivity) through logging out and through cancelling the
 * account, each confirmed in its dialog, then asks the server what each left behind. setUp resets
 * the test state, creates and logs in a fresh account with StandIn.newUser, and opens the settings
 * screen. confirm() is the path shared by both buttons, and each test then checks the result with
 * a session check or a password login.
 */
package com.pelvano.common.account;

import static com.iss.yimi.StartTesting.dialogTexts;
import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.activity.mine.AboutActivity;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.net.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen logs out, or cancels the account, once confirmed; the login screen follows. */
@RunWith(RobolectricTestRunner.class)
public class LogOutAndCancelTest {
    private UserProfile user;
    private AboutActivity settings;

    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
        user = StandIn.newUser();
        settings = StartTesting.open(AboutActivity.class).get();
    }

    /**
     * Taps the button, checks that the dialog asks the given question, taps OK, waits until
     * UserManager reports logged out, and requires LoginActivity to be the next activity started.
     */
    private void confirm(int button, String question) throws Exception {
        settings.findViewById(button).performClick();
        assertTrue(dialogTexts().contains(question));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_ok).performClick();
        waitFor(() -> !UserManager.getInstance().isLoggedIn(settings));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        confirm(R.id.logout, settings.getString(R.string.mine_info_exit_account_sure));
        // After logout the old token gets 2039 from the status check, but the password still logs
        // in, so only the session ended.
        assertEquals("2039", post(ApiUrls.CHECK_STATUS_URL, user.getUserToken()).getJSONObject("message").getString("code"));
        assertEquals("200", StandIn.passwordLogin(user.getMobile(), "abcd1234"));
    }

    @Test
    public void cancelRemovesTheAccount() throws Exception {
        confirm(R.id.mine_logout, "确定要注销吗");
        // After cancelling, the same password login gets 2034 instead of 200, which shows the
        // account itself is gone.
        assertEquals("2034", StandIn.passwordLogin(user.getMobile(), "abcd1234"));
    }
}
