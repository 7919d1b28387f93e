/*
 * Exercises LotteryDetailActivityV7, the lottery page whose wheel is a WebView. It checks the
 * title and start button, the wheel URL loaded with the session in the Authorization header, and a
 * page callback run through the JsBridge. It also checks the extra chance after a share, the
 * prizes screen, a login started from the page, and the offline dialog. Server figures are read
 * with StartTesting.post before and after actions, so the checks compare server state as well as
 * the screen.
 */
package com.iss.yimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.iss.yimi.activity.service.LotteryDetailActivityV7;
import com.iss.yimi.activity.service.LotteryHistoryActivity;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.util.JsBridge;
import com.pelvano.common.account.LoginActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The lottery page names the period, loads the wheel with the session, gives a chance for the first share of the day and leads to my prizes; offline it says so. */
@RunWith(RobolectricTestRunner.class)
public class MineLotteryTest {
    @Test
    public void lotteryPageShowsThePeriodAndTheWheel() throws Exception {
        StartTesting.setUp();
        String session = StartTesting.logIn("13800000002", "fang5678");
        LotteryDetailActivityV7 lottery = MineTesting.start(LotteryDetailActivityV7.class, null);
        MineTesting.waitForText(lottery, R.id.include_title_txt, "幸运大转盘");
        assertEquals(View.VISIBLE, lottery.findViewById(R.id.lottery_start).getVisibility());
        WebView wheel = (WebView) lottery.findViewById(R.id.webview);
        // The wheel loads the rotate URL, and the session goes along as the Authorization header
        // rather than in the URL.
        assertEquals(ApiUrls.initRotateUrl(), shadowOf(wheel).getLastLoadedUrl());
        assertEquals(session, shadowOf(wheel).getLastAdditionalHttpHeaders().get("Authorization"));
        // the page names its own back function through the bridge, which then runs it
        JsBridge bridge = (JsBridge) shadowOf(wheel).getJavascriptInterface("YmJSBridge");
        // invoke passes the action onback, the callback id p1, and JSON asking for a customized
        // handler named onBack.
        bridge.invoke("onback", "p1", "{\"customized\":true,\"customizedName\":\"onBack\"}");
        StartTesting.drain(0);
        // Running the handler for p1 and onback returns true and loads javascript:onBack() into
        // the WebView, the function the JSON named.
        assertTrue(bridge.getCallback().runPageHandler("p1", "onback"));
        assertEquals("javascript:onBack()", shadowOf(wheel).getLastLoadedUrl());

        // lottery_times is read before the share so the test can check for exactly one more
        // afterwards.
        int chances = StartTesting.post(ApiUrls.scoreUrl(), session).getInt("lottery_times");
        // A package for the share target is installed in the package manager, with its name taken
        // from SHARE_MEDIA, so the share can go ahead as if that app were present.
        PackageInfo qq = new PackageInfo();
        qq.packageName = SHARE_MEDIA.QQ.getAppPackage();
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        lottery.findViewById(R.id.lottery_share).performClick();
        // The share menu is a popup window, and its button for that target is clicked directly.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_qq).performClick();
        // Both the success dialog text and a server lottery_times one higher confirm the chance
        // was granted.
        StartTesting.waitFor(() -> StartTesting.dialogTexts().contains("分享成功，获得一次免费抽奖机会"));
        assertEquals(chances + 1, StartTesting.post(ApiUrls.scoreUrl(), session).getInt("lottery_times"));

        lottery.findViewById(R.id.lottery_my_prize).performClick();
        assertEquals(LotteryHistoryActivity.class.getName(), StartTesting.nextStarted().getComponent().getClassName());
    }

    /** Logged out, the page asks for a login and shows the wheel once it is done; the page's own login button asks again. */
    @Test
    public void aLoginFromThePageLoadsTheWheel() throws Exception {
        StartTesting.setUp();
        LotteryDetailActivityV7 lottery = MineTesting.start(LotteryDetailActivityV7.class, null);
        // Logged out, the page starts LoginActivity for a result as it opens. The session is
        // created before the OK result arrives.
        Intent login = MineTesting.startedForResult(lottery);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        String session = StartTesting.logIn("13800000002", "fang5678");
        shadowOf(lottery).receiveResult(login, Activity.RESULT_OK, new Intent());
        MineTesting.waitForText(lottery, R.id.include_title_txt, "幸运大转盘");
        WebView wheel = (WebView) lottery.findViewById(R.id.webview);
        assertEquals(ApiUrls.initRotateUrl(), shadowOf(wheel).getLastLoadedUrl());
        assertEquals(session, shadowOf(wheel).getLastAdditionalHttpHeaders().get("Authorization"));

        ((LotteryDetailActivityV7.LotteryDetailJsBridge) shadowOf(wheel).getJavascriptInterface("yimi_lottery")).login();
        assertEquals(LoginActivity.class.getName(), MineTesting.startedForResult(lottery).getComponent().getClassName());
    }

    @Test
    public void offlineThePageSaysSo() throws Exception {
        StartTesting.setUp();
        StartTesting.logIn("13800000002", "fang5678");
        // Every network the connectivity manager knows of is marked disconnected before the page
        // opens.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : cm.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        LotteryDetailActivityV7 lottery = MineTesting.start(LotteryDetailActivityV7.class, null);
        String offline = lottery.getString(R.string.error_lottery_network);
        // The offline message is searched for in the text of every shown dialog, not only the
        // latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> StartTesting.texts(d.getWindow().getDecorView()).contains(offline)));
        // No URL was ever loaded into the wheel.
        assertNull(shadowOf((WebView) lottery.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
