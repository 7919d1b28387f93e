package com.iss.yimi.activity.service;

import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.account.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** D10: a company's page lists the posts that name it and its jobs; an unknown company shows neither. */
@RunWith(RobolectricTestRunner.class)
public class MicunAssociateCompanyActivityTest {
    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Before
    public void logIn() throws Exception {
        com.iss.yimi.StartTesting.setUp();
        StandIn.newUser();
    }

    private static MicunAssociateCompanyActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicunAssociateCompanyActivity.class);
        intent.putExtra(MicunAssociateCompanyActivity.EXTRA_TYPE, "1");
        intent.putExtra(MicunAssociateCompanyActivity.EXTRA_ID, id);
        intent.putExtra(MicunAssociateCompanyActivity.EXTRA_COMPANY_NAME, "海川电子");
        return Robolectric.buildActivity(MicunAssociateCompanyActivity.class, intent).setup().get();
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void listsThePostsThatNameTheCompanyAndItsJobs() throws Exception {
        MicunAssociateCompanyActivity activity = open("501");
        final LinearLayout posts = (LinearLayout) activity.findViewById(R.id.related_topics_items_linear);
        final LinearLayout jobs = (LinearLayout) activity.findViewById(R.id.related_posts_items_linear);
        waitFor(() -> posts.getChildCount() > 0);
        assertEquals(1, posts.getChildCount());
        assertEquals(2, jobs.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.related_topics_layout).getVisibility());
    }

    @Test
    public void anUnknownCompanyShowsNothing() throws Exception {
        MicunAssociateCompanyActivity activity = open("999");
        waitFor(() -> "企业不存在".equals(toast()));
        assertEquals("企业不存在", toast());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.related_topics_items_linear)).getChildCount());
    }
}
