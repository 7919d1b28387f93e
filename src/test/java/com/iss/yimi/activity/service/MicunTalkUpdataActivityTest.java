/*
 * Sends a JPush message broadcast carrying a reply to talk 7001, then opens the updates screen. It
 * checks that the screen lists that one reply and that tapping it opens the post detail with the
 * talk id. With no user logged in, opening the screen must start LoginActivity instead.
 */
package com.iss.yimi.activity.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.account.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reply pushed to the app shows in the updates list and opens its post; the list needs login. */
@RunWith(RobolectricTestRunner.class)
public class MicunTalkUpdataActivityTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void aPushedReplyIsListedAndOpensItsPost() throws Exception {
        StandIn.newUser();
        UserProfile user = UserManager.getInstance().loadUser(app());
        // The profile is given a user name and saved back, so the stored user has that name when
        // the push is handled.
        user.setUserName("王五");
        UserManager.getInstance().saveUser(app(), user);
        // The action, category and package match the app's JPush message receiver, so
        // sendBroadcast reaches it.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.addCategory("com.iss.yimi");
        push.setPackage("com.iss.yimi");
        // The MESSAGE extra is JSON: action 100, with a content object holding type 1, the talk
        // id, the replier's nick name, the comment, its date and the post's text.
        push.putExtra("cn.jpush.android.MESSAGE", "{\"action\":100,\"content\":{\"type\":1,\"talk_id\":\"7001\","
                + "\"nick_name\":\"小芳\",\"comment\":\"我也去面试了\",\"show_date\":\"2026-12-17 08:00:00\",\"content\":\"今天去海川电子面试了\"}}");
        app().sendBroadcast(push);
        // drain runs the queued work, so the broadcast is handled before the screen opens.
        StartTesting.drain(0);

        MicunTalkUpdataActivity activity = StartTesting.open(MicunTalkUpdataActivity.class).get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The single pushed reply gives exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("我也去面试了", ((TextView) row.findViewById(R.id.comment)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MicunTalkDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen gets the talk id as the string extra micun_item_id.
        assertEquals("7001", opened.getStringExtra("micun_item_id"));
    }

    @Test
    public void withoutLoginItAsksToLogIn() {
        // Logging out first means there is no stored user when the screen opens.
        UserManager.getInstance().logout(app());
        StartTesting.open(MicunTalkUpdataActivity.class);
        // Opening the screen immediately starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
