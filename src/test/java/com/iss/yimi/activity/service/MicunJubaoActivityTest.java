package com.iss.yimi.activity.service;

import static com.pelvano.common.account.StandIn.dialogText;
import static com.pelvano.common.account.StandIn.newMobile;
import static com.pelvano.common.account.StandIn.post;
import static com.pelvano.common.account.StandIn.waitFor;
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
        String mobile = newMobile();
        StandIn.register(mobile, "abcd1234");
        UserProfile user = StandIn.logIn(RuntimeEnvironment.getApplication(), mobile, "abcd1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicunJubaoActivity.class);
        intent.putExtra(MicunJubaoActivity.EXTRA_TALK_ID, "7001");
        final MicunJubaoActivity activity = Robolectric.buildActivity(MicunJubaoActivity.class, intent).setup().get();
        waitFor(() -> activity.submitButton.getVisibility() == View.VISIBLE);

        activity.submitButton.performClick();
        assertTrue(dialogText().contains("请选择举报原因"));

        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount() + 1, 0);
        activity.submitButton.performClick();
        waitFor(() -> dialogText().contains("举报成功"));
        assertTrue(dialogText().contains("举报成功"));
        JSONArray reports = post("stub/reports.json", null, "reporter", user.getAccount()).getJSONArray("data");
        assertEquals(1, reports.length());
        assertEquals("7001", reports.getJSONObject(0).getString("target"));
        assertEquals(activity.reasons.get(1).get("value"), reports.getJSONObject(0).getString("reason"));
    }
}
