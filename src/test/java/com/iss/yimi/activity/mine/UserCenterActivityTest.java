/*
 * Checks, under Robolectric, the page shown for another user's account. After the @Before login,
 * open builds the launch intent with the account extra. The first test waits for the profile name
 * to load, reads the hometown and current city labels, then follows the posts entry into
 * MicunTalkActivity and counts its data rows. The second test opens an account with no profile and
 * expects a toast, read through MineTesting.
 */
package com.iss.yimi.activity.mine;

import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.MineTesting;
import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.activity.service.MicunTalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's page shows them (hometown and city by name) and opens their posts; an unknown user is reported. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs before each test, so every page is opened after a fresh setup and with a logged-in
     * session.
     */
    @Before
    public void logIn() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000001", "yimi1234");
    }

    /**
     * The account stored under ACCOUNT_KEY selects whose page is shown, and get() returns the
     * created activity.
     */
    private static UserCenterActivity open(String account) {
        Intent intent = new Intent(app(), UserCenterActivity.class);
        intent.putExtra(UserCenterActivity.ACCOUNT_KEY, account);
        return StartTesting.open(UserCenterActivity.class, intent).get();
    }

    @Test
    public void showsTheUserAndTheirPosts() throws Exception {
        final UserCenterActivity activity = open("10002");
        final TextView name = (TextView) activity.findViewById(R.id.v3_mine_name);
        // The name label is filled only once the profile answer arrives, so the city checks come
        // after this wait.
        waitFor(() -> name.getText().toString().equals("小芳"));
        assertEquals("湖南·长沙", ((TextView) activity.findViewById(R.id.mine_home_city)).getText().toString());
        assertEquals("江苏·苏州", ((TextView) activity.findViewById(R.id.mine_current_city)).getText().toString());

        activity.findViewById(R.id.micun_item).performClick();
        // Under Robolectric the click records the intent without starting the activity, so the
        // test reads that intent and opens the posts page itself.
        Intent posts = shadowOf(app()).getNextStartedActivity();
        assertEquals(MicunTalkActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("10002", posts.getStringExtra("account"));
        MicunTalkActivity talks = StartTesting.open(MicunTalkActivity.class, posts).get();
        final ListView list = (ListView) talks.findViewById(R.id.refresh_view);
        // Header and footer views are subtracted so that only post rows are counted; four posts
        // are expected for this account.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4);
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void anUnknownUserIsReported() throws Exception {
        open("99999");
        waitFor(() -> "该用户不存在".equals(MineTesting.toast()));
    }
}
