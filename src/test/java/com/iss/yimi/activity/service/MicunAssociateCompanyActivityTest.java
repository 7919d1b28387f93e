/*
 * Checks the company page, opened with type "1", a company id and a name, for three cases: the
 * related-post and job rows it builds, the link to all of the company's jobs, and the toast for an
 * unknown id. Expected counts are not fixed numbers. seedRows reads them from
 * stubs/server/seed.json, so the tests follow that file. setUp prepares the community and logs in
 * before each test. Each test then opens the screen through open and waits, because the screen
 * adds its rows only after its requests answer.
 */
package com.iss.yimi.activity.service;

import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A company's page lists the posts that name it and its jobs; an unknown company shows neither. */
@RunWith(RobolectricTestRunner.class)
public class MicunAssociateCompanyActivityTest {
    @Before
    public void setUp() throws Exception {
        // This runs StartTesting.setUp and marks the first-visit terms as accepted, and the login
        // below builds on both.
        LifeTesting.setUp();
        StartTesting.logIn("13800000001", "yimi1234");
    }

    /** How many rows of the seed's table (the stand-in starts from it) pass the test. */
    private static int seedRows(String table, Predicate<JSONObject> test) throws Exception {
        // The whole seed file is parsed again on each call. optString gives "" for a missing
        // field, so such a row just fails the predicate instead of throwing.
        JSONArray rows = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getJSONArray(table);
        int n = 0;
        for (int i = 0; i < rows.length(); i++) {
            // For example, jobs rows with company_id "501", "501" and "503" give 2 for the test
            // equals("501").
            n += test.test(rows.getJSONObject(i)) ? 1 : 0;
        }
        return n;
    }

    private static MicunAssociateCompanyActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicunAssociateCompanyActivity.class);
        intent.putExtra(MicunAssociateCompanyActivity.EXTRA_TYPE, "1");
        intent.putExtra(MicunAssociateCompanyActivity.EXTRA_ID, id);
        intent.putExtra(MicunAssociateCompanyActivity.EXTRA_COMPANY_NAME, "海川电子");
        return StartTesting.open(MicunAssociateCompanyActivity.class, intent).get();
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // getLatestToast is null before any toast is shown. The app's toasts use their own view,
        // so the text is read from that view's R.id.message child.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void listsThePostsThatNameTheCompanyAndItsJobs() throws Exception {
        MicunAssociateCompanyActivity activity = open("501");
        final LinearLayout posts = (LinearLayout) activity.findViewById(R.id.related_topics_items_linear);
        final LinearLayout jobs = (LinearLayout) activity.findViewById(R.id.related_posts_items_linear);
        // Waiting for the first post row lets the post and job counts below be compared once the
        // screen has filled them.
        waitFor(() -> posts.getChildCount() > 0);
        // A post counts when its content names the company passed in open. A job counts when its
        // company_id is "501".
        assertEquals(seedRows("posts", p -> p.optString("content").contains("海川电子")), posts.getChildCount());
        assertEquals(seedRows("jobs", j -> j.optString("company_id").equals("501")), jobs.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.related_topics_layout).getVisibility());
    }

    /** 查看全部N个职位 lists every job of the company, each with its rewards. */
    @Test
    public void allTheCompanysJobsShowTheirRewards() throws Exception {
        MicunAssociateCompanyActivity activity = open("503");
        // Waits until more_posts is visible before clicking it.
        waitFor(() -> activity.findViewById(R.id.more_posts).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.more_posts).performClick();
        // Robolectric only records the started intent, so the next screen is launched by hand from
        // getNextStartedActivity.
        MicunMorePostsActivity more = StartTesting.open(MicunMorePostsActivity.class, shadowOf(activity).getNextStartedActivity()).get();
        // The expected count covers every job in the seed whose company_id is "503", and it is
        // re-read on each poll.
        waitFor(() -> more.adapter.getCount() == seedRows("jobs", j -> j.optString("company_id").equals("503")));
        assertTrue(StartTesting.texts(more.adapter.getView(0, null, more.listView)).contains("提前奖励"));
    }

    @Test
    public void anUnknownCompanyShowsNothing() throws Exception {
        MicunAssociateCompanyActivity activity = open("999");
        // An id with no company in the seed makes the screen toast 企业不存在. The wait polls toast()
        // until that text appears.
        waitFor(() -> "企业不存在".equals(toast()));
        assertEquals("企业不存在", toast());
        // No related-post rows are added for the unknown company.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.related_topics_items_linear)).getChildCount());
    }
}
