/*
 * Drives the Message tab's chat list end to end. The recruiter account connects and sends a
 * private text to the new user's chat id, and then fetchConfig connects as that user. Once
 * RongIMClient reports that id, MessageFragment is hosted in a bare FragmentActivity. The list
 * built inside message_main_body must hold the one conversation, and clicking it must start a
 * conversation URI aimed at the recruiter.
 */
package com.iss.yimi.activity.msg;

import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.fragment.MessageFragment;
import com.pelvano.common.account.StandIn;
import com.pelvano.common.rongcloud.RongCloudManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A recruiter's message shows in the Message tab's chat list and opens its one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
        // freshChat runs after setUp and before any user is made, in that order on every run.
        StandIn.freshChat();
    }

    @Test
    public void aRecruitersMessageIsListedAndOpensItsChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The chat id is the prefix followed by the new user's account, for example "user_0_" and
        // then the account number.
        final String me = "user_0_" + StandIn.newUser().getAccount();
        RongCloudManager.getInstance(app).init(app); // as the main screen does
        // the recruiter writes first
        RongIM.connect("work_1_501", null);
        RongIM.getInstance().sendMessage(Message.obtain(me, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("明天上午来面试吧")), null, null, null);

        RongCloudManager.getInstance(app).fetchConfig(); // as the login does: the chat token from the backend
        // The fragment is added only after the current user id matches, so the list is read from
        // the user's side of the chat.
        waitFor(() -> me.equals(RongIMClient.getInstance().getCurrentUserId()));

        FragmentActivity host = StartTesting.open(FragmentActivity.class).get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        // The list view is added at runtime as a child of message_main_body, and index 0 is taken
        // as the chat list.
        waitFor(() -> ((ViewGroup) host.findViewById(R.id.message_main_body)).getChildCount() > 0);
        ListView chats = (ListView) ((ViewGroup) host.findViewById(R.id.message_main_body)).getChildAt(0);
        assertEquals(1, chats.getAdapter().getCount());
        chats.performItemClick(chats.getAdapter().getView(0, null, chats), 0, 0);
        // The regex cuts off the title parameter and everything after it, so only the route and
        // targetId are compared.
        assertEquals("rong://com.iss.yimi/conversation/private?targetId=work_1_501",
                shadowOf(host).getNextStartedActivity().getDataString().replaceAll("&title=.*", ""));
    }
}
