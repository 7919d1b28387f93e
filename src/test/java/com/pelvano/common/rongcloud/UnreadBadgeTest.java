/*
 * Checks the private-chat unread badge end to end. One user sends a text and the receiver then
 * connects and registers an observer that appends every count it is given. The last appended count
 * must be 1 at first. Once MyConversationFragment is attached and opened on the sender's
 * conversation, that count must be 0 and the fragment must show the text as its only row.
 */
package com.pelvano.common.rongcloud;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.iss.yimi.StartTesting;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat badge: a message received counts as unread for the badge's observer until the chat that holds it is
 * opened, which shows the message and clears the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BaseApplication compiles
public class UnreadBadgeTest {

    @Test
    public void receivedMessageCountsUntilItsChatIsOpened() {
        FragmentActivity activity = StartTesting.open(FragmentActivity.class).get();
        RongIM.init(activity);
        RongIM.getInstance().registerMessageTemplate(new TextMessageItemProvider()); // as RongCloudManager.init does
        RongIM.connect("user_0_90002.5f3a9c10", null); // the token as the backend issues it
        RongIM.getInstance().sendMessage(Message.obtain("work_1_90001", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("你好，这个职位还招人吗")), null, null, null);

        // Switches to the receiving side; this id is the target of the message just sent.
        RongIM.connect("work_1_90001", null);
        final List<Integer> badge = new ArrayList<>();
        IUnReadMessageObserver observer = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                badge.add(count);
            }
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, Conversation.ConversationType.PRIVATE);
        // Reading the last entry needs at least one callback during registration; an empty list
        // makes get(-1) throw rather than fail the assertion.
        assertEquals(Integer.valueOf(1), badge.get(badge.size() - 1));

        MyConversationFragment chat = new MyConversationFragment();
        // commitNow attaches the fragment synchronously, before the conversation URI is set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        // The targetId is the token's part before the dot, so this opens the conversation that
        // holds the message.
        chat.setUri(Uri.parse("rong://com.iss.yimi/conversation/private?targetId=user_0_90002"));
        StartTesting.drain(0);

        assertEquals(Integer.valueOf(0), badge.get(badge.size() - 1));
        assertEquals(1, chat.messageAdapter.getCount());
        // Builds row 0 with nothing to reuse; without a TextView with id text1 in the row, the
        // cast or getText fails.
        TextView text = (TextView) chat.listView.getAdapter().getView(0, null, chat.listView)
                .findViewById(android.R.id.text1);
        assertEquals("你好，这个职位还招人吗", text.getText().toString());
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
        RongImHelper.logout();
    }
}
