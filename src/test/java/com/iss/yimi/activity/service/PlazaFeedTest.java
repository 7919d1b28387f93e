/*
 * Starts MainActivity, opens its Life tab through lifeTab, and finds PlazaFragmentV4 among its
 * fragments. It then checks the feeds through the fragment's ListView, read with the LifeTesting
 * helpers. One test turns the first-visit terms back on and walks through them. Another likes a
 * post while logged out and is sent to login first. A third loads the square, pauses, drops the
 * network and reopens the tab to find the same posts. The app controller is kept in a field so
 * that leave can pause it after each test.
 */
package com.iss.yimi.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.yimi.MainActivity;
import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.fragment.PlazaFragmentV4;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.PrefsHelper;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The Life tab's feed (square and look), its banner and hot entries, the first-visit terms; offline, the posts loaded before. */
@RunWith(RobolectricTestRunner.class)
public class PlazaFeedTest {
    /**
     * Set by lifeTab. Every test calls lifeTab, so leave always has a controller to pause.
     */
    private ActivityController<MainActivity> app;

    @Before
    public void setUp() throws Exception {
        LifeTesting.setUp();
    }

    /** Leaving the app stops the Life tab banner's timer thread, which would else run on through the later tests. */
    @After
    public void leave() {
        StartTesting.step(app::pause);
    }

    /** Starts the app and opens its Life tab. */
    private PlazaFragmentV4 lifeTab() {
        app = StartTesting.open(MainActivity.class);
        // After the tab click, drain runs the queued work so the fragment is in the manager before
        // it is searched for.
        app.get().findViewById(R.id.tab_life).performClick();
        StartTesting.drain(0);
        // findFirst().get() throws NoSuchElementException if no PlazaFragmentV4 has been added.
        return (PlazaFragmentV4) app.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlazaFragmentV4).findFirst().get();
    }

    @Test
    public void feedTabsHeadAndTerms() throws Exception {
        // Turns the first-visit flag back on after LifeTesting.setUp cleared it.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("frist_use_micun", true);
        PlazaFragmentV4 plaza = lifeTab();
        MainActivity main = app.get();

        // First visit: the terms screen; confirming needs the tick.
        ShadowActivity.IntentForResult terms = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MicunPromptActivity.class.getName(), terms.intent.getComponent().getClassName());
        MicunPromptActivity prompt = StartTesting.open(MicunPromptActivity.class, terms.intent).get();
        // Without the tick, confirm stays enabled but the terms screen does not finish.
        prompt.findViewById(R.id.confirm).performClick();
        assertFalse(prompt.isFinishing());
        assertTrue(prompt.findViewById(R.id.confirm).isEnabled());
        ((CheckBox) prompt.findViewById(R.id.yimi_terms_check)).setChecked(true);
        prompt.findViewById(R.id.confirm).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());

        ListView list = (ListView) plaza.getView().findViewById(R.id.refresh_view);
        // the posts and the head (hot entries) come by two requests
        StartTesting.waitFor(() -> LifeTesting.allRows(list).contains("昆山的仓库夜班补贴提高了") && LifeTesting.allRows(list).contains("求职困惑"));
        String square = LifeTesting.allRows(list);
        assertTrue(square.contains("小芳"));
        assertTrue(square.contains("想找个离恒信精密近一点的单间"));
        assertTrue(square.contains("求职困惑"));
        assertEquals("有问必答", ((TextView) plaza.getView().findViewById(R.id.hot_topic_1)).getText().toString());
        // Rows show a small avatar: the second post is on the first screen too.
        assertTrue(LifeTesting.row(list, "昆山的仓库夜班补贴提高了") != null);

        // The look tab lists the posts with pictures only.
        plaza.getView().findViewById(R.id.look).performClick();
        // The look feed reloads the list, so the test waits for a picture post before checking
        // that the text-only post is gone.
        StartTesting.waitFor(() -> LifeTesting.allRows(list).contains("宿舍新装了空调"));
        assertFalse(LifeTesting.allRows(list).contains("昆山的仓库夜班补贴提高了"));

        // A hot entry opens its board: "有问必答" is the Q&A board.
        plaza.getView().findViewById(R.id.hot_topic_1).performClick();
        Intent board = shadowOf(main).getNextStartedActivity();
        assertEquals(QABlueActivity.class.getName(), board.getComponent().getClassName());

        // A look row opens the post's page.
        View row = LifeTesting.row(list, "宿舍新装了空调");
        // performItemClick needs the adapter position, which is the row's child index plus the
        // first visible position.
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
        WebViewActivity web = StartTesting.open(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // The URL the web screen loaded is fetched directly, and its page must contain the post's
        // text.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(url, new String(page.readAllBytes(), "UTF-8").contains("宿舍新装了空调"));
        }
    }

    @Test
    public void aLikeLoggedOutAsksForTheLoginThenLikes() throws Exception {
        ListView list = (ListView) lifeTab().getView().findViewById(R.id.refresh_view);
        StartTesting.waitFor(() -> LifeTesting.anyRow(list, "宿舍新装了空调") != null);
        // anyRow builds a fresh row from the adapter, so its like view can be clicked even when it
        // is off screen.
        LifeTesting.anyRow(list, "宿舍新装了空调").findViewById(R.id.micun_item_good).performClick();
        Intent login = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        StartTesting.logIn("13800000003", "ming9012");
        // After logging in, the login result is handed back to MainActivity with RESULT_OK, and
        // the pending like then goes through.
        shadowOf(app.get()).receiveResult(login, Activity.RESULT_OK, null);
        // Each poll builds a new row, so its like count shows the adapter's current data and reads
        // "1" once the like is recorded.
        StartTesting.waitFor(() -> "1".equals(((TextView) LifeTesting.anyRow(list, "宿舍新装了空调").findViewById(R.id.micun_item_good)).getText().toString()));
    }

    @Test
    public void offlineTheSquareShowsThePostsLoadedBefore() throws Exception {
        ListView online = (ListView) lifeTab().getView().findViewById(R.id.refresh_view);
        StartTesting.waitFor(() -> LifeTesting.allRows(online).contains("昆山的仓库夜班补贴提高了"));
        // The first start is paused before the app is started again for the offline run.
        StartTesting.step(app::pause);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report itself offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ListView offline = (ListView) lifeTab().getView().findViewById(R.id.refresh_view);
        // With no network, the posts loaded in the first run must still show in the square.
        StartTesting.waitFor(() -> LifeTesting.allRows(offline).contains("昆山的仓库夜班补贴提高了"));
    }
}
