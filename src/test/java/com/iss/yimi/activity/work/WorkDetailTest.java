/*
 * Exercises the job detail screen, WorkDetailActivityV6, logged in before each test. The session
 * token from setUp lets tests read back over HTTP what the screen changed on the server: the saved
 * flag, the applied list, share records. A helper opens a job and waits until its title shows;
 * another checks the next started intent's target and opens that screen. The tests cover saving
 * and applying, a refused repeat application, applying after a login screen, a phone tap before
 * data arrives, sharing, reporting, the publisher's other jobs and posts, and the reward rule
 * pages.
 */
package com.iss.yimi.activity.work;

import static com.iss.yimi.StartTesting.dialogTexts;
import static com.iss.yimi.StartTesting.logIn;
import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.texts;
import static com.iss.yimi.StartTesting.waitFor;
import static com.iss.yimi.activity.work.WorkTestSupport.clickText;
import static com.iss.yimi.activity.work.WorkTestSupport.page;
import static com.iss.yimi.activity.work.WorkTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.service.MicunJubaoActivity;
import com.iss.yimi.activity.service.MicunMoreTopicsActivity;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A job's detail, saving it, applying; its share record, its report, the publisher's other jobs and posts, its rule pages. */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailTest {
    /**
     * Base address of the endpoints that record shares, queried directly in the share test.
     */
    private static final String STAND_IN = "https://api.service-host.example:443/";

    /**
     * Token from setUp's login, sent with direct API reads so they see this user's saved and
     * applied jobs.
     */
    private String session;

    @Before
    public void setUp() throws Exception {
        StartTesting.setUp();
        session = logIn("13800000009", "ming2026");
    }

    /**
     * A job title with text is taken as proof the detail loaded; callers rely on that before
     * tapping anything.
     */
    private static WorkDetailActivityV6 open(String jobId) throws Exception {
        Intent intent = new Intent().putExtra(WorkDetailActivityV6.JOB_ID_KEY, jobId);
        final WorkDetailActivityV6 a = StartTesting.open(WorkDetailActivityV6.class, intent).get();
        waitFor(() -> ((TextView) a.findViewById(R.id.works_info_scale_job)).getText().length() > 0);
        return a;
    }

    /**
     * Reading the started intent removes it from the queue, so each call checks the screen started
     * most recently after the previous read.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return StartTesting.open(type, next).get();
    }

    @Test
    public void detailSaveAndApplyReachTheUsersLists() throws Exception {
        final WorkDetailActivityV6 detail = open("9002");
        assertEquals("SMT技术员", ((TextView) detail.findViewById(R.id.works_info_scale_job)).getText().toString());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("手机组装普工")); // the company's other job
        assertEquals("广东省深圳市宝安区", ((TextView) detail.findViewById(R.id.v3_company_address)).getText().toString());

        detail.findViewById(R.id.include_title_btn_favorite).performClick();
        // The server's is_store value for job 9002 turns "1" once the save has reached it.
        waitFor(() -> "1".equals(post(ApiUrls.JOB_DETAIL_URL, session, "job_id", "9002")
                .getJSONObject("data").getString("is_store")));

        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> dialogTexts().contains("申请成功"));
        // The exact dialog texts show a title, the message and one button, with no extra rows.
        assertEquals("提示\n申请成功~\n知道了\n", dialogTexts()); // one button: no empty cancel or ignore row
        // The first entry of page 1 of the applied list must be the job just applied for.
        JSONArray applied = post(ApiUrls.MY_APPLY_URL, session, "page", "1").getJSONArray("data");
        assertEquals("9002", applied.getJSONObject(0).getString("job_id"));

        // a second application is refused with the stand-in's reason
        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> dialogTexts().contains("已申请过"));
    }

    @Test
    public void applyingWhileLoggedOutIsSentOnceLoggedIn() throws Exception {
        UserManager.getInstance().clearUserPrefs(RuntimeEnvironment.getApplication());
        WorkDetailActivityV6 detail = open("9002");
        detail.findViewById(R.id.submit).performClick();
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        String again = logIn("13800000009", "ming2026");
        // The login result is delivered only after logging in, so the screen finds a user and
        // sends the pending application.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> dialogTexts().contains("申请成功"));
        assertEquals("9002", post(ApiUrls.MY_APPLY_URL, again, "page", "1").getJSONArray("data").getJSONObject(0).getString("job_id"));
    }

    @Test
    public void phoneTappedBeforeTheJobArrivesLeavesTheScreenOpen() throws Exception {
        // Opening the screen and tapping the phone button happen in one step, so the tap lands
        // before the job data is loaded.
        final WorkDetailActivityV6 detail = StartTesting.step(() -> {
            WorkDetailActivityV6 a = StartTesting.open(WorkDetailActivityV6.class,
                    new Intent().putExtra(WorkDetailActivityV6.JOB_ID_KEY, "9002")).get();
            a.findViewById(R.id.include_title_btn_phone).performClick();
            return a;
        });
        // With no job data yet, the phone tap starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> ((TextView) detail.findViewById(R.id.works_info_scale_job)).getText().length() > 0);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void shareOfTheJobIsRecorded() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = SHARE_MEDIA.QQ.getAppPackage();
        WorkDetailActivityV6 detail = open("9002");
        // The share target's package is registered after the screen opens and before the share
        // path is tapped.
        shadowOf(detail.getPackageManager()).installPackage(qq);
        detail.findViewById(R.id.include_title_btn_more).performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
        // The share choices appear in a popup window, not a dialog, so they are reached through
        // the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_qq).performClick();
        // The share is recorded asynchronously, so the record list is polled until it is
        // non-empty.
        waitFor(() -> post(STAND_IN + "stub/shares.json?id=9002", null).getJSONArray("data").length() > 0);
        JSONObject share = post(STAND_IN + "stub/shares.json?id=9002", null).getJSONArray("data").getJSONObject(0);
        assertEquals("9002", share.getString("id"));
        // The record must carry the job id and a share_source of "4".
        assertEquals("4", share.getString("share_source"));
    }

    @Test
    public void reportNeedsAReasonThenIsTaken() throws Exception {
        WorkDetailActivityV6 detail = open("9002");
        detail.findViewById(R.id.jubao_txt).performClick();
        final MicunJubaoActivity report = next(detail, MicunJubaoActivity.class);
        final ListView reasons = (ListView) report.findViewById(R.id.list);
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) reasons.getAdapter();
        waitFor(() -> adapter.getWrappedAdapter().getCount() > 0);

        report.findViewById(R.id.submit).performClick();
        // Submitting with no reason selected is refused with a prompt rather than sent.
        assertTrue(dialogTexts().contains("请选择举报原因"));

        // The first reason below the headers is picked before the second submit.
        reasons.performItemClick(null, adapter.getHeadersCount(), 0);
        report.findViewById(R.id.submit).performClick();
        waitFor(() -> dialogTexts().contains("举报成功"));
    }

    @Test
    public void publishersOtherJobsAndThePostsOfItsCompany() throws Exception {
        WorkDetailActivityV6 detail = open("9004");
        // Job 9004's detail states four more jobs from its publisher in the label.
        assertEquals("更多职位（4条）", ((TextView) detail.findViewById(R.id.more_company_jobs_txt)).getText().toString());
        detail.findViewById(R.id.more_company_jobs).performClick();
        MoreJobsActivity more = next(detail, MoreJobsActivity.class);
        String jobs = rows(more.listView);
        assertTrue(jobs, jobs.contains("叉车司机") && jobs.contains("仓库文员"));

        // Job 9001 is opened to reach its company's posts through the more topics control.
        final WorkDetailActivityV6 haichuan = open("9001");
        haichuan.findViewById(R.id.more_topics).performClick();
        final MicunMoreTopicsActivity posts = next(haichuan, MicunMoreTopicsActivity.class);
        waitFor(() -> texts(posts.getWindow().getDecorView()).contains("明天去海川电子体检"));
    }

    @Test
    public void cashbackRulePageOfTheJob() throws Exception {
        WorkDetailActivityV6 detail = open("9001");
        detail.findViewById(R.id.tb_fanli_info_title).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("入职奖励说明", next.getStringExtra("title"));
        // page fetches the rule page's URL so the test can check its content for the reward
        // wording.
        assertTrue(page(next.getStringExtra(WebViewActivity.URL_KEY)).contains("返现"));

        detail.findViewById(R.id.tb_yj_fanli_info_title).performClick();
        // Reading the next intent again returns the second rule page, because the first was
        // removed from the queue above.
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals("提前奖励说明", next.getStringExtra("title"));
        assertTrue(page(next.getStringExtra(WebViewActivity.URL_KEY)).contains("提前领取"));
    }
}
