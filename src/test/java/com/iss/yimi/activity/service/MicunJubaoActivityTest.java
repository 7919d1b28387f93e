package com.iss.yimi.activity.service;

import static com.iss.yimi.StartTesting.dialogTexts;
import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.model.UserProfile;
import com.pelvano.common.account.StandIn;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** D13: reporting a post records the report; submitting without a reason asks for one. */
@RunWith(RobolectricTestRunner.class)
public class MicunJubaoActivityTest {
    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Test
    public void reportsAPostWithTheChosenReason() throws Exception {
        com.iss.yimi.StartTesting.setUp();
        UserProfile user = StandIn.newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicunJubaoActivity.class);
        intent.putExtra(MicunJubaoActivity.EXTRA_TALK_ID, "7001");
        final MicunJubaoActivity activity = Robolectric.buildActivity(MicunJubaoActivity.class, intent).setup().get();
        waitFor(() -> activity.reasons.size() == 3);

        activity.submitButton.performClick();
        assertTrue(dialogTexts().contains("请选择举报原因"));

        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount() + 1, 0);
        activity.submitButton.performClick();
        waitFor(() -> dialogTexts().contains("举报成功"));
        assertTrue(dialogTexts().contains("举报成功"));
        JSONArray reports = post(com.pelvano.common.net.ApiUrls.API_BASE_URL_PORT + "stub/reports.json", null, "reporter", user.getAccount()).getJSONArray("data");
        assertEquals(1, reports.length());
        assertEquals("7001", reports.getJSONObject(0).getString("target"));
        assertEquals(activity.reasons.get(1).get("value"), reports.getJSONObject(0).getString("reason"));
    }
}
