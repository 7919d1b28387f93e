/*
 * Exercises a post's page, MicunTalkDetailActivity, opened through LifeTesting.openTalk with a
 * post id and a logged-in user. Each test first waits for the post's content to appear in the
 * window, then taps controls and waits for labels, dialogs or started intents. The tests cover
 * likes, comments, rewards with a balance check, the rewarders list, a profile gate before
 * commenting, the photo viewer, and a topic link that must still work after another post page was
 * opened and destroyed. Intents the screen starts are not run by Robolectric, so the tests open
 * the target screens themselves from those intents.
 */
package com.iss.yimi.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A post's page: like it, comment on it, reward its author, see who rewarded; a reward above the balance fails. */
@RunWith(RobolectricTestRunner.class)
public class TalkDetailTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
        StartTesting.logIn("13800000003", "ming9012");
    }


    @Test
    public void likeCommentAndReward() throws Exception {
        MicunTalkDetailActivity detail = LifeTesting.openTalk(MicunTalkDetailActivity.class, "7003");
        TextView likes = (TextView) detail.findViewById(R.id.micun_item_good);
        // The content arriving is the sign that the post loaded; only then is the initial like
        // count of 1 meaningful.
        StartTesting.waitFor(() -> LifeTesting.texts(detail.getWindow().getDecorView()).contains("昆山的仓库夜班补贴提高了"));
        assertEquals("1", likes.getText().toString());

        detail.findViewById(R.id.foot_good).performClick();
        // The footer like and the header counter are separate views; the footer tap must raise the
        // header counter from 1 to 2.
        StartTesting.waitFor(() -> "2".equals(likes.getText().toString()));

        detail.findViewById(R.id.foot_comment_edt).performClick();
        // Pending work is drained so the comment box the tap brings up exists before onScreen
        // looks for it.
        StartTesting.drain(0);
        ((EditText) LifeTesting.onScreen(R.id.comment_edt)).setText("我也在昆山，一起吧");
        LifeTesting.onScreen(R.id.comment_send).performClick();
        StartTesting.waitFor(() -> LifeTesting.texts(detail.findViewById(R.id.service_micun_listview)).contains("我也在昆山，一起吧"));

        // More than the balance (20) keeps the dialog open with its warning; 3 goes through and shows under the post.
        detail.findViewById(R.id.reward_author).performClick();
        // The reward dialog shows after a delay, so it is waited for before its field is filled.
        StartTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("50");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_ok).performClick();
        // After an amount of 50 the OK tap leaves the same dialog showing, with its content line
        // visible as the warning.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content).getVisibility());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("3");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_ok).performClick();
        TextView rewardInfo = (TextView) detail.findViewById(R.id.reward_info_txt);
        // With one rewarder giving 3, the summary reads "1人打赏了3元" once the reward has been
        // recorded.
        StartTesting.waitFor(() -> "1人打赏了3元".equals(rewardInfo.getText().toString()));

        detail.findViewById(R.id.reward_layout).performClick();
        Intent rewarders = shadowOf(detail).getNextStartedActivity();
        // The rewarders intent is opened by hand from what the reward layout started.
        MicunAllRewardListActivity list = StartTesting.open(MicunAllRewardListActivity.class, rewarders).get();
        StartTesting.waitFor(() -> LifeTesting.texts(list.getWindow().getDecorView()).contains("小明"));
    }

    /** A user whose profile lacks its photo is sent to complete it before commenting. */
    @Test
    public void commentingAsksForTheProfileFirst() throws Exception {
        // This login replaces the one from setUp, so this test runs as a different account.
        StartTesting.logIn("13800000001", "yimi1234");
        MicunTalkDetailActivity detail = LifeTesting.openTalk(MicunTalkDetailActivity.class, "7003");
        StartTesting.waitFor(() -> LifeTesting.texts(detail.getWindow().getDecorView()).contains("昆山的仓库夜班补贴提高了"));
        // Both the row's comment control and the footer field must lead to the profile screen.
        for (int control : new int[] {R.id.micun_item_comment, R.id.foot_comment_edt}) {
            detail.findViewById(control).performClick();
            StartTesting.drain(0);
            // Reading the started-for-result intent removes it, so each pass of the loop checks
            // only the launch its own tap caused.
            assertEquals(FirstUpdateInfoActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
        // a reply to a comment as well
        MicunTalkDetailActivity other = LifeTesting.openTalk(MicunTalkDetailActivity.class, "7006");
        ListView comments = (ListView) other.findViewById(R.id.service_micun_listview);
        StartTesting.waitFor(() -> LifeTesting.row(comments, "习惯了就好") != null);
        TextView said = (TextView) LifeTesting.row(comments, "习惯了就好").findViewById(R.id.micun_item_comment_item);
        // The offset of the reply text inside the comment line picks the ClickableSpan at that
        // spot; the first span there is clicked as a tap would.
        int at = said.getText().toString().indexOf("习惯了就好");
        ((Spanned) said.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(said);
        StartTesting.drain(0);
        assertEquals(FirstUpdateInfoActivity.class.getName(), shadowOf(other).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** An amount typed and cleared again in the reward dialog is refused as 0. */
    @Test
    public void aClearedRewardAmountIsRefused() throws Exception {
        MicunTalkDetailActivity detail = LifeTesting.openTalk(MicunTalkDetailActivity.class, "7003");
        StartTesting.waitFor(() -> LifeTesting.texts(detail.getWindow().getDecorView()).contains("昆山的仓库夜班补贴提高了"));
        detail.findViewById(R.id.reward_author).performClick();
        StartTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        EditText amount = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
        amount.setText("3");
        // Typing 3 and then clearing it leaves the field empty after it once held a value, which
        // is the case under test.
        amount.setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_id_ok).performClick();
        // The refusal is shown as a toast, read through MineTesting.
        assertEquals("打赏工钱不能为0,打赏失败!", com.iss.yimi.MineTesting.toast());
    }

    @Test
    public void photosOpenInTheViewer() throws Exception {
        MicunTalkDetailActivity detail = LifeTesting.openTalk(MicunTalkDetailActivity.class, "7004");
        StartTesting.waitFor(() -> LifeTesting.texts(detail.getWindow().getDecorView()).contains("宿舍新装了空调"));
        detail.findViewById(R.id.micun_item_img).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the photo list under "pics"; the first path must end with the post's
        // first image name.
        assertTrue(viewer.getStringArrayListExtra("pics").get(0).endsWith("7004_1.png"));
    }

    /** After a post's page was open and closed, a topic link in the list beneath still opens the topic. */
    @Test
    public void aListsLinkWorksAfterAPostWasOpened() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicunTalkActivity.class).putExtra("account", "10001");
        // Opens the post list for account 10001, whose rows carry the topic link.
        MicunTalkActivity posts = StartTesting.open(MicunTalkActivity.class, intent).get();
        ListView rows = (ListView) posts.findViewById(R.id.refresh_view);
        StartTesting.waitFor(() -> LifeTesting.row(rows, "最难的是适应两班倒") != null);
        // the list settles (its rows bound for good) before the post's page opens
        Thread.sleep(500);
        StartTesting.drain(500);
        TextView text = (TextView) LifeTesting.row(rows, "最难的是适应两班倒").findViewById(R.id.micun_item_content);
        // A TalkItem holding only the post id is enough to open the post page through the
        // "micun_item_model" extra.
        com.iss.yimi.activity.service.model.TalkItem item = new com.iss.yimi.activity.service.model.TalkItem();
        item.setTalk_id("7006");
        ActivityController<MicunTalkDetailActivity> detail = StartTesting.open(MicunTalkDetailActivity.class, new Intent().putExtra("micun_item_model", item));
        // Running the page through pause, stop and destroy models opening and closing it before
        // the link is tapped.
        detail.pause().stop().destroy();
        // Empties the queue of started intents so that only what the link tap starts is inspected
        // below.
        while (shadowOf(posts).getNextStartedActivity() != null) {
            // the screens started so far
        }
        // LifeTesting.tapLink taps the link inside the row's content text captured before the post
        // page opened.
        LifeTesting.tapLink(text);
        String started = "";
        for (Intent next; (next = shadowOf(posts).getNextStartedActivity()) != null; ) {
            // Every started screen's class name is collected so the assertion message lists them
            // all if the topic screen is missing.
            started += next.getComponent().getClassName() + "\n";
        }
        assertTrue(started, started.contains(TopicsDetailActivity.class.getName()));
    }
}
