/*
 * Covers screens reached from the about screen for logged-in stub accounts. The blacklist test
 * adds a block through the endpoint directly, then expects one row carrying a full date-time
 * stamp. The feedback test expects blank text to be refused with a toast and a running character
 * counter. The page test seeds a 2048-byte cached file, expects its size shown and then cleared.
 * It also checks the url extras of the three web pages and the dialog shown when WeChat is absent.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.activity.mine.AboutActivity;
import com.iss.yimi.activity.mine.BlackListActivity;
import com.iss.yimi.activity.mine.FeedbackActivity;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.net.ApiUrls;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Settings lead to the blacklist, which lists the blocked users and when, to feedback, which needs a text, and to the pages; they clear the cache; the mini program needs WeChat. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    @Test
    public void blacklistListsTheBlockedUser() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        AboutActivity about = MineTesting.start(AboutActivity.class, null);
        about.findViewById(R.id.mine_blacklist).performClick();
        // The about screen only starts the blacklist screen; the test then starts a fresh one
        // itself after the block exists.
        assertEquals(BlackListActivity.class.getName(), StartTesting.nextStarted().getComponent().getClassName());

        // blocked from a post's menu elsewhere in the app
        StartTesting.post(com.pelvano.common.net.ApiUrls.BLANK_JOIN_URL, session, "black_account", "10001");
        BlackListActivity black = MineTesting.start(BlackListActivity.class, null);
        ListView list = (ListView) black.findViewById(R.id.list);
        // Exactly one row is awaited, so any extra row keeps the wait from passing.
        StartTesting.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("阿强", ((org.json.JSONObject) list.getAdapter().getItem(0)).optString("nick_name"));
        // With a row present, the empty-list message must stay hidden.
        assertFalse(black.findViewById(R.id.null_data_txt).isShown());
        String row = StartTesting.texts(list.getAdapter().getView(0, null, list));
        // The stamp may sit anywhere in the row's text as yyyy-MM-dd HH:mm:ss; the row's text is
        // the failure message, so a mismatch shows what was drawn.
        assertTrue(row, row.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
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
        // The counter shows characters typed over the limit, so the six characters give 6/200.
        assertEquals("6/200", ((TextView) feedback.findViewById(R.id.feedback_content_length)).getText().toString());
        send.performClick();
        StartTesting.waitFor(() -> StartTesting.dialogTexts().contains("感谢您的反馈"));
    }

    @Test
    public void pagesOpenAndTheCacheIsCleared() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000001", "yimi1234");
        // The cache lives on external storage, so storage is marked mounted before the file is
        // written and counted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(FileManager.getInstance().getExternalDir("/YIMI"), "cache/img/a.jpg");
        cached.getParentFile().mkdirs();
        // 2048 zero bytes are 2048 / 1024 = 2 KB, which the screen formats as 2.00KB.
        Files.write(cached.toPath(), new byte[2048]);
        AboutActivity about = MineTesting.start(AboutActivity.class, null);
        MineTesting.waitForText(about, R.id.mine_cache_size, "2.00KB");
        about.findViewById(R.id.mine_clear_cache).performClick();
        MineTesting.clickDialog(R.id.dialog_id_ok);
        // the size is counted again (a patch the app fetches meanwhile may be there already)
        TextView size = (TextView) about.findViewById(R.id.mine_cache_size);
        // Both conditions are needed: the file gone shows the clear ran, and a changed size shows
        // the screen counted again.
        StartTesting.waitFor(() -> !cached.exists() && !"2.00KB".equals(size.getText().toString()));

        about.findViewById(R.id.mine_about_agreement).performClick();
        // Each agreement row passes its page address as the url extra of the screen it starts.
        assertEquals(ApiUrls.LICENSE_URL, StartTesting.nextStarted().getStringExtra("url"));
        about.findViewById(R.id.mine_privacy_agreement).performClick();
        assertEquals(ApiUrls.PRIVACY_URL, StartTesting.nextStarted().getStringExtra("url"));
        about.findViewById(R.id.mine_about_yimi).performClick();
        assertEquals(ApiUrls.ABOUT_URL, StartTesting.nextStarted().getStringExtra("url"));
        // the mini program opens in WeChat, which this phone does not have
        about.findViewById(R.id.mine_joins).performClick();
        assertTrue(StartTesting.dialogTexts().contains("未安装微信"));
    }
}
