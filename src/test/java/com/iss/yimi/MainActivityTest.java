/*
 * Checks MainActivity's bottom tabs in one continuous session. It covers plain switching,
 * switching through the TabNotification broadcast, the login screen that gates the message and
 * mine tabs, and the rule of pressing back twice to leave. Fragments are read from MainActivity's
 * fields, and StartTesting.drain(0) is called after each action before visibility is checked.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelvano.common.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Tabs, the tab broadcast, the login gate of the Message and Mine tabs, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
    }

    @Test
    public void tabsLoginGateAndBackTwice() throws Exception {
        MainActivity main = StartTesting.open(MainActivity.class).get();
        assertTrue(main.workFragment.isVisible());
        main.findViewById(R.id.tab_life).performClick();
        StartTesting.drain(0);
        assertTrue(main.lifeFragment.isVisible());
        assertFalse(main.workFragment.isVisible());

        // Extra tab 0 selects the work tab, the one shown at start.
        main.sendBroadcast(new Intent("com.iss.yimi.MainActivity.TabNotification").putExtra("tab", 0));
        StartTesting.drain(0);
        assertTrue(main.workFragment.isVisible());

        main.findViewById(R.id.tab_message).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The message fragment stays null until the login result arrives, so the tab does not
        // create it before that.
        assertNull(main.messageFragment);
        // For this tab an OK result alone is enough, with no logIn call before it, unlike the mine
        // tab below.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        StartTesting.drain(0);
        assertTrue(main.messageFragment.isVisible());

        main.findViewById(R.id.tab_mine).performClick();
        login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertNull(main.mineFragment);
        // For the mine tab a session is created before the login result is delivered.
        StartTesting.logIn("13800000001", "yimi1234");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        StartTesting.drain(0);
        assertTrue(main.mineFragment.isVisible());

        // The first back press shows the toast asking for another press and keeps the task in
        // front. The second press moves the task to the back rather than finishing the activity.
        main.onBackPressed();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("再按一次退出", toast.getText().toString());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }
}
