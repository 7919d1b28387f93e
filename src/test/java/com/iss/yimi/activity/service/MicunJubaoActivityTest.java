/*
 * Opens the report screen for talk 7001 as the user created by StandIn.newUser(). It first checks
 * that submitting with no reason chosen shows a dialog asking for one. It then picks the second
 * reason and submits. The recorded report is read back from the reports endpoint by the reporter's
 * account and compared with the talk id and with the chosen reason's value.
 */
package com.iss.yimi.activity.service;

import static com.iss.yimi.StartTesting.dialogTexts;
import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.iss.yimi.StartTesting;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.StandIn;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reporting a post records the report; submitting without a reason asks for one. */
@RunWith(RobolectricTestRunner.class)
public class MicunJubaoActivityTest {
    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
    }

    @Test
    public void reportsAPostWithTheChosenReason() throws Exception {
        StandIn.newUser();
        UserProfile user = UserManager.getInstance().loadUser(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicunJubaoActivity.class);
        intent.putExtra(MicunJubaoActivity.EXTRA_TALK_ID, "7001");
        final MicunJubaoActivity activity = StartTesting.open(MicunJubaoActivity.class, intent).get();
        // The reasons load after the screen opens, so the clicks wait until all three are present.
        waitFor(() -> activity.reasons.size() == 3);

        activity.submitButton.performClick();
        assertTrue(dialogTexts().contains("请选择举报原因"));

        // List positions count header rows, so header count + 1 picks reasons index 1, the entry
        // whose value is checked below.
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount() + 1, 0);
        activity.submitButton.performClick();
        waitFor(() -> dialogTexts().contains("举报成功"));
        assertTrue(dialogTexts().contains("举报成功"));
        // Reports are queried by this account only, so a length of exactly 1 shows that this
        // submit made a single record.
        JSONArray reports = post("https://api.service.example/stub/reports.json", null, "reporter", user.getAccount()).getJSONArray("data");
        assertEquals(1, reports.length());
        assertEquals("7001", reports.getJSONObject(0).getString("target"));
        assertEquals(activity.reasons.get(1).get("value"), reports.getJSONObject(0).getString("reason"));
    }
}
