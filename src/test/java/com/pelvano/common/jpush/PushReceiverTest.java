/*
 * Sends JPush-style broadcasts to the app's receiver and checks what follows. An opened
 * notification starts its link's page and is reported to the server, an unknown link falls back to
 * the default page without a report, an activity push opens its web page, and custom messages show
 * the level-up page or the earned-wages toast. Each test first creates and logs in a fresh
 * account, and feedback() reads what the server recorded for that account. push() calls
 * StartTesting.drain(0) right after broadcasting, before any assertion reads the effects.
 */
package com.pelvano.common.jpush;

import static com.iss.yimi.StartTesting.post;
import static com.iss.yimi.StartTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.StartTesting;
import com.iss.yimi.WebViewActivity;
import com.iss.yimi.activity.account.FirstUpdateBaseInfoActivity;
import com.iss.yimi.activity.mine.LevelUpgradeActivity;
import com.iss.yimi.model.UserProfile;
import com.pelvano.common.account.StandIn;
import com.pelvano.common.net.ApiUrls;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An opened notification (an activity push opens its page), the level-up and earned-wages pop-ups: JPush's intents to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private UserProfile user;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void logIn() throws Exception {
        StartTesting.setUp();
        user = StandIn.newUser();
    }

    /** Hands the push to the app as JPush does on a device: a broadcast to its receiver. */
    private static void push(String action, String key, String json) {
        Intent intent = new Intent(action);
        // Category and package are both set to the app's package, so the broadcast reaches the
        // app's own receiver.
        intent.addCategory("com.iss.yimi");
        intent.setPackage("com.iss.yimi");
        intent.putExtra(key, json);
        app().sendBroadcast(intent);
        StartTesting.drain(0);
    }

    private JSONArray feedback() throws Exception {
        // The request is scoped to this test's fresh account, so only reports for this user are
        // counted.
        return post(ApiUrls.API_BASE_URL_PORT + "stub/push_feedback.json", null, "account", user.getAccount()).getJSONArray("data");
    }

    @Test
    public void anOpenedNotificationOpensItsLinkAndIsReported() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA",
                "{\"action\":99,\"d_data\":\"2001\",\"k_v_tab\":\"2\"}");
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals("yimi://com.iss.yimi:2001", opened.getDataString());
        assertEquals(2, opened.getIntExtra("tab", -1));
        // The report arrives after the page has opened, so the list is polled until it holds one
        // entry with the push's action and d_data.
        waitFor(() -> feedback().length() == 1);
        assertEquals("99", feedback().getJSONObject(0).getString("action"));
        assertEquals("2001", feedback().getJSONObject(0).getString("d_data"));
    }

    @Test
    public void anOpenedFullLinkOpensItsPage() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA",
                "{\"action\":99,\"d_data\":\"yimi://com.iss.yimi:2001\"}");
        assertEquals("yimi://com.iss.yimi:2001", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUnknownLinkOpensTheDefaultPageUnreported() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA",
                "{\"action\":99,\"d_data\":\"8888\"}");
        // 8888 matches no known link, so the default link ending in 1000 opens.
        assertEquals("yimi://com.iss.yimi:1000", shadowOf(app()).getNextStartedActivity().getDataString());
        // The pause gives any report time to reach the server, so an empty list means none was
        // sent.
        Thread.sleep(300);
        assertEquals(0, feedback().length());
    }

    @Test
    public void anActivityPushOpensItsPage() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"action\":3,\"url\":\"1\"}");
        // The started intent is replayed into WebViewActivity, and the URL it loaded is fetched to
        // check the page content.
        WebViewActivity web = StartTesting.open(WebViewActivity.class, shadowOf(app()).getNextStartedActivity()).get();
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(url, new String(page.readAllBytes(), "UTF-8").contains("年底返乡专车"));
        }
    }

    @Test
    public void levelUpShowsTheLevelUpPage() throws Exception {
        StartTesting.open(FirstUpdateBaseInfoActivity.class);
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE",
                "{\"action\":202,\"content\":{\"level\":\"3\",\"name\":\"达人\",\"reward\":\"50\"}}");
        Intent shown = shadowOf(app()).getNextStartedActivity();
        assertEquals(LevelUpgradeActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("达人", shown.getStringExtra("name"));
        assertEquals("50", shown.getStringExtra("reward"));
    }

    @Test
    public void earnedWagesShowTheirToast() throws Exception {
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE",
                "{\"action\":201,\"content\":{\"money\":\"5\",\"explain\":\"签到奖励\"}}");
        // There is no toast right after the broadcast; it appears only after
        // StartTesting.drain(300).
        assertNull(ShadowToast.getLatestToast());
        StartTesting.drain(300);
        android.view.View toast = ShadowToast.getLatestToast().getView();
        assertEquals("签到奖励", ((TextView) toast.findViewById(R.id.content)).getText().toString());
        // The value view shows the money after a space and a plus sign, so money "5" becomes "
        // +5".
        assertEquals(" +5", ((TextView) toast.findViewById(R.id.value)).getText().toString());
    }
}
