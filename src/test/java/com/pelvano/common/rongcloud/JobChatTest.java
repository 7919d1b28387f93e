/*
 * Tests chatting with a job's recruiter from the job detail screen. With a complete profile the
 * conversation opens and the sent text shows in the message tab; a new or incomplete profile goes
 * to ImproveInfoActivity first to add an avatar or nickname. setUp resets the chat with
 * StandIn.freshChat before creating the logged-in account, so no IM user, stored message or
 * manager instance carries over from another test. tapChatOnAJob() is the shared start: it opens
 * job 9002, waits until both the job fields and the recruiter have loaded, and taps chat.
 */
package com.pelvano.common.rongcloud;

import static com.iss.yimi.StartTesting.dialogTexts;
import static com.iss.yimi.StartTesting.texts;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.PhotoTesting;
import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.activity.mine.ImproveInfoActivity;
import com.iss.yimi.activity.mine.NickEditActivity;
import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.iss.yimi.fragment.MessageFragment;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.StandIn;

import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Chat with a job's recruiter; the info the chat needs is completed first, an avatar cropped from the album uploaded. */
@RunWith(RobolectricTestRunner.class)
public class JobChatTest {
    private UserProfile user;

    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
        // The reset runs before newUser, so the login that follows finds the chat the way a fresh
        // install would, not with an earlier test's user or manager.
        StandIn.freshChat();
        user = StandIn.newUser();
    }

    /** The job SMT技术员 (9002), published by the recruiter 501, with its chat button tapped. */
    private static WorkDetailActivityV6 tapChatOnAJob() throws Exception {
        Intent intent = new Intent().putExtra(WorkDetailActivityV6.JOB_ID_KEY, "9002");
        WorkDetailActivityV6 detail = StartTesting.open(WorkDetailActivityV6.class, intent).get();
        // Two waits are needed: the scale text comes with the job, and jobTitle comes with the
        // recruiter. The chat tap comes only after both have loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.works_info_scale_job)).getText().length() > 0);
        waitFor(() -> !ReflectionHelpers.<String>getField(detail, "jobTitle").isEmpty()); // the recruiter loaded
        detail.findViewById(R.id.include_title_btn_chat).performClick();
        return detail;
    }

    @Test
    public void aTextToTheRecruiterShowsInTheChatAndInTheMessageTab() throws Exception {
        user.setCompanyName("富士康"); // the profile the chat asks for: company, mobile, nickname
        WorkDetailActivityV6 detail = tapChatOnAJob();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat target joins work_1_ and the recruiter 501. The IM user is user_0_ plus the
        // account and becomes current once the connection is made.
        assertEquals("work_1_501", chat.getStringExtra("targetId"));
        waitFor(() -> ("user_0_" + user.getAccount()).equals(RongIMClient.getInstance().getCurrentUserId()));

        ConversationActivity conversation = StartTesting.open(ConversationActivity.class, chat).get();
        assertEquals("招聘专员", ((TextView) conversation.findViewById(R.id.user_name)).getText().toString());
        assertEquals("海川电子", ((TextView) conversation.findViewById(R.id.job_info)).getText().toString());
        MyConversationFragment fragment = (MyConversationFragment) conversation.getSupportFragmentManager()
                .findFragmentById(R.id.conversation);
        fragment.rongExtension.getInputEditText().setText("请问还招人吗");
        fragment.rongExtension.getChildAt(1).performClick(); // 发送
        // Two items: the job card first, whose text includes the job title, then the text that was
        // sent.
        assertEquals(2, fragment.messageAdapter.getCount());
        assertTrue(texts(fragment.messageAdapter.getView(0, null, fragment.listView)).contains("SMT技术员"));
        assertEquals("请问还招人吗", ((TextView) fragment.messageAdapter.getView(1, null, fragment.listView)
                .findViewById(android.R.id.text1)).getText().toString());

        // MessageFragment runs in a bare FragmentActivity and is committed at once. Its list
        // appears only after the conversations load, so the body is polled.
        FragmentActivity host = StartTesting.open(FragmentActivity.class).get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        waitFor(() -> ((ViewGroup) host.findViewById(R.id.message_main_body)).getChildCount() > 0);
        ListView chats = (ListView) ((ViewGroup) host.findViewById(R.id.message_main_body)).getChildAt(0);
        // Exactly one conversation, and its row shows the last text sent.
        assertEquals(1, chats.getAdapter().getCount());
        assertTrue(texts(chats.getAdapter().getView(0, null, chats)).contains("请问还招人吗"));
    }

    @Test
    public void anAvatarCroppedFromTheAlbumIsUploadedBeforeTheChat() throws Exception {
        WorkDetailActivityV6 detail = tapChatOnAJob(); // a new account: no avatar yet
        // The new account has no avatar, so a dialog shows; tapping OK starts ImproveInfoActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_ok).performClick();
        ImproveInfoActivity a = StartTesting.open(ImproveInfoActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        // A photo is added to the album, then picked and cropped. The avatar is set only after its
        // upload finishes, which is why the test waits for it.
        PhotoTesting.addPhoto("IMG_0003.jpg");
        a.findViewById(R.id.user_info_photo).performClick();
        PhotoTesting.pickFromAlbum(a);
        PhotoTesting.crop(a);
        waitFor(() -> !TextUtils.isEmpty(user.getAvatar()));
        a.findViewById(R.id.save).performClick();
        // With the avatar uploaded, saving no longer shows the empty-avatar dialog, and the screen
        // finishes.
        assertFalse(dialogTexts().contains("头像不能为空哦~"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutCompleteInfoTheChatLeadsToImproveInfoFirst() throws Exception {
        user.setNickName(""); // none chosen yet
        user.setAvatar("https://img.app.example/uploads/a.png"); // uploaded and approved
        // Saved, so the job screen reads the emptied nickname when chat is tapped.
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        WorkDetailActivityV6 detail = tapChatOnAJob();
        assertTrue(dialogTexts().contains("完善个人信息才能聊天哦~"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_ok).performClick();
        Intent improve = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImproveInfoActivity.class.getName(), improve.getComponent().getClassName());

        ImproveInfoActivity a = StartTesting.open(ImproveInfoActivity.class, improve).get();
        a.findViewById(R.id.save).performClick();
        // Saving without a nickname is refused with its dialog, and the screen stays open.
        assertTrue(dialogTexts().contains("昵称不能为空哦~"));
        a.findViewById(R.id.user_info_nick).performClick();
        Intent nick = shadowOf(a).getNextStartedActivity();
        assertEquals(NickEditActivity.class.getName(), nick.getComponent().getClassName());
        // The nickname editor's result is fed back as request_content. Saving then finishes with
        // RESULT_OK and stores the nickname for loadUser.
        shadowOf(a).receiveResult(nick, Activity.RESULT_OK, new Intent().putExtra("request_content", "小明"));
        a.findViewById(R.id.save).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("小明", UserManager.getInstance().loadUser(a).getNickName());
    }
}
