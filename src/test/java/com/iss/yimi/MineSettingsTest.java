package com.iss.yimi;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.activity.mine.AboutActivity;
import com.iss.yimi.activity.mine.BlackListActivity;
import com.iss.yimi.activity.mine.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F25: settings lead to the blacklist, which lists the blocked users, and to feedback, which needs a text. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    @Test
    public void blacklistListsTheBlockedUser() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        AboutActivity about = MineTesting.start(AboutActivity.class, null);
        about.findViewById(R.id.mine_blacklist).performClick();
        assertEquals(BlackListActivity.class.getName(), StartTesting.nextStarted().getComponent().getClassName());

        // blocked from a post's menu elsewhere in the app
        StartTesting.post(com.pelvano.common.net.ApiUrls.BLANK_JOIN_URL, session, "black_account", "10001");
        BlackListActivity black = MineTesting.start(BlackListActivity.class, null);
        ListView list = (ListView) black.findViewById(R.id.list);
        StartTesting.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("阿强", ((org.json.JSONObject) list.getAdapter().getItem(0)).optString("nick_name"));
    }

    @Test
    public void feedbackNeedsATextAndIsThanked() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000001", "yimi1234");
        FeedbackActivity feedback = MineTesting.start(FeedbackActivity.class, null);
        TextView send = (TextView) feedback.findViewById(R.id.rightText1);
        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("   ");
        send.performClick();
        assertEquals(feedback.getString(R.string.error_feedback_null), MineTesting.toast());

        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("找工作很方便");
        assertEquals("6/200", ((TextView) feedback.findViewById(R.id.feedback_content_length)).getText().toString());
        send.performClick();
        StartTesting.waitFor(() -> StartTesting.dialogTexts().contains("感谢您的反馈"));
    }
}
