package com.iss.yimi.activity.work;

import static com.iss.yimi.activity.work.WorkTestSupport.dialogTexts;
import static com.iss.yimi.activity.work.WorkTestSupport.login;
import static com.iss.yimi.activity.work.WorkTestSupport.post;
import static com.iss.yimi.activity.work.WorkTestSupport.texts;
import static com.iss.yimi.activity.work.WorkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.iss.yimi.R;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** C6–C8: a job's detail from the stand-in, saving it, applying, and applying again. */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    private static WorkDetailActivityV6 open(String jobId) throws Exception {
        WorkTestSupport.online();
        Intent intent = new Intent().putExtra(WorkDetailActivityV6.JOB_ID_KEY, jobId);
        final WorkDetailActivityV6 a = Robolectric.buildActivity(WorkDetailActivityV6.class, intent).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.works_info_scale_job)).getText().length() > 0);
        return a;
    }

    @Test
    public void detailSaveAndApplyReachTheUsersLists() throws Exception {
        final String session = login("13800000009", "ming2026");
        final WorkDetailActivityV6 detail = open("9002");
        assertEquals("SMT技术员", ((TextView) detail.findViewById(R.id.works_info_scale_job)).getText().toString());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("手机组装普工")); // the company's other job

        detail.findViewById(R.id.include_title_btn_favorite).performClick();
        waitFor(() -> "1".equals(post("normal/job/getJobDetail.json", session, "job_id", "9002")
                .getJSONObject("data").getString("is_store")));

        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> dialogTexts().contains("申请成功"));
        JSONArray applied = post("userJob/getMyApply.json", session, "page", "1").getJSONArray("data");
        assertEquals("9002", applied.getJSONObject(0).getString("job_id"));

        // a second application is refused with the stand-in's reason
        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> dialogTexts().contains("已申请过"));
    }
}
